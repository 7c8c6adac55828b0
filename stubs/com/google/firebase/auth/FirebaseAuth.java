// Stand-in for the hosted sign-in service, which no registry here serves: accounts are kept in
// memory for this process. Results are play-services Tasks, so listeners run on the main looper.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    private final Map<String, FirebaseUser> accounts = new HashMap<>();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Fails when the email is taken; otherwise the new account is signed in. */
    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        // Fails with a plain Exception where the hosted service throws
        // FirebaseAuthUserCollisionException, and it accepts passwords under six characters, which
        // the hosted service rejects.
        if (accounts.containsKey(email)) {
            return Tasks.forException(new Exception("The email address is already in use by another account."));
        }
        FirebaseUser user = new FirebaseUser(UUID.randomUUID().toString().replace("-", ""), password);
        accounts.put(email, user);
        return signedIn(user);
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        FirebaseUser user = accounts.get(email);
        // Both cases give one plain Exception, where the hosted service throws
        // FirebaseAuthInvalidUserException or FirebaseAuthInvalidCredentialsException.
        if (user == null || !user.password.equals(password)) {
            return Tasks.forException(new Exception("The email or the password is wrong."));
        }
        return signedIn(user);
    }

    /** Succeeds only for a known account. */
    public Task<Void> sendPasswordResetEmail(String email) {
        if (!accounts.containsKey(email)) {
            return Tasks.forException(new Exception("There is no user record for this email."));
        }
        return Tasks.forResult(null);
    }

    public void signOut() {
        currentUser = null;
    }

    /** As with the hosted service, the session starts when the answer arrives, not at the call. */
    private Task<AuthResult> signedIn(final FirebaseUser user) {
        final TaskCompletionSource<AuthResult> result = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                currentUser = user;
                result.setResult(new AuthResult() {
                });
            }
        });
        return result.getTask();
    }
}
