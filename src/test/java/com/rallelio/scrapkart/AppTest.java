/*
 * Base class for the app tests, run under Robolectric. Each test starts MainActivity fresh, and
 * the helpers act on whatever fragment sits in contentmain: typing, tapping, reading errors and
 * texts, opening the menu and reading the database. Most helpers idle the main looper after
 * acting, because fragment transactions and service callbacks are queued there and run only then.
 * Higher-level helpers chain these into sign-up, verification, sign-in and the pickup dialogs, so
 * each expects the screen the previous step leaves.
 */
package com.rallelio.scrapkart;

import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Starts MainActivity as a user does and taps through its screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * verify signs in with this password, so it works only for accounts made by signUp or
     * signedIn.
     */
    static final String PASSWORD = "secret1";
    /**
     * Static, so every sign-up across all tests in the process gets an email that no earlier
     * account used.
     */
    private static int accounts;
    ActivityController<MainActivity> app;
    MainActivity activity;

    @Before
    public void startApp() {
        // The stand-ins and the app's counters live as long as the process, across tests.
        FirebaseAuth.getInstance().signOut();
        // ProductAdapter's static counters keep their values between activities, so they are
        // zeroed before every test.
        ProductAdapter.i = ProductAdapter.k = ProductAdapter.l = ProductAdapter.m = 0;
        ProductAdapter.n = ProductAdapter.p = ProductAdapter.q = ProductAdapter.r = 0;
        start();
    }

    void start() {
        // setup drives the activity through create, start and resume and makes it visible.
        app = Robolectric.buildActivity(MainActivity.class).setup();
        activity = app.get();
        // The sign-in fragment's add is committed asynchronously, so the looper must idle before
        // screen() finds it.
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.contentmain);
    }

    <T extends View> T view(int id) {
        // Looks only inside the current screen's view, so ids from another screen are not found.
        return screen().getView().findViewById(id);
    }

    void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    String error(int id) {
        CharSequence error = ((EditText) view(id)).getError();
        return error == null ? null : error.toString();
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    void tap(int id) {
        // Unlike a bare performClick, this also lets the answers to any requests the click started
        // arrive.
        view(id).performClick();
        idle();
    }

    void openYourOrder() {
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        // Any item reaches the order screen, since MainActivity ignores which one was chosen.
        activity.onOptionsItemSelected(menu.getItem(0));
        idle();
    }

    SharedPreferences prefs() {
        return activity.getSharedPreferences("jadudatabase", Context.MODE_PRIVATE);
    }

    /** Signs up from the sign-in screen and returns the new account's email. */
    String signUp() {
        // The pre-increment gives a new number to each call, starting at 1.
        String email = "user" + (++accounts) + "@mail.example";
        tap(R.id.textView2);
        type(R.id.editText3, "Asha");
        type(R.id.editText4, email);
        type(R.id.editText5, PASSWORD);
        type(R.id.editText6, "9876543210");
        type(R.id.editText7, "12 Lake Road");
        tap(R.id.button1);
        return email;
    }

    /** Stands for the user opening the verification link mailed to this account. */
    static void verify(String email) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // idle lets the sign-in finish before getCurrentUser is read.
        auth.signInWithEmailAndPassword(email, PASSWORD);
        idle();
        auth.getCurrentUser().openVerificationLink();
        // Signing out leaves the app to sign in through its own screen.
        auth.signOut();
    }

    void signIn(String email, String password) {
        type(R.id.editText1, email);
        type(R.id.editText2, password);
        tap(R.id.button);
    }

    /** A new, verified user signed in on the sell screen. */
    String signedIn() {
        String email = signUp();
        verify(email);
        signIn(email, PASSWORD);
        return email;
    }

    /** A row of the sell screen; rows exist once the screen is laid out. */
    View row(int position) {
        View root = activity.getWindow().getDecorView();
        // RecyclerView binds rows only during layout. A pass this tall makes room for all eight
        // rows, so findViewHolderForAdapterPosition does not return null.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 4000);
        return ((RecyclerView) view(R.id.recyclerView)).findViewHolderForAdapterPosition(position).itemView;
    }

    void tapInRow(int position, int id) {
        row(position).findViewById(id).performClick();
        idle();
    }

    /** Picks a date and then a time in the pickup screen's dialogs. */
    void pickDateAndTime(int hour, int minute) {
        tap(R.id.button4);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based here, so month 0 appears as 1 in the date text.
        date.updateDate(2027, 0, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tap(R.id.button5);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * editText9 to editText13 take house number, street, city, state and pincode; button7 submits
     * them.
     */
    void enterAddress(String pincode) {
        type(R.id.editText9, "7");
        type(R.id.editText10, "MG Road");
        type(R.id.editText11, "Chennai");
        type(R.id.editText12, "Tamil Nadu");
        type(R.id.editText13, pincode);
        tap(R.id.button7);
    }

    /** Presses a button of the confirm dialog now showing. */
    static void answerDialog(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(which).performClick();
        idle();
    }

    /** What the remote database holds at a path, as a listener sees it. */
    static Map<?, ?> stored(String path) {
        // A one-element array lets the anonymous listener hand back its value.
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                value[0] = dataSnapshot.getValue(Map.class);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // The listener's first call arrives during idle. If none arrives, or the path holds
        // nothing, null is returned.
        idle();
        return (Map<?, ?>) value[0];
    }
}
