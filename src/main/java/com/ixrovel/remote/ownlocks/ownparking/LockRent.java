/*
 * A compound view that shows a parking lock's rental state in one of three forms: not rented,
 * rented, or rented past the idle end time. Each set method fetches the current LockInfoModel from
 * the listener, writes the idle end time, fills the duration texts, and then shows only the
 * sections that state needs. The listener must be set before any set method is called. For both
 * rented states the model must also carry renter info.
 */
package com.ixrovel.remote.ownlocks.ownparking;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.model.LockInfoModel;
import com.ixrovel.remote.util.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LockRent extends LinearLayout {


    @Bind(R.id.ll_renting)
    LinearLayout mLlRenting;
    @Bind(R.id.ll_timeout)
    LinearLayout mLlTimeout;
    @Bind(R.id.ll_norent)
    LinearLayout mLlNoRent;
    @Bind(R.id.ll_phone)
    LinearLayout mLlPhone;
    @Bind(R.id.tv_endtime)
    TextView mTvEndtime;
    @Bind(R.id.tv_renting)
    TextView mTvRenting;
    @Bind(R.id.tv_timeout)
    TextView mTvTimeout;
    @Bind(R.id.tv_phone)
    TextView mTvPhone;
    /**
     * Supplies the lock data and handles taps on the phone number, and is set through
     * setLockRentListener. It is dereferenced without a check, so it must be set before any set
     * method runs.
     */
    private LockRentListener listener;

    public LockRent(Context context) {
        super(context);
        init(context);
    }

    public LockRent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LockRent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LockRent(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Inflating with attachToRoot set to true makes the layout's views children of this
     * LinearLayout. The fields are then bound from it, and all four constructors pass through
     * here.
     */
    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_parking_rent, this, true);
        ButterKnife.bind(this, view);
    }


    /**
     * Shows only the no-rent section. The renting and timeout texts keep whatever they held
     * before.
     */
    public void setNotRent() {
        LockInfoModel mCurrentLockInfo = listener.getCurLockInfoModel();
        String time = DateUtil.proceedStr(mCurrentLockInfo.getLockRentableStatus().idleEndTime);
        mTvEndtime.setText(time);
        mLlRenting.setVisibility(View.GONE);
        mLlTimeout.setVisibility(View.GONE);
        mLlNoRent.setVisibility(View.VISIBLE);
        mLlPhone.setVisibility(View.GONE);
    }

    public void setHasRent(){
        LockInfoModel mCurrentLockInfo = listener.getCurLockInfoModel();
        String time = DateUtil.proceedStr(mCurrentLockInfo.getLockRentableStatus().idleEndTime);
        mTvEndtime.setText(time);
        String RentingTime = "";
        try {
            // startTime must match "yyyy-MM-dd HH:mm". If parsing fails, the stack trace is
            // printed and the renting text is set to empty.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
                    .parse(mCurrentLockInfo.getRenterInfo().startTime);
            // Passes the current time first and the start time second, the same later-then-earlier
            // order that setOverTimerRent uses.
            RentingTime = DateUtil.getDatePoor(new Date(),date) ;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        mTvRenting.setText(RentingTime);
        mLlRenting.setVisibility(View.VISIBLE);
        mLlTimeout.setVisibility(View.GONE);
        mLlNoRent.setVisibility(View.GONE);
        mLlPhone.setVisibility(View.GONE);
    }

    public void setOverTimerRent() {
        LockInfoModel mCurrentLockInfo = listener.getCurLockInfoModel();
        String time = DateUtil.proceedStr(mCurrentLockInfo.getLockRentableStatus().idleEndTime);
        mTvEndtime.setText(time);
        String RentingTime = "";
        String OverTime = "";
        Date curDate = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // One formatter parses both times. If either parse fails, both RentingTime and OverTime
        // stay empty, because neither is assigned until both parses have succeeded.
        try {
            Date date = format.parse(mCurrentLockInfo.getRenterInfo().startTime);
            Date date1 = format.parse(mCurrentLockInfo.getLockRentableStatus().idleEndTime);
            // In this state the renting time runs from the start to the idle end time, not up to
            // now.
            RentingTime = DateUtil.getDatePoor(date1,date);
            // The overtime is filled in only when the end time is now or already past. For
            // example, with the end at 10:00 and now at 10:30, DateUtil is given a 30-minute gap
            // to format. Otherwise the overtime text is empty.
            if (date1 != null&&(date1.before(curDate)||date1.equals(curDate))){
                OverTime = DateUtil.getDatePoor(curDate,date1);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        mTvRenting.setText(RentingTime);
        mTvTimeout.setText(OverTime);
        // A fixed label is prefixed to the renter's phone number, and tapping the number asks the
        // listener to place the call.
        mTvPhone.setText("租用人手机号：" + mCurrentLockInfo.getRenterInfo().phoneNum);
        mTvPhone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.call();
            }
        });
        // This is the only state that shows the renting, timeout and phone sections together.
        mLlRenting.setVisibility(View.VISIBLE);
        mLlTimeout.setVisibility(View.VISIBLE);
        mLlNoRent.setVisibility(View.GONE);
        mLlPhone.setVisibility(View.VISIBLE);
    }

    public void setLockRentListener(LockRentListener listener) {
        this.listener = listener;
    }

    public interface LockRentListener {
        LockInfoModel getCurLockInfoModel();

        void call();
    }
}
