/*
 * Signs a user up from five text fields. A tap reads the fields and refuses the request while any
 * of them is empty; otherwise it asks FirebaseAuth to create the account. Only when that succeeds
 * does the completion callback write the shared preferences, the database node and the
 * verification mail, then sign out and return to the previous screen. On failure nothing is stored
 * and the screen stays.
 */
package com.rallelio.scrapkart;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;

/**
 * Creates an account, keeps the user's details locally and under the new uid, and sends the
 * verification email. The user has to verify before signing in.
 */
public class Registeration_Fragment extends Fragment {
    /**
     * In order: name, email, password, mobile number and address, as onClick reads them.
     */
    EditText et3,et4,et5,et6,et7;
    Button btn1;
    /**
     * Each tap fills these, and the completion callback reads them again once the service answers.
     */
    String name,useremail,userpassword,phone,address;
    FirebaseAuth firebaseAuth;
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_registeration_, container, false);

        et3=v.findViewById(R.id.editText3);
        et4=v.findViewById(R.id.editText4);
        et5=v.findViewById(R.id.editText5);
        et6=v.findViewById(R.id.editText6);
        et7=v.findViewById(R.id.editText7);
        btn1=v.findViewById(R.id.button1);
        firebaseAuth=FirebaseAuth.getInstance();

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                name=et3.getText().toString();
                useremail=et4.getText().toString();
                userpassword=et5.getText().toString();
                phone=et6.getText().toString();
                address=et7.getText().toString();

                // Every field is checked so each empty one shows its own error.
                if(name.equals("")||useremail.equals("")||userpassword.equals("")||phone.equals("")||address.equals(""))
                {
                    if(name.equals("")) et3.setError("Enter Name");
                    if(useremail.equals("")) et4.setError("Enter Email id");
                    if(userpassword.equals("")) et5.setError("Enter Password");
                    if(phone.equals("")) et6.setError("Enter Mobile Number");
                    if(address.equals("")) et7.setError("Enter Address");
                }
                else {
                    // The call returns at once. onComplete runs later on the main thread, possibly
                    // after the user has pressed Back.
                    firebaseAuth.createUserWithEmailAndPassword(useremail, userpassword)
                            .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                                @Override
                                public void onComplete(@NonNull Task<AuthResult> task) {
                                    if (task.isSuccessful()) {
                                        // Address_Enter_Fragment reads these keys for the pickup
                                        // record and the confirmation mail.
                                        // The view's context stays usable when the user has left
                                        // this screen meanwhile.
                                        pref=view.getContext().getSharedPreferences("jadudatabase", Context.MODE_PRIVATE);
                                        editor=pref.edit();
                                        editor.putString("useremail",useremail);
                                        editor.putString("name",name);
                                        editor.putString("phone",phone);
                                        editor.putString("address",address);
                                        // commit writes synchronously, so the values are on disk
                                        // before the screen is popped.
                                        editor.commit();

                                        // YourOrderFragment reads name, email and phone from this node.
                                        FirebaseUser user=firebaseAuth.getCurrentUser();
                                        // setValue replaces whatever the node named by the new uid
                                        // held, so every sign-up starts that node with only the
                                        // contact fields.
                                        FirebaseDatabase.getInstance().getReference(user.getUid()).setValue(
                                                new Pojo_Address_date_Time(null,null,null,null,null,null,null,useremail,name,phone,address));
                                        // The mail is sent without waiting for it, and its outcome
                                        // is not checked here.
                                        user.sendEmailVerification();
                                        // The new account is signed in; an unverified one must not
                                        // pass Login_Fragment's current-user check.
                                        firebaseAuth.signOut();
                                        Toast.makeText(view.getContext(),"Registered.. Verify Your Email and Login",Toast.LENGTH_LONG).show();
                                        // Once the user has left this screen, it is no longer
                                        // added and has no fragment manager, so the pop is
                                        // skipped. Otherwise the pop returns to the sign-in screen
                                        // below.
                                        if (isAdded()) getFragmentManager().popBackStack();
                                    } else {
                                        // The exception's message is shown as it is. A second
                                        // sign-up with an email already in use lands here and
                                        // leaves the saved preferences untouched.
                                        Toast.makeText(view.getContext(),"Registration Failed.. "+task.getException().getMessage(),Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                }
            }
        });
        return v;
    }
}
