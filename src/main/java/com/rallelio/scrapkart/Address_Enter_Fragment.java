/*
 * Collects a pickup address for a date and time passed in as arguments, saves the entries to
 * shared preferences, and pushes one order record under the signed-in user's id in Firebase
 * Realtime Database. A button click first stores every field. Then validate() checks that none of
 * the fields is empty, and the click handler requires a pincode of at least six characters. Only
 * when both checks pass is the record written, a confirmation dialog shown and a background thread
 * started to mail the user. Submit in the dialog moves to Final_Fragment, and Exit only closes the
 * dialog, because the record is already stored by then.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class Address_Enter_Fragment extends Fragment {
    /**
     * Inputs for house number, street, city, state and pincode, read in that order into the String
     * fields below on each click.
     */
    EditText et9,et10,et11,et12,et13;
    Button btn7;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    FirebaseAuth firebaseAuth;
    AlertDialog.Builder ab;
    /**
     * Read from the argument bundle once per view creation and sent unchanged with every save on
     * this view.
     */
    String date,time;
    /**
     * Assigned only by the click handler. validate() reads them, so calling it before a click
     * would throw NullPointerException on the equals checks.
     */
    String housenumber,street,city,state,pincode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v=inflater.inflate(R.layout.fragment_address__enter_, container, false);


        // Pans the window so the focused field stays above the keyboard. The mode is set on the
        // activity's window, so it stays in force after this fragment is replaced.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        et9=v.findViewById(R.id.editText9);
        et10=v.findViewById(R.id.editText10);
        et11=v.findViewById(R.id.editText11);
        et12=v.findViewById(R.id.editText12);
        et13=v.findViewById(R.id.editText13);


        btn7=v.findViewById(R.id.button7);

        pref=getActivity().getSharedPreferences("jadudatabase", Context.MODE_PRIVATE);
        editor=pref.edit();


        // The user's email, name, phone and address are read once here and captured by the click
        // handler, so changes made to them later are not seen by this view.
        final String useremail=pref.getString("useremail",null);

        final String name=pref.getString("name",null);

        final String phone=pref.getString("phone",null);
        final String address=pref.getString("address",null);


        firebaseAuth=FirebaseAuth.getInstance();
        // The fragment must be created with an argument bundle, or b is null and the next line
        // throws. A missing key gives a null date or time, which then flows into the preferences
        // and the pushed record.
        Bundle b=getArguments();
        date=b.getString("date");
        time=b.getString("time");


        btn7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                housenumber = et9.getText().toString();
                street = et10.getText().toString();
                city = et11.getText().toString();
                state =et12.getText().toString();
                // Only the pincode is trimmed. A pincode of spaces becomes empty and fails
                // validate(), while a house number of only spaces counts as non-empty and passes.
                pincode = et13.getText().toString().trim();



                // All seven values are written and committed before any validation, so even an
                // incomplete form replaces the stored address entries.
                editor.putString("housenumberaddress", housenumber);
                editor.putString("streetaddress", street);
                editor.putString("cityaddress", city);
                editor.putString("stateddress", state);
                editor.putString("pincodeaddress", pincode);
                editor.putString("dateaddress", date);
                editor.putString("timeaddress",time);



                editor.commit();






                if (validate()) {

                    // This check runs before the record is written, so a short pincode stores
                    // nothing and sends no mail. "60001" (5 characters) is rejected, "600001"
                    // passes, and longer values also pass.
                    if(pincode.length()<6){
                        et13.setError("Please enter valid Pincode");
                        return;
                    }
                    else{
                        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();
                        Pojo_Address_date_Time pojo=new Pojo_Address_date_Time(housenumber,street,city,state,pincode,date,time,useremail,name,phone,address);

                        // push() creates a new unique child under the user's uid, so each valid
                        // click adds another record rather than overwriting the last one.
                        // getCurrentUser() must be non-null here.
                        databaseReference.child(firebaseAuth.getCurrentUser().getUid()).push().setValue(pojo);
                        // A new order is shown again in YourOrderFragment, even after a cancel.
                        editor.putInt("flag",0).commit();

                        ab = new AlertDialog.Builder(getActivity());
                        ab.setTitle("ScrapKart");
                        ab.setMessage("Are You Sure You Want To Submit? ");
                        ab.setIcon(R.drawable.logo1);
                        ab.setCancelable(false);
                        ab.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                FragmentManager fragmentManager = getFragmentManager();
                                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                fragmentTransaction.replace(R.id.contentmain, new Final_Fragment());
                                // popBackStack() is queued before this commit, so the top
                                // back-stack entry is removed first and then the content is
                                // replaced with Final_Fragment.
                                fragmentManager.popBackStack();
                                fragmentTransaction.commit();

                            }

                        });
                        ab.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                dialogInterface.dismiss();
                            }

                        });
                        ab.show();
                    }

                    // Sends a confirmation email to the user in the background
                    Thread t=new Thread()
                    {
                        // Network calls are not allowed on the main thread. This starts whether or
                        // not the dialog is confirmed.
                        @Override
                        public void run() {
                            String to = useremail;
                            String subject = "Thank you for using ScrapKart";
                            String msg = "We will collect your Scrap soon.";

                            // The account and its password, mail.smtps.host, and the session's other
                            // mail.smtps.* settings, come from the system properties.
                            String from = System.getProperty("mail.smtps.user", "sender@mail.example");
                            String pass = System.getProperty("mail.smtps.password");
                            String host = System.getProperty("mail.smtps.host", "smtp.gmail.com");

                            try {
                                Properties p = System.getProperties();
                                // Any exception, from building the addresses to connecting or
                                // sending, falls into the catch below and is only logged, so the
                                // thread ends without telling the user.
                                Session session = Session.getInstance(p);

                                MimeMessage message = new MimeMessage(session);
                                InternetAddress to_emailId = new InternetAddress(to);
                                InternetAddress from_emailId = new InternetAddress(from);

                                message.setRecipient(Message.RecipientType.TO, to_emailId);
                                message.setFrom(from_emailId);
                                message.setSubject(subject);
                                message.setText(msg);

                                Transport transport = session.getTransport("smtps");
                                transport.connect(host, from, pass);
                                transport.sendMessage(message, message.getAllRecipients());

                            } catch (Exception e) {
                                Log.e("ScrapKart", "Confirmation mail not sent", e);
                            }


                        }
                    };
                    t.start();








                }


            }

                                    });
        return v;
    }
    /**
     * Returns true only when all five values from the last click are non-empty. Otherwise each
     * empty value gets its own error on its field: for example, an empty city and state mark both
     * et11 and et12, and the method returns false. It checks only for emptiness, not length or
     * format.
     */
    public boolean validate() {
        boolean valid = false;



        if (housenumber.equals("") || street.equals("") || city.equals("") || state.equals("") ||pincode.equals("") ) {
            valid = false;

            if (housenumber.equals("")) {
                et9.setError("Please Enter House Number");

            }
            if (street.equals("")) {
                et10.setError("Please Enter Street");

            }
            if (city.equals("")) {
                et11.setError("Please Enter City");

            }
            if (state.equals("")) {

                et12.setError("Please Enter State");
            }
            if(pincode.equals("")){
                et13.setError("Please Enter Pincode");
            }

        } else {
            valid = true;


        }

        return valid;
    }



}
