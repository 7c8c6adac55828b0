/*
 * Hosts every screen of the app in the contentmain container and adds the options menu. onCreate
 * puts the sign-in screen in place only on a fresh start. The single menu item swaps whatever
 * screen is showing for the order screen and puts that change on the back stack.
 */
package com.rallelio.scrapkart;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * The start. Every screen is a fragment that replaces the one in contentmain, beginning with the
 * sign-in screen.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After a restart the fragment manager restores the screen that was showing.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.contentmain, new Login_Fragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add("Your Order");
        return true;
    }

    // "Your Order" is the only item, reachable from every screen, signed in or not.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The back stack entry lets Back return to the screen that was showing before the order
        // screen opened.
        getSupportFragmentManager().beginTransaction().replace(R.id.contentmain, new YourOrderFragment())
                .addToBackStack(null).commit();
        return true;
    }
}
