/*
 * Lets the owner of the lock in use choose which days it may be rented out, then saves that choice
 * when the screen is left. onCreate binds the views, sets up the toolbar, reads the area texts
 * from the intent and the idle ranges from the lock in use, and installs the switch listeners.
 * Only after that does it set the switches from the ranges, so the listeners already react to that
 * first setup. A master switch shows or hides three day switches, and the listeners keep the
 * master and the days in step. Toolbar back and the back key both call changeIdleRanges, which
 * sends seven day ranges to the server.
 */
package com.ixrovel.remote.ownlocks.ownparking;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseExActivity;
import com.ixrovel.remote.base.model.LockInfoModel;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.entity.LockIdleRange;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.request.ChangeLockIdleRequest;
import com.ixrovel.remote.response.ChangeLockIdleResponse;
import com.ixrovel.remote.util.NetUtils;
import com.ixrovel.remote.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

// 可出租提醒
public class RentableRemindActivity extends BaseExActivity {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_area_name)
    TextView mTvAreaName;
    @Bind(R.id.tv_area_stroy)
    TextView mTvAreaStroy;
    @Bind(R.id.rl_rent_help)
    RelativeLayout mRlRentHelp;
    @Bind(R.id.switch_all)
    Switch mSwitchAll;
    @Bind(R.id.ll_rent_setting)
    LinearLayout mLlRentSetting;
    @Bind(R.id.switch_mon_to_five)
    Switch mSwitchMonToFive;
    @Bind(R.id.switch_sat)
    Switch mSwitchSat;
    @Bind(R.id.switch_sun)
    Switch mSwitchSun;
    /**
     * The lock in use, fetched once in initData; its id and idle ranges seed the two fields below.
     */
    private LockInfoModel mCurrentLockInfo;
    /**
     * Never null after initData. It is read by the is...Open checks and is emptied and refilled
     * with seven entries by changeIdleRanges.
     */
    private List<LockIdleRange> mIdleRanges;
    private String mLockId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_rentable_remind);
        // Binding must come first, since every init method below uses the bound views.
        ButterKnife.bind(this);
        initToolBar();
        initData();
        // Listeners are installed before initSwitch, so the setChecked calls there fire them.
        // Turning the master switch on first turns all three days on through openDaySwitch, and
        // the day values read from the ranges are then set over that.
        initListeners();
        initSwitch();
    }

    private void initData() {
        // If either extra is absent, getStringExtra gives null and the text view shows empty text.
        String areaName =  getIntent().getStringExtra("areaName");
        String story =  getIntent().getStringExtra("story");
        mTvAreaName.setText(areaName);
        mTvAreaStroy.setText(story);
        mCurrentLockInfo = UserInfoModel.getInstance().getUsingLockInfoModel(this);
        mIdleRanges = mCurrentLockInfo.getIdleRanges();
        mLockId = mCurrentLockInfo.getLockId();
        // A lock with no stored ranges gets an empty list. The loops and changeIdleRanges can then
        // use it without null checks, and initSwitch takes its empty branch.
        if(mIdleRanges == null){
            mIdleRanges = new ArrayList<>();
        }
    }

    /**
     * True as soon as any range, on any day, has effectiveFlag "1"; an empty list gives false.
     */
    private Boolean isSwitchAllOpen(){
        Boolean result = false;
        for (LockIdleRange item : mIdleRanges
                ) {
            if(TextUtils.equals(item.effectiveFlag,"1")){
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Parses day as a number and treats values below 6 as weekdays. One active range among days
     * "1" to "5" is enough to turn the Monday to Friday switch on.
     */
    private Boolean isWeekdayOpen(){
        Boolean result = false;
        for (LockIdleRange item : mIdleRanges
                ) {
            if(TextUtils.equals(item.effectiveFlag,"1") && Integer.valueOf(item.day) < 6){
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Matches day "6" exactly, the value changeIdleRanges gives Saturday; isSunOpen matches "7"
     * the same way.
     */
    private Boolean isSatOpen(){
        Boolean result = false;
        for (LockIdleRange item : mIdleRanges
                ) {
            if(TextUtils.equals(item.effectiveFlag,"1") && TextUtils.equals(item.day,"6")){
                result = true;
                break;
            }
        }
        return result;
    }

    private Boolean isSunOpen(){
        Boolean result = false;
        for (LockIdleRange item : mIdleRanges
                ) {
            if(TextUtils.equals(item.effectiveFlag,"1") && TextUtils.equals(item.day,"7")){
                result = true;
                break;
            }
        }
        return result;
    }

    private void initSwitch() {
        // With no stored ranges, all three day switches start on but the master switch is not
        // touched. The master switch and the panel's visibility stay as the layout declares them.
        if(mIdleRanges.isEmpty()){
            mSwitchMonToFive.setChecked(true);
            mSwitchSat.setChecked(true);
            mSwitchSun.setChecked(true);
        }else {
            // Example: ranges with flag "1" only for days "6" and "7" turn the master on, which
            // first turns every day on. The code then sets Monday to Friday off and Saturday and
            // Sunday on. Turning weekdays off fires closeAllDaySwitch, which leaves the master on
            // because two days are still on.
            if (isSwitchAllOpen()) {
                mSwitchAll.setChecked(true);
                mLlRentSetting.setVisibility(View.VISIBLE);
                if (isWeekdayOpen()) {
                    mSwitchMonToFive.setChecked(true);
                } else {
                    mSwitchMonToFive.setChecked(false);
                }
                if (isSatOpen()) {
                    mSwitchSat.setChecked(true);
                } else {
                    mSwitchSat.setChecked(false);
                }
                if (isSunOpen()) {
                    mSwitchSun.setChecked(true);
                } else {
                    mSwitchSun.setChecked(false);
                }
            } else {
                // No active range means master off, all days off and panel hidden. Setting the
                // master to false when it is already false fires no listener.
                mSwitchAll.setChecked(false);
                closeDaySwitch();
                mLlRentSetting.setVisibility(View.GONE);
            }
        }
    }

    private void initListeners() {
        mRlRentHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a help page in SharedWebPagesActivity, passing its address and title as
                // the url and title extras.
                Intent intent = new Intent(RentableRemindActivity.this, SharedWebPagesActivity.class);
                String url = "http://www.parking-help.example/help3.3/help.html";
                intent.putExtra("url", url);
                intent.putExtra("title","出租功能使用指南");
                RentableRemindActivity.this.startActivity(intent);
            }
        });

        // Master on turns every day on and shows the panel; master off turns every day off and
        // hides it. Each day uncheck this causes calls closeAllDaySwitch, which finds the master
        // already off.
        mSwitchAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    openDaySwitch();
                    mLlRentSetting.setVisibility(View.VISIBLE);
                }else {
                    closeDaySwitch();
                    mLlRentSetting.setVisibility(View.GONE);
                }
            }
        });
        // Unchecking any one day may leave none checked, in which case closeAllDaySwitch turns the
        // master off, and the master's listener hides the panel. Checking a day does nothing here.
        mSwitchSat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(!isChecked){
                    closeAllDaySwitch();
                }
            }
        });
        mSwitchMonToFive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(!isChecked){
                    closeAllDaySwitch();
                }
            }
        });
        mSwitchSun.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(!isChecked){
                    closeAllDaySwitch();
                }
            }
        });
    }

    /**
     * Example: Saturday and Sunday are already off and the weekday switch is now unchecked. All
     * three are off, so the master is set off and its listener fires.
     */
    private void closeAllDaySwitch(){
        if(!mSwitchSat.isChecked() && !mSwitchMonToFive.isChecked() && !mSwitchSun.isChecked()){
            mSwitchAll.setChecked(false);
        }
    }

    private void closeDaySwitch(){
        mSwitchMonToFive.setChecked(false);
        mSwitchSat.setChecked(false);
        mSwitchSun.setChecked(false);
    }

    private void openDaySwitch(){
        mSwitchMonToFive.setChecked(true);
        mSwitchSat.setChecked(true);
        mSwitchSun.setChecked(true);
    }

    private void initToolBar() {
        mToolbar.setTitle("出租提醒");
        mToolbar.setNavigationIcon(R.drawable.icon_back_new);
        // The navigation icon does not finish directly; leaving goes through changeIdleRanges,
        // like the back key.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeIdleRanges();
            }
        });
    }

    /**
     * super.onBackPressed is not called, so the back key closes the screen only through the finish
     * calls inside changeIdleRanges.
     */
    @Override
    public void onBackPressed() {
        changeIdleRanges();
    }

    private void changeIdleRanges() {
        // Offline, the choice is dropped: a toast is shown and the screen closes without sending
        // anything.
        if (!NetUtils.isConnected(this)) {
            ToastUtil.showToast(this, "网络不稳定，请稍后再更改出租提醒");
            finish();
        }else{
            sendLoadingMsg();

            // The request always carries all seven days, "1" for Monday through "7" for Sunday.
            // Each is rebuilt from the switches rather than from the loaded ranges.
            LockIdleRange rangeMonday = new LockIdleRange(mLockId,"1");
            LockIdleRange rangeTuesday = new LockIdleRange(mLockId,"2");
            LockIdleRange rangeWednesday = new LockIdleRange(mLockId,"3");
            LockIdleRange rangeThursday = new LockIdleRange(mLockId,"4");
            LockIdleRange rangeFriday = new LockIdleRange(mLockId,"5");
            LockIdleRange rangeSaturday = new LockIdleRange(mLockId,"6");
            LockIdleRange rangeSunday = new LockIdleRange(mLockId,"7");

            mIdleRanges.clear();
            mIdleRanges.add(rangeMonday);
            mIdleRanges.add(rangeTuesday);
            mIdleRanges.add(rangeWednesday);
            mIdleRanges.add(rangeThursday);
            mIdleRanges.add(rangeFriday);
            mIdleRanges.add(rangeSaturday);
            mIdleRanges.add(rangeSunday);
            // The five weekdays share the one Monday to Friday switch. Example: weekdays on,
            // Saturday off and Sunday on gives flags 1,1,1,1,1,0,1. With the master off, all three
            // days are off, so all seven flags are 0.
            rangeMonday.effectiveFlag = mSwitchMonToFive.isChecked()?"1":"0";
            rangeTuesday.effectiveFlag = rangeMonday.effectiveFlag;
            rangeWednesday.effectiveFlag = rangeMonday.effectiveFlag;
            rangeThursday.effectiveFlag = rangeMonday.effectiveFlag;
            rangeFriday.effectiveFlag = rangeMonday.effectiveFlag;
            rangeSaturday.effectiveFlag = mSwitchSat.isChecked()?"1":"0";
            rangeSunday.effectiveFlag = mSwitchSun.isChecked()?"1":"0";
            ChangeLockIdleRequest mChangeLockIdleRequest = new ChangeLockIdleRequest(this, mLockId, mIdleRanges);

            mChangeLockIdleRequest.get(new IDataStatusChangedListener<ChangeLockIdleResponse>() {
                @Override
                public void onDataStatusChanged(BaseRequest<ChangeLockIdleResponse> data, ChangeLockIdleResponse response, int dataStatus, Throwable e) {
                    // The loading state shown before the request is cleared first, whatever the
                    // outcome.
                    hideLoading();
                    // Without a response the screen stays open, so pressing back again sends the
                    // request again.
                    if(response == null){
                        ToastUtil.showToast(RentableRemindActivity.this, "网络不稳定，请稍后再更改出租提醒");
                    }else {
                        // Only code 200 closes the screen. 444 and 451 show their own toast and
                        // keep the screen open, and any other code goes to errProc.
                        if ("200".equalsIgnoreCase(response.errNo)) { // 设置成功
                            finish();
                        } else if ("444".equalsIgnoreCase(response.errNo)) { // 地锁不存在
                            ToastUtil.showToast(RentableRemindActivity.this, "地锁不存在");
                        } else if ("451".equalsIgnoreCase(response.errNo)) { // 无效的空闲时段
                            ToastUtil.showToast(RentableRemindActivity.this, "无效的空闲时段");
                        } else {
                            errProc(response);
                        }
                    }
                }
            });
        }
    }
}
