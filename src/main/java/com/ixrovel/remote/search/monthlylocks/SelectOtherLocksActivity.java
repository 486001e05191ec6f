/*
 * Shows a paged list of rentable locks for one monthly area taken from the intent, hosting a
 * MonthlyLocksFragment that reads this activity's list through getLocks. onCreate reads the
 * extras, wires the title bar and attaches the fragment. onResume and the fragment's refresh and
 * load-more callbacks clear or extend mRentLockInfoList, then call queryLocks, which pages by
 * current list size in pages of 10 and asks the fragment to redraw. Every response also starts a
 * VIP-day query that sets or clears the fragment's member-group info. Picking a lock opens the
 * detail screen, and leaving through back needs two presses within 3 seconds.
 */
package com.ixrovel.remote.search.monthlylocks;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseActivity;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.entity.MapUrlEntity;
import com.ixrovel.remote.entity.MonthlyArea;
import com.ixrovel.remote.entity.MonthlyDayInfo;
import com.ixrovel.remote.entity.RentLockInfo;
import com.ixrovel.remote.homepage.HomePageActivity;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.net.http.response.BaseResponse;
import com.ixrovel.remote.request.QueryLocksInAreaMonthlyRequest;
import com.ixrovel.remote.response.QueryLocksInAreaMonthlyResponse;
import com.ixrovel.remote.response.QueryMemberLocksInAreaResponse;
import com.ixrovel.remote.search.locks.AreaMapsExActivity;
import com.ixrovel.remote.search.monthlyplateno.MonthlyDetailActivity;
import com.ixrovel.remote.usercenter.vip.MonthlyType;
import com.ixrovel.remote.usercenter.vip.VipUtil;
import com.ixrovel.remote.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectOtherLocksActivity extends BaseActivity implements MonthlyLocksFragment.MonthlyLockListener {
    /**
     * Intent extra keys read in initRentLock; the area extra must be a MonthlyArea, because
     * gotoAreaMap, initFragment and queryLocks dereference mAreaInfo without a null check.
     */
    public static final String KEY_AREAINFO = "com.ixrovel.ddtc.search.monthlylocks.DirectMonthlyLocksActivity.areainfo";
    public static final String KEY_USAGE = "com.ixrovel.ddtc.search.monthlylocks.DirectMonthlyLocksActivity.usage";
    public static final String KEY_VIPDAY = "com.ixrovel.ddtc.search.monthlyplateno.DirectlyMonthlyDetailActivity.vipday";

    @Bind(R.id.layout_title)
    SelectOtherLocksTitleLayout mTitleLayout;

    private MonthlyLocksFragment mLockFragment;
    /**
     * Overwritten in initRentLock by the usage extra, which is null when absent; the value goes to
     * the fragment, every query and the detail screen.
     */
    private String mUsage = "";

    private MonthlyArea mAreaInfo;
    private MonthlyDayInfo mDayInfo;

    /**
     * Single list instance shared with the fragment through getLocks; its size is the offset sent
     * with the next page request.
     */
    private List<RentLockInfo> mRentLockInfoList = new ArrayList<RentLockInfo>();

    /**
     * True only during the 3 seconds after a first back press, when a second press exits.
     */
    Boolean mIsBackFirst = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_other_locks);

        ButterKnife.bind(this);

        initRentLock();

        initListener();

        initFragment();
    }


    /**
     * Must run before initFragment, which reads mAreaInfo.areaId and areaName.
     */
    void initRentLock() {
        mAreaInfo = (MonthlyArea) (getIntent().getSerializableExtra(KEY_AREAINFO));
        mUsage = getIntent().getStringExtra(KEY_USAGE);
        mDayInfo = (MonthlyDayInfo) getIntent().getSerializableExtra(KEY_VIPDAY);
    }

    void initListener() {
        mTitleLayout.setListener(new SelectOtherLocksTitleLayout.TitleLayoutListener() {
            @Override
            public void onLeftClick() {
                // Returns to the home page with the map flag set; NEW_TASK together with
                // CLEAR_TASK discards the current task, so this activity and any screens under it
                // are gone.
                Intent intent = new Intent(SelectOtherLocksActivity.this, HomePageActivity.class);
                intent.putExtra("com.ixrovel.ddtc.homepage.gotomap",true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }

            @Override
            public void onRightClick() {
                gotoAreaMap();
            }
        });
    }

    /**
     * Opens the map viewer with the area's map list, or shows a toast when that list is null or
     * empty.
     */
    private void gotoAreaMap() {
        List<MapUrlEntity> urlList = mAreaInfo.areaMaps;
        if (urlList != null && !urlList.isEmpty()) {
            Intent intent = new Intent(this, AreaMapsExActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("com.ixrovel.ddtc.activity.AreaMapsExActivity.keymaps", (Serializable) mAreaInfo.areaMaps);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            ToastUtil.showToast(this, R.string.text_no_area_map);
        }
    }


    /**
     * After the activity is recreated the fragment manager already holds the fragment, so it is
     * reused and only rebound to this instance instead of adding a second copy.
     */
    void initFragment() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.fragment_container);
        if (fragment == null) {
            mLockFragment = MonthlyLocksFragment.newInstance(mAreaInfo.areaId, mAreaInfo.areaName, mUsage);
            mLockFragment.setListener(this);
            fm.beginTransaction().add(R.id.fragment_container, mLockFragment).commit();
        } else {
            mLockFragment = (MonthlyLocksFragment) fragment;
            mLockFragment.setListener(this);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Clearing first makes the request below start at offset "0", so each resume reloads from
        // the first page.
        mRentLockInfoList.clear();
        mLockFragment.loadMoreLocks();

        queryLocks(false, null);

        // The loading indicator is hidden again in the query callback, whatever the outcome.
        sendLoadingMsg();


    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Offset is the current list size and the page size is fixed at "10"; for example, after two
     * full pages the list holds 20 entries, so the next request asks from "20".
     */
    private void queryLocks(final boolean refresh, String areaCode) {
        QueryLocksInAreaMonthlyRequest req = new QueryLocksInAreaMonthlyRequest(this,
                UserInfoModel.getInstance().getToken(this),
                mAreaInfo.areaId,
                String.valueOf(mRentLockInfoList.size()),
                "10", mUsage);

        req.get(new IDataStatusChangedListener<QueryLocksInAreaMonthlyResponse>() {
            @Override
            public void onDataStatusChanged(BaseRequest<QueryLocksInAreaMonthlyResponse> data, QueryLocksInAreaMonthlyResponse response, int dataStatus, Throwable e) {
                // Runs on every outcome, including a null response, so the indicator is hidden and
                // VIP days are queried even when the lock query fails.
                hideLoading();

                queryVipDays();

                // Only errNo "200" appends the page; refresh tells the fragment to redraw from the
                // start, otherwise it is told to load more.
                if (response != null && TextUtils.equals(response.errNo, "200")) {

                    initRentLocks(response);

                    if (refresh) {
                        mLockFragment.refreshLocks();
                    } else {
                        mLockFragment.loadMoreLocks();
                    }

                } else  if (response != null && TextUtils.equals(response.errNo, "415")) {
                    // errNo "415" only shows a toast and leaves the list unchanged; any other
                    // errNo or a null response goes to errProc.
                    ToastUtil.showToast(SelectOtherLocksActivity.this,"无更多可用车位");
                } else {
                    errProc(response);
                }
            }
        });
    }

    /**
     * Member-group info is passed to the fragment only when isRenewAvailable accepts the response;
     * a rejected response or an error clears it with null, so stale info from a previous query
     * does not remain.
     */
    private void queryVipDays() {
        VipUtil vip = new VipUtil(new VipUtil.VipUtilListener() {
            @Override
            public void onErrorPorc(BaseResponse resp) {
                mLockFragment.setMemberAreaGroupInfo(null, true);

                errProc(resp);
            }

            @Override
            public void onVipInfo(QueryMemberLocksInAreaResponse resp, MonthlyType monthlyType, List<MonthlyType> allMonthlyType) {
                if (QueryMemberLocksInAreaResponse.isRenewAvailable(resp, monthlyType, allMonthlyType)) {

                    mLockFragment.setMemberAreaGroupInfo(resp.memberAreaGroupInfo,true);

                    mLockFragment.setMonthlyType(monthlyType);

                } else {

                    mLockFragment.setMemberAreaGroupInfo(null,true);
                }
            }
        });
        vip.queryVipDays(this, UserInfoModel.getInstance().getToken(this), mAreaInfo.areaId);
    }

    /**
     * Member locks are appended before normal locks, so each page shows member entries first; a
     * null list is skipped.
     */
    private void initRentLocks(QueryLocksInAreaMonthlyResponse resp) {

        if (resp != null && resp.memberLocks != null)
            mRentLockInfoList.addAll(resp.memberLocks);
        if (resp != null && resp.normalLocks != null)
            mRentLockInfoList.addAll(resp.normalLocks);


    }

    @Override
    public void onSelectOneLock(RentLockInfo lockInfo) {
        Intent intent = new Intent(this, MonthlyDetailActivity.class);
        intent.putExtra("com.ixrovel.ddtc.search.monthlyplateno.MonthlyDetailActivity.rentlockinfo", lockInfo);
        // The whole MonthlyArea object is stored under the key ending in "areaname", and the day
        // info and usage are forwarded unchanged.
        intent.putExtra("com.ixrovel.ddtc.search.monthlyplateno.MonthlyDetailActivity.areaname", mAreaInfo);
        intent.putExtra("com.ixrovel.ddtc.search.monthlyplateno.DirectlyMonthlyDetailActivity.vipday", mDayInfo);
        intent.putExtra("com.ixrovel.ddtc.search.monthlyplateno.DirectlyMonthlyDetailActivity.usage", mUsage);
        startActivity(intent);
    }

    /**
     * Clearing resets the offset to 0 so the refreshed query starts at the first page.
     */
    @Override
    public void onRefreshLocks(String areaCode) {
        mRentLockInfoList.clear();
        mLockFragment.loadMoreLocks();
        queryLocks(true, areaCode);
    }

    @Override
    public void onLoadMoreLocks(String areaCode) {
        queryLocks(false, areaCode);

        sendLoadingMsg();
    }

    @Override
    public List<RentLockInfo> getLocks() {
        return mRentLockInfoList;
    }

    @Override
    public void onBackPressed() {

        // First press arms the flag and shows a toast; a second press within 3000 ms reaches super
        // and leaves.
        if (mIsBackFirst == true) {
            super.onBackPressed();
        } else {
            mIsBackFirst = true;

            ToastUtil.showToast(this, "再按一次返回退出应用");

            // 3秒内按下返回键, 则退出程序
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mIsBackFirst = false;
                }
            }, 1000 * 3);
        }
    }
}
