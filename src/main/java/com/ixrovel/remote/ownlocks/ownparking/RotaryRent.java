/*
 * A compound view that inflates the parking-rent layout into itself and switches between three
 * displays: not rented, rented, and rented past the idle end time. Each set* method pulls the
 * current LockInfoModel from the RotaryRentListener and writes the end-time text. It then shows or
 * hides the four LinearLayout rows. setRotaryRentListener must be called before any set* method,
 * because all three read the listener without a null check. The listener also receives taps on the
 * phone row in the overtime display.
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

public class RotaryRent extends LinearLayout {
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
     * The host supplies this callback: getCurLockInfoModel provides the data each set* method
     * renders, and call runs when the renter phone text is tapped.
     */
    public interface RotaryRentListener {
        public void call();
        public LockInfoModel getCurLockInfoModel();
    }

    private RotaryRentListener listener;

    public RotaryRent(Context context) {
        super(context);
        init(context);
    }

    public RotaryRent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RotaryRent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RotaryRent(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_parking_rent, this, true);

        ButterKnife.bind(this, view);

    }

    /**
     * Only the no-rent row is made visible, and renter info is never read, so this display needs
     * just the lock's rentable status.
     */
    public void setNotRent() {
        LockInfoModel mCurrentLockInfo = listener.getCurLockInfoModel();

        String time = DateUtil.proceedStr(mCurrentLockInfo.getLockRentableStatus().idleEndTime);
        mTvEndtime.setText(time);

        mLlRenting.setVisibility(GONE);
        mLlTimeout.setVisibility(GONE);
        mLlNoRent.setVisibility(VISIBLE);
        mLlPhone.setVisibility(GONE);
    }

    public void setHasRent() {
        LockInfoModel mCurrentLockInfo = listener.getCurLockInfoModel();


        String time = DateUtil.proceedStr(mCurrentLockInfo.getLockRentableStatus().idleEndTime);
        mTvEndtime.setText(time);

        String rentingTime = "";
        try {
            // startTime must match the yyyy-MM-dd HH:mm pattern. Otherwise the ParseException is
            // printed and the renting text is set to an empty string.
            Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(mCurrentLockInfo.getRenterInfo().startTime);
            rentingTime = DateUtil.getDatePoor(new Date(), d);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        mTvRenting.setText(rentingTime);

        mLlRenting.setVisibility(VISIBLE);
        mLlTimeout.setVisibility(GONE);
        mLlNoRent.setVisibility(GONE);
        mLlPhone.setVisibility(GONE);
    }

    public void setOverTimerRent() {
        LockInfoModel mCurrentLockInfo = listener.getCurLockInfoModel();

        String time = DateUtil.proceedStr(mCurrentLockInfo.getLockRentableStatus().idleEndTime);
        mTvEndtime.setText(time);


        String rentingTime = "";
        String overTime = "";
        Date now = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // startTime is parsed before idleEndTime and before rentingTime is computed, so a parse
        // failure on either string leaves both rentingTime and overTime empty. overTime is filled
        // only when the end time is at or before now. For an end time still in the future, the
        // timeout row is shown with empty text.
        try {
            Date startTime = simpleDateFormat.parse(mCurrentLockInfo.getRenterInfo().startTime);
            Date endTime = simpleDateFormat.parse(mCurrentLockInfo.getLockRentableStatus().idleEndTime);

            rentingTime = DateUtil.getDatePoor(now, startTime);
            if (endTime != null) {
                if (endTime.before(now) || endTime.equals(now))
                    overTime = DateUtil.getDatePoor(now, endTime);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        mTvRenting.setText(rentingTime);
        mTvTimeout.setText(overTime);

        mTvPhone.setText("租用人手机号：" + mCurrentLockInfo.getRenterInfo().phoneNum);
        // The handler reads the listener field at tap time, so a listener replaced later still
        // gets the call. Calling this method again only swaps in a new handler.
        mTvPhone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.call();
            }
        });

        mLlRenting.setVisibility(VISIBLE);
        mLlTimeout.setVisibility(VISIBLE);
        mLlNoRent.setVisibility(GONE);
        mLlPhone.setVisibility(VISIBLE);
    }

    public void setRotaryRentListener(RotaryRentListener listener) {
        this.listener = listener;
    }
}
