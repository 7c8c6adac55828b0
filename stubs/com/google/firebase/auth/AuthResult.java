// Stand-in for the hosted sign-in service's result of a sign-up or sign-in (see FirebaseAuth).
package com.google.firebase.auth;

/**
 * Lacks the hosted interface's members, such as getUser.
 */
public interface AuthResult {
}
