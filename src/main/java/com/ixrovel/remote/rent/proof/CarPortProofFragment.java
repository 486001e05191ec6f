/*
 * Shows a parking proof from a CarPortProofModel: plate, area, times, fee, duration, VIP badge and
 * an optional share button, with close and share clicks forwarded to a CarPortProofListener.
 * initViews reads the model at once, so it must come from setProofModel or the saved Bundle before
 * the view exists. onResume starts updateOverTime, which alternates the plate style every 500 ms
 * through the handler while CarPortProofTimeLayout.refreshOverTime returns false, then calls
 * setVip; onPause drops the pending ticks.
 */
package com.ixrovel.remote.rent.proof;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseFragment;
import com.ixrovel.remote.base.BaseTitleLayout;
import com.ixrovel.remote.response.PaymentRequestResponse;
import com.ixrovel.remote.util.DateUtil;
import com.ixrovel.remote.util.StringUtil;

import java.lang.ref.WeakReference;

public class CarPortProofFragment extends BaseFragment {

    /**
     * Filled by the binder during ButterKnife.bind in onCreateView, not by initViews.
     */
    @Bind(R.id.image_vip_proof)
    ImageView mVipImage;//vip标识

    private static String mMoneyUnit = "元";
    /**
     * Static, so every instance shares them; onCreateView replaces them with pixel sizes for the
     * current density, since the spans pass dip=false and read them as pixels.
     */
    private static int mMoneySize = 25, mMoneyUnitSize = 13;

    CarPortOverTimeHandler mOverTimeHandler;

    CarPortProofModel mProofModel;
    CarPortProofListener mListener;

    CarPortProofTitleLayout mTitleLayout;
    CarPortProofTimeLayout mTimeLayout;
    TextView mPlateNoText, mAreaNameText, mAreaCodeText, mMoneyText, mDurationText;
    ImageView mMoneyImage, mDurImage;
    Button mShareBtn;

    /**
     * False means the normal plate background and text color are showing, true the overtime
     * background with white text; each tick of updateOverTime applies the other one.
     */
    Boolean mPlateNoColor = false;

    protected interface CarPortProofListener {
        void onCloseClicked();

        void onShareClicked();
    }

    /**
     * The listener is not saved in onSaveInstanceState, so after recreation it stays null until
     * setListener is called, and close and share clicks do nothing.
     */
    public void setProofModel(CarPortProofModel model, CarPortProofListener listener) {
        mProofModel = model;
        this.mListener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateOverTime();
    }

