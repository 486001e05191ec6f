/*
 * Hosts the app's bottom-tab home screen and swaps one fragment at a time into
 * R.id.fragment_container according to the selected tab and the user's lock, rental, billing and
 * monthly-area data from UserInfoModel. onCreate binds views, picks the lock tab and checks
 * location permission. onResume registers the tab listener, refreshes the circle red point and
 * runs a once-a-day upgrade check; onPause removes the listener again. Each fragment is created
 * lazily once and reused, and the mIsGotoMap flag from the launching intent steers the search tab
 * straight to the map until another tab is chosen.
 */
package com.ixrovel.remote.homepage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseExActivity;
import com.ixrovel.remote.base.BaseExFragment;
import com.ixrovel.remote.base.model.LockInfoModel;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.circle.entity.Comment;
import com.ixrovel.remote.circle.entity.Topic;
import com.ixrovel.remote.circle.homepage.CircleFragment;
import com.ixrovel.remote.circle.homepage.CircleModel;
import com.ixrovel.remote.circle.response.HasFreshInfoResp;
import com.ixrovel.remote.entity.MonthlyArea;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.net.http.response.BaseResponse;
import com.ixrovel.remote.ownlocks.NoLockFragment;
import com.ixrovel.remote.ownlocks.ownparking.OperFragmentH;
import com.ixrovel.remote.rent.locks.CountDownService;
import com.ixrovel.remote.rent.locks.CountDownServiceForH;
import com.ixrovel.remote.rent.locks.RentFragment;
import com.ixrovel.remote.rent.locks.RentRotaryFragment;
import com.ixrovel.remote.request.AppUpgradeRequest;
import com.ixrovel.remote.response.AppUpgradeResponse;
import com.ixrovel.remote.search.map.MapFragment;
import com.ixrovel.remote.search.map.MapSearchActivity;
import com.ixrovel.remote.search.map.UnBillActivity;
import com.ixrovel.remote.search.map.UnBillOpAlertDialog;
import com.ixrovel.remote.usercenter.homepage.UserCenterFragment;
import com.ixrovel.remote.util.DateUtil;
import com.ixrovel.remote.util.LogUtil;
import com.ixrovel.remote.util.OpenLocationDialogUtil;
import com.ixrovel.remote.util.PermissionUtil;
import com.ixrovel.remote.util.PrefUtil;
import com.ixrovel.remote.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Also receives the runtime permission result for the location request code.
 */
public class HomePageActivity extends BaseExActivity implements ActivityCompat.OnRequestPermissionsResultCallback {


    /**
     * Bound by ButterKnife; its listener is attached only between onResume and onPause.
     */
    @Bind(R.id.layout_btm_radiogroup)
    BtmRadioGroup mBtmRadioGroup;

    @Bind(R.id.layout_btm_red_point)
    BtmRedPoint mBtmRedPoint;

    @Bind(R.id.rl_guide)
    RelativeLayout mRlGuide;

    /**
     * Used both as the request code for the map search screen and as the result code that search
     * is expected to return.
     */
    public static final int CODE_RES_SEARCH = 2;
    public static final int MAP_SEARCH = 2;
    /**
     * Intent extra read in onCreate; true skips the no-rental lock-tab branch and the
     * single-monthly-area shortcut until a tab other than search is picked.
     */
    public static final String KEY_GOTO_MAP = "com.ixrovel.ddtc.homepage.gotomap";
    private Boolean mIsGotoMap = false;
    public static final int SWITCH_LOCK_REQUEST_CODE = 0;
    public static final int COMMENT_REQUEST_CODE = 1;

