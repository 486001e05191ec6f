/*
 * Shows a rented rotary parking-space order and drives parking into and leaving that space.
 * Building the view loads the current lock info from UserInfoModel, fills the area, elapsed and
 * remaining-time texts and refreshes them each minute; onResume redraws the buttons and picks up
 * any countdown count left in CountDownNum. Pressing the in/out button obtains a Baidu location,
 * sends OperRotaryLockRequest, then runs a one-second countdown on handler that polls the lock
 * status every mPeriod ticks until the status matches the direction or the count runs out. A
 * successful exit, a confirmed pickup, direct billing or a non-drop BLE success each open
 * CarPortCompletePayActivity, and onPause hands an unfinished countdown to CountDownService.
 */
package com.ixrovel.remote.rent.locks;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.ixrovel.ddtcblesdk.DdtcBleConst;
import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseExActivity;
import com.ixrovel.remote.base.model.LockInfoModel;
import com.ixrovel.remote.base.model.OperStateModel;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.entity.MapUrlEntity;
import com.ixrovel.remote.entity.RotaryLockOperAttr;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.net.http.response.BaseResponse;
import com.ixrovel.remote.ownlocks.BaseOperFragment;
import com.ixrovel.remote.ownlocks.ownparking.CountDownNum;
import com.ixrovel.remote.rent.pay.CarPortCompletePayActivity;
import com.ixrovel.remote.request.OperRotaryLockRequest;
import com.ixrovel.remote.request.QueryRotaryLockStatusRequest;
import com.ixrovel.remote.response.OperRotaryLockResponse;
import com.ixrovel.remote.response.QueryMemberLocksInAreaResponse;
import com.ixrovel.remote.response.QueryRotaryLockStatusResponse;
import com.ixrovel.remote.search.locks.AreaMapsExActivity;
import com.ixrovel.remote.search.monthlyplateno.MonthlyFeeDescActivity;
import com.ixrovel.remote.usercenter.vip.MonthlyType;
import com.ixrovel.remote.usercenter.vip.VipBuyActivity;
import com.ixrovel.remote.usercenter.vip.VipRenewLayout;
import com.ixrovel.remote.util.DateUtil;
import com.ixrovel.remote.util.LockUtil;
import com.ixrovel.remote.util.LogUtil;
import com.ixrovel.remote.util.MapUtil;
import com.ixrovel.remote.util.PrefUtil;
import com.ixrovel.remote.util.StringUtil;
import com.ixrovel.remote.util.ToastUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Implements the BLE hooks of BaseOperFragment: the device id, MAC and prefix getters near the end
 * and onBleOperSuccess, all derived from mCurrentLockInfo.
 */
public class RentRotaryFragment extends BaseOperFragment {

    private static String COUNT_DOWN = "count_down";
    /**
     * Preference key for whether the completed-pickup button shows; set to true when leaving
     * fails, cleared when the lock reads unused, when leaving succeeds or when the pickup dialog
     * is confirmed.
     */
    private static final String BTN_COMPLETED_STATUS = "btn_completed_status";
    @Bind(R.id.toolbar)
    Toolbar mToolBar;
    @Bind(R.id.layout_vip_renew)
    VipRenewLayout mVipRenewLayout;
    @Bind(R.id.rl_navigation)
    RelativeLayout mRlNavigation;
    @Bind(R.id.rl_parking_map)
    RelativeLayout mRlParkingMap;
    @Bind(R.id.iv_ad_order)
    ImageView mIvAdOrder;
    @Bind(R.id.tv_order_areaname)
    TextView mTvOrderAreame;
    @Bind(R.id.tv_order_detailarea)
    TextView mTvOrderDetailArea;
    @Bind(R.id.tv_overplus_or_overtime)
    TextView mTvOverplusRoOvertime;
    @Bind(R.id.tv_rotary_time)
    TextView mTvRotaryTime;
    @Bind(R.id.tv_hasparking_time)
    TextView mTvHasParkingTime;
    @Bind(R.id.rl_timeout_desc)
    RelativeLayout mRlTimeoutDesc;
    @Bind(R.id.rl_rule)
    RelativeLayout mRlRule;
    @Bind(R.id.btn_in_or_out)
    Button mBtnInOrOut;
    @Bind(R.id.btn_completed)
    Button mBtnCompleted;

