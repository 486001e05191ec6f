/*
 * A RelativeLayout that inflates its own content and shows a parking spot's rental state in a
 * single TextView. Each constructor runs init, which inflates the rent layout into this view and
 * binds mRentTimeText, so the setters can only work after construction. setRentTimeText parses the
 * renter's start time and the lock's idle end time, then picks one of three displays: overdue time
 * in red, elapsed rental time in white, or the offline prompt from setOffline.
 */
package com.ixrovel.remote.ownlocks;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.model.LockInfoModel;
import com.ixrovel.remote.util.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RentLockInfoLayout extends RelativeLayout {

    @Bind(R.id.text_rent_time)
    TextView mRentTimeText;

    public RentLockInfoLayout(Context context) {
        super(context);
        init(context);
    }

    public RentLockInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RentLockInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RentLockInfoLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // With attachToRoot true, inflate returns this layout itself, so binding against the
        // returned view finds the text view inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_lockstate_rent, this, true);
        ButterKnife.bind(this, view);
    }

    /**
     * 设置我的车位租赁状态
     */
    public void setRentTimeText(LockInfoModel lockInfoModel) {
        Date currentDate = new Date();
        Date idleEndTime = null;
        Date idleStartTime = null;
        // Both strings use the pattern "yyyy-MM-dd HH:mm". A parse failure is only logged. A
        // failure on the start time also skips the end-time parse, so both dates stay null and the
        // offline prompt is shown.
        try {
            // The renter's start time is optional, so a null string is skipped rather than parsed.
            if (lockInfoModel.getRenterInfo().startTime != null) {
                idleStartTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(lockInfoModel.getRenterInfo().startTime);
            }
            idleEndTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(lockInfoModel.getLockRentableStatus().idleEndTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // An end time equal to now counts as overdue. A null end time falls through to the rented
        // branch, or to setOffline when the start time is missing too.
        if (idleEndTime != null && (idleEndTime.before(currentDate) || idleEndTime.equals(currentDate))) {//超时
            // The red text carries the difference that DateUtil.getDatePoor computes between now
            // and the passed end time.
            String timeout = DateUtil.getDatePoor(currentDate, idleEndTime);
            mRentTimeText.setText("超时占用\n" + timeout);
            mRentTimeText.setTextColor(getResources().getColor(R.color.color_lock_red));
        } else if (idleStartTime == null) {
            setOffline();
        } else {//正常
            // A future end time together with a parsed start time shows the span from the start
            // time to now in white.
            String rentTime = DateUtil.getDatePoor(currentDate, idleStartTime);
            mRentTimeText.setText("已出租：\n" + rentTime);
            mRentTimeText.setTextColor(getResources().getColor(R.color.color_white));
        }

    }

    /**
     * Also reached from setRentTimeText when no start time could be read. It resets the colour to
     * white, which overrides any earlier red overdue styling.
     */
    public void setOffline() {
        mRentTimeText.setText("请更新\n出租状态");
        mRentTimeText.setTextColor(getResources().getColor(R.color.color_white));
    }
}
