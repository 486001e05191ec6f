/*
 * A fragment that shows a date-time string as a year-month-day line and an hour line. setDate
 * splits the string at a space into the stored date and time parts. setDateView renders them
 * whenever the TextViews exist, so setDate may be called before or after the view is created.
 */
package com.ixrovel.remote.rent.locks;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrovel.remote.R;

public class DateFragment extends Fragment {


    protected TextView mTextDateYear;
    protected TextView mTextDateHour;

    protected String mDateYear = "2015-10-11";
    protected String mDateHour = "00:00";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_date, null);
        initViews(view);
        return view;
    }

    /**
     * Null or empty input is ignored and the previous values stay. With no space, split gives one
     * element: the date part is stored, then the index error leaves the hour empty, so the hour
     * line shows just ":00".
     */
    public void setDate(String date){

        if (date != null && !date.isEmpty()) {
            mDateYear = "";
            mDateHour = "";
            try {
                mDateYear = date.split(" ")[0];
                mDateHour = date.split(" ")[1];
            } catch (Exception e) {
                e.printStackTrace();
            }

            setDateView();
        }

    }

    protected void initViews(View view){

        mTextDateYear = (TextView) view.findViewById(R.id.text_ymd);
        mTextDateHour = (TextView) view.findViewById(R.id.text_hms);

        setDateView();

    }

    /**
     * The date part is split on "-", and any missing piece stays empty, so a date with only two
     * parts prints an empty day. The time gets ":00" appended, so 08:30 becomes 08:30:00.
     */
    protected void setDateView(){

        String tYear = "";
        String tMonth = "";
        String tDay = "";

        try {
            tYear = mDateYear.split("-")[0];
            tMonth = mDateYear.split("-")[1];
            tDay = mDateYear.split("-")[2];
        }catch (Exception e){

        }
        if( mTextDateYear!=null ) {
            mTextDateYear.setText(String.format("%s年%s月%s日", tYear, tMonth, tDay));
        }
        if( mTextDateHour!=null ){
            mTextDateHour.setText(mDateHour+":00");
        }
    }
}