    @Override
    public void onPause() {
        // Clearing every queued message stops the blinking while paused; onResume starts it again.
        mOverTimeHandler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // After recreation the saved model replaces whatever setProofModel supplied; the key
        // matches onSaveInstanceState.
        if (bundle != null) {
            mProofModel = (CarPortProofModel) bundle
                    .getSerializable("myModel");
        }

        mOverTimeHandler = new CarPortOverTimeHandler(new WeakReference<>(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater
                .inflate(R.layout.fragment_carport_proof, container, false);
        //dp转px
        float scale = getActivity().getResources().getDisplayMetrics().density;
        // Rounds with 0.49 instead of 0.5: at density 2.0, 25 dp gives 50.49, cast to 50 px; at
        // density 1.5, 13 dp gives 19.99, cast to 19 px.
        mMoneySize = (int) (25 * scale + 0.49f);
        mMoneyUnitSize = (int) (13 * scale + 0.49f);

        ButterKnife.bind(this,view);

        initViews(view);
        initListeners();

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("myModel", mProofModel);
        super.onSaveInstanceState(outState);
    }

    void initViews(View view) {

        mTitleLayout = (CarPortProofTitleLayout) view.findViewById(R.id.layout_title);
        setTitle();
        mTimeLayout = (CarPortProofTimeLayout) view.findViewById(R.id.layout_time);
        // Stores the end time in the time layout, which any later refreshOverTime call (setVip
        // below, updateOverTime in onResume) reads.
        mTimeLayout.initValues(mProofModel.getStartTime(), mProofModel.getEndTime());
        mPlateNoText = (TextView) view.findViewById(R.id.textview_plateno);
        mPlateNoText.setText(mProofModel.getPlateNo());
        mAreaNameText = (TextView) view.findViewById(R.id.textview_areaname);
        mAreaNameText.setText(mProofModel.getAreaName());
        mAreaCodeText = (TextView) view.findViewById(R.id.textview_areacode);
        mAreaCodeText.setText(StringUtil.setStoreyString(mProofModel.getStorey()) + mProofModel.getAreaCode());
        mMoneyText = (TextView) view.findViewById(R.id.textview_money);
        mMoneyImage = (ImageView) view.findViewById(R.id.image_money);
        setMoneyText();
        mDurationText = (TextView) view.findViewById(R.id.textview_duration);
        mDurImage = (ImageView) view.findViewById(R.id.image_dur);
        setDurText();
        mShareBtn = (Button) view.findViewById(R.id.button_share);
        setShareBtn();

        setVip();

    }

    /**
     * 设置vip标识
     */
    void setVip() {
        // An expired proof always hides the badge; otherwise it shows only when the flag equals
        // the name of flagType.y, and a null or different flag hides it.
        if (mTimeLayout.refreshOverTime()) {
            mVipImage.setVisibility(View.GONE);
        } else {
            if (TextUtils.equals(mProofModel.getVipFlag(), PaymentRequestResponse.flagType.y.toString())) {
                mVipImage.setVisibility(View.VISIBLE);
            } else {
                mVipImage.setVisibility(View.GONE);
            }
        }
    }

    void setMoneyText() {
        SpannableStringBuilder span = new SpannableStringBuilder();
        // The money string is read as hundredths: "1250" becomes 12.5, formatted "12.50", followed
        // by the unit at the smaller size; a null or non-numeric value makes parseFloat throw.
        float money = Float.parseFloat(mProofModel.getMoney()) / 100f;
        String moneyString = String.format("%.2f", money);
        span.append(moneyString);
        span.setSpan(new AbsoluteSizeSpan(mMoneySize, false), 0, span.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int start = span.length();
        span.append(mMoneyUnit);

        int end = span.length();

        span.setSpan(new AbsoluteSizeSpan(mMoneyUnitSize, false), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mMoneyText.setText(span);
    }

    void setDurText() {
        SpannableStringBuilder span = new SpannableStringBuilder();
        int start = 0, end = 0;

        // When getDay returns "0" the day part is skipped and start stays 0, so the hour span
        // begins at the front.
        String dayStr = DateUtil.getDay(mProofModel.getDuration());
        if (!TextUtils.equals(dayStr, "0")) {
            span.append(dayStr);
            span.setSpan(new AbsoluteSizeSpan(mMoneySize, false), start, span.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            start = span.length();
            span.append("天");

            end = span.length();
            span.setSpan(new AbsoluteSizeSpan(mMoneyUnitSize, false), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            start = span.length();
        }

        String hourStr = DateUtil.getHour(mProofModel.getDuration());
        // Hours and minutes go through Integer.valueOf, so they must be numeric; with day "1",
        // hour "3" and minute "5" the text is "1天03时05分", numbers at mMoneySize, units at
        // mMoneyUnitSize.
        hourStr = String.format("%02d", Integer.valueOf(hourStr));
        span.append(hourStr);
        span.setSpan(new AbsoluteSizeSpan(mMoneySize, false), start, span.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        start = span.length();
        span.append("时");

        end = span.length();
        span.setSpan(new AbsoluteSizeSpan(mMoneyUnitSize, false), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        start = span.length();

        String minStr = DateUtil.getMinute(mProofModel.getDuration());
        minStr = String.format("%02d", Integer.valueOf(minStr));
        span.append(minStr);
        span.setSpan(new AbsoluteSizeSpan(mMoneySize, false), start, span.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        start = span.length();
        span.append("分");

        end = span.length();
        span.setSpan(new AbsoluteSizeSpan(mMoneyUnitSize, false), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mDurationText.setText(span);
    }

    void setShareBtn() {
        // A model built from a ParkingRecord has a null share URL, so the button is hidden unless
        // setShareUrl was called.
        if (TextUtils.isEmpty(mProofModel.getShareUrl())) {
            mShareBtn.setVisibility(View.GONE);
        }
    }

    void initListeners() {

        // Only the right-side title control acts, as close; CarPortProofTitleLayout hides the left
        // image.
        mTitleLayout.setListener(new BaseTitleLayout.TitleLayoutListener() {

            @Override
            public void onRightClick() {
                if (mListener != null) {
                    mListener.onCloseClicked();
                }
            }

            @Override
            public void onLeftClick() {
            }
        });

        mShareBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (mListener != null) {
                    mListener.onShareClicked();
                }
            }
        });
    }

    public CarPortProofListener getListener() {
        return mListener;
    }

    public void setListener(CarPortProofListener listener) {
        this.mListener = listener;
    }

    /**
     * Before expiry each call swaps the plate style and queues the next call 500 ms later; after
     * expiry nothing is queued, refreshOverTime has shown the overtime image and setVip hides the
     * badge.
     */
    void updateOverTime() {
        if (!mTimeLayout.refreshOverTime()) {
            if (mPlateNoColor == false) {
                mPlateNoText.setBackgroundResource(R.drawable.bg_carport_proof_palte_no_overtime);
                mPlateNoText.setTextColor(getActivity().getResources().getColor(R.color.color_white));
                mPlateNoColor = true;
            } else {
                mPlateNoText.setBackgroundResource(R.drawable.bg_carport_proof_plateno);
                mPlateNoText.setTextColor(getResources().getColor(R.color.color_text_carport_proof_plateno));
                mPlateNoColor = false;
            }
            mOverTimeHandler.sendEmptyMessageDelayed(CarPortOverTimeHandler.MSG_OVERTIME, CarPortOverTimeHandler.MSG_DELAY);
        } else {
            setVip();
        }
    }

    /**
     * Holds the fragment through a WeakReference, so queued messages do not keep it strongly
     * reachable; MSG_OVERTIME re-enters updateOverTime and every other message is ignored.
     */
    static class CarPortOverTimeHandler extends Handler {

        public static final int MSG_OVERTIME = 0, MSG_DELAY = 500;

        WeakReference<CarPortProofFragment> mFragment;

        public CarPortOverTimeHandler(WeakReference<CarPortProofFragment> mFragment) {
            this.mFragment = mFragment;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_OVERTIME:
                    mFragment.get().updateOverTime();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 设置标题
     */
    protected void setTitle() {
        // Area type "nocoop", case ignored, replaces the title; any other type keeps the default
        // title from CarPortProofTitleLayout. A null area type would throw here.
        if (mProofModel.getAreaType().equalsIgnoreCase("nocoop")) {
            mTitleLayout.setTitle("停车凭证");
        }
    }
}
