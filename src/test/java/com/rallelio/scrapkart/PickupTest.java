/*
 * Drives the pickup flow from the quantity screen: date and time picks, the address form, storage
 * of the pickup record, the confirm dialog, the mail and the rating screen. Each test starts from
 * a signed-in user who added one unit of the first material, ticked its box and pressed sell.
 * JavaMail is pointed at a local GreenMail server.
 */
package com.rallelio.scrapkart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RatingBar;

import com.google.firebase.auth.FirebaseAuth;
import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.ServerSetupTest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import javax.mail.internet.MimeMessage;

/**
 * Robolectric does not install Conscrypt as the security provider in these tests.
 */
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PickupTest extends AppTest {
    /** A local SMTPS server that takes the confirmation mail in place of the real one. */
    @Rule
    public final GreenMailRule mailServer = new GreenMailRule(ServerSetupTest.SMTPS)
            .withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
    String email;

    @Before
    public void toPickupScreen() {
        // The mail.smtps properties send JavaMail's smtps transport to the local server's port.
        System.setProperty("mail.smtps.host", "localhost");
        System.setProperty("mail.smtps.port", String.valueOf(ServerSetupTest.SMTPS.getPort()));
        System.setProperty("mail.smtps.ssl.trust", "*");
        email = signedIn();
        tapInRow(0, R.id.button2);
        tapInRow(0, R.id.checkboxx);
        tap(R.id.buttonsell);
    }

    @Test
    public void aDateAndAnAllowedTimeReachTheAddressScreen() {
        // 14:30 in 24-hour time shows as 2:30 pm, the hour minus twelve.
        pickDateAndTime(14, 30);
        assertEquals("15/1/2027", text(R.id.button4));
        assertEquals("2:30 pm", text(R.id.button5));
        // button6 moves on and hands the picked date and time to Address_Enter_Fragment as
        // arguments.
        tap(R.id.button6);
        assertTrue(screen() instanceof Address_Enter_Fragment);
        assertEquals("15/1/2027", screen().getArguments().getString("date"));
        assertEquals("2:30 pm", screen().getArguments().getString("time"));
    }

    @Test
    public void nightTimesAndMissingPicksAreRefused() {
        // With nothing picked, both toasts show, the date one first.
        tap(R.id.button6);
        assertTrue(ShadowToast.showedToast("Select Pickup Date"));
        assertEquals("Select Pickup time", ShadowToast.getTextOfLatestToast());

        // 21:00 falls outside the service hours, so the time text resets and button6 is disabled.
        pickDateAndTime(21, 0);
        assertEquals("We are availabe between 8am and 8pm ", ShadowToast.getTextOfLatestToast());
        assertEquals("Select Pickup Time", text(R.id.button5));
        assertFalse(view(R.id.button6).isEnabled());
        assertTrue(screen() instanceof Quantity_Fragment);
    }

    @Test
    public void addressFieldsAndPincodeAreChecked() {
        pickDateAndTime(10, 0);
        tap(R.id.button6);
        tap(R.id.button7);
        assertEquals("Please Enter House Number", error(R.id.editText9));
        assertEquals("Please Enter Street", error(R.id.editText10));
        assertEquals("Please Enter City", error(R.id.editText11));
        assertEquals("Please Enter State", error(R.id.editText12));
        assertEquals("Please Enter Pincode", error(R.id.editText13));

        // A five-digit pincode is refused: no record map is written under the user's node, and no
        // confirm dialog opens.
        enterAddress("60001");
        assertEquals("Please enter valid Pincode", error(R.id.editText13));
        for (Object child : stored(FirebaseAuth.getInstance().getCurrentUser().getUid()).values()) {
            assertFalse(child instanceof Map);
        }
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(screen() instanceof Address_Enter_Fragment);
    }

    @Test
    public void aFullAddressIsStoredConfirmedAndMailed() throws Exception {
        pickDateAndTime(10, 0);
        tap(R.id.button6);
        // Six digits pass, and the record is stored before the dialog is answered.
        enterAddress("600001");
        assertEquals("Chennai", prefs().getString("cityaddress", null));
        assertEquals("600001", prefs().getString("pincodeaddress", null));
        // The minute is stored as a plain number, so 10:00 reads 10:0 am.
        assertEquals("10:0 am", prefs().getString("timeaddress", null));
        Map<?, ?> node = stored(FirebaseAuth.getInstance().getCurrentUser().getUid());
        Map<?, ?> record = null;
        // The record sits under a child key not known here, so it is found as the child that is a
        // map.
        for (Object child : node.values()) {
            if (child instanceof Map) {
                record = (Map<?, ?>) child;
            }
        }
        assertEquals("MG Road", record.get("street"));
        assertEquals("15/1/2027", record.get("date"));
        assertEquals(email, record.get("useremail"));

        // Confirming opens Final_Fragment and sends the thank-you mail to the signed-in user's
        // email.
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen() instanceof Final_Fragment);
        // Waits up to ten seconds for one mail.
        assertTrue(mailServer.waitForIncomingEmail(10000, 1));
        MimeMessage mail = mailServer.getReceivedMessages()[0];
        assertEquals(email, mail.getAllRecipients()[0].toString());
        assertEquals("Thank you for using ScrapKart", mail.getSubject());

        // button8 stays hidden until a rating is given, then leads back to the sell screen.
        assertEquals(View.INVISIBLE, view(R.id.button8).getVisibility());
        ((RatingBar) view(R.id.rating)).setRating(4);
        assertEquals(View.VISIBLE, view(R.id.button8).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.button_seeorder).getVisibility());
        tap(R.id.button8);
        assertTrue(screen() instanceof Sell_Fragment);
    }
}
