/*
 * Runs the owner's screen for the current parking lock and switches between two kinds of lock: a
 * flat lock that rises and drops over Bluetooth through the base class's oper, and a "rotary"
 * garage operated by a server request sent with the phone's location. mCurrentLockInfo is chosen
 * from UserInfoModel, and every render, request and Bluetooth identifier reads it, so
 * refreshUserInfo, updateLockInfo and updateOperLayout run in that order whenever data changes.
 * The rotary park or pick-up runs as a one-second Handler countdown that polls the garage status.
 * The countdown outlives the fragment: onPause clears CountDownNum and hands the remaining seconds
 * to CountDownServiceForH, and onResume stops that service and resumes from the stored count,
 * reading the park or pick-up mode from the static mInOrOut. Renting out, stopping a rental,
 * income, the partner logo and remote-control learning hang off the same current lock.
 */
package com.ixrovel.remote.ownlocks.ownparking;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.bumptech.glide.Glide;
import com.ixrovel.ddtcblesdk.DdtcBleConst;
import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseExFragment;
import com.ixrovel.remote.base.model.LockInfoModel;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.entity.LockIdleRange;
import com.ixrovel.remote.entity.LockRentableStatus;
import com.ixrovel.remote.entity.RotaryLockOperAttr;
import com.ixrovel.remote.entity.UserInfo;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.net.http.response.BaseResponse;
import com.ixrovel.remote.ownlocks.BaseOperFragment;
import com.ixrovel.remote.ownlocks.BleErrorDialogFragment;
import com.ixrovel.remote.ownlocks.BleErrorDropReportDialogFragment;
import com.ixrovel.remote.ownlocks.BleErrorHighRssiDialogFragment;
import com.ixrovel.remote.ownlocks.BleErrorLowRssiDialogFragment;
import com.ixrovel.remote.ownlocks.BleErrorNoRssiDialogFragment;
import com.ixrovel.remote.ownlocks.BleErrorRiseReportDialogFragment;
import com.ixrovel.remote.ownlocks.FinishInfoActivity;
import com.ixrovel.remote.ownlocks.NetConnectDialog;
import com.ixrovel.remote.ownlocks.OpOtherLockDialog;
import com.ixrovel.remote.ownlocks.RentOutStopDialog;
import com.ixrovel.remote.ownlocks.RentRewardDialog;
import com.ixrovel.remote.ownlocks.SelectLocksPopupWindow;
import com.ixrovel.remote.rent.locks.CountDownServiceForH;
import com.ixrovel.remote.request.MakeRentableRequest;
import com.ixrovel.remote.request.MakeUnRentableRequest;
import com.ixrovel.remote.request.OperRotaryLockRequest;
import com.ixrovel.remote.request.PartnerLockInfoLogoRequest;
import com.ixrovel.remote.request.QueryAreaServiceInfoRequest;
import com.ixrovel.remote.request.QueryLockInfoRequest;
import com.ixrovel.remote.request.QueryRotaryLockStatusRequest;
import com.ixrovel.remote.request.QueryShareLockStateRequest;
import com.ixrovel.remote.request.QueryWithDrawableMoneyRequest;
import com.ixrovel.remote.request.RefreshUserInfoRequest;
import com.ixrovel.remote.response.LoginResponse;
import com.ixrovel.remote.response.MakeRentableResponse;
import com.ixrovel.remote.response.OperRotaryLockResponse;
import com.ixrovel.remote.response.PartnerLockInfoLogoResponse;
import com.ixrovel.remote.response.QueryAreaServiceInfoResponse;
import com.ixrovel.remote.response.QueryLockInfoResponse;
import com.ixrovel.remote.response.QueryRotaryLockStatusResponse;
import com.ixrovel.remote.response.QueryShareLockStateResponse;
import com.ixrovel.remote.response.QueryWithDrawableMoneyResponse;
import com.ixrovel.remote.search.map.UnBillActivity;
import com.ixrovel.remote.usercenter.homepage.RentRecordMoneyUtil;
import com.ixrovel.remote.usercenter.income.RentIncomeActivity;
import com.ixrovel.remote.usercenter.locks.AddRemoteCtrlDialogFragment;
import com.ixrovel.remote.usercenter.locks.LockAuthActivity;
import com.ixrovel.remote.usercenter.locks.req.QueryLockFeatureReq;
import com.ixrovel.remote.usercenter.locks.resp.LockFeature;
import com.ixrovel.remote.usercenter.locks.resp.QueryLockFeatureResp;
import com.ixrovel.remote.usercenter.locksnew.CompleteParkingActivity;
import com.ixrovel.remote.usercenter.setting.OpModel;
import com.ixrovel.remote.util.DateUtil;
import com.ixrovel.remote.util.LockUtil;
import com.ixrovel.remote.util.LogUtil;
import com.ixrovel.remote.util.MD5Util;
import com.ixrovel.remote.util.MapUtil;
import com.ixrovel.remote.util.NetUtils;
import com.ixrovel.remote.util.PrefUtil;
import com.ixrovel.remote.util.SDCardUtils;
import com.ixrovel.remote.util.StringUtil;
import com.ixrovel.remote.util.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * 我的车位操作界面
 */
public class OperFragmentH extends BaseOperFragment implements View.OnClickListener
{
    /**
     * Limit on direct Bluetooth retries, checked in retryBle. With 1, the first OK in an error
     * dialog repeats the operation and the second one reopens Bluetooth instead.
     */
    protected static final int mReOpenCount = 1;

    private static String COUNT_DOWN_H = "count_down_h";

    /**
     * Four status panels: each show* method makes exactly one of these four visible and hides the
     * other three, whether the lock is flat or rotary.
     */
    @Bind(R.id.layout_lock_normal)
    LockNormal mLockNormal;

    @Bind(R.id.layout_lock_rent)
    LockRent mLockRent;

    @Bind(R.id.layout_rotary_normal)
    RotaryNormal mRotaryNormal;

    @Bind(R.id.layout_rotary_rent)
    RotaryRent mRotaryRent;

    @Bind(R.id.tv_floor)
    TextView mTvFloor;

    @Bind(R.id.tv_community_name)
    TextView mTvCommunityName;

    @Bind(R.id.tv_position)
    TextView mTvPos;

    /**
     * Flat-lock buttons. While the lock is marked rentable, onClick turns both into the timeout
     * warning instead of a Bluetooth operation.
     */
    @Bind(R.id.btn_rise)
    Button mBtnRise;

    @Bind(R.id.btn_drop)
    Button mBtnDrop;

    /**
     * The label set by the show* methods also serves as this button's state: onClick acts only
     * when the text equals the stop-rent label, so gray "cannot operate" labels make a tap do
     * nothing.
     */
    @Bind(R.id.btn_lock_renting_and_norent)
    Button mBtnLockRentingAndNoRent;

    @Bind(R.id.btn_rotary_rent)
    Button mBtnRotaryRent;

    /**
     * The text of this button is compared with the rotary state descriptions to choose between
     * parking and pick-up. Its enabled flag blocks a second request while a location fix or
     * countdown is running.
     */
    @Bind(R.id.btn_rotary_parking)
    Button mBtnInOrOut;

