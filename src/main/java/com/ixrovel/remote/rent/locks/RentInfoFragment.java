/*
 * Shows the details of a rented lock (area name and code, time in use, remaining or overdue time,
 * overtime price) along with a VIP banner, and refreshes the times every minute. The host calls
 * updateRentInfo with a LockInfoModel after onCreateView has bound the views; it stores the model
 * and fills every section. onResume starts the VIP query through VipQueryUtil and restarts the
 * one-minute timer that onPause stops. The query's callbacks show or hide mVipRenewLayout and
 * record the response and monthly type that a banner click later sends on. mHandler,
 * mLockInfoModel and the VIP state are shared across these paths.
 */
package com.ixrovel.remote.rent.locks;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseExFragment;
import com.ixrovel.remote.base.model.LockInfoModel;
import com.ixrovel.remote.entity.RentLockInfo;
import com.ixrovel.remote.net.http.response.BaseResponse;
import com.ixrovel.remote.response.QueryMemberLocksInAreaResponse;
import com.ixrovel.remote.search.monthlyplateno.MonthlyFeeDescActivity;
import com.ixrovel.remote.usercenter.vip.MonthlyType;
import com.ixrovel.remote.usercenter.vip.VipBuyActivity;
import com.ixrovel.remote.usercenter.vip.VipRenewLayout;
import com.ixrovel.remote.util.DateUtil;
import com.ixrovel.remote.util.LogUtil;

import java.util.Date;

public class RentInfoFragment extends BaseExFragment {
    @Bind(R.id.text_areaname)
    TextView mAreaNameText;

    @Bind(R.id.text_detailarea)
    TextView mAreaCodeText;

    @Bind(R.id.text_time_alreadyuse)
    TextView mUseText;

    @Bind(R.id.text_price_perquarter)
    TextView mFeeText;

    @Bind(R.id.text_overtime_price)
    TextView mTextOvertimePrice;

    @Bind(R.id.tv_time_rentleft)
    TextView mTvTimeRentLeft;

    @Bind(R.id.text_time_rentright)
    TextView mTextTimeRentRight;

    @Bind(R.id.tv_overtime_instruction)
    TextView mTextOverTimeInstruction;

    @Bind(R.id.text_overtime_alert)
    TextView mOverTimerAlertText;

    @Bind(R.id.iv_ad)
    ImageView mIvAd;

    @Bind(R.id.layout_vip_renew)
    VipRenewLayout mVipRenewLayout;


    /**
     * Null until updateRentInfo runs. Most methods here dereference it, and VipQueryUtil reads it
     * through getCurrentLockInfo.
     */
    private LockInfoModel mLockInfoModel = null;

    /**
     * Last area response from a VIP callback that showed the banner; the banner click reads its
     * memberAreaGroupInfo.
     */
    private QueryMemberLocksInAreaResponse mQueryMemberLocksInAreaResponse;
    /**
     * The ad image's click handler calls this listener, so it should be set before that view is
     * used.
     */
    private QueryAdsRentFraListener listener;

    /**
     * Created in onCreate, so its runnables run on that same thread and can update views; it only
     * carries the per-minute refresh.
     */
    private Handler mHandler;

    private VipQueryUtil mVipQueryUtil;
    /**
     * True only after showHasBeenVipLayout. It is sent to VipBuyActivity as reorder flag "1", and
     * otherwise as "0".
     */
    private Boolean mReOrdered = false;

    private MonthlyType mMonthlyType;

    /**
     * 广告图片被点击时，queryRentFraAds()会被执行
     */
    public interface QueryAdsRentFraListener {
        void queryRentFraAds();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new Handler();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Binding fills the @Bind fields. initVipQueryUtil has to follow it because it sets a
        // click listener on mVipRenewLayout.
        View view = inflater.inflate(R.layout.fragment_operent_info, container, false);
        ButterKnife.bind(this, view);
        initVipQueryUtil();
        return view;
    }

