/*
 * Checks the sell screen: the order of its rows, the plus and minus buttons with their total
 * toasts, and the saved-counts gate on the sell button. Every test begins signed in, with all
 * counters at zero.
 */
package com.rallelio.scrapkart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SellTest extends AppTest {

    @Before
    public void toSellScreen() {
        signedIn();
    }

    private String count(int position) {
        // textView in a row shows that material's count.
        return ((TextView) row(position).findViewById(R.id.textView)).getText().toString();
    }

    @Test
    public void listsTheMaterialsInTheAdaptersOrder() {
        String[] titles = {"Newspaper", "Iron", "E-Waste", "Books/Magzine", "Copper", "Tin", "Glass Bottles", "Other Junk"};
        for (int position = 0; position < titles.length; position++) {
            assertEquals(titles[position], ((TextView) row(position).findViewById(R.id.textViewTitle)).getText().toString());
        }
        assertEquals("Rs 5 per Bottle", ((TextView) row(6).findViewById(R.id.textViewRate)).getText().toString());
    }

    @Test
    public void plusAndMinusChangeTheCountAndToastItsTotal() {
        // Two kilograms of copper at 300 each toast 600.
        tapInRow(4, R.id.button2);
        tapInRow(4, R.id.button2);
        assertEquals("2", count(4));
        assertEquals("Total Money of Copper= 600", ShadowToast.getTextOfLatestToast());

        tapInRow(4, R.id.button);
        // The third minus from a count of 2 meets zero and leaves the count at 0.
        tapInRow(4, R.id.button);
        tapInRow(4, R.id.button);
        assertEquals("0", count(4));
        assertEquals("Total Money of Copper 0", ShadowToast.getTextOfLatestToast());

        tapInRow(7, R.id.button2);
        assertEquals("Total Money of Other Junk= 10", ShadowToast.getTextOfLatestToast());

        // Rows made again on coming back show the counts kept.
        openYourOrder();
        activity.onBackPressed();
        idle();
        assertEquals("1", count(7));
    }

    @Test
    public void goesToPickupOnlyOnceTheBoxSavedTheCounts() {
        tap(R.id.buttonsell);
        assertEquals("Tick the box to save your scrap first", ShadowToast.getTextOfLatestToast());
        assertTrue(screen() instanceof Sell_Fragment);

        tapInRow(0, R.id.button2);
        tapInRow(6, R.id.button2);
        tapInRow(0, R.id.checkboxx);
        // Ticking saves each row's count under its own key: i holds the first row's 1, and q holds
        // the glass bottles' 1.
        assertEquals("yes", prefs().getString("j", null));
        assertEquals(1, prefs().getInt("i", 0));
        assertEquals(1, prefs().getInt("q", 0));

        tapInRow(0, R.id.checkboxx);
        // Unticking sets j to No, which the sell button refuses.
        assertEquals("No", prefs().getString("j", null));
        tap(R.id.buttonsell);
        assertTrue(screen() instanceof Sell_Fragment);

        // Ticking again restores yes and lets the user on to Quantity_Fragment.
        tapInRow(0, R.id.checkboxx);
        tap(R.id.buttonsell);
        assertTrue(screen() instanceof Quantity_Fragment);
    }
}
