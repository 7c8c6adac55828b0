/*
 * Checks the first screen after launch and the options menu: sign-in shows, the menu holds one
 * item, and opening the order screen while signed out toasts a request to sign in first.
 */
package com.rallelio.scrapkart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTest {

    @Test
    public void showsSignInAndItsOnlyMenuItemOpensYourOrder() {
        assertTrue(screen() instanceof Login_Fragment);

        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertEquals(1, menu.size());
        assertEquals("Your Order", menu.getItem(0).getTitle().toString());

        openYourOrder();
        assertTrue(screen() instanceof YourOrderFragment);
        assertEquals("Login First To Continue", ShadowToast.getTextOfLatestToast());
    }
}