    /**
     * Written by the tab listener before each switch and read back by gotoVipAfter to restore the
     * tab selection.
     */
    private int mLastSelectedBottomId = 1;//默认上次选择的位置为租赁

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage);
        ButterKnife.bind(this);

        // Must be read before initBottomRadioGroup, which consults it through isGotoMapDirectly.
        mIsGotoMap = getIntent().getBooleanExtra(KEY_GOTO_MAP, false);

        // The tab listener is not registered yet here, so this initial selection navigates only
        // through the explicit gotoLockFragment calls inside.
        initBottomRadioGroup();

        initListener();

        checkLocationPermission();

    }

    /**
     * Tapping the guide overlay hides it; gotoOperFragment's guide callback is what makes it
     * visible.
     */
    private void initListener() {
        mRlGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRlGuide.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Extra value 1 selects the lock tab and clears the go-to-map flag; the default 0 leaves
        // the current screen as it is.
        Integer whichFrg = intent.getIntExtra("whichFrg", 0);
        if (whichFrg != null && whichFrg == 1) {
            mBtmRadioGroup.checkWitch(1);
            gotoLockFragment();
            mIsGotoMap = false;
        }
    }

    /**
     * Both paths end on the lock tab (id 1); the first, taken when the user has owned or credit
     * locks, no rental lock and no go-to-map request, additionally clears mIsGotoMap. Example: one
     * owned lock and no rentals with the flag false takes the first path, and needTogoSearch false
     * stops the second block from navigating again.
     */
    private void initBottomRadioGroup() {

        boolean needTogoSearch = true;

        UserInfoModel userInfo = UserInfoModel.getInstance();
        // && binds tighter than ||, so this is true when either the owned lock list or the credit
        // lock list is non-null and non-empty.
        if (userInfo.getLockInfos(this) != null
                && !userInfo.getLockInfos(this).isEmpty()
                || userInfo.getCreditLockInfos(this) != null
                && !userInfo.getCreditLockInfos(this).isEmpty()) {

            List<LockInfoModel> rentLockInfoList = userInfo.getRentLockInfos(this);
            if ((rentLockInfoList == null || rentLockInfoList.isEmpty())
                    && !isGotoMapDirectly()) {//没有在租的车锁时进入车锁界面
                mBtmRadioGroup.checkWitch(1);
                mBtmRadioGroup.setCurrentSelectedId(1);
                gotoLockFragment();
                mIsGotoMap = false;
                needTogoSearch = false;
            }
        }

        if (needTogoSearch) {
            mBtmRadioGroup.checkWitch(1);
            mBtmRadioGroup.setCurrentSelectedId(1);
            gotoLockFragment();
        }
    }

    /**
     * Position 0 goes to the search flow, 1 to locks, 2 to the circle and 3 to the user center;
     * positions 1 to 3 also clear mIsGotoMap. Each branch catches and logs its own exception so a
     * failed switch leaves the current fragment in place.
     */
    private void initBottomRadioGroupListener() {
        mBtmRadioGroup.setBtmRadioGroupListener(new BtmRadioGroup.BtmRadioGroupListener() {
            @Override
            public void onCheckedChanged(int position) {
                LogUtil.e(getClass().toString(), "raido clicked " + position);

                // Records the selection id as reported before this switch runs, so gotoVipAfter
                // can return to it.
                mLastSelectedBottomId = mBtmRadioGroup.getCurrentSelectedId();

                LogUtil.e(getClass().toString(), "last bottom " + mLastSelectedBottomId);

                switch (position) {
                    case 0:
                        try {
                            LogUtil.e(getClass().toString(), "radio group");

                            gotoSearchFragment();

                        } catch (Exception e) {
                            LogUtil.e(getClass().toString(), e.toString());
                        }
                        break;
                    case 1:
                        try {
                            gotoLockFragment();
                            mIsGotoMap = false;
                        } catch (Exception e) {
                            LogUtil.e(getClass().toString(), e.toString());
                        }
                        break;
                    case 2:
                        try {
                            gotoCircleFragment();
                            mIsGotoMap = false;
                        } catch (Exception e) {
                            LogUtil.e(getClass().toString(), e.toString());
                        }
                        break;
                    case 3:

                        try {
                            gotoUserCenterFragment();
                            mIsGotoMap = false;
                        } catch (Exception e) {
                            LogUtil.e(getClass().toString(), e.toString());
                        }
                        break;
                    default:
                        break;

                }
            }

        });
    }

    /**
     * Picks the search-tab screen in priority order: an unbilled order shows the payment alert and
     * falls back to the lock screen; an active rental shows the rotary or standard rental
     * fragment; otherwise a single monthly area triggers the monthly lookup, and anything else
     * shows the map.
     */
    private void gotoSearchFragment() {

        UserInfoModel userInfo = UserInfoModel.getInstance();

        if (userInfo.checkUnBill(this)) {
            //未缴费提示
            showUnBillAlert();

            gotoLockFragment();

        } else if (userInfo.getRentLockInfos(this) != null && !userInfo.getRentLockInfos(this).isEmpty()
                && !userInfo.checkUnBill(this)) {

            LockInfoModel mCurrentLockInfo = UserInfoModel.getInstance()
                    .getUsingRentLockInfoModel(this);

            // Only a lock whose type equals the string "rotary" gets RentRotaryFragment; a null
            // model or any other type uses RentFragment.
            if (mCurrentLockInfo != null
                    && mCurrentLockInfo.getLockType().equals("rotary")) {
                gotoRentRotoryFragment();

            } else {
                gotoRentFragment();

            }

        } else {
            // gotoVip returns true when it has started the monthly-area lookup, in which case the
            // map is not shown here.
            if (!gotoVip()) {  //是否是月租车
                gotoMapFragment();

            }
        }


    }

    /**
     * The dialog's only wired action opens UnBillActivity; the caller still switches to the lock
     * screen right after showing it.
     */
    void showUnBillAlert() {

        UnBillOpAlertDialog dialog = new UnBillOpAlertDialog(HomePageActivity.this);

        dialog.setListener(new UnBillOpAlertDialog.UnBillOpAlertListener() {
            @Override
            public void gotoBill() {
                Intent intent = new Intent(HomePageActivity.this, UnBillActivity.class);
                startActivity(intent);
            }
        });

        dialog.show();

    }

    private MapFragment mMapFragment;

    /**
     * The fragment and its listeners are built once and reused; later calls only swap it into the
     * container. replace is used when the container already holds a fragment, add when it is
     * empty.
     */
    private void gotoMapFragment() {
        if (mMapFragment == null) {
            mMapFragment = new MapFragment();
            mMapFragment.setListener(new BaseExFragment.BaseExFragmentListener() {
                @Override
                public void onDefaultErrorProc(BaseResponse resp) {
                    errProc(resp);
                }
            });

            // The map's search request is forwarded to MapSearchActivity, whose result comes back
            // through onActivityResult.
            mMapFragment.setMapFragmentListener(new MapFragment.MapFragmentListener() {
                @Override
                public void gotoSearchActivity(String cityName) {
                    gotoMapSearchActivity(cityName);
                }

                @Override
                public void queryAds() {
                }
            });
        }

        FragmentManager fm = getSupportFragmentManager();

        Fragment fragment = fm.findFragmentById(R.id.fragment_container);

        if (fragment != null) {
            fm.beginTransaction().replace(R.id.fragment_container, mMapFragment).commit();
        } else {
            fm.beginTransaction().add(R.id.fragment_container, mMapFragment).commit();
        }
    }

    /**
     * Started for result with CODE_RES_SEARCH; the chosen city name travels under the "cityname"
     * extra.
     */
    private void gotoMapSearchActivity(String cityName) {
        Intent intent = new Intent(HomePageActivity.this, MapSearchActivity.class);
        intent.putExtra("cityname", cityName);
        startActivityForResult(intent, CODE_RES_SEARCH);
    }

    private RentFragment mRentFragment;

    /**
     * Same lazy create-once-and-swap pattern as gotoMapFragment, with errors routed to errProc.
     */
    private void gotoRentFragment() {
        if (mRentFragment == null) {
            mRentFragment = new RentFragment();

            mRentFragment.setListener(new BaseExFragment.BaseExFragmentListener() {
                @Override
                public void onDefaultErrorProc(BaseResponse resp) {
                    errProc(resp);
                }
            });

            mRentFragment.setQueryAdsListener(new RentFragment.QueryAdsListener() {
                @Override
                public void queryAds() {
                }
            });
        }

        FragmentManager fm = getSupportFragmentManager();

        Fragment fragment = fm.findFragmentById(R.id.fragment_container);

        if (fragment != null) {
            fm.beginTransaction().replace(R.id.fragment_container, mRentFragment).commit();
        } else {
            fm.beginTransaction().add(R.id.fragment_container, mRentFragment).commit();
        }
    }

    private RentRotaryFragment mRentRotaryFragment;

    /**
     * Same lazy pattern for rotary rentals; chosen by gotoSearchFragment when the rental lock type
     * is "rotary".
     */
    private void gotoRentRotoryFragment() {
        if (mRentRotaryFragment == null) {
            mRentRotaryFragment = new RentRotaryFragment();

            mRentRotaryFragment.setListener(new BaseExFragment.BaseExFragmentListener() {
                @Override
                public void onDefaultErrorProc(BaseResponse resp) {
                    errProc(resp);
                }
            });

            mRentRotaryFragment.setQueryAdsListener(new RentRotaryFragment.QueryAdsListener() {
                @Override
                public void queryAds() {
                }
            });
        }

        FragmentManager fm = getSupportFragmentManager();

        Fragment fragment = fm.findFragmentById(R.id.fragment_container);

        if (fragment != null) {
            fm.beginTransaction().replace(R.id.fragment_container, mRentRotaryFragment).commit();
        } else {
            fm.beginTransaction().add(R.id.fragment_container, mRentRotaryFragment).commit();
        }
    }



    /**
     * Returns true only when the go-to-map flag is false and the user has exactly one monthly
     * area, after starting a lookup of that area's locks with type "all". Example: two monthly
     * areas give false and the caller shows the map instead.
     */
    private boolean gotoVip() {
        boolean result = false;

        if (!isGotoMapDirectly()) {

            UserInfoModel userInfo = UserInfoModel.getInstance();

            if (userInfo.getMonthlyAreas(this) != null
                    && userInfo.getMonthlyAreas(this).size() == 1) {

                LogUtil.e(getClass().toString(), "gotoVip in HomePage");

                queryLocksInAreaMonthly((MonthlyArea) userInfo.getMonthlyAreas(this).get(0), "all", null);

                result = true;

            }
        }

        return result;
    }

    /**
     * Restores the tab selection 500 ms later on the UI thread to the id saved before the switch,
     * then clears the radio group's check-change listener; any exception is only logged.
     */
    @Override
    protected void gotoVipAfter() {
        super.gotoVipAfter();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            mBtmRadioGroup.checkWitch(mLastSelectedBottomId);

                            mBtmRadioGroup.setCurrentSelectedId(mLastSelectedBottomId);
                            mBtmRadioGroup.setOnCheckedChangeListener(null);
                        } catch (Exception e) {
                            LogUtil.e(getClass().toString(), e.toString());
                        }
                    }
                });

            }
        }, 500);
    }

    /**
     * Falls back to the map fragment when the monthly-area path does not apply.
     */
    @Override
    protected void gotoNextWhenMonthlyNo() {
        this.gotoMapFragment();
    }

    private OperFragmentH mOperFragment;

    /**
     * Users with any owned or credit lock get the operation fragment, everyone else the no-lock
     * fragment; the condition matches the one in initBottomRadioGroup.
     */
    private void gotoLockFragment() {

        UserInfoModel userInfo = UserInfoModel.getInstance();

        if (userInfo.getLockInfos(this) != null
                && !userInfo.getLockInfos(this).isEmpty()
                || userInfo.getCreditLockInfos(this) != null
                && !userInfo.getCreditLockInfos(this).isEmpty()) {

            gotoOperFragment();

        } else {
            gotoNoLockFragment();

        }
    }



    private NoLockFragment mNoLockFragment;

    /**
     * Same lazy create-once-and-swap pattern as the other tab fragments.
     */
    private void gotoNoLockFragment() {
        if (mNoLockFragment == null) {
            mNoLockFragment = new NoLockFragment();
            mNoLockFragment.setListener(new BaseExFragment.BaseExFragmentListener() {
                @Override
                public void onDefaultErrorProc(BaseResponse resp) {
                    errProc(resp);
                }
            });
        }

        FragmentManager fm = getSupportFragmentManager();

        Fragment fragment = fm.findFragmentById(R.id.fragment_container);

        if (fragment != null) {
            fm.beginTransaction().replace(R.id.fragment_container, mNoLockFragment).commit();
        } else {
            fm.beginTransaction().add(R.id.fragment_container, mNoLockFragment).commit();
        }
    }

    private AppUpgradeRequest mAddUpgradeRequest;

    /**
     * Lazily builds OperFragmentH with its guide and error callbacks, then swaps it into the
     * container.
     */
    private void gotoOperFragment() {

        //车锁数>0
        if (mOperFragment == null) {
            mOperFragment = new OperFragmentH();

            mOperFragment.setQueryAdsListener(new OperFragmentH.QueryAdsListener() {
                @Override
                public void queryAds() {
                }
            });
            // The fragment reports a bottom offset; the guide content is pinned to the overlay's
            // bottom with that value as bottom margin before the overlay is shown.
            mOperFragment.setGuideListener(new OperFragmentH.GuideListener() {
                @Override
                public void operGuide(int dpVal) {
                    RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);

                    rp.setMargins(0, 0, 0, dpVal);
                    // -1 is the value RelativeLayout uses for TRUE, so this turns
                    // ALIGN_PARENT_BOTTOM on.
                    rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
                    llGuideBtn.setLayoutParams(rp);

                    mRlGuide.setVisibility(View.VISIBLE);
                }
            });

            mOperFragment.setListener(new BaseExFragment.BaseExFragmentListener() {
                @Override
                public void onDefaultErrorProc(BaseResponse resp) {
                    errProc(resp);
                }
            });
        }


        FragmentManager fm = getSupportFragmentManager();

        Fragment fragment = fm.findFragmentById(R.id.fragment_container);

        if (fragment != null) {
            fm.beginTransaction().replace(R.id.fragment_container, mOperFragment).commit();
        } else {
            fm.beginTransaction().add(R.id.fragment_container, mOperFragment).commit();
        }
    }

    @Bind(R.id.ll_guide_content)
    LinearLayout llGuideBtn;

    private CircleFragment mCircleFragment;

    /**
     * Creates the circle fragment once, attaching the error handler and the comment listener, and
     * then swaps it in like the other tabs.
     */
    private void gotoCircleFragment() {
        FragmentManager fm = this.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.fragment_container);

        if (mCircleFragment == null) {
            mCircleFragment = new CircleFragment();
            mCircleFragment.setListener(new BaseExFragment.BaseExFragmentListener() {
                @Override
                public void onDefaultErrorProc(BaseResponse resp) {
                    errProc(resp);
                }
            });

            initCircleFragment();
        }

        if (fragment != null) {
            fm.beginTransaction().replace(R.id.fragment_container, mCircleFragment).commit();
        } else {
            fm.beginTransaction().add(R.id.fragment_container, mCircleFragment).commit();
        }
    }

    /**
     * Must run after mCircleFragment is assigned; the comment callback does nothing here.
     */
    private void initCircleFragment() {
        mCircleFragment.setCircleFragmentListener(new CircleFragment.CircleFragmentListener() {
            @Override
            public void onComment(Topic topic, Comment comment) {
            }
        });

    }

    private UserCenterFragment mUserCenterFragment;

    /**
     * The user center fragment gets no listeners, only the create-once-and-swap step.
     */
    private void gotoUserCenterFragment() {

        if (mUserCenterFragment == null) {
            mUserCenterFragment = new UserCenterFragment();
        }

        FragmentManager fm = getSupportFragmentManager();

        Fragment fragment = fm.findFragmentById(R.id.fragment_container);

        if (fragment != null) {
            fm.beginTransaction().replace(R.id.fragment_container, mUserCenterFragment).commit();
        } else {
            fm.beginTransaction().add(R.id.fragment_container, mUserCenterFragment).commit();
        }
    }

    /**
     * The tab listener is attached here and detached in onPause, so tab clicks navigate only while
     * the activity is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initBottomRadioGroupListener();
        reqHasFreshInfo("fresh");
        appUpgradeBackground(false);
    }

    /**
     * Builds a fresh CircleModel per call that supplies this activity as context and the stored
     * token. A successful response shows the red point when hasNew is true and hides it otherwise;
     * an error leaves its visibility unchanged.
     */
    private void reqHasFreshInfo(String type) {
        CircleModel mCircleModel = new CircleModel(new CircleModel.CircleModeListener() {
            @Override
            public Context getContextEx() {
                return HomePageActivity.this;
            }

            @Override
            public String getToken() {
                return UserInfoModel.getInstance().getToken(HomePageActivity.this);
            }
        });

        mCircleModel.reqHasFreshInfo(new CircleModel.ReqHasFreshInfoListener() {
            @Override
            public void onSuccess(HasFreshInfoResp resp) {

                if (resp.hasNew) {
                    mBtmRedPoint.setVisiable(View.VISIBLE);
                } else {
                    mBtmRedPoint.setVisiable(View.GONE);
                }
            }

            @Override
            public void onError(BaseResponse response) {
            }
        });
    }



    /**
     * Exposes the flag set from KEY_GOTO_MAP and cleared by tab switches.
     */
    protected boolean isGotoMapDirectly() {
        return mIsGotoMap;
    }

    @Override
    protected void onPause() {
        // Removed before super.onPause so no tab callback runs while the activity is paused.
        mBtmRadioGroup.setBtmRadioGroupListener(null);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Both countdown services are stopped when this screen is destroyed.
        CountDownService.stopService(this);
        CountDownServiceForH.stopService(this);
    }

    /**
     * Only a search result with request code and result code both equal to CODE_RES_SEARCH is
     * handled, and only when the map fragment is the one currently in the container; it receives
     * the returned intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtil.e(getClass().toString(), "Map back to homepage " + requestCode);
        if (requestCode == CODE_RES_SEARCH) {
            LogUtil.e(getClass().toString(), "Map back from search in " + requestCode);

            if (resultCode == CODE_RES_SEARCH) {
                LogUtil.e(getClass().toString(), "Map back from map search");

                FragmentManager fm = getSupportFragmentManager();
                Fragment fragment = fm.findFragmentById(R.id.fragment_container);

                if (fragment instanceof MapFragment) {
                    ((MapFragment) fragment).updateWhenSearch(data);
                }

            }
        }
    }

    /**
     * True during the 3000 ms after a first back press; a second press in that window exits.
     */
    Boolean mIsBackFirst = false;

    @Override
    public void onBackPressed() {
        quitMapActivity();
    }

    /**
     * First press sets the flag, shows a hint toast and schedules the reset after 3000 ms; a press
     * before the reset falls through to the normal back handling.
     */
    private void quitMapActivity() {

        if (mIsBackFirst) {
            super.onBackPressed();

        } else {
            mIsBackFirst = true;

            ToastUtil.showToast(this, "再按一次返回退出应用");

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mIsBackFirst = false;
                }
            }, 3000);
        }
    }

    /**
     * Non-forced variant, so the once-per-day date check applies.
     */
    @Override
    protected void appUpgradeBackground(boolean show) {
        appUpgradeBackground(show, false);
    }

    /**
     * Runs the upgrade request at most once per calendar day unless forced. Today is reduced to
     * midnight by formatting with yyyyMMdd and parsing back, and the stored request date is
     * compared with it. Example: a request stored at 09:00 today compares greater than or equal to
     * today's midnight and returns early, while one stored yesterday does not.
     */
    @Override
    protected void appUpgradeBackground(boolean show, boolean force) {
        LogUtil.i(getClass().toString(), "appUpgradeBackground");

        //对比最后一次升级请求的日期，早于今天则进行升级检测
        UserInfoModel userInfo = UserInfoModel.getInstance();
        java.util.Date now = new Date();

        Date upDate;

        try {
            upDate = userInfo.getUpgradeReqDate(this);

            String sNow = new SimpleDateFormat("yyyyMMdd").format(now);

            Date tNow = new SimpleDateFormat("yyyyMMdd").parse(sNow);

            LogUtil.i(getClass().toString(), upDate.toGMTString() + "   " + tNow.toGMTString());

            if (!force) {
                if (upDate != null && upDate.compareTo(tNow) >= 0 ) {
                    LogUtil.i(getClass().toString(), "update <= now");
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The timestamp is saved before the request is sent, so a failed request is not retried
        // until the next day.
        userInfo.setUpgradeDate(this, now);

        mAddUpgradeRequest = new AppUpgradeRequest(this);

        mAddUpgradeRequest.get(mAppUpdateListener);
    }

    /**
     * Non-null responses are passed to doUpgrade with both flags false; null responses are
     * ignored.
     */
    private IDataStatusChangedListener<AppUpgradeResponse> mAppUpdateListener = new IDataStatusChangedListener<AppUpgradeResponse>() {
        @Override
        public void onDataStatusChanged(BaseRequest<AppUpgradeResponse> baseRequest,
                                        AppUpgradeResponse response, int status, Throwable error) {

            LogUtil.i(getClass().toString(), "onResponse..." + response);

            if(response != null) {
                doUpgrade(response, false, false);
            }
        }
    };


    /**
     * Returns true when the server version is newer than the installed one. Each x.y.z is packed
     * as x*10000 + y*100 + z, e.g. "1.2.3" gives 10203 and an installed "1.2.10" gives 10210, so
     * the result is false. Both values start at 0 and a parse exception stops further assignment:
     * if the installed version fails to parse, oldVer stays 0 and any parsed server version counts
     * as newer.
     */
    @Override
    public boolean checkVersion(AppUpgradeResponse resp) {
        boolean result = true;

        String version = resp.version;

        //判断升级
        LogUtil.i(getClass().toString(), " 256  version is " +  version.replace(".", ""));

        int newVer = 0;
        int oldVer = 0;
        String[] versionArray = version.split("\\.");
        LogUtil.e(getClass().toString(), "" + versionArray.length);

        try {
            //判断版本号，分割开来计算

            newVer = Integer.valueOf(versionArray[0]) * 10000 + Integer.valueOf(versionArray[1]) * 100 +
                    Integer.valueOf(versionArray[2]);

            //获取当前安装版本的版本号
            String oldVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            LogUtil.i(getClass().toString(), "oldVersion..." + oldVersion.replace(".", "").trim());

            String[] oldVersionArray = oldVersion.split("\\.");

            oldVer = Integer.valueOf(oldVersionArray[0]) * 10000 + Integer.valueOf(oldVersionArray[1]) * 100 +
                    Integer.valueOf(oldVersionArray[2]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        result = oldVer >= newVer ? false : true;

        return result;
    }



    /**
     * A forced upgrade uses the force message, cannot be cancelled and has no cancel button;
     * otherwise the dialog is cancellable with a cancel button. The continue button starts
     * downAndInstall before closing the dialog.
     */
    @Override
    protected void showUpgradeDialog(final String url, boolean force) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        if (force) { //强制更新
            builder.setMessage(HomePageActivity.this.getResources().getString(R.string.force_upgrade));
        } else {
            builder.setMessage(HomePageActivity.this.getResources().getString(R.string.hint_upgrade));
        }

        builder.setCancelable(!force);

        String upgradeContinue = HomePageActivity.this.getResources().getString(R.string.upgrade_continue);
        builder.setPositiveButton(upgradeContinue, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                downAndInstall(url);

                dialog.cancel();
            }
        });

        if (!force) {
            String cancel = HomePageActivity.this.getResources().getString(R.string.cancel);
            builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
        }

        AlertDialog alert = builder.create();

        alert.show();
    }

    @Override
    protected void downAndInstall(String url) {

        LogUtil.i(getClass().toString(), "url..." + url);

        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://" + url)));

    }

    //保存当前日期
    private void saveCurrentDate() {
        // Stores the current date string from DateUtil under the "PREDATE" preference key.
        String nowDate = DateUtil.getCurrentDate();

        PrefUtil.setPreferences(this, "PREDATE", nowDate);
    }

    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int LOCATION_CODE = 1;
    /**
     * Without location permission it builds the location dialog: confirm only dismisses it, while
     * cancel opens the system location source settings with request code 1315 and then dismisses.
     * With permission it passes the activity to PermissionUtil.openLocationPermission.
     */
    private void checkLocationPermission() {

        PermissionUtil pu = new PermissionUtil();
        if (!pu.hasLocationPermission(this)) {

            LogUtil.w("Permission","系统检测到未开启GPS定位服务");
            final OpenLocationDialogUtil locationDialog = new OpenLocationDialogUtil(HomePageActivity.this);
            locationDialog.setClicklistener(new OpenLocationDialogUtil.ClickListenerInterface() {

                @Override
                public void doConfirm() {
                    locationDialog.dismiss();
                }

                @Override
                public void doCancel() {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 1315);

                    locationDialog.dismiss();
                }
            });
        } else {
            pu.openLocationPermission(this);
        }
    }

    /**
     * For LOCATION_CODE an empty result array or a non-granted first entry shows a long toast;
     * other request codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case LOCATION_CODE:
                if (grantResults.length > 0 && grantResults[0] ==
                        PackageManager.PERMISSION_GRANTED) {
                    // 授权成功
                } else {
                    Toast.makeText(this, "定位权限被禁止，相关操作将无法进行！", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }
}