    @Bind(R.id.layout_swipe)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Bind(R.id.rl_lock_rise_drop)
    RelativeLayout mRlLockRiseDrop;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.lock_logo)
    ImageView lockLogo;

    @Bind(R.id.ll_title)
    LinearLayout mLlTitle;

    @Bind(R.id.iv_ad)
    ImageView mIvAd;

    /**
     * Shown only in the rotary overtime layout. Its click branches on the button's current text,
     * not on lock data.
     */
    @Bind(R.id.btn_rotary_timeout)
    Button mBtnRotaryTimeout;

    @Bind(R.id.ll_income)
    LinearLayout mLlIncome;

    @Bind(R.id.tv_income)
    TextView mTvIncome;

    /**
     * The lock every view and request refers to. initLockInfo chooses it, updateLockInfo swaps in
     * the fresh object with the same id after each reload, and onActivityResult replaces it after
     * a selection. Most methods use it without a null check, so they assume at least one lock
     * exists.
     */
    private LockInfoModel mCurrentLockInfo;

    /**
     * Service phone passed to the Bluetooth report dialogs. It starts with a built-in number and
     * queryServiceInfo replaces it with the server's value or the cached one.
     */
    private String mPhoneNum = "4008-456-457";

    /**
     * Supplied by the host through setQueryAdsListener. The ad image click calls it without a null
     * check, so it must be set before that view can be tapped.
     */
    private QueryAdsListener adsListener;

    private GuideListener guideListener;

    /**
     * End time picked in ChangeRentEndFragment, kept here so a retry from the network dialog can
     * resend the same rental.
     */
    private Date mDateSelected;

    /**
     * Screen height in pixels, used to scale the rise/drop row margin against a 667-pixel
     * reference height.
     */
    private int mWindowHeight;

    /**
     * Controls whether the remote-control and cigarette-lighter menu items are visible. Only
     * queryLockFeature and hideRemoteItem change it.
     */
    private Boolean mIsRemoteAvailable = false;

    /**
     * Baidu location client. onCreate registers myListener on it, startLocation starts it for each
     * rotary request, and stopBaiduLocation releases it and sets it to null.
     */
    private LocationClient mLocClient;

    /**
     * Counts direct Bluetooth retries since the last success or report. It is reset in
     * onBleOperSuccess and bleErrorReport.
     */
    protected int mRetryCount = 0;

    public MyLocationListenner myListener = new MyLocationListenner();

    /**
     * Number of location callbacks since the last start of mLocClient. Only the first callback is
     * used.
     */
    private int mLocationCount;

    /**
     * Last location fix. Once lat is neither 0 nor Double.MIN_VALUE, startLocation sends it
     * directly and doesn't locate again for as long as this fragment lives.
     */
    private double lat;

    private double lon;

    /**
     * Seconds left in the rotary countdown. The handler decrements it each second, finishing paths
     * set it to 0, and onPause hands any positive value to the background service.
     */
    private int mCount;

    /**
     * Polling interval in seconds: the status is queried on each tick where mCount is a multiple
     * of it. The default is 10, and startTimer(operAttr) replaces it with the server's interval.
     */
    private int mPeriod = 10;

    /**
     * "in" for parking, "out" for pick-up. It is set on the first tap of the in/out button, and
     * like the count in CountDownNum it outlives this fragment, so a new one resumes the countdown.
     */
    private static String mInOrOut;

    /**
     * Created once in initToolBar and reused. Learn results from the Bluetooth base class are
     * forwarded to it.
     */
    private AddRemoteCtrlDialogFragment mAddRemoteCtrlDialogFragment;

    /**
     * Kept so that showLocatFailDialog doesn't open a second location dialog while one is still
     * showing.
     */
    private AlertDialog dialog;

    /**
     * Drives the rotary countdown with message 100. Each message decrements mCount, re-posts
     * itself one second later while mCount is 0 or more, and polls when the count is a multiple of
     * mPeriod. Starting from 60 with a period of 10, the first message gives 59, polls happen at
     * 50, 40 … 0, and the message after 0 gives -1 and takes the failure branch, about 60 seconds
     * after the start.
     */
    private Handler handler = new Handler()
    {
        public void handleMessage(android.os.Message msg)
        {
            switch (msg.what)
            {
                case 100:

                    // The count is decremented before the test, so a start value of N gives N-1 on
                    // the very first tick.
                    mCount--;

                    if (mCount >= 0)
                    {
                        // The next tick is queued before the poll. A finishing poll reply then
                        // cancels it with removeMessages(100).
                        Message message = handler.obtainMessage(100);
                        handler.sendMessageDelayed(message, 1000);
                        if (mCount % mPeriod == 0)
                        {
                            queryRotaryLockStatus();
                        }

                        // At 0 the label keeps its last text; only the next tick, at -1, decides
                        // failure.
                        if (mCount > 0)
                        {
                            // The verb follows the mode latched in startLocation: "in" means
                            // entering the garage and any other value means driving out. The
                            // minutes come from LockUtil.switchToFen applied to the remaining
                            // seconds.
                            String s = mInOrOut.equals("in") ? "进入" : "驶出";
                            mBtnInOrOut.setText("请在" + LockUtil.switchToFen(mCount) + "分钟内" + s +
                                    "立体车库");
                            mBtnInOrOut.setBackground(getResources().getDrawable(R.drawable.shape_btn_blue));
                        }
                    }
                    else
                    {
                        // Time ran out without a finishing status. The failure dialog names the
                        // action, and the label returns to the state before the attempt: a failed
                        // park shows the free-space label again, a failed pick-up the occupied
                        // one.
                        showFailureDialog(mInOrOut.equals("in") ? "停车" : "取车");
                        if (mInOrOut.equals("in"))
                        {
                            mBtnInOrOut.setText(LockInfoModel.RotaryLockStateValue.unused.getDesc());
                        }
                        else
                        {
                            mBtnInOrOut.setText(LockInfoModel.RotaryLockStateValue.used.getDesc());
                        }
                        // Both rotary buttons are enabled again. mCount is set to 0 from -1 so
                        // onPause won't hand a countdown to the service.
                        mBtnRotaryRent.setEnabled(true);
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

    /**
     * Enables the options menu, measures the screen and registers the location listener before any
     * view exists. The listener is registered once per fragment instance.
     */
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        initWindowHight();
        initBDLoc();
    }

    private void initWindowHight()
    {
        DisplayMetrics d = getActivity().getResources().getDisplayMetrics();
        mWindowHeight = d.heightPixels;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
    Bundle savedInstanceState)
    {
        // Views are bound before the init calls because each of them touches bound fields.
        // initLockInfo runs here, before onResume, whose requests all read mCurrentLockInfo.
        View view = inflater.inflate(R.layout.fragment_oper_h, container, false);
        ButterKnife.bind(this, view);
        initToolBar();
        initSwipe();
        initView();
        initLockInfo();
        initParkingState();
        return view;
    }

    private void initToolBar()
    {
        // The toolbar gets its own menu and click handler. The handler returns false for every
        // item.
        mToolbar.setTitle("我的车位");

        mToolbar.inflateMenu(R.menu.menu_oper);

        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(MenuItem item)
            {
                if (item.getItemId() == R.id.action_change)
                {
                    switchLock();
                }
                else if (item.getItemId() == R.id.rental_remind)
                {
                    gotoApplyForRent();
                }
                else if (item.getItemId() == R.id.action_remote)
                {
                    showRemoteController();
                }
                else if (item.getItemId() == R.id.action_cigarettelighter)
                {
                    // Opens the cigarette-lighter learning screen for the current lock, whose id
                    // comes from getDeviceId.
                    Intent intent = new Intent(getActivity(), LearnCigaretteLighterActivity.class);
                    intent.putExtra("DeviceId", getDeviceId());
                    startActivity(intent);
                }
                return false;
            }
        });

        // Initial visibility comes from mIsRemoteAvailable. That is false for a new fragment, so
        // the items stay hidden until queryLockFeature reports the feature.
        MenuItem remoteItem = mToolbar.getMenu().findItem(R.id.action_remote);
        MenuItem cigarettelighterItem = mToolbar.getMenu().findItem(R.id.action_cigarettelighter);
        if (mIsRemoteAvailable)
        {
            remoteItem.setVisible(true);
            cigarettelighterItem.setVisible(true);
        }
        else
        {
            remoteItem.setVisible(false);
            cigarettelighterItem.setVisible(false);
        }

        // The listener reads the lock id when called, so it follows lock switches. A tap on add
        // starts a Bluetooth learn operation through oper, and the result comes back through
        // onBleLearnSuccess or onBleLearnFailed.
        mAddRemoteCtrlDialogFragment = new AddRemoteCtrlDialogFragment();
        mAddRemoteCtrlDialogFragment.setAddRemoteCtrlListener(new
                                                                      AddRemoteCtrlDialogFragment.AddRemoteCtrlListener()
                                                                      {
                                                                          @Override
                                                                          public void onAddClick()
                                                                          {
                                                                              oper(DdtcBleConst.OperType.learn);
                                                                          }

                                                                          @Override
                                                                          public String getLockId()
                                                                          {
                                                                              return mCurrentLockInfo.getLockId();
                                                                          }

                                                                          @Override
                                                                          public void onAddReportFinish()
                                                                          {

                                                                          }
                                                                      });
        // Sends errors from the dialog to this fragment's default error handling.
        mAddRemoteCtrlDialogFragment.setBaseExFragmentListener(new BaseExFragment.BaseExFragmentListener()
        {
            @Override
            public void onDefaultErrorProc(BaseResponse resp)
            {
                OperFragmentH.this.onDefaultErrorProc(resp);
            }
        });
    }

    private void showRemoteItem()
    {
        // Reapplies mIsRemoteAvailable to both menu items. Callers set the flag first and then
        // call this method.
        MenuItem remoteItem = mToolbar.getMenu().findItem(R.id.action_remote);
        MenuItem cigarettelighterItem = mToolbar.getMenu().findItem(R.id.action_cigarettelighter);
        if (mIsRemoteAvailable)
        {
            remoteItem.setVisible(true);
            cigarettelighterItem.setVisible(true);
        }
        else
        {
            remoteItem.setVisible(false);
            cigarettelighterItem.setVisible(false);
        }
    }

    private void hideRemoteItem()
    {
        // The flag is cleared before the refresh, so both items end up hidden.
        mIsRemoteAvailable = false;
        showRemoteItem();
    }

    private void showRemoteController()
    {
        // Shows the single dialog instance created in initToolBar.
        mAddRemoteCtrlDialogFragment.show(getChildFragmentManager(), mAddRemoteCtrlDialogFragment.getTag());
    }

    private void gotoApplyForRent()
    {
        // Three outcomes: an authorized (borrowed) lock gets a refusal toast, a lock already
        // flagged rentable opens the rental reminder, and any other lock goes to the completion
        // flow in gotoFinishInfo.
        if (!isUsingOwnLock())
        {
            ToastUtil.showToast(getActivity(), "您是被授权用户，没有出租车位权限");
        }
        else
        {

            if (isCurrentLockRentable())
            {
                Intent intent = new Intent(getActivity(), RentableRemindActivity.class);
                intent.putExtra("areaName", mCurrentLockInfo.getAreaName());
                // The storey extra is the formatted storey string followed directly by the area
                // code.
                intent.putExtra("story", StringUtil.setStoreyString(mCurrentLockInfo.getStorey()) +
                        mCurrentLockInfo.getAreaCode());
                startActivity(intent);
            }
            else
            {
                gotoFinishInfo();
            }
        }
    }

    /**
     * 跳转到车位信息完善界面
     */
    void gotoFinishInfo()
    {
        // Asks the server for the lock's share state before opening the completion screen. The
        // loading message is sent after the request is issued and the callback hides it.
        QueryShareLockStateRequest mQueryShareLockRequest = new QueryShareLockStateRequest
                (getActivity(), UserInfoModel.getInstance().getToken(getActivity()), mCurrentLockInfo
                        .getLockId());
        mQueryShareLockRequest.get(new IDataStatusChangedListener<QueryShareLockStateResponse>()
        {
            @Override
            public void onDataStatusChanged(BaseRequest<QueryShareLockStateResponse> data, QueryShareLockStateResponse
                    response, int dataStatus, Throwable e)
            {
                hideLoading();
                // Only replies 610, 611 and 613 open FinishInfoActivity. A 612 reply, and a 200
                // reply which fails the outer test, change nothing beyond hiding the loading
                // state. A null reply or any other code goes to the default error handling.
                if (response == null || !"200".equalsIgnoreCase(response.errNo))
                {
                    if (response != null && "613".equalsIgnoreCase(response.errNo))
                    {
                        queryShareLockStateSuccess(response);
                    }
                    else if (response != null && "610".equalsIgnoreCase(response.errNo))
                    {
                        queryShareLockStateSuccess(response);
                    }
                    else if (response != null && "612".equalsIgnoreCase(response.errNo))
                    {
                    }
                    else if (response != null && "611".equalsIgnoreCase(response.errNo))
                    {
                        queryShareLockStateSuccess(response);
                    }
                    else
                    {
                        onDefaultErrorProc(response);
                    }
                }
            }
        });
        sendLoadingMsg();
    }

    void queryShareLockStateSuccess(QueryShareLockStateResponse resp)
    {
        Intent intent = new Intent(getActivity(), FinishInfoActivity.class);

        Bundle bundle = new Bundle();
        // The whole response goes to the next screen as a Serializable under key_share_state.
        bundle.putSerializable("key_share_state", resp);
        intent.putExtras(bundle);

        startActivity(intent);
    }

    private void switchLock()
    {
        // Refreshes user info before the lock picker opens, so the picker reads an up-to-date lock
        // list.
        showLoading();
        RefreshUserInfoRequest req = new RefreshUserInfoRequest(getActivity());
        req.get(new IDataStatusChangedListener<LoginResponse>()
        {
            @Override
            public void onDataStatusChanged(BaseRequest<LoginResponse> data, LoginResponse response,
                                            int dataStatus, Throwable e)
            {
                hideLoading();
                // With no reply the picker still opens, using the cached lock list.
                if (response == null)
                {
                    gotoSwitch();
                }
                else
                {
                    if (TextUtils.equals(response.errNo, "200"))
                    {
                        UserInfoModel userInfo = UserInfoModel.getInstance();
                        // The model is reset before it is filled from the reply, so locks missing
                        // from the new login data don't survive.
                        userInfo.resetInfos(getActivity());
                        userInfo.setWithLoginResp(getActivity(), response);

                        gotoSwitch();
                    }
                    else
                    {
                        // LockUtil.lockToast returns true when it has shown a message for this
                        // error code. Only codes it doesn't recognize reach the default error
                        // handling.
                        if (LockUtil.lockToast(getActivity(), response.errNo))
                        {

                        }
                        else
                        {
                            OperFragmentH.this.onDefaultErrorProc(response);
                        }
                    }
                }
            }
        });
    }

    private void gotoSwitch()
    {
        // The picker opens only with two or more locks. With one lock, or a null list, a toast
        // says there is only one.
        if (UserInfoModel.getInstance().getAllLockInfoModels(getActivity()) != null && UserInfoModel.getInstance()
                .getAllLockInfoModels(getActivity()).size() >= 2)
        {
            // Request code 1 is not checked in onActivityResult, which reacts to any result
            // carrying lockId.
            startActivityForResult(new Intent(getActivity(), SelectLocksPopupWindow.class), 1);
        }
        else
        {
            ToastUtil.showToast(getActivity(), R.string.text_only_one_lock);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && data.getExtras() != null)
        {
            if (data.getExtras().containsKey("lockId"))
            {
                String selectLockId = data.getExtras().getString("lockId");
                // The selection is written into UserInfoModel first and then read back. If the id
                // matches no known lock, the using lock is unchanged and mCurrentLockInfo stays as
                // before. onResume runs after the result returns and redraws the screen.
                initLockInfoModelById(selectLockId);
                mCurrentLockInfo = UserInfoModel.getInstance().getUsingLockInfoModel(getActivity());
            }
        }
    }

    /**
     * Looks for the id in the user's own locks first, then in the credit (authorized) locks. The
     * first match becomes the using lock, and no match leaves it unchanged.
     */
    private void initLockInfoModelById(String lockId)
    {
        UserInfoModel userInfoModel = UserInfoModel.getInstance();
        List<LockInfoModel> lockList = userInfoModel.getLockInfos(getActivity());
        if (lockList != null)
        {
            for (LockInfoModel lock : lockList)
            {
                if (TextUtils.equals(lock.getLockId(), lockId))
                {
                    userInfoModel.setUsingLockInfoModel(getActivity(), lock);
                    return;
                }
            }

        }

        List<LockInfoModel> creditLocks = userInfoModel.getCreditLockInfos(getActivity());
        if (creditLocks != null)
        {
            for (LockInfoModel lock : creditLocks)
            {
                if (TextUtils.equals(lock.getLockId(), lockId))
                {
                    userInfoModel.setUsingLockInfoModel(getActivity(), lock);
                    return;
                }
            }
        }

    }

    private void initSwipe()
    {
        // The swipe spinner is stopped at once; the requests show their own loading message
        // instead. The three requests run independently and each updates its own part of the
        // screen.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                mSwipeRefreshLayout.setRefreshing(false);
                queryWithdrawableMoney();
                refreshUserInfo();
                queryLockInfo();
            }
        });
    }

    /**
     * The reply's content is not read. On success, or when there is no reply, the screen is
     * redrawn from the cached model. Only a non-OK reply goes to the default error handling, and
     * exceptions are printed and swallowed.
     */
    private void queryLockInfo()
    {
        sendLoadingMsg();
        QueryLockInfoRequest req = new QueryLockInfoRequest(getActivity(), UserInfoModel
                .getInstance().getToken(getActivity()), mCurrentLockInfo.getLockId());
        req.get(new IDataStatusChangedListener<QueryLockInfoResponse>()
        {
            @Override
            public void onDataStatusChanged(BaseRequest<QueryLockInfoResponse> data,
                                            QueryLockInfoResponse response, int dataStatus, Throwable e)
            {
                hideLoading();
                if (response == null)
                {
                    updateLockInfo();
                    updateOperLayout();
                }
                else
                {
                    try
                    {
                        if (BaseResponse.isOk(response))
                        {
                            updateLockInfo();
                            updateOperLayout();
                        }
                        else
                        {
                            OperFragmentH.this.onDefaultErrorProc(response);
                        }
                    }
                    catch (Exception e1)
                    {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    private void initView()
    {
        // One click listener serves every control, and onClick dispatches by view id.
        mBtnRise.setOnClickListener(this);
        mBtnDrop.setOnClickListener(this);
        mBtnLockRentingAndNoRent.setOnClickListener(this);
        mBtnRotaryRent.setOnClickListener(this);
        mBtnInOrOut.setOnClickListener(this);
        mBtnRotaryTimeout.setOnClickListener(this);
        mLlTitle.setOnClickListener(this);
        mIvAd.setOnClickListener(this);
        mLlIncome.setOnClickListener(this);
    }

    private void initLockInfo()
    {
        // Falls back to the first of all locks. If that list is null or empty, the exception is
        // logged and mCurrentLockInfo stays null.
        mCurrentLockInfo = UserInfoModel.getInstance().getUsingLockInfoModel(getActivity());
        if (mCurrentLockInfo == null)
        {
            try
            {
                mCurrentLockInfo = UserInfoModel.getInstance().getAllLockInfoModels(getActivity())
                        .get(0);
            }
            catch (Exception e)
            {
                LogUtil.e(getClass().toString(), e.toString());
            }
        }
    }

    private void initParkingState()
    {
        // Both rent panels get a listener that reads the current lock when called and opens the
        // dialer with the renter's number. ACTION_DIAL only fills in the number; it doesn't place
        // the call. Nothing happens when the renter or the number is missing.
        mLockRent.setLockRentListener(new LockRent.LockRentListener()
        {
            @Override
            public LockInfoModel getCurLockInfoModel()
            {
                return mCurrentLockInfo;
            }

            @Override
            public void call()
            {
                if (mCurrentLockInfo != null && mCurrentLockInfo.getRenterInfo() != null && mCurrentLockInfo.getRenterInfo()
                        .phoneNum != null)
                {
                    Intent intent = new Intent(
                            Intent.ACTION_DIAL, Uri.parse("tel:" + mCurrentLockInfo.getRenterInfo().phoneNum));
                    startActivity(intent);
                }
            }
        });

        mRotaryRent.setRotaryRentListener(new RotaryRent.RotaryRentListener()
        {
            @Override
            public LockInfoModel getCurLockInfoModel()
            {
                return mCurrentLockInfo;
            }

            @Override
            public void call()
            {
                if (mCurrentLockInfo != null && mCurrentLockInfo.getRenterInfo() != null && mCurrentLockInfo.getRenterInfo()
                        .phoneNum != null)
                {
                    Intent intent = new Intent(
                            Intent.ACTION_DIAL, Uri.parse("tel:" + mCurrentLockInfo.getRenterInfo().phoneNum));
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onResume()
    {
        // Runs on every return to the screen. refreshUserInfo redraws the lock, while
        // updateCountDown picks up a countdown handed over when the fragment last paused.
        super.onResume();
        refreshUserInfo();
        queryWithdrawableMoney();
        queryServiceInfo();
        updateCountDown();
    }

    private void checkGuide()
    {
    }

    /**
     * 开始计时
     */
    private void updateCountDown()
    {
        // The background service is stopped first so the two countdowns don't run at once. null in
        // CountDownNum means nothing is pending, since onPause stores null before any hand-off. 0
        // means the time ran out while the fragment was away, so a one-off status check decides
        // the result. A positive count such as 30 resumes the countdown for 30 more seconds.
        CountDownServiceForH.stopService(getActivity());
        Integer count = CountDownNum.getInstance().getNumH();
        if (count != null)
        {
            if (count == 0)
            {
                queryRotaryLockStatus2();
            }
            else if (count > 0)
            {
                startTimer(count);
            }
        }
    }

    /**
     * 查询可提现金额
     */
    private void queryWithdrawableMoney()
    {
        // The server gives the withdrawable amount in fen as a string. It is divided by 100 as a
        // float, so "1234" shows 12.34 yuan and "1200" shows 12.0. A null or non-200 reply goes to
        // the default error handling, and a missing amount leaves the label as it was.
        sendLoadingMsg();
        QueryWithDrawableMoneyRequest mWithDrawableRequest = new QueryWithDrawableMoneyRequest(getActivity(),
                UserInfoModel.getInstance().getToken(getActivity()));
        mWithDrawableRequest.get(new IDataStatusChangedListener<QueryWithDrawableMoneyResponse>() {
            @Override
            public void onDataStatusChanged(BaseRequest<QueryWithDrawableMoneyResponse> data, QueryWithDrawableMoneyResponse response, int dataStatus, Throwable e) {
                if (response != null && "200".equalsIgnoreCase(response.errNo)) {
                    if (response.money != null) {
                        float myIncome = Float.valueOf(response.money) / 100;
                        mTvIncome.setText("我的收入：" + myIncome + "元");
                        LogUtil.i("aaa", "我的收入 单位分：" + response.money);
                    }
                } else {
                    OperFragmentH.this.onDefaultErrorProc(response);
                }
            }
        });
    }

    private void refreshUserInfo()
    {
        // The main reload. On success the order matters: the model is replaced first, so
        // updateLockInfo can pick the fresh lock object that the render, logo and feature query
        // then use.
        sendLoadingMsg();
        RefreshUserInfoRequest req = new RefreshUserInfoRequest(getActivity());
        req.get(new IDataStatusChangedListener<LoginResponse>()
        {
            @Override
            public void onDataStatusChanged(BaseRequest<LoginResponse> data, LoginResponse response,
                                            int dataStatus, Throwable e)
            {
                hideLoading();
                // With no reply the screen is still drawn from cached data, so it isn't left blank
                // when offline.
                if (response == null)
                {
                    updateLockInfo();
                    updateOperLayout();
                }
                else
                {
                    try
                    {
                        if (BaseResponse.isOk(response))
                        {
                            updateUserInfoModel(response.userInfo);
                            updateLockInfo();
                            updateOperLayout();
                            updateLockLogo();
                            checkGuide();
                            queryLockFeature();
                        }
                        else
                        {
                            OperFragmentH.this.onDefaultErrorProc(response);
                        }
                    }
                    catch (Exception e1)
                    {
                        LogUtil.e(getClass().toString(), e1.toString());
                    }
                }
            }
        });
    }

    private void queryLockFeature()
    {
        // hideRemoteItem clears mIsRemoteAvailable, so for a borrowed lock the menu items are
        // hidden.
        if (!isUsingOwnLock())
        {
            hideRemoteItem();
        }
        else
        {
            // For the user's own lock, the feature reply decides the menu. No reply counts as
            // available, a 200 reply shows the items only when featureValue equals the YES value,
            // and any other 200 value hides them. The loading message is sent after the request is
            // issued.
            QueryLockFeatureReq req = new QueryLockFeatureReq(getActivity(),
                    UserInfoModel.getInstance().getToken(getActivity()), mCurrentLockInfo.getLockId());
            req.get(new IDataStatusChangedListener<QueryLockFeatureResp>()
            {
                @Override
                public void onDataStatusChanged(BaseRequest<QueryLockFeatureResp> data,
                                                QueryLockFeatureResp response, int dataStatus, Throwable e)
                {
                    hideLoading();
                    if (response == null)
                    {
                        mIsRemoteAvailable = true;
                        showRemoteItem();
                    }
                    else
                    {
                        if (TextUtils.equals("200", response.errNo))
                        {
                            if (TextUtils.equals(response.lockFeature.featureValue, LockFeature.LockFeatureValue.YES.getValue()))
                            {
                                mIsRemoteAvailable = true;
                                showRemoteItem();
                            }
                            else
                            {
                                mIsRemoteAvailable = false;
                                hideRemoteItem();
                            }
                        }
                        else
                        {
                            OperFragmentH.this.onDefaultErrorProc(response);
                        }
                    }
                }
            });
            sendLoadingMsg();
        }
    }

    private void queryServiceInfo()
    {
        // Runs without a loading indicator. A phone number from the server is cached under
        // service_info_phone, and a missing number or a failed reply falls back to that cached
        // value. Any exception is swallowed, leaving the previous number in place.
        QueryAreaServiceInfoRequest req = new QueryAreaServiceInfoRequest(getActivity(),
                UserInfoModel.getInstance().getToken(getActivity()), mCurrentLockInfo.getAreaId());
        req.get(new IDataStatusChangedListener<QueryAreaServiceInfoResponse>()
        {
            @Override
            public void onDataStatusChanged(BaseRequest<QueryAreaServiceInfoResponse> data,
                                            QueryAreaServiceInfoResponse response, int dataStatus, Throwable e)
            {
                try
                {
                    if (response != null && TextUtils.equals(response.errNo, "200"))
                    {
                        mPhoneNum = response.serviceInfo.phoneNum;
                        if (mPhoneNum != null)
                        {
                            PrefUtil.saveObject(getActivity(), "service_info_phone", mPhoneNum);
                        }
                        else
                        {
                            mPhoneNum = (String) PrefUtil.readObject(getActivity(), "service_info_phone");
                        }
                    }
                    else
                    {
                        onDefaultErrorProc(response);
                        mPhoneNum = (String) PrefUtil.readObject(getActivity(), "service_info_phone");
                    }
                }
                catch (Exception e1)
                {

                }
            }
        });
    }

    private void updateUserInfoModel(UserInfo response)
    {
        // null user info leaves the model untouched. Otherwise it is reset and refilled, as in
        // switchLock.
        if (response != null)
        {
            UserInfoModel userInfo = UserInfoModel.getInstance();
            userInfo.resetInfos(getActivity());
            userInfo.setWithLoginResp(getActivity(), response);
        }
    }

    private void updateLockInfo()
    {
        // Rebinds mCurrentLockInfo to the object with the same id in the freshly loaded list,
        // comparing ids without regard to case. If the id is no longer listed, the first lock
        // takes its place. With no current lock and an empty or null list it returns, and
        // mCurrentLockInfo stays null.
        List<LockInfoModel> lockInfos = UserInfoModel.getInstance().getAllLockInfoModels(getActivity());
        if (mCurrentLockInfo == null)
        {
            if (lockInfos == null || lockInfos.size() == 0)
            {
                return;
            }
            else
            {
                mCurrentLockInfo = lockInfos.get(0);
            }
        }

        for (int i = 0; i < lockInfos.size(); i++)
        {
            if (lockInfos.get(i).getLockId().equalsIgnoreCase(mCurrentLockInfo.getLockId()))
            {
                mCurrentLockInfo = lockInfos.get(i);
                return;
            }
        }
        mCurrentLockInfo = lockInfos.get(0);
    }

    void updateOperLayout()
    {
        // The header fields are filled first. Then the lock type ("rotary" or anything else), the
        // rentable status and whether a renter is attached choose one of eight layouts. For
        // example, a rotary lock that is not rentable but still has a renter gets
        // showRotaryOverTime. A null lock type leaves the panels as they were.
        mTvCommunityName.setText(mCurrentLockInfo.getAreaName());
        mTvFloor.setText(StringUtil.setStoreyString(mCurrentLockInfo.getStorey()));
        mTvPos.setText(mCurrentLockInfo.getAreaCode());

        String lockType = mCurrentLockInfo.getLockType();
        if (lockType != null)
        {
            if (lockType.equals("rotary"))
            {
                if (isRentable())
                {
                    if (mCurrentLockInfo.getRenterInfo() != null)
                    {
                        showRotaryHasRent();
                    }
                    else
                    {
                        showRotaryNotRent();
                    }
                }
                else
                {
                    if (mCurrentLockInfo.getRenterInfo() != null)
                    {
                        showRotaryOverTime();
                    }
                    else
                    {
                        showRotaryNormalUI();
                    }
                }
            }
            else
            {
                if (isRentable())
                {
                    if (mCurrentLockInfo.getRenterInfo() != null)
                    {
                        showLockHasRent();
                    }
                    else
                    {
                        showLockNotRent();
                    }
                }
                else
                {
                    if (mCurrentLockInfo.getRenterInfo() != null)
                    {
                        showLockOverTime();
                    }
                    else
                    {
                        showLockNormalUI();
                    }
                }
            }
        }

    }

    /**
     * 更新地锁logo和图片
     */
    void updateLockLogo()
    {
        mCurrentLockInfo.getPartnerInfo();
        // The partner id of the current lock selects the logo. The partner info is used without a
        // null check.
        String partnerId = mCurrentLockInfo.getPartnerInfo().partnerId;
        PartnerLockInfoLogoRequest req = new PartnerLockInfoLogoRequest(getActivity(), partnerId);
        req.get(new IDataStatusChangedListener<PartnerLockInfoLogoResponse>() {
            @Override
            public void onDataStatusChanged(BaseRequest<PartnerLockInfoLogoResponse> data,
                                            PartnerLockInfoLogoResponse response, int dataStatus, Throwable e) {
                if (response == null) {
                    loadLogoPic(null);
                } else {
                    try {
                        if (BaseResponse.isOk(response)) {
                            if (!TextUtils.isEmpty(response.partnerLogo.logoURL)) {//logoURL不为空
                                // md5 is set to null just before the test, so the branch taken is
                                // the one that shows the logo from its URL and downloads a copy in
                                // the background.
                                String md5 = null;
                                if (!TextUtils.isEmpty(md5)) {
                                    if (!md5.equals(response.partnerLogo.logoMD5)) {
                                        loadLogoPic(response.partnerLogo.logoURL);
                                        downLoadPic(response.partnerLogo.logoURL);
                                    } else {
                                        if (SDCardUtils.isSDCardEnable()) {
                                            loadLogoPic(SDCardUtils.getSDCardPath() + mCurrentLockInfo.getLockId() + ".jpg");
                                        }
                                    }
                                } else {
                                    LogUtil.e("log", "md5 notexists");
                                    loadLogoPic(response.partnerLogo.logoURL);
                                    downLoadPic(response.partnerLogo.logoURL);
                                }
                            } else {
                                // An empty URL is passed through unchanged, so Glide gets nothing
                                // it can load.
                                LogUtil.e("log", "url empty");
                                loadLogoPic(response.partnerLogo.logoURL);
                            }
                        } else {
                            // Codes 408, 444 and 500 get fixed toasts and any other code goes to
                            // the default error handling. Every failing reply then clears the logo
                            // with a null load.
                            switch (response.errNo) {//failed
                                case "408":
                                    ToastUtil.showToast(getContext(), "不是地锁所有者");
                                    break;
                                case "444":
                                    ToastUtil.showToast(getContext(), "地锁不存在");
                                    break;
                                case "500":
                                    ToastUtil.showToast(getContext(), "服务器内部错误");
                                    break;
                                default:
                                    OperFragmentH.this.onDefaultErrorProc(response);
                            }
                            loadLogoPic(null);
                        }
                    } catch (Exception e1) {
                        LogUtil.e(getClass().toString(), e1.toString());
                    }
                }
            }
        });

    }

    void loadLogoPic(String uri)
    {
        // Glide treats the string as a URL or a file path and loads it into lockLogo with no
        // placeholder image.
        Glide.with(getActivity())
                .load(uri)
                .placeholder(null)
                .into(lockLogo);
    }

    /**
     * 下载图片
     * @param url
     */
    void downLoadPic(final String url)
    {
        // Downloads the logo and keeps a copy named after the lock. Glide's
        // downloadOnly(...).get() blocks until the file is ready, which is why it runs in
        // doInBackground. The copy goes to the "logo" folder of external storage as lockId.jpg,
        // and onPostExecute records the MD5 of the downloaded file under a preference keyed by the
        // lock id.
        new AsyncTask<String, Integer, File>(){
            @Override
            protected void onPreExecute() {
                // Logs the MD5 stored earlier for this lock.
                LogUtil.e("ddd",PrefUtil.getPreference(getActivity(),mCurrentLockInfo.getLockId()));
                super.onPreExecute();
            }
            @Override
            protected File doInBackground(String... params) {
                File file = null;
                try {
                    file = Glide.with(getActivity())
                            .load(url)
                            .downloadOnly(500,500).get();
                    // The folder is created on first use. mkdirs also creates any missing parent
                    // folders.
                    File logodir = new File(Environment.getExternalStorageDirectory(),"logo");
                    if (!logodir.exists()){
                        logodir.mkdirs();
                    }
                    // The lock id is read when the copy is made, so switching locks during the
                    // download files the logo under the newer lock.
                    File destFile= new File(logodir,mCurrentLockInfo.getLockId() +".jpg");
                    LogUtil.e("hh",mCurrentLockInfo.getLockId() +".jpg");
                    // true asks copyFile to delete an existing copy before writing.
                    copyFile(file,destFile,true);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                return file;
            }

            @Override
            protected void onPostExecute(File file) {
                // The hash is taken from the file Glide returned, which has the same contents as
                // the copy after a successful copy.
                PrefUtil.setPreferences(getActivity(),mCurrentLockInfo.getLockId(),MD5Util.getFileMD5(file));
                super.onPostExecute(file);
            }
        }.execute();
    }

    /**
     * 复制文件
     * @param from 源文件
     * @param to 复制到目标文件
     * @param rewrite 目标文件存在时是否覆盖
     */
    public void copyFile(File from,File to,Boolean rewrite ) {
        // Returns silently, only logging, when the source is missing, is not a regular file or
        // can't be read.
        if (!from.exists()) {
            LogUtil.e("ddd","!from.exists()");
            return;
        } else if (!from.isFile()) {
            LogUtil.e("ddd","!from.isFile()");
            return;
        } else if (!from.canRead()) {
            LogUtil.e("ddd","!from.canRead()");
            return;
        }
        //判断目标文件所在的目录是否存在
        if(!to.getParentFile().exists()) {
            //如果目标文件所在的目录不存在，则创建父目录
            LogUtil.e("ddd","!to.getParentFile().exists()");
            // Missing parent folders of the target are created before the copy.
            to.getParentFile().mkdirs();

        }
        //若目标文件存在，并允许重写，则删除文件
        if(to.exists() && rewrite){
            // With rewrite set, an existing target is deleted before the copy.
            to.delete();
        }

        //读取文件
        FileInputStream fosfrom = null;
        FileOutputStream fosto = null;
        try {
            fosfrom = new FileInputStream(from);
            fosto = new FileOutputStream(to);
            // Copies in 1 KB chunks. Errors are logged rather than thrown, and each stream is
            // closed in its own try so that a failed close on one doesn't skip closing the other.
            byte bt[] = new byte[1024];
            int c;
            // read returns -1 at end of file. It returns 0 only for an empty buffer, which this
            // 1024-byte buffer never is.
            while ((c = fosfrom.read(bt)) > 0) {
                fosto.write(bt, 0, c);
            }

        } catch (Exception e) {
            LogUtil.e("readfile",e.getMessage());
        } finally {
            try {
                if (fosfrom != null) {
                    fosfrom.close();
                }
            } catch (Exception e) {
                LogUtil.e("readfile",e.getMessage());
            }
            try {
                if (fosto != null) {
                    fosto.close();
                }
            } catch (Exception e) {
                LogUtil.e("readfile",e.getMessage());
            }
        }

    }

    /* 以下函数用来更新车位锁不同状态下的ui*/

    /**
     * 立体车位锁---有单子被出租
     */
    void showRotaryHasRent()
    {
        // Rotary lock currently rented to someone: the rent panel shows the rented state, and the
        // wide button carries a gray "cannot operate" label whose wording depends on whether the
        // user owns the lock. onClick ignores any label other than stop-rent, so tapping it does
        // nothing.
        mLockNormal.setVisibility(View.GONE);
        mLockRent.setVisibility(View.GONE);
        mRotaryNormal.setVisibility(View.GONE);
        mRotaryRent.setVisibility(View.VISIBLE);

        mBtnLockRentingAndNoRent.setVisibility(View.VISIBLE);
        mRlLockRiseDrop.setVisibility(View.GONE);

        mBtnRotaryRent.setVisibility(View.GONE);
        mBtnInOrOut.setVisibility(View.GONE);
        mBtnRotaryTimeout.setVisibility(View.GONE);
        if (!isUsingOwnLock())
        {
            mBtnLockRentingAndNoRent.setText("出租期间不能操作车位");
        }
        else
        {
            mBtnLockRentingAndNoRent.setText("被租用期间不能操作车位");
        }
        mBtnLockRentingAndNoRent.setBackgroundResource(R.drawable.shape_btn_gray);

        mRotaryRent.setHasRent();
    }

    /**
     * 立体车位锁---没有被出租
     */
    void showRotaryNotRent()
    {
        // Rotary lock offered for rent with no renter yet. The owner gets a blue stop-rent button,
        // which onClick sends straight to stopRent without a confirmation dialog; an authorized
        // user gets the gray label.
        mLockNormal.setVisibility(View.GONE);
        mLockRent.setVisibility(View.GONE);
        mRotaryNormal.setVisibility(View.GONE);
        mRotaryRent.setVisibility(View.VISIBLE);

        mBtnLockRentingAndNoRent.setVisibility(View.VISIBLE);
        mRlLockRiseDrop.setVisibility(View.GONE);

        mBtnRotaryRent.setVisibility(View.GONE);
        mBtnInOrOut.setVisibility(View.GONE);
        mBtnRotaryTimeout.setVisibility(View.GONE);
        if (!isUsingOwnLock()){
            mBtnLockRentingAndNoRent.setBackgroundResource(R.drawable.shape_btn_gray);
            mBtnLockRentingAndNoRent.setText("出租期间不能操作车位");
        }
        else{
            mBtnLockRentingAndNoRent.setBackgroundResource(R.drawable.shape_btn_blue);
            mBtnLockRentingAndNoRent.setText("停止出租");
        }
        mRotaryRent.setNotRent();
    }

    /**
     * 车位已经被出租, 超时
     */
    void showRotaryOverTime()
    {
        // Rotary lock that is not rentable but still has a renter: only the timeout button is
        // offered, and its click goes to the timeout or stop-rent dialogs.
        mLockNormal.setVisibility(View.GONE);
        mLockRent.setVisibility(View.GONE);
        mRotaryNormal.setVisibility(View.GONE);
        mRotaryRent.setVisibility(View.VISIBLE);

        mBtnLockRentingAndNoRent.setVisibility(View.GONE);
        mRlLockRiseDrop.setVisibility(View.GONE);

        mBtnRotaryRent.setVisibility(View.GONE);
        mBtnInOrOut.setVisibility(View.GONE);
        mBtnRotaryTimeout.setVisibility(View.VISIBLE);

        mBtnLockRentingAndNoRent.setBackgroundResource(R.drawable.shape_btn_blue);
        mBtnLockRentingAndNoRent.setText("停车");
        mRotaryRent.setOverTimerRent();
    }

    void showRotaryNormalUI()
    {
        // Idle rotary lock: the normal panel and the park or pick-up button are shown, and only
        // the owner also gets the rent button.
        mLockNormal.setVisibility(View.GONE);
        mLockRent.setVisibility(View.GONE);
        mRotaryNormal.setVisibility(View.VISIBLE);
        mRotaryRent.setVisibility(View.GONE);

        mBtnLockRentingAndNoRent.setVisibility(View.GONE);
        mRlLockRiseDrop.setVisibility(View.GONE);

        mBtnInOrOut.setVisibility(View.VISIBLE);
        mBtnRotaryTimeout.setVisibility(View.GONE);
        if (!isUsingOwnLock())
        {
            mBtnRotaryRent.setVisibility(View.GONE);
        }
        else
        {
            mBtnRotaryRent.setVisibility(View.VISIBLE);
        }
        // "unused" selects the label for a free space and any other state the occupied one.
        // startLocation later reads this label to choose between parking and pick-up. The status
        // model is used without a null check.
        if (mCurrentLockInfo.getRotaryLockStatusModel().state.equals("unused"))
        {
            mBtnInOrOut.setText(LockInfoModel.RotaryLockStateValue.unused.getDesc());
        }
        else
        {
            mBtnInOrOut.setText(LockInfoModel.RotaryLockStateValue.used.getDesc());
        }
    }

    /**
     * 平面车位锁----已出租的UI
     */
    void showLockHasRent()
    {
        // Flat lock rented to someone: the rent panel shows the rented state, and the wide button
        // carries the gray label, with the final wording chosen by ownership after the default
        // text is set.
        mLockNormal.setVisibility(View.GONE);
        mLockRent.setVisibility(View.VISIBLE);
        mRotaryNormal.setVisibility(View.GONE);
        mRotaryRent.setVisibility(View.GONE);
        mBtnLockRentingAndNoRent.setVisibility(View.VISIBLE);
        mRlLockRiseDrop.setVisibility(View.GONE);
        mBtnRotaryRent.setVisibility(View.GONE);
        mBtnInOrOut.setVisibility(View.GONE);

        mBtnRotaryTimeout.setVisibility(View.GONE);
        mBtnLockRentingAndNoRent.setBackgroundResource(R.drawable.shape_btn_gray);
        mBtnLockRentingAndNoRent.setText("被租用期间不能操作车位");
        if (!isUsingOwnLock())
        {
            mBtnLockRentingAndNoRent.setText("出租期间不能操作车位");
        }
        else
        {
            mBtnLockRentingAndNoRent.setText("被租用期间不能操作车位");
        }
        mBtnLockRentingAndNoRent.setBackgroundResource(R.drawable.shape_btn_gray);
        mLockRent.setHasRent();
    }

    /**
     * 平面车位锁----没有出租
     */
    void showLockNotRent()
    {
        // Flat lock offered with no renter. For flat locks the owner's stop-rent label leads to a
        // confirmation dialog in onClick, not straight to stopRent.
        mLockNormal.setVisibility(View.GONE);
        mLockRent.setVisibility(View.VISIBLE);
        mRotaryNormal.setVisibility(View.GONE);
        mRotaryRent.setVisibility(View.GONE);
        mBtnLockRentingAndNoRent.setVisibility(View.VISIBLE);
        mRlLockRiseDrop.setVisibility(View.GONE);
        mBtnRotaryRent.setVisibility(View.GONE);
        mBtnInOrOut.setVisibility(View.GONE);

        mBtnRotaryTimeout.setVisibility(View.GONE);

        if (!isUsingOwnLock())
        {
            mBtnLockRentingAndNoRent.setBackgroundResource(R.drawable.shape_btn_gray);
            mBtnLockRentingAndNoRent.setText("出租期间不能操作车位");
        }
        else
        {
            mBtnLockRentingAndNoRent.setBackgroundResource(R.drawable.shape_btn_blue);
            mBtnLockRentingAndNoRent.setText("停止出租");
        }
        mLockRent.setNotRent();
    }

    /**
     * 平面车位锁-----超时
     */
    void showLockOverTime()
    {
        // Flat lock that is not rentable but still has a renter: the rise and drop row is shown
        // lower down, 36 × height / 667 pixels from the bottom, which is 72 pixels on a 1334-pixel
        // screen.
        mLockNormal.setVisibility(View.GONE);
        mLockRent.setVisibility(View.VISIBLE);
        mRotaryNormal.setVisibility(View.GONE);
        mRotaryRent.setVisibility(View.GONE);
        mBtnLockRentingAndNoRent.setVisibility(View.GONE);
        mRlLockRiseDrop.setVisibility(View.VISIBLE);
        mBtnRotaryRent.setVisibility(View.GONE);
        mBtnInOrOut.setVisibility(View.GONE);

        mBtnRotaryTimeout.setVisibility(View.GONE);

        int x = 36 * mWindowHeight / 667;
        setBtnMargin(x);
        mLockRent.setOverTimerRent();
    }

    /**
     * 平面车位锁-----正常
     */
    void showLockNormalUI()
    {
        // Idle flat lock: only the normal panel and the rise and drop row are visible.
        mLockNormal.setVisibility(View.VISIBLE);
        mLockRent.setVisibility(View.GONE);
        mRotaryNormal.setVisibility(View.GONE);
        mRotaryRent.setVisibility(View.GONE);

        mBtnLockRentingAndNoRent.setVisibility(View.GONE);
        mRlLockRiseDrop.setVisibility(View.VISIBLE);
        mBtnRotaryRent.setVisibility(View.GONE);
        mBtnInOrOut.setVisibility(View.GONE);

        mBtnRotaryTimeout.setVisibility(View.GONE);

        // Same scaling with 110, giving 220 px on a 1334 px screen. mLockNormal is made visible
        // above.
        int x = 110 * mWindowHeight / 667;
        setBtnMargin(x);
    }

    private void setBtnMargin(int dpVal)
    {
        // setMargins takes pixels, so the argument is used as a pixel bottom margin. The layout
        // params are replaced entirely by full width, wrapped height and aligned to the parent's
        // bottom, so any params the layout set for the row are lost.
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rp.setMargins(0, 0, 0, dpVal);
        rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        mRlLockRiseDrop.setLayoutParams(rp);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.ll_title:
                // Only the user's own locks react. An area id of "-1" opens
                // CompleteParkingActivity with the lock id, zone code and a flag of 1, and any
                // other area opens the authorization screen with the lock object.
                if (UserInfoModel.getInstance().getLockInfos(getActivity()).contains(mCurrentLockInfo))
                {
                    if (mCurrentLockInfo.getAreaId().equals("-1"))
                    {
                        Intent intent = new Intent(getActivity(), CompleteParkingActivity.class);
                        intent.putExtra("lockId", mCurrentLockInfo.getLockId());
                        intent.putExtra("zoneCode", mCurrentLockInfo.getCityInfo().zoneCode);
                        intent.putExtra("isFromeSelectLock", 1);
                        startActivity(intent);
                    }
                    else
                    {
                        Intent intent = new Intent(getActivity(), LockAuthActivity.class);
                        intent.putExtra("com.ixrovel.ddtc.usercenter.LockAuthActivity.lockinfo", mCurrentLockInfo);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.btn_lock_renting_and_norent:
                // The label is the state here: only the stop-rent text acts. Rotary locks stop at
                // once, and flat locks ask for confirmation first.
                if (mBtnLockRentingAndNoRent.getText().toString().equals("停止出租"))
                {
                    //设置停止出租
                    if (mCurrentLockInfo.getLockType().equals("rotary"))
                    {
                        stopRent();
                    }
                    else
                    {
                        showStopRentDialog();
                    }
                }
                break;
            // Renting a rotary lock needs an idle range for today. When there is one,
            // checkRotaryStatus confirms the garage is free before the time picker opens.
            case R.id.btn_rotary_rent:
                // 判断今天是否有出租时间
                if (getTodayLockIdleRange(mCurrentLockInfo.getIdleRanges()) == null)
                {
                    ToastUtil.showToast(getActivity(), "今天没有设置出租时段");
                }
                else
                {
                    checkRotaryStatus();
                }
                break;
            case R.id.btn_rotary_parking:
                // Park and pick-up both start here, and the button label decides which one is
                // sent.
                startLocation();
                break;
            case R.id.btn_rotary_timeout:
                // The click depends on the button's current text: the free-space label shows the
                // timeout warning, and any label other than the "cannot operate" one offers
                // stop-rent.
                if (mBtnRotaryTimeout.getText().toString().equals(LockInfoModel
                        .RotaryLockStateValue.unused.getDesc()))
                {
                    showTimeoutDialog();
                }
                else
                {
                    if (!mBtnRotaryTimeout.getText().toString().equals("被租用期间不能操作车位"))
                    {
                        showStopRentDialog();
                    }
                }
                break;
            case R.id.iv_ad:
                adsListener.queryAds();
                break;
            case R.id.btn_rise:
                // While the lock is rentable, rise only warns about overtime use. Otherwise it
                // rises at once if the user chose not to be asked again or owns a single lock;
                // with several locks a dialog first confirms that the current one is meant.
                if (isRentable())
                {
                    // 显示超时对话框
                    showTimeoutDialog();
                }
                else
                {
                    if (OpModel.isNoMore(getContext()) || UserInfoModel
                            .getInstance().getAllLockInfoModels(getContext()).size() == 1)
                    {// 不再提示或者只有一个车位
                        riseLock();
                    }
                    else
                    {// 先确认是否操作当前车位
                        openRiseConfirmDialog();
                    }
                }
                break;
            case R.id.btn_drop:
                // Drop doesn't ask which lock, unlike rise.
                if (isRentable())
                {
                    showTimeoutDialog();
                }
                else
                {
                    dropLock();
                }
                break;
            case R.id.ll_income:
                // 有网络时：车位可出租则查看收入，否则进入出租提醒或完善信息界面
                if (NetUtils.isConnected(getActivity(), true)){
                    if (mCurrentLockInfo.getRentableFlag().equals("Y"))
                    {
                        getIncome();
                    }else{
                        gotoApplyForRent();
                    }
                }
                break;
        }
    }

    private void stopRent()
    {
        //调用接口
        sendLoadingMsg();
        // Sends the un-rent request for the current lock. Its reply uses the same response type as
        // renting.
        MakeUnRentableRequest mMakeUnRentableRequest = new MakeUnRentableRequest(getActivity(), mCurrentLockInfo.getLockId());
        mMakeUnRentableRequest.get(new IDataStatusChangedListener<MakeRentableResponse>()
        {
            @Override
            public void onDataStatusChanged(BaseRequest<MakeRentableResponse> data, MakeRentableResponse response, int dataStatus, Throwable e)
            {
                hideLoading();

                // A null reply is still passed to the default error handling.
                if (response == null)
                {
                    onDefaultErrorProc(response);
                }
                else
                {
                    if (TextUtils.equals("200", response.errNo))
                    {
                        // 下架成功
                        unRentableSucc(response);
                    }
                    else
                    {
                        // 下架失败
                        if (LockUtil.lockToast(getActivity(), response.errNo))
                        {
                        }
                        else
                        {
                            onDefaultErrorProc(response);
                        }
                    }
                }
            }
        });
    }

    private void showTimeoutDialog()
    {
        // Plain warning that the space is being used past its rental time. It doesn't change any
        // state.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setMessage("您的车位被超时占用，请拨打电话与租用人联系");
        builder.setPositiveButton("我知道了", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    /* 显示是否要操作非当前车位 */
    private void openRiseConfirmDialog()
    {
        // Confirm raises the current lock. Cancel does nothing.
        OpOtherLockDialog dialog = new OpOtherLockDialog(getContext(), mCurrentLockInfo);
        dialog.setClicklistener(new OpOtherLockDialog.ClickListenerInterface()
        {
            public void doConfirm()
            {
                riseLock();
            }

            public void doCancel()
            {

            }
        });
        dialog.show();
    }

    private void riseLock()
    {
        // oper reports whether the Bluetooth operation started. The loading message is shown only
        // in that case, and the Bluetooth success and failure callbacks hide it.
        boolean result = oper(DdtcBleConst.OperType.rise);
        if (result)
        {
            sendLoadingMsg();
        }
    }

    private void dropLock()
    {
        boolean result = oper(DdtcBleConst.OperType.drop);
        if (result)
        {
            sendLoadingMsg();
        }
    }

    /* 显示停止出租对话框 */
    private void showStopRentDialog()
    {
        // Confirm stops renting and closes the dialog, and cancel just closes it.
        final RentOutStopDialog mDialog = new RentOutStopDialog(getActivity());
        mDialog.setClicklistener(new RentOutStopDialog.ClickListenerInterface()
        {
            public void doConfirm()
            {
                stopRent();
                mDialog.dismiss();
            }

            public void doCancel()
            {
                mDialog.dismiss();
            }
        });
    }

    /**
     * 获取收入
     */
    private void getIncome()
    {
        // Queries the rent totals through RentRecordMoneyUtil. Success opens the income screen and
        // failure only hides the loading state.
        showLoading();
        final RentRecordMoneyUtil rentMoneyUtil = new RentRecordMoneyUtil();
        rentMoneyUtil.mListener = new RentRecordMoneyUtil.RentRecordMoneyListener()
        {
            @Override
            public void onRentRecordMoneySuccess(RentRecordMoneyUtil.RentMoneyOut result)
            {
                hideLoading();
                gotoIncome(result);
            }

            @Override
            public void onRentRecordMoneyFailed(BaseResponse resp)
            {
                hideLoading();
            }
        };
        sendLoadingMsg();
        rentMoneyUtil.queryRentMoneyMoney(getActivity(),
                UserInfoModel.getInstance().getToken(getActivity()),
                null);
    }

    private void gotoIncome(RentRecordMoneyUtil.RentMoneyOut mRentMoney)
    {
        // A null result is reported as a missing network. Otherwise the parking, reward and
        // withdrawable amounts are passed to RentIncomeActivity as three extras.
        if (mRentMoney == null)
        {
            ToastUtil.showToast(getActivity(), "未检测到网络，请连接网络后重试");
        }
        else
        {
            Intent intent = new Intent(getActivity(), RentIncomeActivity.class);
            intent.putExtra("com.ixrovel.ddtc.usercenter.income.RentIncomeActivity.rent_money", mRentMoney.mParkingMoney);
            intent.putExtra("com.ixrovel.ddtc.usercenter.income.RentIncomeActivity.reward_money", mRentMoney.mRewardMoney);
            intent.putExtra("com.ixrovel.ddtc.usercenter.income.RentIncomeActivity.total_money",
                    mRentMoney.mWithDrawableMoney);
            startActivity(intent);
        }
    }

    private void unRentableSucc(MakeRentableResponse resp)
    {
        // After un-renting, the model is rebuilt from the reply's user info and the screen is
        // redrawn. The reward dialog appears only for a non-empty amount other than "0": "0" shows
        // nothing, while "5" shows a reward of 5.
        ToastUtil.showToast(getActivity(), "下架成功");
        updateUserInfoModel(resp.userInfo);
        updateLockInfo();
        updateOperLayout();

        // 显示奖励
        if (resp.rewardRecord != null &&
                !TextUtils.isEmpty(resp.rewardRecord.money) &&
                !resp.rewardRecord.money.equalsIgnoreCase("0"))
        {
            RentRewardDialog mRentRewardDialog = new RentRewardDialog(getActivity(), resp.rewardRecord.money);
            mRentRewardDialog.show();
        }
    }

    void isShowTimePicker(boolean isNormal)
    {
        // Checks, in order, that the lock has idle ranges, is the user's own, has an income
        // account, is flagged rentable and isn't already rented; the first failing check returns
        // silently. Today's range must also have effectiveFlag "1". isNormal is true after a
        // successful rise and false from the rotary rent button, and it decides whether cancelling
        // the picker offers the give-up dialog.
        List<LockIdleRange> ranges = mCurrentLockInfo.getIdleRanges();
        if (ranges == null || ranges.isEmpty())
        {
            return;
        }

        if (!isUsingOwnLock())
        {
            return;
        }

        if (UserInfoModel.getInstance().getIncomeAccount(getActivity()) == null)
        {
            return;
        }

        if (!isCurrentLockRentable())
        {
            return;
        }

        if (isRentable())
        { // 被出租时, 什么都不会
            return;
        }

        LockIdleRange mIdleRange = getTodayLockIdleRange(ranges);
        if (mIdleRange != null && TextUtils.equals("1", mIdleRange.effectiveFlag))
        {
            showTimePickerDialog(isNormal);
        }
    }

    /* 用户使用的是自己的车位, 不是好友分享的 */
    private boolean isUsingOwnLock()
    {
        UserInfoModel userInfo = UserInfoModel.getInstance();
        // Compares the logged-in user id with the lock's owner id, so authorized locks count as
        // not owned.
        return TextUtils.equals(userInfo.getUserId(getActivity()), mCurrentLockInfo.getUserid());
    }

    /*  当前车位支持出租 */
    private boolean isCurrentLockRentable()
    {
        // "Y" is the only value treated as rentable.
        return TextUtils.equals(mCurrentLockInfo.getRentableFlag(), "Y");
    }

    /* 车位出租中*/
    private boolean isRentable()
    {
        // True only when the status exists and its rentable string matches the enum name, ignoring
        // case. A null status or field counts as not rented.
        LockRentableStatus status = mCurrentLockInfo.getLockRentableStatus();
        return (status != null &&
                status.rentable != null &&
                status.rentable.equalsIgnoreCase(LockRentableStatus.RENT_STATE.rentable.toString()));
    }

    private LockIdleRange getTodayLockIdleRange(List<LockIdleRange> idleRanges)
    {
        // The server numbers days 1–7 from Monday to Sunday, while Date.getDay gives 0–6 from
        // Sunday to Saturday. A Wednesday (3) matches "3", and a Sunday (0) is mapped to "7". The
        // Sunday branch has no break, so the last matching entry wins there, while other days take
        // the first match. No match returns null.
        LockIdleRange idleRange = null;
        Date date = new Date();
        for (LockIdleRange lockIdleRange : idleRanges)
        {
            if (date.getDay() == 0)
            { // Date.getDay() 星期日为0，星期一为1……星期六为6，服务器端星期日为7
                if (TextUtils.equals(lockIdleRange.day, "7"))
                {
                    idleRange = lockIdleRange;
                }
            }
            else
            {
                if (TextUtils.equals(lockIdleRange.day, date.getDay() + ""))
                {
                    idleRange = lockIdleRange;
                    break;
                }
            }
        }
        return idleRange;
    }

    /**
     * 查询立体车位状态，空闲时显示出租时间选择
     */
    private void checkRotaryStatus()
    {

        // Rotary rent check: "unused" opens the time picker without the give-up path, "used" and
        // any other status give toasts, and error codes go through LockUtil.lockToast or the
        // default handling.
        final QueryRotaryLockStatusRequest mqueryRotaryLockStatus = new QueryRotaryLockStatusRequest(getActivity(),
                UserInfoModel
                        .getInstance().getToken(getActivity()), mCurrentLockInfo.getLockId());
        mqueryRotaryLockStatus.get(new IDataStatusChangedListener<QueryRotaryLockStatusResponse>()
        {
            @Override
            public void onDataStatusChanged(BaseRequest<QueryRotaryLockStatusResponse> data, QueryRotaryLockStatusResponse response, int dataStatus, Throwable e)
            {
                if (response == null)
                {
                    ToastUtil.showToast(getActivity(), "获取立体车位信息失败");
                }
                else
                {
                    if (TextUtils.equals("200", response.errNo))
                    {
                        if (response.status.getStatus().equals(LockInfoModel.RotaryLockStateValue.unused.name()))
                        {
                            isShowTimePicker(false);
                        }
                        else if (response.status.getStatus().equals(LockInfoModel.RotaryLockStateValue.used.name()))
                        {
                            ToastUtil.showToast(getActivity(), "车位正在使用中，请稍后再出租");
                        }
                        else
                        {
                            ToastUtil.showToast(getActivity(), "立体车库状态异常，请稍后再出租");
                        }
                    }
                    else
                    {
                        if (LockUtil.lockToast(getActivity(), response.errNo))
                        {
                        }
                        else
                        {
                            OperFragmentH.this.onDefaultErrorProc(response);
                        }
                    }
                }
            }
        });
    }

    /**
     * 显示日期选择器
     */
    public void showTimePickerDialog(final boolean isNormal)
    {
        // Confirming stores the date and sends the rental; the picker stays open until the reply
        // decides whether to close it. Cancelling offers the give-up dialog only when isNormal is
        // set.
        final ChangeRentEndFragment dlg = new ChangeRentEndFragment();
        dlg.setChangeRentEndFragmentListener(new ChangeRentEndFragment.ChangeRentEndFragmentListener()
        {
            @Override
            public void onConfirmClick(Date dateSelected)
            {
                mDateSelected = dateSelected;
                sendRentRequest(dlg);
            }

            @Override
            public void onCancelClick()
            {
                if (isNormal)
                {
                    showGiveupDialog();
                }
            }
        });

        Calendar calendar = Calendar.getInstance();
        // The initial value keeps the first ten characters of the formatted current date and
        // appends today's idle-range end time. With an end time of 18:00, the picker opens on
        // today at 18:00.
        String dateString = DateUtil.getDateStringByDate(new Date());
        calendar.setTime(DateUtil.getDateByString(dateString.substring(0, 10) + " " +
                getRentoutTime()));
        dlg.setDate(calendar);
        dlg.show(getChildFragmentManager(), dlg.getTag());
    }

    private String getRentoutTime()
    {
        LockIdleRange lockIdleRange = getTodayLockIdleRange(mCurrentLockInfo.getIdleRanges());
        if (lockIdleRange == null)
        {
            // With no range for today, an empty time is appended to the date.
            return "";
        }
        else
        {
            return lockIdleRange.endTime;
        }
    }

    private void showGiveupDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // "Rent now" reopens the picker with isNormal true, so cancelling again brings this dialog
        // back. "Give up" only closes it.
        builder.setMessage("如果选择放弃，下次成功升起车位锁时，才能再次出租车位。");
        builder.setPositiveButton("现在出租", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
                showTimePickerDialog(true);
            }
        });
        builder.setNegativeButton("放弃出租", null);

        builder.create().show();
    }

    /**
     * 调用接口修改截止时间
     *
     * @param dlg
     */
    private void sendRentRequest(final ChangeRentEndFragment dlg)
    {
        sendLoadingMsg();
        // The rental always starts at 00:00 of the current date and ends at the selected time.
        String startTime = DateUtil.getCurrentDate() + " 00:00";
        String endTime = DateUtil.getDateStringByDate(mDateSelected);

        MakeRentableRequest mMakeRentableRequest = new MakeRentableRequest(getActivity(), mCurrentLockInfo.getLockId(),
                startTime, endTime);
        mMakeRentableRequest.get(new IDataStatusChangedListener<MakeRentableResponse>()
        {
            @Override
            public void onDataStatusChanged(BaseRequest<MakeRentableResponse> data,
                                            MakeRentableResponse response, int dataStatus, Throwable e)
            {
                hideLoading();
                // No reply: the picker is closed if it isn't hidden, and a network dialog offers
                // to resend with the same picker and mDateSelected.
                if (response == null)
                {
                    if (!dlg.isHidden())
                    {
                        dlg.dismiss();
                    }

                    showNetConnectDialog(dlg);
                }
                else
                {
                    // 200 closes the picker and reloads from the user info in the reply. 451 keeps
                    // the picker open and asks for a different end time. Other codes go through
                    // lockToast or the default handling.
                    if (TextUtils.equals("200", response.errNo))
                    {
                        // 上架成功
                        dlg.dismiss();
                        ToastUtil.showToast(getActivity(), "出租成功");
                        updateUserInfoModel(response.userInfo);
                        updateLockInfo();
                        updateOperLayout();
                    }
                    else if (TextUtils.equals("451", response.errNo))
                    {
                        ToastUtil.showToast(getActivity(), "请修改出租截止时间");
                    }
                    else
                    {
                        if (LockUtil.lockToast(getActivity(), response.errNo))
                        {
                        }
                        else
                        {
                            onDefaultErrorProc(response);
                        }
                    }
                }
            }
        });

    }

    private void showNetConnectDialog(final ChangeRentEndFragment dlg)
    {
        final NetConnectDialog mDialog = new NetConnectDialog(getActivity());
        // Confirm only closes the dialog; cancel sends the rental again with the stored date and
        // then closes it.
        mDialog.setClicklistener(new NetConnectDialog.ClickListenerInterface()
        {
            public void doConfirm()
            {
                mDialog.dismiss();
            }

            public void doCancel()
            {
                sendRentRequest(dlg);
                mDialog.dismiss();
            }
        });
    }

    /* begin: 实现 BaseOperFragment 接口 */
    @Override
    protected String getDeviceId()
    {
        // The Bluetooth layer identifies the device by the lock id.
        return mCurrentLockInfo.getLockId();
    }

    @Override
    protected String getDeviceMac()
    {
        // The MAC is built from the lock id after its first two characters, formatted by
        // StringUtil.
        return StringUtil.getFormatMac(mCurrentLockInfo.getLockId().substring(2));
    }

    @Override
    protected String getPrefix()
    {
        return mCurrentLockInfo.getInstructionPrefix();
    }

    @Override
    protected void onBleLearnSuccess(String index, String value)
    {
        // The base class handles the result first, and then the remote-control dialog gets the
        // learned index and value.
        super.onBleLearnSuccess(index, value);
        mAddRemoteCtrlDialogFragment.learnSuccess(index, value);
    }

    @Override
    protected Boolean onBleLearnFailed(String reason)
    {
        // Returning false, as with the operation failure below, tells the base class that this
        // fragment dealt with the failure.
        hideLoading();
        super.onBleLearnFailed(reason);
        mAddRemoteCtrlDialogFragment.learnFailed(reason);

        return false;
    }

    @Override
    protected void onBleOperSuccess(String battery, String rssi)
    {
        // A success clears the retry budget. After a rise, the time picker may be offered so the
        // freed space can be rented; a drop only shows the toast.
        hideLoading();
        mRetryCount = 0;
        DdtcBleConst.OperType type = this.getCurrentOperType();
        if (type == DdtcBleConst.OperType.rise)
        {
            isShowTimePicker(true);
        }
        ToastUtil.showToast(getActivity(), String.format("车位锁操作成功"));
    }

    @Override
    protected Boolean onBleOperFailed(String result, String sRssi)
    {
        hideLoading();
        Boolean b = false;

        // When the base class reports that it handled the failure, the method returns true and no
        // dialog is shown here. Otherwise the RSSI chooses the dialog and the method returns
        // false.
        if (super.onBleOperFailed(result, sRssi))
        {
            b = true;
        }
        else
        {
            Integer rssi = 0;
            try
            {
                // Text that isn't a number leaves rssi at 0 and is treated as no signal.
                rssi = Integer.valueOf(sRssi);
            }
            catch (Exception e)
            {

            }

            // 0 means no signal. A value from -89 to -1, such as "-70", counts as strong. Anything
            // else, such as "-95" or a positive number, counts as weak.
            if (rssi == 0)
            { // disconnect
                bleErrorNoRssi(sRssi);
            }
            else if (rssi.intValue() > -90 && rssi.intValue() < 0)
            {
                bleErrorHighRssi(sRssi);
            }
            else
            {
                bleErrorLowRssi(sRssi);
            }

        }

        return b;
    }

    protected void bleErrorNoRssi(String rssi)
    {
        // OK closes the dialog and retries through retryBle; report hands the dialog's result to
        // bleErrorReport with the current operation type.
        final BleErrorNoRssiDialogFragment dlg =
                BleErrorNoRssiDialogFragment.newInstance(mCurrentLockInfo.getLockId(), rssi);
        dlg.setListener(new BleErrorDialogFragment.BleErrorDialogFragmentInterface()
        {
            @Override
            public void onOkClick()
            {
                dlg.dismiss();
                retryBle();
            }

            @Override
            public void onReportClick(BaseResponse resp, String message)
            {
                dlg.dismiss();

                bleErrorReport(OperFragmentH.this.getCurrentOperType().toString(), resp, message);
            }
        });
        dlg.show(getChildFragmentManager(), dlg.getClass().toString());
    }

    protected void bleErrorHighRssi(String rssi)
    {
        final BleErrorHighRssiDialogFragment dlg =
                BleErrorHighRssiDialogFragment.newInstance(mCurrentLockInfo.getLockId(), rssi);
        // Unlike the other two dialogs, OK takes no action here, so a strong-signal failure is
        // never retried automatically.
        dlg.setListener(new BleErrorDialogFragment.BleErrorDialogFragmentInterface()
        {
            @Override
            public void onOkClick()
            {

            }

            @Override
            public void onReportClick(BaseResponse resp, String message)
            {
                dlg.dismiss();

                bleErrorReport(OperFragmentH.this.getCurrentOperType().toString(), resp, message);
            }
        });
        dlg.show(getChildFragmentManager(), dlg.getClass().toString());
    }

    protected void bleErrorLowRssi(String rssi)
    {
        // Same handling as the no-signal dialog: OK retries and report goes to bleErrorReport.
        final BleErrorLowRssiDialogFragment dlg =
                BleErrorLowRssiDialogFragment.newInstance(mCurrentLockInfo.getLockId(), rssi);
        dlg.setListener(new BleErrorDialogFragment.BleErrorDialogFragmentInterface()
        {
            @Override
            public void onOkClick()
            {
                dlg.dismiss();
                retryBle();
            }

            @Override
            public void onReportClick(BaseResponse resp, String message)
            {
                dlg.dismiss();

                bleErrorReport(OperFragmentH.this.getCurrentOperType().toString(), resp, message);
            }
        });
        dlg.show(getChildFragmentManager(), dlg.getClass().toString());
    }

    protected void retryBle()
    {
        // With mReOpenCount at 1, the first retry repeats the operation and moves the count from 0
        // to 1; the next one reopens Bluetooth, and reOpenBleSuccess repeats the operation. Any
        // current type other than drop is retried as rise.
        if (mRetryCount >= mReOpenCount)
        {
            this.reOpenBluetooth();
            showLoading();
        }
        else
        {
            if (this.getCurrentOperType().toString().equals("drop"))
            {
                this.oper(DdtcBleConst.OperType.drop);
            }
            else
            {
                this.oper(DdtcBleConst.OperType.rise);
            }
            mRetryCount++;
            showLoading();
        }
    }

    @Override
    protected void reOpenBleSuccess()
    {
        super.reOpenBleSuccess();
        // mRetryCount isn't reset here, so a later OK on a failure reopens Bluetooth again rather
        // than retrying directly.
        if (this.getCurrentOperType().toString().equals("drop"))
        {
            this.oper(DdtcBleConst.OperType.drop);
        }
        else
        {
            this.oper(DdtcBleConst.OperType.rise);
        }
    }

    @Override
    protected void reOpenBleFailed()
    {
        super.reOpenBleFailed();
        // Clears the loading state left by retryBle when Bluetooth could not be reopened.
        hideLoading();
    }

    protected void bleErrorReport(String operType, BaseResponse resp, String message)
    {
        // A report ends the retry cycle. When the dialog gives no message but does give a server
        // reply, that reply goes to the default error handling. Otherwise a rise gets the rise
        // report dialog and any other type the drop one, each with the message and the service
        // phone.
        mRetryCount = 0;
        if (message == null && resp != null)
        {
            this.onDefaultErrorProc(resp);
        }
        else
        {
            if (TextUtils.equals(operType, "rise"))
            {
                final BleErrorRiseReportDialogFragment dlg =
                        BleErrorRiseReportDialogFragment.newInstance(message, mPhoneNum);
                dlg.show(getChildFragmentManager(), dlg.getClass().toString());
            }
            else
            {
                final BleErrorDropReportDialogFragment dlg =
                        BleErrorDropReportDialogFragment.newInstance(message, mPhoneNum);
                dlg.show(getChildFragmentManager(), dlg.getClass().toString());
            }
        }
    }
    /* end: 实现 BaseOperFragment 接口 */

    public interface QueryAdsListener
    {
        /**
         * Called when the ad image is tapped.
         */
        void queryAds();
    }

    public void setQueryAdsListener(QueryAdsListener listener)
    {
        adsListener = listener;
    }

    public interface GuideListener
    {
        void operGuide(int index);
    }

    public void setGuideListener(GuideListener guideListener)
    {
        this.guideListener = guideListener;
    }

    private void initBDLoc()
    {
        // Registers myListener on the client; starting the client is left to startLocation.
        mLocClient = MapUtil.getLocClientInstance(getActivity());
        mLocClient.registerLocationListener(myListener);    //注册监听函数
    }

    private void startLocation()
    {
        // The mode is latched only while the button is enabled: the free-space label gives "in"
        // and any other label "out". The button is then disabled, so repeated taps keep the first
        // mode.
        if (mBtnInOrOut.isEnabled())
        {
            mInOrOut = mBtnInOrOut.getText().toString().equals(LockInfoModel.RotaryLockStateValue.unused.getDesc()) ?
                    "in" : "out";
            mBtnInOrOut.setEnabled(false);
        }

        // The code treats 0 and Double.MIN_VALUE as having no fix. Locating starts only while the
        // label is still one of the two state texts, not a countdown message, and the callback
        // counter is reset for the new request.
        if (lat == 0 || lat == Double.MIN_VALUE)
        {
            if (mBtnInOrOut.getText().toString().equals(LockInfoModel.RotaryLockStateValue.used.getDesc()) ||
                    mBtnInOrOut.getText().toString().equals(LockInfoModel.RotaryLockStateValue.unused.getDesc()))
            {
                mLocationCount = 0;
                mLocClient.start();
            }
        }
        else
        {
            // A stored fix is sent at once as decimal strings, so 30.5 becomes "30.5".
            checkRotaryLock(mInOrOut, lat + "", lon + "");
        }
    }

    /**
     * 定位失败提示对话框
     */
    private void showLocatFailDialog()
    {
        // Only one location dialog is shown at a time. Confirming opens this app's details page in
        // system settings; on older API levels the legacy settings activity is used, a failed
        // attempt falls back to a bare ACTION_VIEW intent, and if that also fails a toast appears.
        if (dialog == null || !dialog.isShowing())
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("使用立体车位需要获取您的位置，请开启定位服务");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();
                    try
                    {
                        try
                        {
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (Build.VERSION.SDK_INT >= 9)
                            {
                                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.setData(Uri.fromParts("package",
                                        getActivity().getPackageName(), null));
                            }
                            else if (Build.VERSION.SDK_INT <= 8)
                            {
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                                intent.putExtra("com.android.settings.ApplicationPkgName",
                                        getActivity().getPackageName());
                            }
                            startActivity(intent);
                        }
                        catch (Exception e)
                        {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            startActivity(intent);
                        }
                    }
                    catch (Exception e)
                    {
                        ToastUtil.showToast(getActivity(), "打开应用的权限设置界面失败");
                    }
                }
            });

            builder.setNegativeButton("取消", null);
            dialog = builder.create();
            dialog.show();
        }
    }

    private void checkRotaryLock(String inOrOut, String lat, String lng)
    {
        // Asks the server to open the garage for parking or pick-up at the given location.
        OperRotaryLockRequest mOperRotaryLockRequest = new OperRotaryLockRequest(getActivity(),
                UserInfoModel
                        .getInstance().getToken(getActivity()),
                mCurrentLockInfo.getLockId(), inOrOut, lat, lng);
        mOperRotaryLockRequest.get(new IDataStatusChangedListener<OperRotaryLockResponse>()
        {
            @Override
            public void onDataStatusChanged(BaseRequest<OperRotaryLockResponse> data, OperRotaryLockResponse response, int
                    dataStatus, Throwable e)
            {
                hideLoading();
                // A null reply changes nothing on screen.
                if (response != null)
                {
                    // On 200 the server's timing starts the countdown and the rent button is
                    // disabled. Any other code re-enables the park or pick-up button and shows the
                    // error.
                    if (TextUtils.equals("200", response.errNo))
                    {
                        startTimer(response.operAttr);
                        mBtnRotaryRent.setEnabled(false);
                    }
                    else
                    {
                        mBtnInOrOut.setEnabled(true);
                        if (LockUtil.lockToast(getActivity(), response.errNo))
                        {
                        }
                        else
                        {
                            OperFragmentH.this.onDefaultErrorProc(response);
                        }
                    }
                }
            }
        });
    }

    private void startTimer(RotaryLockOperAttr operAttr)
    {
        // Both timing values arrive as strings. "120" and "10" give a 120-second countdown that
        // polls every 10 seconds. If either value is missing, no countdown starts and the button
        // is enabled again.
        if (operAttr != null &&
                operAttr.getMaxOperTime() != null &&
                operAttr.getQueryStatusInterval() != null)
        {
            mCount = Integer.valueOf(operAttr.getMaxOperTime());
            mPeriod = Integer.valueOf(operAttr.getQueryStatusInterval());
            Message message = handler.obtainMessage(100);
            // The first message goes out immediately, so the first tick follows straight away.
            handler.sendMessage(message);
        }
        else
        {
            mBtnInOrOut.setEnabled(true);
        }
    }

    private void startTimer(int count)
    {
        // Resume path: the count comes from CountDownNum, and mPeriod keeps its current value, 10
        // for a new fragment.
        mBtnInOrOut.setEnabled(false);
        mCount = count;
        Message message = handler.obtainMessage(100);
        handler.sendMessage(message);
    }

    private void showFailureDialog(String type)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // The same word fills both blanks, so "停车" (park) reads "停车不成功，请尽快停车", saying parking
        // failed and asking the user to park soon.
        builder.setMessage(type + "不成功，请尽快" + type);
        builder.setPositiveButton("我知道了", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    private void queryRotaryLockStatus()
    {
        // The periodic poll. A finished state, meaning "used" after parking or "unused" after
        // pick-up, updates the label, cancels the pending tick, enables the button and zeroes the
        // count. Any other status lets the countdown continue.
        final QueryRotaryLockStatusRequest mqueryRotaryLockStatus = new QueryRotaryLockStatusRequest(getActivity(),
                UserInfoModel
                        .getInstance().getToken(getActivity()), mCurrentLockInfo.getLockId());
        mqueryRotaryLockStatus.get(new IDataStatusChangedListener<QueryRotaryLockStatusResponse>()
        {
            @Override
            public void onDataStatusChanged(BaseRequest<QueryRotaryLockStatusResponse> data, QueryRotaryLockStatusResponse response, int dataStatus, Throwable e)
            {
                LogUtil.i("aaa", "查询接口被调用了");
                if (response == null)
                {
                    // Even when the query fails, the countdown keeps running and polls again at
                    // the next multiple of mPeriod.
                    ToastUtil.showToast(getActivity(), "获取立体车位信息失败");
                }
                else
                {
                    if (TextUtils.equals("200", response.errNo))
                    {
                        if (mInOrOut.equals("in") && response.status.getStatus().equals("used"))
                        {
                            mBtnInOrOut.setText(LockInfoModel.RotaryLockStateValue.used.getDesc());
                            handler.removeMessages(100);
                            mBtnInOrOut.setEnabled(true);
                            mCount = 0;
                        }
                        else if (mInOrOut.equals("out") && response.status.getStatus().equals("unused"))
                        {
                            mBtnInOrOut.setText(LockInfoModel.RotaryLockStateValue.unused.getDesc());
                            handler.removeMessages(100);
                            mBtnInOrOut.setEnabled(true);
                            // Only for an authorized lock does a finished pick-up go on to
                            // UnBillActivity, with the task cleared so this screen is not returned
                            // to.
                            if (!isUsingOwnLock())
                            { // 使用的不是自己的车位时, 取车后跳转到 UnBillActivity
                                Intent intent = new Intent(getActivity(), UnBillActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            }
                            mCount = 0;
                        }
                    }
                    else
                    {
                        OperFragmentH.this.onDefaultErrorProc(response);
                    }
                }
            }
        });
    }

    /**
     * One-off check used when the countdown already ran out in the background. Unlike
     * queryRotaryLockStatus, any status other than the expected finished one is treated as a
     * failure. It depends on mInOrOut still holding the mode from startLocation.
     */
    private void queryRotaryLockStatus2()
    {
        final QueryRotaryLockStatusRequest mqueryRotaryLockStatus = new QueryRotaryLockStatusRequest(getActivity(),
                UserInfoModel
                        .getInstance().getToken(getActivity()), mCurrentLockInfo.getLockId());
        mqueryRotaryLockStatus.get(new IDataStatusChangedListener<QueryRotaryLockStatusResponse>()
        {
            @Override
            public void onDataStatusChanged(BaseRequest<QueryRotaryLockStatusResponse> data, QueryRotaryLockStatusResponse response, int dataStatus, Throwable e)
            {
                LogUtil.i("aaa", "查询接口被调用了");
                if (response == null)
                {
                    ToastUtil.showToast(getActivity(), "获取立体车位信息失败");
                }
                else
                {
                    if (TextUtils.equals("200", response.errNo))
                    {
                        // Same finishing states as the periodic poll, but here they end a
                        // countdown that ran out while the fragment was away.
                        if (mInOrOut.equals("in") && response.status.getStatus().equals("used"))
                        {
                            mBtnInOrOut.setText(LockInfoModel.RotaryLockStateValue.used.getDesc());
                            handler.removeMessages(100);
                            mBtnInOrOut.setEnabled(true);
                            mCount = 0;
                        }
                        else if (mInOrOut.equals("out") && response.status.getStatus().equals("unused"))
                        {
                            mBtnInOrOut.setText(LockInfoModel.RotaryLockStateValue.unused.getDesc());
                            handler.removeMessages(100);
                            mBtnInOrOut.setEnabled(true);
                            // Unlike the periodic poll, a finished pick-up opens UnBillActivity
                            // whatever the lock's ownership.
                            Intent intent = new Intent(getActivity(), UnBillActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            mCount = 0;
                        }
                        else
                        {
                            // Any other status counts as a failure: the dialog is shown, the label
                            // goes back to its state before the attempt, and both rotary buttons
                            // are enabled.
                            showFailureDialog(mInOrOut.equals("in") ? "停车" : "取车");
                            if (mInOrOut.equals("in"))
                            {
                                mBtnInOrOut.setText(LockInfoModel.RotaryLockStateValue.unused.getDesc());
                            }
                            else
                            {
                                mBtnInOrOut.setText(LockInfoModel.RotaryLockStateValue.used.getDesc());
                            }
                            mBtnRotaryRent.setEnabled(true);
                            mBtnInOrOut.setEnabled(true);
                            mCount = 0;
                        }
                    }
                    else
                    {
                        // An error reply also re-enables both buttons before the default error
                        // handling runs.
                        mBtnRotaryRent.setEnabled(true);
                        mBtnInOrOut.setEnabled(true);
                        OperFragmentH.this.onDefaultErrorProc(response);
                    }
                }
            }
        });
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Stops the ticks and clears CountDownNum, so the next onResume resumes only what is
        // handed over now. A count of 37 starts the service with 37; a count of 0 starts nothing,
        // and onResume then finds null.
        handler.removeMessages(100);
        handler.removeMessages(100);
        CountDownNum.getInstance().setNumH(null);
        if (mCount > 0)
        {
            CountDownServiceForH.startService(getActivity(), mCount);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Releases the location client registered in onCreate.
        stopBaiduLocation(myListener);
    }

    private void stopBaiduLocation(MyLocationListenner myListener)
    {
        // The null check and the reset to null mean a second call does nothing.
        if (mLocClient != null)
        {
            mLocClient.unRegisterLocationListener(myListener);
            mLocClient.stop();
            mLocClient = null;
        }
    }

    /**
     * Only the first callback of a request reads coordinates; startLocation resets mLocationCount
     * for each new request. Every later callback stops the client, and if no usable fix was stored
     * it re-enables the button and shows the location failure dialog.
     */
    private class MyLocationListenner implements BDLocationListener
    {
        @Override
        public void onReceiveLocation(BDLocation location)
        {
            // The counter is incremented first, so the first callback after each start has the
            // value 1.
            mLocationCount++;
            if (mLocationCount > 1)
            {
                mLocClient.stop();
                if (lat == 0 || lat == Double.MIN_VALUE)
                {
                    mBtnInOrOut.setEnabled(true);
                    showLocatFailDialog();
                }
            }
            else
            {
                // A null location on the first callback counts as a failure: the button is enabled
                // and the dialog shown.
                if (location == null)
                {
                    mBtnInOrOut.setEnabled(true);
                    showLocatFailDialog();
                }
                else
                {
                    lat = location.getLatitude();
                    lon = location.getLongitude();
                    // Latitude or longitude equal to Double.MIN_VALUE is the code's marker for no
                    // fix, so the request is not sent.
                    if (lat == Double.MIN_VALUE || lon == Double.MIN_VALUE)
                    {
                        mBtnInOrOut.setEnabled(true);
                        showLocatFailDialog();
                    }
                    else
                    {
                        // Sends the mode latched by startLocation together with the new
                        // coordinates.
                        checkRotaryLock(mInOrOut, lat + "", lon + "");
                    }
                }
            }
        }
    }
}
