/*
 * Sends a Firebase password-reset email to the address typed in the single field and, on success,
 * moves to the login screen. The address is read when the button is clicked and is used as typed,
 * without trimming. The request runs asynchronously, and its completion callback chooses between a
 * success toast with navigation and an error toast.
 */
package com.rallelio.scrapkart;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

public class ChangePassword_Fragment extends Fragment {

    EditText et8;
    Button  btn3;
    FirebaseAuth firebaseAuth;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_change_password_, container, false);




        et8=v.findViewById(R.id.editText8);

        btn3=v.findViewById(R.id.button3);
        firebaseAuth= FirebaseAuth.getInstance();

        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read again on each click, so a corrected address is used on the next attempt.
                final String useremail=et8.getText().toString();
                firebaseAuth.sendPasswordResetEmail(useremail).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // The callback runs later, after the request finishes; a failure only
                        // shows a toast and leaves the user here. A user who has left this screen
                        // meanwhile is not sent anywhere.
                        if (!isAdded()) return;
                        if (task.isSuccessful()){
                            Toast.makeText(getActivity(),"Password reset email sent",Toast.LENGTH_SHORT).show();

                            FragmentManager fragmentManager = getFragmentManager();
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            // Login_Fragment is placed with a back-stack entry, so Back returns to
                            // this reset screen.
                            fragmentTransaction.replace(R.id.contentmain,new Login_Fragment());

                            fragmentTransaction.addToBackStack(null).commit();




                        }
                        else{
                            Toast.makeText(getActivity(),"Error in setting password",Toast.LENGTH_SHORT).show();
                        }
                    }
                });


            }
        });








        return v;
    }


}