    /**
     * Registered in onCreate but started only from the in/out button; stopBaiduLocation
     * unregisters, stops and nulls it.
     */
    private LocationClient mLocClient;

    // 当前所操作的信息
    private LockInfoModel mCurrentLockInfo;
    private VipQueryUtil mVipQueryUtil;
    /**
     * Carries only the once-a-minute time refresh posted by setTimeAlreadyUse; the countdown ticks
     * go through the separate handler field.
     */
    private Handler mHandler;
    /**
     * Seconds left in the current in/out window; handler decrements it once per tick, and success,
     * failure and timeout all reset it to 0, which onPause reads as no countdown running.
     */
    private int mCount;
    /**
     * Ticks between status polls; taken from the server's query interval in startTimer(operAttr),
     * otherwise 10. It must be nonzero, because every tick computes mCount % mPeriod.
     */
    private int mPeriod = 10;
    private QueryAdsListener listener;
    /**
     * Either "in" or "out". It decides which lock status counts as success and sets the wording of
     * the countdown and failure messages. Like the count in CountDownNum it outlives this fragment.
     */
    private static String mInOrOut = "in";
    public MyLocationListenner myListener = new MyLocationListenner();
    private AlertDialog dialog;
    /**
     * Last location latitude; 0 until the first valid location arrives and kept afterwards, so
     * later presses of the in/out button skip locating and reuse it together with lon.
     */
    private double lat;
    private double lon;
    private QueryMemberLocksInAreaResponse mQueryMemberLocksInAreaResponse;
    private MonthlyType mMonthlyType;
    /**
     * True after the renew banner was shown for an existing VIP; the banner click sends it to
     * VipBuyActivity as ReorderFlag "1", otherwise "0".
     */
    private Boolean mReOrdered = false;
    /**
     * Counts location callbacks of the current request; reset when the button starts one.
     */
    private int mLocationCount;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needed for onCreateOptionsMenu to be called, which adds the direct-billing action.
        setHasOptionsMenu(true);
        mHandler = new Handler();

