/*
 * Books a pickup of two kilograms of newspaper and one of copper, checks the order screen, cancels
 * the order, and books again after a restart.
 */
package com.rallelio.scrapkart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.RatingBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class YourOrderTest extends AppTest {

    @Test
    public void showsTheOrderAndCancelsIt() {
        String email = signedIn();
        tapInRow(0, R.id.button2);
        tapInRow(0, R.id.button2);
        tapInRow(4, R.id.button2);
        tapInRow(0, R.id.checkboxx);
        tap(R.id.buttonsell);
        pickDateAndTime(14, 30);
        tap(R.id.button6);
        enterAddress("600001");
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        ((RatingBar) view(R.id.rating)).setRating(5);
        // button_seeorder on the final screen opens YourOrderFragment.
        tap(R.id.button_seeorder);

        assertTrue(screen() instanceof YourOrderFragment);
        assertEquals("Name: Asha", text(R.id.textView11));
        assertEquals("Email id: " + email, text(R.id.textView12));
        assertEquals("Mobile Number: 9876543210", text(R.id.textView13));
        assertEquals("Your Contact Address: 7, MG Road, Chennai, Tamil Nadu, 600001", text(R.id.textView14));
        assertEquals("Scrap Pickup date: 15/1/2027", text(R.id.textView15));
        assertEquals("Scrap Pickup Time: 2:30 pm", text(R.id.textView16));
        assertTrue(text(R.id.textView17).contains("Newspapers 2 Kg\n"));
        assertTrue(text(R.id.textView17).contains("Copper 1 Kg\n"));
        // 2 kg at 15 plus 1 kg at 300 gives 30 + 300 = 330.
        assertEquals("Total Money* : ₹330", text(R.id.textView18));

        tap(R.id.buttoncencelorder);
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Your Order has been Cancelled Sucessfully", ShadowToast.getTextOfLatestToast());
        assertTrue(screen() instanceof Sell_Fragment);
        openYourOrder();
        // After cancelling, the contact details still show, but the address and the total are
        // blank.
        assertEquals("Name: Asha", text(R.id.textView11));
        assertEquals("", text(R.id.textView14));
        assertEquals("", text(R.id.textView18));

        YourOrderFragment.flag = 0; // as in a new process
        start();
        openYourOrder();
        // A fresh activity still shows no address for the cancelled order.
        assertEquals("", text(R.id.textView14));
        activity.onBackPressed();
        idle();
        // The box is ticked again before the sell button lets the user on.
        tapInRow(0, R.id.checkboxx);
        tap(R.id.buttonsell);
        pickDateAndTime(10, 0);
        tap(R.id.button6);
        enterAddress("600002");
        // The new record shows without answering the confirm dialog, since it is stored when the
        // address is submitted.
        openYourOrder();
        assertEquals("Your Contact Address: 7, MG Road, Chennai, Tamil Nadu, 600002", text(R.id.textView14));
    }
}
