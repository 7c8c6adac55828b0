// Stand-in for an account of the hosted sign-in service (see FirebaseAuth).
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final String uid;
    final String password;
    private boolean verificationSent;
    private boolean emailVerified;

    FirebaseUser(String uid, String password) {
        this.uid = uid;
        this.password = password;
    }

    public String getUid() {
        return uid;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    /**
     * No mail goes out, unlike the hosted service; the call only lets openVerificationLink verify
     * the account.
     */
    public Task<Void> sendEmailVerification() {
        verificationSent = true;
        return Tasks.forResult(null);
    }

    /**
     * Stands for the user opening the link that sendEmailVerification mailed; only tests call it.
     * Without a mailed link nothing is verified.
     */
    public void openVerificationLink() {
        emailVerified = verificationSent;
    }
}
