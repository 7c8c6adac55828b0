/*
 * Lets the user pick a pickup date and time with the platform dialogs, shows each choice as the
 * text of the button that opened it, and moves on to Address_Enter_Fragment once both are set. The
 * date and time listeners are fields built with the fragment; they write the button texts and the
 * datefinal/timefinal strings that the next button passes on. The time listener converts the hour
 * to 12-hour form and rejects 9pm to 7am by restoring btn5's placeholder and disabling the next
 * button.
 */
package com.rallelio.scrapkart;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.Calendar;

/**
 * A simple {@link Fragment} subclass.
 */
public class Quantity_Fragment extends Fragment {
Button btn4,btn5,btn6;
    String datefinal,timefinal,ampm,s;
    /**
     * Raised on a rejected time and reset to 0 on an accepted one; only whether it is above zero
     * is used.
     */
    int restricttime=0;
    public Quantity_Fragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View v=inflater.inflate(R.layout.fragment_quantity_, container, false);

btn4=v.findViewById(R.id.button4);
btn5=v.findViewById(R.id.button5);
        btn6=v.findViewById(R.id.button6);

btn4.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        Calendar ca=Calendar.getInstance();


        // Opens on today's date; the chosen date arrives in the date listener below.
        DatePickerDialog d=new DatePickerDialog(getActivity(),date,ca.get(Calendar.YEAR),ca.get(Calendar.MONTH),ca.get(Calendar.DAY_OF_MONTH));
        d.show();
    }
});

btn5.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        Calendar ca=Calendar.getInstance();
        // false asks for a 12-hour picker, but the callback still receives hourOfDay from 0 to 23,
        // which the time listener converts.
        TimePickerDialog d=new TimePickerDialog(getActivity(),time,ca.get(Calendar.HOUR_OF_DAY),ca.get(Calendar.MINUTE),false );
        d.show();
    }
});


        btn6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Readiness is judged from the button texts, not from datefinal and timefinal; a
                // rejected time puts btn5 back to its placeholder, so it blocks this step.
                if(!btn4.getText().toString().equals("Select Pickup Date") && !btn5.getText().toString().equals("Select Pickup Time")) {
                    Bundle b = new Bundle();
                    b.putString("date", datefinal);
                    b.putString("time", timefinal);

                    Fragment fragment = new Address_Enter_Fragment();
                    fragment.setArguments(b);
                    FragmentManager fm = getFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    // Replaces the content of R.id.contentmain and adds the change to the back
                    // stack, so Back returns to this fragment.
                    ft.replace(R.id.contentmain, fragment);
                    ft.addToBackStack(null);
                    ft.commit();
                }
                else {
                    // Each missing value gets its own toast, so with neither set both toasts show.
                    if(btn4.getText().toString().equals("Select Pickup Date")) {
                    Toast.makeText(getActivity(),"Select Pickup Date",Toast.LENGTH_LONG).show();
                }
                        if(btn5.getText().toString().equals("Select Pickup Time")) {
                            Toast.makeText(getActivity(),"Select Pickup time",Toast.LENGTH_LONG).show();
                        }

                }

            }
        });
        return v;
    }

    DatePickerDialog.OnDateSetListener date=new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {


        // DatePicker months are zero-based, hence +1: day 5 with month index 2 shows as 5/3/
        // followed by the year.
        btn4.setText(dayOfMonth+"/"+(month+1)+"/"+year);
            datefinal=dayOfMonth+"/"+(month+1)+"/"+year;
        }
    };


    TimePickerDialog.OnTimeSetListener time=new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {


            // Hours 13 to 23 lose 12 and become pm, 12 stays 12 pm, and 0 to 11 keep their number
            // with am, so hour 0 becomes "0am".
            if(hourOfDay>12)
            {
                switch (hourOfDay)
                {
                    case 13:
                        hourOfDay=1;
                        ampm="pm";
                        break;
                    case 14:
                        hourOfDay=2;
                        ampm="pm";
                        break;
                    case 15:
                        hourOfDay=3;
                        ampm="pm";
                        break;
                    case 16:
                        hourOfDay=4;
                        ampm="pm";
                        break;
                    case 17:
                        hourOfDay=5;
                        ampm="pm";
                        break;
                    case 18:
                        hourOfDay=6;
                        ampm="pm";
                        break;
                    case 19:
                        hourOfDay=7;
                        ampm="pm";
                        break;
                    case 20:
                        hourOfDay=8;
                        ampm="pm";
                        break;
                    case 21:
                        hourOfDay=9;
                        ampm="pm";
                        break;
                    case 22:
                        hourOfDay=10;
                        ampm="pm";
                        break;
                    case 23:
                        hourOfDay=11;
                        ampm="pm";
                        break;
                }
            }
            else if(hourOfDay==12)
            {
                ampm="pm";
            }
            else
            {
                ampm="am";
            }


// Minutes are not zero-padded, so 14:05 shows as 2:5 pm.
s=hourOfDay+":"+minute+" "+ampm;

            // compare is the hour and suffix with no space, so 21:15 gives "9pm". Hour 20 passes
            // at any minute, so 20:59 is accepted, while 7:59 gives "7am" and is rejected.
            String compare=hourOfDay+ampm;

            // midnight arrives as hour 0, so "0am" stands for 12am here
            if(compare.equals("9pm") || compare.equals("10pm") || compare.equals("11pm") || compare.equals("12am") || compare.equals("0am") || compare.equals("1am") || compare.equals("2am") || compare.equals("3am")
            || compare.equals("4am") || compare.equals("5am") || compare.equals("6am") || compare.equals("7am")
                    )
            {
                restricttime++;

            }
            else
            {
                restricttime=0;
            }

            if(restricttime>0)
            {
                btn5.setText("Select Pickup Time");
                Toast.makeText(getActivity(),"We are availabe between 8am and 8pm ",Toast.LENGTH_LONG).show();
                btn6.setEnabled(false);
            }
            else
            {
                btn6.setEnabled(true);
                btn5.setText(s);

            }



            // timefinal holds the 12-hour time with am/pm, so 14:30 is stored as "2:30 pm". It is
            // also set when the time was rejected.
            timefinal=hourOfDay+":"+minute+" "+ampm;
        }
    };
}
