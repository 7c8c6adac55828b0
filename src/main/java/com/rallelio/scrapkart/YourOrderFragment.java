/*
 * Shows the logged-in user's scrap pickup order and lets them cancel it. onCreateView reads the
 * address, pickup date and time, and per-item quantities from shared preferences, computes a total
 * from fixed per-unit rates, and fills the text views. Name, email and phone come instead from a
 * Firebase Realtime Database listener on the node keyed by the user's uid. The saved flag decides
 * whether the order fields are shown or blanked. The cancel button opens a confirmation dialog
 * whose Submit raises and saves the flag, clears every field and replaces this fragment with
 * Sell_Fragment.
 */
package com.rallelio.scrapkart;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class YourOrderFragment extends Fragment {

    /**
     * Bound only when a user is logged in and left null otherwise.
     */
    TextView profilename,profileemail,profilephone,profileaddress,profiledate,profiletime,quantityofproducts,totalmoneytv;
    FirebaseAuth firebaseAuth;
    FirebaseDatabase firebaseDatabase;
    Button buttoncancel;
    AlertDialog.Builder ab1;
    /**
     * Address parts and pickup slot read from prefs, plus one display line per item type that is
     * empty when that item's quantity is zero.
     */
    String houseno,street,city,state,pincode,date,time,converti,convertk,convertl,convertm,convertn,convertp,convertq,convertr;
    /**
     * Quantities come from prefs keys i through r, and each is multiplied by a fixed per-unit rate
     * into the matching getrate field. totalmoney is the sum of those products.
     */
    int geti,getk,getl,getm,getn,getp,getq,getr,getratei,getratek,getratel,getratem,getraten,getratep,getrateq,getrater,totalmoney;
    /**
     * Read from the prefs' "flag" on each view, so a cancel lasts over a restart. A cancel raises
     * it and a new order in Address_Enter_Fragment sets it back to 0.
     */
    static int flag=0;
    SharedPreferences pref;
    /**
     * Kept as a field so the cancel dialog can reuse it to save the raised flag.
     */
    SharedPreferences.Editor editor;
    String totalmoneystring;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_your_order,container,false);
        firebaseAuth=FirebaseAuth.getInstance();
        FirebaseUser firebaseUser=firebaseAuth.getCurrentUser();
        // With no user, the early return in the else branch skips both view binding and the cancel
        // listener.
        if(firebaseUser!=null) {
            firebaseDatabase=FirebaseDatabase.getInstance();
            // Points at the root child named by the uid, whose value is mapped onto
            // Pojo_Address_date_Time in the listener below.
            DatabaseReference databaseReference = firebaseDatabase.getReference(firebaseAuth.getCurrentUser().getUid());
            buttoncancel=v.findViewById(R.id.buttoncencelorder);
            profilename = v.findViewById(R.id.textView11);
            profileemail = v.findViewById(R.id.textView12);
            profilephone = v.findViewById(R.id.textView13);
            profileaddress = v.findViewById(R.id.textView14);
            profiledate = v.findViewById(R.id.textView15);
            profiletime = v.findViewById(R.id.textView16);
            quantityofproducts = v.findViewById(R.id.textView17);
            totalmoneytv=v.findViewById(R.id.textView18);
            // A missing key yields null for strings and 0 for ints. So with nothing saved, the
            // address concatenates to the text "null" and the total comes out as 0.
            pref = getActivity().getSharedPreferences("jadudatabase", Context.MODE_PRIVATE);
            editor = pref.edit();
            flag = pref.getInt("flag", 0);
            houseno = pref.getString("housenumberaddress", null);
            street = pref.getString("streetaddress", null);
            city = pref.getString("cityaddress", null);
            state = pref.getString("stateddress", null);
            pincode = pref.getString("pincodeaddress", null);
            date = pref.getString("dateaddress", null);
            time = pref.getString("timeaddress", null);
            // Eight item quantities are read. Per the labels below, q counts bottles while the
            // rest are weights.
            geti= pref.getInt("i", 0);
            getk=pref.getInt("k", 0);
            getl=pref.getInt("l", 0);
            getm=pref.getInt("m", 0);
            getn=pref.getInt("n", 0);
            getp=pref.getInt("p", 0);
            getq=pref.getInt("q", 0);
            getr=pref.getInt("r", 0);
            getratei=geti*15;
            getratek=getk*20;
            getratel=getl*10;
            getratem=getm*20;
            getraten=getn*300;
            getratep=getp*20;
            getrateq=getq*5;
            getrater=getr*10;
            // Plain int arithmetic with no rounding. For example, i=2 and n=1 give 2*15 + 1*300 =
            // 330, shown as ₹330.
            totalmoney=getratei+getratek+getratel+getratem+getraten+getratep+getrateq+getrater;
            totalmoneystring=String.valueOf(totalmoney);
            // An item gets a text line only if its quantity is positive. The newline separators in
            // the joined details are added regardless, so skipped items leave blank lines.
            if(geti>0){
                converti = "Newspapers " + String.valueOf(geti)+" Kg";
            }
            else{
                converti = "";
            }
            if(getk>0){
                convertk="Iron " + String.valueOf(getk)+" Kg";
            }
            else{
                convertk="";
            }
            if(getl>0){
                convertl="E-Waste " + String.valueOf(getl)+" Kg";
            }
            else{
                convertl="";
            }
            if(getm>0){
                convertm="Books/Magzines " + String.valueOf(getm)+" Kg";
            }
            else{
                convertm="";
            }
            if(getn>0){
                convertn="Copper " + String.valueOf(getn)+" Kg";
            }
            else{
                convertn="";
            }
            if(getp>0){
                convertp="Tin " + String.valueOf(getp)+" kg";
            }
            else{
                convertp="";
            }
            if(getq>0){
                convertq="Glass Bottles " + String.valueOf(getq)+" Bottles";
            }
            else{
                convertq="";
            }
            if(getr>0){
                convertr="Other Junk " + String.valueOf(getr)+" kg";
            }
            else{
                convertr="";
            }
            totalmoneytv.setText("Total Money* : ₹" + totalmoneystring);
            // Fires with the current value and again on each change to the node. It sets name,
            // email and phone whatever the flag is.
            databaseReference.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Pojo_Address_date_Time pojo_address_date_time = dataSnapshot.getValue(Pojo_Address_date_Time.class);
                    profilename.setText("Name: " + pojo_address_date_time.getName());
                    profileemail.setText("Email id: " + pojo_address_date_time.getUseremail());
                    profilephone.setText("Mobile Number: " + pojo_address_date_time.getPhone());
                }

                // Read errors are ignored, so the three profile fields stay as they were.
                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });
            // These set the order fields unconditionally. The flag branch below then either writes
            // the same text again or blanks it.
            profileaddress.setText("Your Contact Address: " + houseno + ", " + street + ", " + city + ", " + state + ", " + pincode);
            profiledate.setText("Scrap Pickup date: " + date);
            profiletime.setText("Scrap Pickup Time: " + time);
            quantityofproducts.setText("Scrap Details: " + "\n"+converti + "\n"+convertk + "\n"+convertl + "\n"+convertm + "\n"+convertn + "\n"+convertp + "\n"+convertq + "\n"+convertr );
            // A flag of 0 means the saved order is current. Any positive value means it was
            // cancelled, so the address, slot, details and total are all cleared.
            if(flag==0) {
                profileaddress.setText("Your Contact Address: " + houseno + ", " + street + ", " + city + ", " + state + ", " + pincode);
                profiledate.setText("Scrap Pickup date: " + date);
                profiletime.setText("Scrap Pickup Time: " + time);
                quantityofproducts.setText("Scrap Details: " + "\n"+converti + "\n"+convertk + "\n"+convertl + "\n"+convertm + "\n"+convertn + "\n"+convertp + "\n"+convertq + "\n"+convertr );
            }
            else if(flag>0) {
                profileaddress.setText("");
                profiledate.setText("");
                profiletime.setText("");
                quantityofproducts.setText("");
                totalmoneytv.setText("");
            }
        }
        else{
            Toast.makeText(getActivity(),"Login First To Continue",Toast.LENGTH_LONG).show();
            // Views are not bound without a logged-in user
            return v;
        }
        // Registered only on the logged-in path, because the else branch has already returned.
        buttoncancel.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ab1 = new AlertDialog.Builder(getActivity());
                ab1.setTitle("ScrapKart");
                ab1.setMessage("Are You Sure You Want To Cancel Your Order ? ");
                ab1.setIcon(R.drawable.logo1);
                // Not cancelable, so the dialog closes only through Submit or Exit.
                ab1.setCancelable(false);
                ab1.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This is incremented and saved before the replacement below, so any new
                        // instance of this fragment, including one reached with Back, sees a
                        // positive flag and shows blank order fields until a new order is placed.
                        flag++;
                        // commit writes synchronously, so the new flag is stored before the
                        // fragment is replaced.
                        editor.putInt("flag", flag).commit();
                        Toast.makeText(getActivity(),"Your Order has been Cancelled Sucessfully",Toast.LENGTH_SHORT).show();
                        // The profile views are cleared here too, though the listener above may
                        // still write them on a later data change.
                        profilename.setText("");
                        profileemail.setText("");
                        profilephone.setText("");
                        profileaddress.setText("");
                        profiledate.setText("");
                        profiletime.setText("");
                        quantityofproducts.setText("");
                        totalmoneytv.setText("");
                        // Sell_Fragment takes over the contentmain container.
                        FragmentManager fm=getFragmentManager();
                        FragmentTransaction ft=fm.beginTransaction();
                        ft.replace(R.id.contentmain,new Sell_Fragment());
                        ft.addToBackStack(null);
                        ft.commit();
                    }
                });
                ab1.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Exit only closes the dialog. The flag and the displayed order stay
                        // unchanged.
                        dialog.dismiss();
                    }
                });
                ab1.show();
            }
        });
        return v;
    }
}