        // Only registers the listener; no location is requested until the in/out button calls
        // start().
        initBDLoc();
    }

    private void initBDLoc() {
        mLocClient = MapUtil.getLocClientInstance(getActivity());
        mLocClient.registerLocationListener(myListener);
    }

    /**
     * 显示定位失败提示
     */
    private void showLocatFailDialog() {
        // Skips when an earlier dialog is still on screen, so repeated location failures don't
        // stack dialogs.
        if(dialog == null || !dialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("使用立体车位需要获取您的位置，请开启定位服务");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    try {
                        try {
                            Intent intent = new Intent();
                            intent.addFlags(Intent. FLAG_ACTIVITY_NEW_TASK);
                            // The two branches cover every SDK level: 9 and up open the
                            // app-details settings page for this package, older levels target the
                            // settings app's InstalledAppDetails screen by class name.
                            if(Build.VERSION.SDK_INT >= 9) {
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                            } else if(Build.VERSION.SDK_INT <= 8) {
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                                intent.putExtra("com.android.settings.ApplicationPkgName", getActivity().getPackageName());
                            }
                            startActivity(intent);
                        } catch (Exception e) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        ToastUtil.showToast(getActivity(), "打开应用的权限设置界面失败");
                    }
                }
            });
            builder.setNegativeButton("取消", null);
            dialog = builder.create();
            dialog.show();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_order_rotray_info, container, false);
        // Binding must come first, since every init step below writes to the bound views.
        ButterKnife.bind(this, view);

        initToolBar();

        // initViews loads mCurrentLockInfo, which the area, elapsed-time and remaining-time steps
        // that follow all read, so it has to run before them.
        initViews();

        // Creates mVipQueryUtil, which onResume calls as soon as this view is shown.
        initVipQueryUtil();

        updateAreaNameAndAreacode();

        setTimeAlreadyUse();

        updateTimeRentRotary();

        return view;
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        mCurrentLockInfo = UserInfoModel.getInstance().getUsingRentLockInfoModel(getActivity());
        mRlNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 去导航
                Intent intent = new Intent(getActivity(), NavPrepareActivity.class);
                intent.putExtra("com.ixrovel.ddtc.rent.locks.LockInfo", mCurrentLockInfo);
                startActivity(intent);
            }
        });

        mRlParkingMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 查看地图
                gotoMap();
            }
        });

        mIvAdOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener is assigned only through setQueryAdsListener, so the host has to set it
                // before the ad image is tapped.
                listener.queryAds();
            }
        });

        mRlTimeoutDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 超时占用说明
                showOverTimeInstructionDialog();
            }
        });

        mRlRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 查看包月规则
                Intent intent = new Intent(getActivity(), MonthlyFeeDescActivity.class);
                intent.putExtra("com.ixrovel.ddtc.search.monthlyplateno.monthlyfeedescactivity.lockid", mCurrentLockInfo.getLockId());
                intent.putExtra("com.ixrovel.ddtc.search.monthlyplateno.monthlyfeedescactivity.areaname", mCurrentLockInfo.getAreaName());
                startActivity(intent);
            }
        });

        mBtnInOrOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The direction is fixed from the button text before disabling it: the unused
                // label means parking in, any other text means leaving.
                if (mBtnInOrOut.isEnabled()) {
                    mInOrOut = mBtnInOrOut.getText().toString().equals(LockInfoModel.RotaryLockStateValue.unused.getDesc()) ? "in" : "out";
                    mBtnInOrOut.setEnabled(false);
                }
                // A stored latitude is reused directly. Without one, locating restarts only while
                // the button still shows one of the two state labels, and mLocationCount is reset
                // so the listener treats the next callback as the first.
                if (lat != Double.MIN_VALUE && lat != 0) {
                    checkRotaryLock(mInOrOut, lat + "", lon + "");
                } else {
                    if (mBtnInOrOut.getText().toString().equals(LockInfoModel.RotaryLockStateValue.used.getDesc())
                            || mBtnInOrOut.getText().toString().equals(LockInfoModel.RotaryLockStateValue.unused.getDesc()) ) {
                        mLocationCount = 0;
                        mLocClient.start();
                    }
                }
            }
        });

        mBtnCompleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCompletedDialog();
            }
        });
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
                return mCurrentLockInfo;
            }

            @Override
            public void showHasBeenVip(Boolean isShow, QueryMemberLocksInAreaResponse resp, MonthlyType type) {
                try {
                    if (!isShow) {
                        hideVipLayout();
                    } else {
                        mQueryMemberLocksInAreaResponse = resp;
                        showHasBeenVipLayout(type);
                    }
                } catch (Exception e) {
                    LogUtil.e(getClass().toString(), e.toString());
                }

            }

            @Override
            public void showNewVip(Boolean isShow, QueryMemberLocksInAreaResponse resp) {
                try {
                    if (!isShow) {
                        hideVipLayout();
                    } else {
                        mQueryMemberLocksInAreaResponse = resp;
                        showNewVipLayout();
                    }
                } catch (Exception e) {
                    LogUtil.e(getClass().toString(), e.toString());
                }
            }
        });

        mVipRenewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), VipBuyActivity.class);
                // Reads memberAreaGroupInfo from the response last stored by a show callback, so
                // the click depends on one of those callbacks having run first.
                intent.putExtra("com.ixrovel.ddtc.usercenter.vip.VipBuyActivity.GroupAreaInfo", mQueryMemberLocksInAreaResponse.memberAreaGroupInfo);
                String reOrderFlag = "0";
                if (mReOrdered) {
                    reOrderFlag = "1";
                }
                intent.putExtra("com.ixrovel.ddtc.usercenter.vip.VipBuyActivity.ReorderFlag", reOrderFlag);
                // mMonthlyType is set only in showHasBeenVipLayout, so expiry time and plate
                // number are sent only once a renewal banner has been shown.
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
        mVipRenewLayout.setRenewText("您的VIP即将到期，请尽快续费。");
        mVipRenewLayout.setVisibility(View.VISIBLE);
        mMonthlyType = type;
        mReOrdered = true;
    }

    private void showNewVipLayout() {
        mVipRenewLayout.setRenewText("成为VIP，享受停车最低价！");
        mVipRenewLayout.setVisibility(View.VISIBLE);
        mReOrdered = false;
    }

    /**
     * 更新按钮状态
     */
    private void updateBtns() {
        // Re-read on every resume so the button reflects the latest stored lock state.
        mCurrentLockInfo = UserInfoModel.getInstance().getUsingRentLockInfoModel(getActivity());
        // Any state other than "unused" gets the used label in orange; an unused lock also clears
        // the completed-pickup flag before it is read below.
        if (mCurrentLockInfo.getRotaryLockStatusModel().state.equals("unused")) {
            mBtnInOrOut.setText(LockInfoModel.RotaryLockStateValue.unused.getDesc());
            mBtnInOrOut.setBackground(getResources().getDrawable(R.drawable.shape_btn_blue));
            PrefUtil.clear(getActivity(), BTN_COMPLETED_STATUS);

        } else {
            mBtnInOrOut.setText(LockInfoModel.RotaryLockStateValue.used.getDesc());
            mBtnInOrOut.setBackground(getResources().getDrawable(R.drawable.shape_btn_orange));
        }

        // The flag is stored as a Boolean object; absent or false hides the completed button.
        Object btnObj = PrefUtil.readObject(getActivity(), BTN_COMPLETED_STATUS);
        if (btnObj == null) {
            mBtnCompleted.setVisibility(View.GONE);
        } else {
            boolean btnCompletedStatus = (boolean) btnObj;
            if (btnCompletedStatus == true) {
                mBtnCompleted.setVisibility(View.VISIBLE);
            } else {
                mBtnCompleted.setVisibility(View.GONE);
            }
        }

        // 停止后台倒计时服务，接着在前台继续倒计时
        CountDownService.stopService(getActivity());
        // A null count means nothing to resume. Zero runs one final check through
        // queryRotaryLockStatus2, which treats a non-matching status as failure; a positive count
        // restarts the ticks from that many seconds.
        Integer count = CountDownNum.getInstance().getNum();
        if (count != null) {
            if (count == 0) {
                queryRotaryLockStatus2();

            } else if (count > 0) {
                startTimer(count);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateBtns();

        // 更新会员续费提示
        mVipQueryUtil.queryHasBeenVip();
    }

    /**
     * 出库完成弹出框
     */
    private void showCompletedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("点击“已经取车”后将开始支付停车费，请确保成功取车后再点击，支付完成后将不能再取车");
        builder.setPositiveButton("已经取车", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens payment as the root of a new task, clearing the current one, then drops
                // the completed-pickup flag.
                Intent intent = new Intent(getActivity(), CarPortCompletePayActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                PrefUtil.clear(getActivity(), BTN_COMPLETED_STATUS);
            }
        });
        builder.setNegativeButton("一会再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 显示超时占用说明
     */
    private void showOverTimeInstructionDialog() {
        // Passes the order's overtime rate to the dialog; its confirm callback only dismisses it.
        final OverTimeInstructionDialog dialog = new OverTimeInstructionDialog(getActivity(), mCurrentLockInfo.getRentLockInfoModel().getOverTimeRate());
        dialog.setClicklistener(new OverTimeInstructionDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                dialog.dismiss();
            }
        });
    }

    /**
     * 进入地图
     */
    private void gotoMap() {
        List<MapUrlEntity> urlList = mCurrentLockInfo.getRentLockInfoModel().getAreaMaps();

        // An absent or empty map list only shows a toast. Otherwise the list is cast to
        // Serializable for the bundle, so its concrete class must implement it or the cast throws.
        if (urlList == null || urlList.isEmpty()) {
            ToastUtil.showToast(getActivity(), R.string.text_no_area_map);
            return;
        }
        Intent intent = new Intent(getActivity(), AreaMapsExActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.ixrovel.ddtc.activity.AreaMapsExActivity.keymaps", (Serializable) urlList);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 初始化ToolBar
     */
    private void initToolBar() {
        mToolBar.setTitle("停车位订单");
        try {
            // The cast throws when the host is not a BaseExActivity; the exception is swallowed
            // and the toolbar keeps its title without becoming the action bar.
            BaseExActivity activity = (BaseExActivity) getActivity();
            activity.setSupportActionBar(mToolBar);
        } catch (Exception e) {

        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_oper_rent, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only action_bill does anything; returning true for every item marks each selection as
        // handled.
        switch (item.getItemId()) {
            case R.id.action_bill:
                // 直接结算
                billDirectly();
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * 直接结算
     */
    private void billDirectly() {
        final CancelNormalDialog dialog = new CancelNormalDialog(getActivity());
        dialog.setListener(new CancelNormalDialog.CancelNormalDialogListener() {
            @Override
            public void confirm() {
                // Dismisses before navigating; payment then opens as a new task with the current
                // one cleared.
                dialog.dismiss();
                // 从当前订单状态直接结算
                Intent intent = new Intent(getActivity(), CarPortCompletePayActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }

            @Override
            public void cancel() {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * 更新地址和码
     */
    private void updateAreaNameAndAreacode() {

        mTvOrderAreame.setText(mCurrentLockInfo.getAreaName());
        mTvOrderDetailArea.setText(mCurrentLockInfo.getFullAreaCode());
    }

    /**
     * 设置当前已占用时间
     */
    private void setTimeAlreadyUse() {
        // Runs only when a parking record exists; without one, neither the elapsed nor the
        // remaining time is refreshed after the first display.
        if (mCurrentLockInfo.getParkingRecordModel() != null) {
            Date now = new Date();
            // Rebuilds the start time from the date part and the time part of startTime joined by
            // a space; both helpers return null for a null startTime.
            Date start = DateUtil.getDateByString(getStartTimeDate(mCurrentLockInfo.getParkingRecordModel().startTime) + " " + getStartTimeTime(mCurrentLockInfo.getParkingRecordModel().startTime));
            mTvHasParkingTime.setText(DateUtil.getDatePoorCustom2(getActivity(), now, start));
            // 每分钟刷新一次时间显示
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setTimeAlreadyUse();
                    updateTimeRentRotary();
                }
            }, 60000);
        }
    }

    /**
     * Takes the text before the first space and splits it on "-"; it needs at least three parts or
     * indexing throws, and any parts after the third are dropped.
     */
    String getStartTimeDate(String startTime) {
        String startTimeDate;
        if (startTime == null) {
            startTimeDate = null;
        } else {
            String[] strTimeDate = startTime.split(" ");
            String YMD[] = strTimeDate[0].split("-");
            String year = YMD[0];
            String month = YMD[1];
            String day = YMD[2];
            startTimeDate = year + "-" + month + "-" + day;
        }
        return startTimeDate;
    }

    /**
     * Returns the second space-separated token; a startTime without a space throws
     * ArrayIndexOutOfBoundsException.
     */
    String getStartTimeTime(String startTime) {
        String strTime;
        if (startTime == null) {
            strTime = null;
        } else {
            strTime = startTime.split(" ")[1];
        }
        return strTime;
    }

    /**
     * 设置计时时间
     */
    private void updateTimeRentRotary() {
        // When compareDate(end, now) is true the label reads as remaining time and DateUtil gets
        // end first; otherwise it reads as overtime and DateUtil gets now first.
        String rentEndTime = mCurrentLockInfo.getRentLockInfoModel().getIdleEndTime();
        Date dateEnd = DateUtil.getDateByString(rentEndTime);
        Date dateNow = new Date();

        if (DateUtil.compareDate(dateEnd, dateNow)) {
            mTvOverplusRoOvertime.setText("剩余可停时长");
            mTvRotaryTime.setText(DateUtil.getDatePoorNormal2(getActivity(), dateEnd, dateNow));

        } else {
            mTvOverplusRoOvertime.setText("超时占用时长");
            mTvRotaryTime.setText(DateUtil.getDatePoorOverTime2(getActivity(), dateNow, dateEnd));
        }
    }

    /**
     * 请求进入或驶出立体车库
     */
    private void checkRotaryLock(String inOrOut, String lat, String lng) {
        // The coordinates travel as decimal strings built by concatenation in the click and
        // location callbacks.
        OperRotaryLockRequest mOperRotaryLockRequest = new OperRotaryLockRequest(getActivity(), UserInfoModel.getInstance().getToken(getActivity()),
                mCurrentLockInfo.getLockId(), inOrOut, lat, lng);

        mOperRotaryLockRequest.get(new IDataStatusChangedListener<OperRotaryLockResponse>() {

            @Override
            public void onDataStatusChanged(BaseRequest<OperRotaryLockResponse> data, OperRotaryLockResponse response, int dataStatus, Throwable e) {
                hideLoading();
                // Code "200" starts polling with the server's limits. Any other code, or no
                // response at all, re-enables the button; a code that LockUtil.lockToast does not
                // handle goes to the default error handler.
                if (response != null) {
                    if (TextUtils.equals("200", response.errNo)) {
                        startTimer(response.operAttr);           // 开启定时器
                    } else {
                        mBtnInOrOut.setEnabled(true);
                        if (!LockUtil.lockToast(getActivity(), response.errNo)) {
                            onDefaultErrorProc(response);
                        }
                    }
                } else {
                    mBtnInOrOut.setEnabled(true);
                }
            }
        });

    }

    /**
     * 弹出进出库失败提示框
     */
    private void showFailureDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        String msg = "";
        // Wording depends on the static direction, so a failure after recreation still names the
        // attempted move.
        if (mInOrOut.equals("in")) {
            msg = "停车不成功，请尽快停车";
        } else {
            msg = "您还没有完成取车，订单将继续计费，请尽快取车";
        }
        builder.setMessage(msg);
        builder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * The server sends numeric strings; a missing attribute aborts and re-enables the button, and
     * a non-numeric one throws NumberFormatException. Example: maxOperTime "120" and interval "10"
     * give mCount 120 and mPeriod 10, and the first tick is sent at once.
     */
    private void startTimer(RotaryLockOperAttr operAttr) {
        if (operAttr == null || operAttr.getMaxOperTime() == null || operAttr.getQueryStatusInterval() == null) {
            mBtnInOrOut.setEnabled(true);
            return;
        }
        mCount = Integer.valueOf(operAttr.getMaxOperTime());
        mPeriod = Integer.valueOf(operAttr.getQueryStatusInterval());
        Message message = handler.obtainMessage(100);
        handler.sendMessage(message);
    }

    /**
     * Resumes a countdown without touching mPeriod, so a recreated fragment polls every 10 ticks;
     * the button stays disabled for the run.
     */
    private void startTimer(int count) {
        mBtnInOrOut.setEnabled(false);
        mCount = count;
        Message message = handler.obtainMessage(100);
        handler.sendMessage(message);
    }

    private void queryRotaryLockStatus() {
        QueryRotaryLockStatusRequest mqueryRotaryLockStatus = new QueryRotaryLockStatusRequest(getActivity(),
                UserInfoModel.getInstance().getToken(getActivity()), mCurrentLockInfo.getLockId());

        mqueryRotaryLockStatus.get(new IDataStatusChangedListener<QueryRotaryLockStatusResponse>() {
            @Override
            public void onDataStatusChanged(BaseRequest<QueryRotaryLockStatusResponse> data, QueryRotaryLockStatusResponse response, int dataStatus, Throwable e) {
                LogUtil.i("aaa", "查询接口被调用了");
                // Only a status matching the direction ends the countdown: used after going in,
                // unused after leaving. Any other status changes nothing, and the ticks go on
                // until the next poll or the timeout.
                if (response != null && TextUtils.equals("200", response.errNo)) {
                    if (mInOrOut.equals("in") && response.status.getStatus().equals("used")) {
                        mBtnInOrOut.setText(LockInfoModel.RotaryLockStateValue.used.getDesc());
                        mBtnInOrOut.setBackground(getResources().getDrawable(R.drawable.shape_btn_orange));
                        // Removing pending ticks and zeroing mCount stops the countdown and keeps
                        // onPause from handing a count to the service.
                        handler.removeMessages(100);
                        mBtnInOrOut.setEnabled(true);
                        mCount = 0;
                    } else if (mInOrOut.equals("out") && response.status.getStatus().equals("unused")) {
                        mBtnInOrOut.setText(LockInfoModel.RotaryLockStateValue.unused.getDesc());
                        mBtnInOrOut.setBackground(getResources().getDrawable(R.drawable.shape_btn_blue));
                        handler.removeMessages(100);
                        mBtnInOrOut.setEnabled(true);
                        // Leaving succeeded: payment opens as a fresh task and the
                        // completed-pickup flag is cleared.
                        Intent intent = new Intent(getActivity(), CarPortCompletePayActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        mCount = 0;
                        PrefUtil.clear(getActivity(), BTN_COMPLETED_STATUS);
                    }

                } else {
                    onDefaultErrorProc(response);
                }
            }
        });
    }

    /**
     * Same as queryRotaryLockStatus, except that a status not matching the direction counts as
     * failure and is handled like a timed-out countdown. updateBtns calls it when the resumed
     * count is zero.
     */
    private void queryRotaryLockStatus2() {
        QueryRotaryLockStatusRequest mqueryRotaryLockStatus = new QueryRotaryLockStatusRequest(getActivity(),
                UserInfoModel.getInstance().getToken(getActivity()), mCurrentLockInfo.getLockId());

        mqueryRotaryLockStatus.get(new IDataStatusChangedListener<QueryRotaryLockStatusResponse>() {
            @Override
            public void onDataStatusChanged(BaseRequest<QueryRotaryLockStatusResponse> data, QueryRotaryLockStatusResponse response, int dataStatus, Throwable e) {
                LogUtil.i("aaa", "查询接口被调用了");
                if (response != null && TextUtils.equals("200", response.errNo)) {
                    if (mInOrOut.equals("in") && response.status.getStatus().equals("used")) {
                        mBtnInOrOut.setText(LockInfoModel.RotaryLockStateValue.used.getDesc());
                        mBtnInOrOut.setBackground(getResources().getDrawable(R.drawable.shape_btn_orange));
                        handler.removeMessages(100);
                        mBtnInOrOut.setEnabled(true);
                        mCount = 0;
                    } else if (mInOrOut.equals("out") && response.status.getStatus().equals("unused")) {
                        mBtnInOrOut.setText(LockInfoModel.RotaryLockStateValue.unused.getDesc());
                        mBtnInOrOut.setBackground(getResources().getDrawable(R.drawable.shape_btn_blue));
                        handler.removeMessages(100);
                        mBtnInOrOut.setEnabled(true);
                        Intent intent = new Intent(getActivity(), CarPortCompletePayActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        mCount = 0;
                        PrefUtil.clear(getActivity(), BTN_COMPLETED_STATUS);
                    } else {
                        // Failure restores the label the button had before the attempt; a failed
                        // exit also shows the completed button and persists the flag so updateBtns
                        // shows it again later.
                        showFailureDialog();
                        if (mInOrOut.equals("in")) {
                            mBtnInOrOut.setText(LockInfoModel.RotaryLockStateValue.unused.getDesc());
                            mBtnInOrOut.setBackground(getResources().getDrawable(R.drawable.shape_btn_blue));
                        } else {
                            mBtnInOrOut.setText(LockInfoModel.RotaryLockStateValue.used.getDesc());
                            mBtnInOrOut.setBackground(getResources().getDrawable(R.drawable.shape_btn_orange));
                        }
                        if (mInOrOut.equals("out")) {
                            mBtnCompleted.setVisibility(View.VISIBLE);
                            PrefUtil.saveObject(getActivity(), BTN_COMPLETED_STATUS, true);
                        }
                        mBtnInOrOut.setEnabled(true);
                        mCount = 0;
                    }

                } else {
                    onDefaultErrorProc(response);
                }
            }
        });
    }

    /**
     * Each message 100 is one second. With mCount 120 and mPeriod 10, the first tick makes 119 and
     * queues the next; polls go out at 110, 100 and so on down to 0, and the label changes only
     * while mCount is above 0. The tick at 0 still polls and queues one more, which drops mCount
     * to -1 and takes the timeout branch.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    mCount--;
                    if (mCount >= 0) {
                        Message message = handler.obtainMessage(100);
                        handler.sendMessageDelayed(message, 1000);
                        if (mCount % mPeriod == 0) {
                            queryRotaryLockStatus();
                        }
                        if (mCount > 0) {
                            String result;
                            if (mInOrOut.equals("in")) {
                                result = "进入";
                            } else {
                                result = "驶出";
                            }
                            // The label combines LockUtil.switchToFen of the remaining count with
                            // the direction word; the background is blue for in, orange for out.
                            mBtnInOrOut.setText("请在" + LockUtil.switchToFen(mCount) + "分钟内" + result + "立体车库");
                            int i = mInOrOut.equals("in") ? R.drawable.shape_btn_blue : R.drawable.shape_btn_orange;
                            mBtnInOrOut.setBackground(getResources().getDrawable(i));
                        }
                    } else {
                        //提示信息
                        showFailureDialog();
                        // Timeout: same restore as a failed final check, including the persisted
                        // completed button for a failed exit.
                        if (mInOrOut.equals("in")) {
                            mBtnInOrOut.setText(LockInfoModel.RotaryLockStateValue.unused.getDesc());
                            mBtnInOrOut.setBackground(getResources().getDrawable(R.drawable.shape_btn_blue));
                        } else {
                            mBtnInOrOut.setText(LockInfoModel.RotaryLockStateValue.used.getDesc());
                            mBtnInOrOut.setBackground(getResources().getDrawable(R.drawable.shape_btn_orange));
                        }
                        if (mInOrOut.equals("out")) {
                            mBtnCompleted.setVisibility(View.VISIBLE);
                            PrefUtil.saveObject(getActivity(), BTN_COMPLETED_STATUS, true);
                        }
                        mBtnInOrOut.setEnabled(true);
                        mCount = 0;
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public void setQueryAdsListener(QueryAdsListener listener) {
        // Holds a single listener; a later call replaces the earlier one.
        this.listener = listener;
    }

    /**
     * Implemented by the host to react to a tap on the ad image.
     */
    public interface QueryAdsListener {
        void queryAds();
    }


    @Override
    protected String getDeviceId() {
        return mCurrentLockInfo.getLockId();
    }

    @Override
    protected String getDeviceMac() {
        // Drops the first two characters of the lock id and formats the rest with
        // StringUtil.getFormatMac; a lock id shorter than two characters throws.
        return StringUtil.getFormatMac(mCurrentLockInfo.getLockId().substring(2));
    }

    @Override
    protected String getPrefix() {
        return mCurrentLockInfo.getInstructionPrefix();
    }

    @Override
    protected void onBleOperSuccess(String battery, String rssi) {
        // A drop operation records the droped state and stays on this screen; any other operation
        // type records normal and opens payment as a new task.
        hideLoading();

        // 保存操作状态
        if (getCurrentOperType() == DdtcBleConst.OperType.drop) {
            OperStateModel.getInstance().setOperState(getActivity(),
                    OperStateModel.OperStateModelValue.droped.toString());
            ToastUtil.showToast(getActivity(), "降下车位锁成功");
        } else {
            OperStateModel.getInstance().setOperState(getActivity(),
                    OperStateModel.OperStateModelValue.normal.toString());
            // 调转到订单完成界面
            Intent intent = new Intent(getActivity(), CarPortCompletePayActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void onPause() {
        // Clears the minute refresh and pending ticks and resets the shared count to null. mCount
        // is 0 after success, failure or timeout, so only an unfinished countdown is handed to
        // CountDownService with its seconds left.
        mHandler.removeCallbacksAndMessages(null);
        handler.removeMessages(100);
        CountDownNum.getInstance().setNum(null);
        if (mCount > 0) {
            CountDownService.startService(getActivity(), mCount);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Location stops only here, not in onPause, so a pending location result can still arrive
        // while the fragment is paused.
        stopBaiduLocation(myListener);
    }

    /**
     * 停止百度定位
     */
    private void stopBaiduLocation(MyLocationListenner myListener) {
        // A second call finds mLocClient null and does nothing.
        if (mLocClient != null) {
            mLocClient.unRegisterLocationListener(myListener);
            mLocClient.stop();
            mLocClient = null;
        }
    }

    /**
     * 定位类
     */
    private class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only the first callback of a request can send it. Every later callback stops the
            // client and shows the failure dialog only if no latitude was stored.
            mLocationCount ++;
            // 第二次回调起停止定位，仍无有效位置即提示失败
            if (mLocationCount > 1) {
                mLocClient.stop();
                if (lat == 0 || lat == Double.MIN_VALUE ) {
                    mBtnInOrOut.setEnabled(true);
                    showLocatFailDialog();
                }
                return;
            }

            // A null location or a coordinate equal to Double.MIN_VALUE counts as no position: the
            // button is re-enabled and the failure dialog shown.
            if (location == null) {
                mBtnInOrOut.setEnabled(true);
                showLocatFailDialog();
                return;
            }
            lat = location.getLatitude();
            lon = location.getLongitude();

            if (lat == Double.MIN_VALUE || lon == Double.MIN_VALUE) {
                mBtnInOrOut.setEnabled(true);
                showLocatFailDialog();
                return;
            }
            // A valid first position sends the request with the stored direction.
            checkRotaryLock(mInOrOut, lat + "", lon + "");
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }
}