    /**
     * Must run after onCreateView, since every step writes to bound views. Each call replaces the
     * model and redraws all sections, and setTimeAlreadyUse also posts a new one-minute refresh
     * when a parking record exists.
     */
    public void updateRentInfo(LockInfoModel lockInfoModel) {
        mLockInfoModel = lockInfoModel;
        updateAreaName();
        updateAreaCode();
        setTimeAlreadyUse();
        setPricePerQuarter();
        updateTimeRentLock();
        initIvAdAndOverTime();
    }

    private void initVipQueryUtil() {
        mVipQueryUtil = new VipQueryUtil(new VipQueryUtil.VipQueryUtilListener() {
            @Override
            public void onErrorProc(BaseResponse resp) {
                onDefaultErrorProc(resp);
            }

            @Override
            public Context getContextEx() {
                return getActivity();
            }

            @Override
            public LockInfoModel getCurrentLockInfo() {
                return mLockInfoModel;
            }

            @Override
            public void showHasBeenVip(Boolean isShow, QueryMemberLocksInAreaResponse resp,
                    MonthlyType type) {
                // Any exception while changing the layout is logged and dropped, so it never
                // escapes into the network callback.
                try {
                    if (!isShow) {
                        hideVipLayout();
                        return;
                    }
                    
                    // The response is stored only when the banner is shown, since only a visible
                    // banner can be clicked.
                    mQueryMemberLocksInAreaResponse = resp;
                    showHasBeenVipLayout(type);
                } catch (Exception e) {
                    LogUtil.e(getClass().toString(), e.toString());
                }
            }

            @Override
            public void showNewVip(Boolean isShow, QueryMemberLocksInAreaResponse resp) {
                try {
                    if (!isShow) {
                        hideVipLayout();
                        return;
                    }

                    mQueryMemberLocksInAreaResponse = resp;
                    showNewVipLayout();
                } catch (Exception e) {
                    LogUtil.e(getClass().toString(), e.toString());
                }
            }
        });

        mVipRenewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), VipBuyActivity.class);
                // The purchase screen receives the area group info and the reorder flag. For a
                // renewal it also receives the current monthly type's expiry time and plate
                // number.
                intent.putExtra("com.ixrovel.ddtc.usercenter.vip.VipBuyActivity.GroupAreaInfo",
                        mQueryMemberLocksInAreaResponse.memberAreaGroupInfo);
                String reOrderFlag = "0";
                if (mReOrdered) {
                    reOrderFlag = "1";
                }
                intent.putExtra("com.ixrovel.ddtc.usercenter.vip.VipBuyActivity.ReorderFlag",
                        reOrderFlag);
                // Only showHasBeenVipLayout sets mMonthlyType, and showNewVipLayout clears it.
                if (mMonthlyType != null) {
                    intent.putExtra("com.ixrovel.ddtc.usercenter.vip.VipBuyActivity.expTime", mMonthlyType.expTime);
                    intent.putExtra("com.ixrovel.ddtc.usercenter.vip.VipBuyActivity.plateno", mMonthlyType.plateNo);
                }
                startActivity(intent);
            }
        });
    }

    private void hideVipLayout() {
        mVipRenewLayout.setVisibility(View.GONE);
    }

    private void showHasBeenVipLayout(MonthlyType type) {
        // Renewal wording. Storing the type and setting mReOrdered makes a later click open the
        // purchase screen as a renewal.
        mVipRenewLayout.setRenewText("您的VIP即将到期，请尽快续费。");
        mVipRenewLayout.setVisibility(View.VISIBLE);
        mMonthlyType = type;
        mReOrdered = true;
    }

    private void showNewVipLayout() {
        // New-member wording. Clearing both fields makes a click send flag "0" with no expiry time
        // or plate number.
        mVipRenewLayout.setRenewText("成为VIP，享受停车最低价！");
        mVipRenewLayout.setVisibility(View.VISIBLE);
        mMonthlyType = null;
        mReOrdered = false;
    }

    /**
     * Runs on every updateRentInfo, so these listeners replace the earlier ones rather than adding
     * to them. Step-type locks hide the overtime instruction and alert; other types leave that
     * visibility unchanged.
     */
    private void initIvAdAndOverTime() {
        mIvAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.queryRentFraAds();
            }
        });
        mTextOverTimeInstruction.setCompoundDrawablePadding(15);
        mTextOverTimeInstruction
                .setText(Html.fromHtml("<font color = #666666><u>超时占用说明</u></font>"));

        if (TextUtils.equals(
                mLockInfoModel.getRentLockInfoModel().getType(),
                RentLockInfo.DinnerTypeValue.step.toString())) {
            mTextOverTimeInstruction.setVisibility(View.GONE);
            mOverTimerAlertText.setVisibility(View.GONE);
        }
        mTextOverTimeInstruction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOverTimeInstructionDialog();
            }
        });
    }

    private void showOverTimeInstructionDialog() {
        // The dialog gets the current lock's overtime rate, and its confirm button only dismisses
        // it.
        final OverTimeInstructionDialog dialog = new OverTimeInstructionDialog(getActivity(),
                mLockInfoModel.getRentLockInfoModel().getOverTimeRate());

        dialog.setClicklistener(new OverTimeInstructionDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                dialog.dismiss();
            }
        });
    }

    private void updateAreaName() {
        mAreaNameText.setText(mLockInfoModel.getAreaName());
    }

    private void updateAreaCode() {
        mAreaCodeText.setText(mLockInfoModel.getFullAreaCode());
    }

    /**
     * 已用时间设置
     */
    private void setTimeAlreadyUse() {
        Date dateStart;
        Date dateNow;
        // Without a parking record the elapsed text stays as it was and no refresh is posted, so
        // the per-minute chain ends here.
        if (mLockInfoModel.getParkingRecordModel() != null) {
            dateNow = new Date(); // 获取系统当前时间
            // The start time is split into its date part and time part, which are joined with one
            // space before parsing. getDatePoorCustom then formats the gap from start to now.
            dateStart = DateUtil.getDateByString(
                    getStartTimeDate(mLockInfoModel.getParkingRecordModel().startTime) + " "
                            + getStartTimeTime(mLockInfoModel.getParkingRecordModel().startTime));

            mUseText.setText(DateUtil.getDatePoorCustom(dateNow, dateStart));

            // Every minute this refreshes the elapsed and the remaining or overdue time, then
            // schedules itself again. onResume restarts the chain after onPause has cleared it.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setTimeAlreadyUse();
                    updateTimeRentLock();
                }
            }, 1 * 60 * 1000);
        }
    }

    /**
     * Returns the date part of startTime, meaning everything before the first space. That part
     * must hold at least three dash-separated fields or the indexing throws, and any fields after
     * the third are dropped. A null input gives null.
     */
    String getStartTimeDate(String startTime) {
        String startTimeDate;
        if (startTime == null) {
            startTimeDate = null;
        } else {
            String[] strTimeDate = startTime.split(" ");
            String[] YMD = strTimeDate[0].split("-");
            String YMTYear = YMD[0];
            String YMTMonth = YMD[1];
            String YMTDate = YMD[2];
            startTimeDate = YMTYear + "-" + YMTMonth + "-" + YMTDate;
        }
        return startTimeDate;
    }

    /**
     * Returns the token after the first space. A value with no space makes the indexing throw, and
     * anything after a second space is dropped.
     */
    String getStartTimeTime(String startTime) {
        String strStartTimeTime;
        if (startTime == null) {
            // 传入时间为空时，返回空
            strStartTimeTime = null;
        } else {
            String[] strTimeTime = startTime.split(" ");
            strStartTimeTime = strTimeTime[1];
        }
        return strStartTimeTime;
    }

    /**
     * 计费规则链接
     */
    private void setPricePerQuarter() {
        mFeeText.setText("计费规则");
        // The underline flag is added to the existing paint flags.
        mFeeText.getPaint().setFlags(mFeeText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        mFeeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the fee description for this lock with its lock id and area name, read
                // from whichever model is current at click time.
                Intent intent = new Intent(getActivity(), MonthlyFeeDescActivity.class);
                intent.putExtra("com.ixrovel.ddtc.search.monthlyplateno.monthlyfeedescactivity.lockid",
                        mLockInfoModel.getLockId());
                intent.putExtra("com.ixrovel.ddtc.search.monthlyplateno.monthlyfeedescactivity.areaname",
                        mLockInfoModel.getAreaName());
                startActivity(intent);
            }
        });
    }

    /**
     * 如果租赁锁后，则根据设定的超时规则及当前时间更新锁剩余时间及超时费率
     */
    private void updateTimeRentLock() {
        Date dateNow;
        Date dateEnd; // deadline
        String leftTime;

        // The idle end time is the deadline. While it lies ahead, the right text shows the time
        // remaining. Otherwise the left label switches to red overdue text with an icon, and the
        // right text shows how long the lock has been overdue.
        leftTime = mLockInfoModel.getRentLockInfoModel().getIdleEndTime();
        dateEnd = DateUtil.getDateByString(leftTime);
        dateNow = new Date(); // 获取系统当前时间

        if (DateUtil.compareDate(dateEnd, dateNow)) { // 没有超时，剩余...
            mTextTimeRentRight.setText(DateUtil.getDatePoorNormal(dateEnd, dateNow));
        } else { // 超时，已超时...
            mTvTimeRentLeft.setText(Html.fromHtml("<font color=#ff2a00>已超时占用</font>"));
            mTextTimeRentRight.setText(Html.fromHtml("<font color=#ff2a00>"
                    + DateUtil.getDatePoorOverTime(dateNow, dateEnd) + "</font>"));

            // 超时了，显示一个超时的图标
            Drawable drawable = getResources().getDrawable(R.drawable.icon_leftovertime);
            // setCompoundDrawables needs explicit bounds, so the icon is sized to its minimum
            // width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvTimeRentLeft.setCompoundDrawables(drawable, null, null, null);
            mTvTimeRentLeft.setCompoundDrawablePadding(15);

            // daynight类型，显示超时单价
            if (TextUtils.equals(
                    mLockInfoModel.getRentLockInfoModel().getType(),
                    RentLockInfo.DinnerTypeValue.daynight.toString())) {

                // The overtime rate is divided by 4 to give a price per 15 minutes, and 0.0049 is
                // added before %.2f rounding so that nearly any fraction of a cent rounds up. For
                // example, a rate of 0.09 gives 0.0225, which shows as 0.03 instead of 0.02.
                // Float.valueOf throws on text that is not a number.
                mTextOvertimePrice.setText(String.format("（%.2f元/15分钟）",
                        Float.valueOf(mLockInfoModel.getRentLockInfoModel().getOverTimeRate())
                                .floatValue() / 4.0f + 0.0049));
                mTextOvertimePrice.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The VIP query reads the area id from mLockInfoModel, so updateRentInfo needs to have run
        // before the first resume.
        mVipQueryUtil.queryHasBeenVip();
        // Clearing pending callbacks first keeps a single refresh chain, because the calls below
        // post a fresh one-minute runnable.
        mHandler.removeCallbacksAndMessages(null);
        if (mLockInfoModel != null) {
            setTimeAlreadyUse();
            updateTimeRentLock();
        }
    }

    @Override
    public void onPause() {
        // Stops the refresh so no runnable touches views while paused; onResume redraws the times
        // and restarts it.
        mHandler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    public void setQueryAdsRentFraListener(QueryAdsRentFraListener listener) {
        this.listener = listener;
    }

}
