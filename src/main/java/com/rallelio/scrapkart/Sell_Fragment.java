/*
 * Shows the eight materials in a RecyclerView through ProductAdapter and gates the sell button on
 * a flag in shared preferences. The adapter's rows change the counts, and ticking a row's box
 * saves them and sets that flag. This screen only reads the flag and, when it is set, swaps in
 * Quantity_Fragment on the back stack.
 */
package com.rallelio.scrapkart;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the materials with their rates. The user sets amounts, ticks a row's box to save them,
 * and only then moves on to picking a pickup date and time.
 */
public class Sell_Fragment extends Fragment {
    RecyclerView recyclerView;
    List<Product> productList;
    Button btnsell;
    SharedPreferences pref;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_sell_, container, false);

        recyclerView=v.findViewById(R.id.recyclerView);
        btnsell=v.findViewById(R.id.buttonsell);
        // Without a layout manager the RecyclerView lays out no rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The order must match ProductAdapter's counters and YourOrderFragment's prices.
        productList=new ArrayList<>();
        // The rate strings are only shown; totals are worked out elsewhere. For example, two
        // kilograms of copper toast as 600, at 300 per kilogram.
        productList.add(new Product("Newspaper","Rs 15 per Kg",R.drawable.newspaper));
        productList.add(new Product("Iron","Rs 20 per Kg",R.drawable.iron));
        productList.add(new Product("E-Waste","Rs 10 per Kg",R.drawable.ewaste));
        productList.add(new Product("Books/Magzine","Rs 20 per Kg",R.drawable.books));
        productList.add(new Product("Copper","Rs 300 per Kg",R.drawable.copper));
        productList.add(new Product("Tin","Rs 20 per Kg",R.drawable.tin));
        productList.add(new Product("Glass Bottles","Rs 5 per Bottle",R.drawable.glass));
        productList.add(new Product("Other Junk","Rs 10 per Kg",R.drawable.junk));
        recyclerView.setAdapter(new ProductAdapter(getActivity(),productList));

        btnsell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "j" is "yes" once a row's box saved the counts.
                pref=getActivity().getSharedPreferences("jadudatabase", Context.MODE_PRIVATE);
                // Putting the constant first turns a missing key into a refusal rather than a null
                // dereference, as happens before any box was ticked. The value No, left by
                // unticking, is refused the same way.
                if("yes".equals(pref.getString("j",null))) {
                    FragmentManager fragmentManager=getFragmentManager();
                    FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.contentmain,new Quantity_Fragment());
                    // Back from the pickup screen returns here with the counts still kept.
                    fragmentTransaction.addToBackStack(null).commit();
                }
                else {
                    Toast.makeText(getActivity(),"Tick the box to save your scrap first",Toast.LENGTH_LONG).show();
                }
            }
        });
        return v;
    }
}
