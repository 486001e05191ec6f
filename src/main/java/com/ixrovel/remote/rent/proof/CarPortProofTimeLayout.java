/*
 * Shows a proof's start and end times in two CarPortProofTimeDetailLayout children, plus an
 * overtime image that appears once the current time passes the end time by more than the
 * threshold. initValues must run first, because it stores the end time that each refreshOverTime
 * call parses again.
 */
package com.ixrovel.remote.rent.proof;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixrovel.remote.R;
import com.ixrovel.remote.util.DateUtil;

import java.util.Date;

public class CarPortProofTimeLayout extends RelativeLayout {

    CarPortProofTimeDetailLayout mStartTimeLayout, mEndTimeLayout;
    ImageView mOverImage;
    String mEndTime;

    public CarPortProofTimeLayout(Context context) {
        super(context);
        init();
    }

    public CarPortProofTimeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CarPortProofTimeLayout(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(
                R.layout.layout_carport_proof_time, this, true);

        mStartTimeLayout = (CarPortProofTimeDetailLayout) findViewById(R.id.layout_starttime);
        mEndTimeLayout = (CarPortProofTimeDetailLayout) findViewById(R.id.layout_endtime);

        mOverImage = (ImageView) findViewById(R.id.image_overtime);
    }

    /**
     * CarPortProofFragment ignores the returned flag.
     */
    public Boolean initValues(String startTime, String endTime) {
        mStartTimeLayout.initValues(startTime);
        mEndTimeLayout.initValues(endTime);
        mEndTime = endTime;
        return refreshOverTime();
    }

    /**
     * Returns true and shows the image when now minus the end exceeds 900000 ms; nothing here
     * hides the image again, so a false result leaves any earlier state as it was.
     */
    public Boolean refreshOverTime() {
        Date now = new Date();
        Date endDate = DateUtil.getDateByString(mEndTime);
        // 超过结束时间15分钟视为超时
        if (now.getTime() - endDate.getTime() > 900000L) {
            if (mOverImage.getVisibility() != View.VISIBLE) {
                mOverImage.setVisibility(View.VISIBLE);
            }
            return true;
        } else {
            return false;
        }
    }
}
