/*
 * Walks the account screens as a user would: sign-up, sign-in before and after verification,
 * empty-field errors, refused credentials, password reset, and callbacks that arrive after the
 * user has left. Each test checks the toast shown, the screen in contentmain, whether anyone is
 * signed in and what the shared preferences hold.
 */
package com.rallelio.scrapkart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTest {

    @Test
    public void signUpThenSignInOnlyOnceVerified() {
        // Sign-up ends signed out and back on the sign-in screen, with the four contact details
        // kept locally.
        String email = signUp();
        assertEquals("Registered.. Verify Your Email and Login", ShadowToast.getTextOfLatestToast());
        assertTrue(screen() instanceof Login_Fragment);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(email, prefs().getString("useremail", null));
        assertEquals("Asha", prefs().getString("name", null));
        assertEquals("9876543210", prefs().getString("phone", null));
        assertEquals("12 Lake Road", prefs().getString("address", null));

        // An unverified account is refused with a toast and signed out again.
        signIn(email, PASSWORD);
        assertEquals("Go to your email..Verify Your Email First", ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(screen() instanceof Login_Fragment);

        verify(email);
        signIn(email, PASSWORD);
        assertTrue(screen() instanceof Sell_Fragment);
        // The next start skips the sign-in screen.
        start();
        assertTrue(screen() instanceof Sell_Fragment);
    }

    @Test
    public void eachEmptyFieldGetsItsError() {
        // button, editText1 and editText2 belong to the sign-in screen; textView2 opens sign-up.
        tap(R.id.button);
        assertEquals("Enter Email id", error(R.id.editText1));
        assertEquals("Enter Password", error(R.id.editText2));

        tap(R.id.textView2);
        type(R.id.editText4, "someone@mail.example");
        tap(R.id.button1);
        assertEquals("Enter Name", error(R.id.editText3));
        // The filled email field keeps no error.
        assertNull(error(R.id.editText4));
        assertEquals("Enter Password", error(R.id.editText5));
        assertEquals("Enter Mobile Number", error(R.id.editText6));
        assertEquals("Enter Address", error(R.id.editText7));
        assertTrue(screen() instanceof Registeration_Fragment);
    }

    @Test
    public void wrongPasswordAndTakenEmailAreRefused() {
        String email = signUp();
        verify(email);
        // A verified account with a wrong password still leaves no one signed in.
        signIn(email, "wrong-password");
        assertEquals("Login Failed.. Enter Correct Password/Try to connect to Internet", ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        tap(R.id.textView2);
        type(R.id.editText3, "Ravi");
        type(R.id.editText4, email);
        type(R.id.editText5, "other-password");
        type(R.id.editText6, "9000000000");
        type(R.id.editText7, "3 Hill Street");
        tap(R.id.button1);
        // The second sign-up fails on the taken email. The first user's name stays in preferences,
        // because they are written only on success.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Registration Failed.."));
        assertTrue(screen() instanceof Registeration_Fragment);
        assertEquals("Asha", prefs().getString("name", null));
    }

    @Test
    public void resetPasswordOnlyForAKnownEmail() {
        String email = signUp();
        // textView3 opens ChangePassword_Fragment, where editText8 takes the email and button3
        // sends the reset.
        tap(R.id.textView3);
        type(R.id.editText8, "nobody@mail.example");
        tap(R.id.button3);
        assertEquals("Error in setting password", ShadowToast.getTextOfLatestToast());
        assertTrue(screen() instanceof ChangePassword_Fragment);

        type(R.id.editText8, email);
        tap(R.id.button3);
        assertEquals("Password reset email sent", ShadowToast.getTextOfLatestToast());
        assertTrue(screen() instanceof Login_Fragment);
    }

    @Test
    public void leavingBeforeTheServiceAnswers() {
        String email = signUp();
        tap(R.id.textView3);
        type(R.id.editText8, email);
        // performClick without idle starts the request, and Back is pressed before idle lets the
        // service answer.
        view(R.id.button3).performClick();
        activity.onBackPressed();
        idle();
        assertTrue(screen() instanceof Login_Fragment);

        tap(R.id.textView2);
        type(R.id.editText3, "Ravi");
        type(R.id.editText4, "ravi@mail.example");
        type(R.id.editText5, PASSWORD);
        type(R.id.editText6, "9000000000");
        type(R.id.editText7, "3 Hill Street");
        view(R.id.button1).performClick();
        activity.onBackPressed();
        idle();
        // The sign-up callback still ran after the screen was gone: preferences hold the new
        // email, and the account was signed out.
        assertEquals("ravi@mail.example", prefs().getString("useremail", null));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        verify(email);
        type(R.id.editText1, email);
        type(R.id.editText2, PASSWORD);
        view(R.id.button).performClick();
        // Destroying the activity before the sign-in answer arrives must leave no user signed in.
        app.pause().stop().destroy();
        idle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }
}
