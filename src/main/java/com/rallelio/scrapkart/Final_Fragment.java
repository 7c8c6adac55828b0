/*
 * Shows a rating bar after an order is submitted and keeps the home and see-order buttons hidden
 * until the user changes the rating. Once a rating change reveals them, they stay visible.
 * See-order opens YourOrderFragment and home opens Sell_Fragment, and both replace the content
 * without adding a back-stack entry.
 */
package com.rallelio.scrapkart;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;

public class Final_Fragment extends Fragment {
    RatingBar rb;
    Button btnhome;
    Button btnseeorder;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_final_, container, false);

        rb=v.findViewById(R.id.rating);
        btnhome=v.findViewById(R.id.button8);
        btnseeorder=v.findViewById(R.id.button_seeorder);
        btnseeorder.setVisibility(View.INVISIBLE);
        btnhome.setVisibility(View.INVISIBLE);
        // Only the fact of a change matters here: whatever rating is picked, both buttons become
        // visible.
        rb.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {

                btnhome.setVisibility(View.VISIBLE);
                btnseeorder.setVisibility(View.VISIBLE);
            }
        });

        btnseeorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager=getFragmentManager();
                FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
                // No addToBackStack is called, so Back does not reverse this replace.
                fragmentTransaction.replace(R.id.contentmain,new YourOrderFragment());
                fragmentTransaction.commit();


            }

        });
        btnhome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.contentmain, new Sell_Fragment());
                fragmentTransaction.commit();
            }
        });
        return v;
    }


}
