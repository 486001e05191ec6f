/*
 * Compound view that inflates the time-detail layout and splits one date-time string at spaces,
 * showing the first token in the day view and the second in the time view.
 */
package com.ixrovel.remote.rent.proof;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovel.remote.R;

public class CarPortProofTimeDetailLayout extends LinearLayout {

    TextView mTimeText, mDayText;

    public CarPortProofTimeDetailLayout(Context context) {
        super(context);
        init();
    }

    public CarPortProofTimeDetailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CarPortProofTimeDetailLayout(Context context, AttributeSet attrs,
                                        int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(
                R.layout.layout_carport_proof_time_detail, this, true);

        mTimeText = (TextView) findViewById(R.id.textview_time);
        mDayText = (TextView) findViewById(R.id.textview_day);
    }

    /**
     * A value without a space puts the whole string in the day view and leaves time empty once the
     * index error is caught; a null value leaves both empty; tokens after the second are dropped.
     */
    public void initValues(String dateTime) {
        String day = "", time = "";
        try {
            day = dateTime.split(" ")[0];
            time = dateTime.split(" ")[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTimeText.setText(time);
        mDayText.setText(day);
    }
}
