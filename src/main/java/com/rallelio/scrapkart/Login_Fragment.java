/*
 * Signs a user in with email and password through Firebase Authentication and lets only verified
 * accounts reach Sell_Fragment. When the view is created, a user who is already signed in is sent
 * straight to Sell_Fragment. The login button checks that both fields are non-empty, shows a
 * progress dialog, and on success hands over to checkEmailVarification(), which either navigates
 * on or signs the user out. Two text links open the password-reset and registration screens, each
 * pushed on the back stack so that Back returns here.
 */
package com.rallelio.scrapkart;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class Login_Fragment extends Fragment {
    Button btnphone;
    TextView tv2,tv3;
    EditText et1,et2;
    Button btn;
    String username;
    String userpassword;
    FirebaseAuth firebaseAuth;
    ProgressDialog progressdialog;
    private String mVerificationId;
    EditText editTextCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_login_, container, false);

        et1=v.findViewById(R.id.editText1);
        et2=v.findViewById(R.id.editText2);

        btn=v.findViewById(R.id.button);
        tv2=v.findViewById(R.id.textView2);
        tv3=v.findViewById(R.id.textView3);


        // Created once per view and reused for every login attempt. The success and failure
        // branches below each dismiss it.
        progressdialog=new ProgressDialog(getActivity());
        firebaseAuth=FirebaseAuth.getInstance();
        FirebaseUser user=firebaseAuth.getCurrentUser();
        // The view is still inflated and returned after this replace is committed. Because
        // checkEmailVarification() signs out unverified users, a failed verification leaves no
        // current user to be redirected here later.
        if(user!=null)
        {
            FragmentManager fragmentManager=getFragmentManager();
            FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.contentmain,new Sell_Fragment());
            fragmentTransaction.commit();

        }
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.contentmain, new ChangePassword_Fragment());

                fragmentTransaction.addToBackStack(null).commit();
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                FragmentManager fragmentManager=getFragmentManager();
                FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.contentmain,new Registeration_Fragment());
                fragmentTransaction.addToBackStack(null).commit();

            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager inputManager = (InputMethodManager)
                        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard before the field checks, whatever their result.
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                 username = et1.getText().toString();
                 userpassword = et2.getText().toString();


                // Neither field is trimmed, so a value of spaces passes this check and goes to
                // Firebase as typed. If both fields are empty, each gets its own error at once.
                if(username.equals("")||userpassword.equals(""))
                {
                    if(username.equals(""))
                    {
                        et1.setError("Enter Email id");
                    }
                    if(userpassword.equals(""))
                    {
                        et2.setError("Enter Password");
                    }
                }
               else {
                    progressdialog.setMessage("Logging in...");
                    progressdialog.setCanceledOnTouchOutside(false);
                    progressdialog.show();

                    firebaseAuth.signInWithEmailAndPassword(username, userpassword)
                            .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                                @Override
                                public void onComplete(@NonNull Task<AuthResult> task) {
                                    // The user left before the answer came, so no session is
                                    // kept, verified or not.
                                    if (!isAdded()) {
                                        firebaseAuth.signOut();
                                        return;
                                    }
                                    if (task.isSuccessful()) {
                                        progressdialog.dismiss();

                                        checkEmailVarification();

                                    } else {
                                        Toast.makeText(getActivity(), "Login Failed.. Enter Correct Password/Try to connect to Internet", Toast.LENGTH_LONG).show();

                                        progressdialog.dismiss();


                                    }
                                }
                            });
                }

            }

        });

        return v;
    }

    /**
     * Called only after a successful sign-in, when getCurrentUser() is expected to be non-null. A
     * verified user goes to Sell_Fragment with a back-stack entry, so popping that entry rebuilds
     * this fragment's view, and the signed-in check there sends them on to Sell_Fragment again. An
     * unverified user gets a toast and is signed out, so no session is left for that check.
     */
    public void checkEmailVarification()
    {
        FirebaseUser firebaseUser=firebaseAuth.getCurrentUser();

        Boolean emailflag=firebaseUser.isEmailVerified();

        if(emailflag)
        {
            FragmentManager fragmentManager=getFragmentManager();
            FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
             fragmentTransaction.replace(R.id.contentmain,new Sell_Fragment());
            fragmentTransaction.addToBackStack(null).commit();
        }
        else
        {
            Toast.makeText(getActivity(),"Go to your email..Verify Your Email First", Toast.LENGTH_LONG).show();
            firebaseAuth.signOut();
        }
    }



}
