/*
 * Lists the rentable locks of one monthly area, using extras from the starting intent and pages
 * loaded from the server. onCreate reads the area, usage and vip-day extras, seeds mRentLockInfos
 * from an earlier response, then sets up the title bar and MonthlyLocksFragment. The fragment
 * reads that same list through getLocks and asks for a refresh or more data through
 * MonthlyLockListener callbacks. Each page request uses the list size as its offset, appends the
 * results and redraws the fragment. Every response also calls queryVipDays, which decides whether
 * the fragment shows renewal info.
 */
package com.ixrovel.remote.search.monthlylocks;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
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

public class DirectMonthlyLocksActivity extends BaseActivity implements
        MonthlyLocksFragment.MonthlyLockListener
{
    /** KEY: 月租区域. */
    public static final String KEY_AREAINFO = "com.ixrovel.ddtc.search.monthlylocks.DirectMonthlyLocksActivity.areainfo";

    /** KEY: 车锁. */
    public static final String KEY_LOCKS = "com.ixrovel.ddtc.search.monthlylocks.DirectMonthlyLocksActivity.locks";

    /** KEY: 用车时间. */
    public static final String KEY_USAGE = "com.ixrovel.ddtc.search.monthlylocks.DirectMonthlyLocksActivity.usage";

    /** KEY: 符合条件的vipday. */
    public static final String KEY_VIPDAY = "com.ixrovel.ddtc.search.monthlyplateno.DirectlyMonthlyDetailActivity.vipday";

    @Bind(R.id.layout_title) protected MonthlyLocksTitleLayout mTitleLayout;    /** 标题栏. */

    private MonthlyLocksFragment mLocksFragment;    /** 碎片. */
    private MonthlyArea mAreaInfo;              /** 月租区域. */
    /**
     * This default only lasts until onCreate replaces it with the KEY_USAGE extra, which is null
     * when absent. The value goes into every lock query and is passed to the fragment and the
     * detail screen.
     */
    private String mUsage = "all";                  /** 用车时间. 默认all */
    private MonthlyDayInfo mDayInfo;                /** 符合条件的vipday. */

    /**
     * The fragment shares this list by reference through getLocks. Within each response, member
     * locks are added before normal locks.
     */
    private List<RentLockInfo> mRentLockInfos = new ArrayList<>();

    private Boolean mIsBackFirst = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthly_locks);
        ButterKnife.bind(this);

        // initFragment, gotoAreaMap and both queries dereference mAreaInfo, so the starting intent
        // must carry KEY_AREAINFO.
        mAreaInfo = (MonthlyArea) getIntent().getSerializableExtra(KEY_AREAINFO);
        mUsage = getIntent().getStringExtra(KEY_USAGE);
        mDayInfo = (MonthlyDayInfo) getIntent().getSerializableExtra(KEY_VIPDAY);

        // The KEY_LOCKS extra may be absent. In that case the list stays empty and onResume
        // fetches the first page.
        initRentLocks((QueryLocksInAreaMonthlyResponse) getIntent().getSerializableExtra(KEY_LOCKS));
        initTitleLayout();
        initFragment();
    }

    /**
     * 设置车锁.
     */
    void initRentLocks(QueryLocksInAreaMonthlyResponse response)
    {
        // This appends rather than replaces, so a caller wanting a fresh set must clear the list
        // first, as onRefreshLocks does.
        if (response != null && response.memberLocks != null)
        {
            mRentLockInfos.addAll(response.memberLocks);
        }
        if(response != null && response.normalLocks != null)
        {
            mRentLockInfos.addAll(response.normalLocks);
        }
    }

    /**
     * 初始化标题栏.
     */
    protected void initTitleLayout()
    {
        mTitleLayout.setListener(new SelectOtherLocksTitleLayout.TitleLayoutListener()
        {
            @Override
            public void onLeftClick()
            {
                StatService.onEvent(DirectMonthlyLocksActivity.this, "SelectMap", "pass", 1);
                Intent intent = new Intent(DirectMonthlyLocksActivity.this, HomePageActivity.class);
                intent.putExtra("com.ixrovel.ddtc.homepage.gotomap", true);
                // NEW_TASK together with CLEAR_TASK removes every activity in the task, so the
                // home page becomes the only screen. The boolean extra asks it to open its map.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }

            @Override
            public void onRightClick()
            {
                gotoAreaMap();
            }
        });
    }

    /**
     * 进入区域地图.
     */
    protected void gotoAreaMap()
    {
        List<MapUrlEntity> maps = mAreaInfo.areaMaps;
        // With no maps the user only sees a toast. Otherwise the whole list goes to
        // AreaMapsExActivity as one serializable extra.
        if (maps == null || maps.isEmpty()) {
            ToastUtil.showToast(this, R.string.text_no_area_map);
        }
        else {
            Intent intent = new Intent(this, AreaMapsExActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("com.ixrovel.ddtc.activity.AreaMapsExActivity.keymaps", (Serializable) mAreaInfo.areaMaps);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * 初始化碎片.
     */
    void initFragment()
    {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.fragment_container);
        // A fragment already in the container means it was restored along with a recreated
        // activity. It is reused, and only the listener is reattached to this new activity
        // instance.
        if (fragment == null)
        {
            mLocksFragment = MonthlyLocksFragment.newInstance(mAreaInfo.areaId, mAreaInfo.areaName, mUsage);
            mLocksFragment.setListener(this);
            fm.beginTransaction().add(R.id.fragment_container, mLocksFragment).commit();
        }
        else
        {
            mLocksFragment = (MonthlyLocksFragment) fragment;
            mLocksFragment.setListener(this);
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public void onSelectOneLock(RentLockInfo rentLockInfo)
    {
        Intent intent = new Intent(this, MonthlyDetailActivity.class);
        intent.putExtra("com.ixrovel.ddtc.search.monthlyplateno.MonthlyDetailActivity.rentlockinfo", rentLockInfo);
        // The whole area object is sent under the areaname key.
        intent.putExtra("com.ixrovel.ddtc.search.monthlyplateno.MonthlyDetailActivity.areaname", mAreaInfo);
        intent.putExtra(KEY_VIPDAY, mDayInfo);
        intent.putExtra("com.ixrovel.ddtc.search.monthlyplateno.DirectlyMonthlyDetailActivity.usage", mUsage);
        startActivity(intent);
    }

    @Override
    public void onRefreshLocks(String areaId)
    {
        // Clearing first makes the next request start at offset 0; for example, with 30 locks
        // loaded, the refresh asks for the first 10 again.
        mRentLockInfos.clear();
        // This redraws the fragment from the now empty list before the new page arrives.
        mLocksFragment.loadMoreLocks();
        queryLocks(true, areaId);
    }

    @Override
    public void onLoadMoreLocks(String areaId)
    {
        queryLocks(false, areaId);
        sendLoadingMsg();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // The list is empty on a first start without KEY_LOCKS, so the first page is loaded, and
        // its callback also queries vip days. Otherwise only the vip days are refreshed, so
        // returning to this screen still updates the renewal info.
        if (mRentLockInfos.isEmpty()) {
            queryLocks(false, null);
        }
        else {
            queryVipDays();
        }
    }

    @Override
    public List<RentLockInfo> getLocks()
    {
        return mRentLockInfos;
    }

    /**
     * 查询同区域可用的车锁.
     */
    private void queryLocks(final boolean refresh, final String areaCode)
    {
        // The offset is the current list size and the page size is 10; for example, with 20 locks
        // loaded, the request asks for items from 20 onward.
        QueryLocksInAreaMonthlyRequest request = new QueryLocksInAreaMonthlyRequest(this,
                UserInfoModel.getInstance().getToken(this), mAreaInfo.areaId, String.valueOf(mRentLockInfos.size()),
                "10", mUsage);
        request.get(new IDataStatusChangedListener<QueryLocksInAreaMonthlyResponse>()
        {
            @Override
            public void onDataStatusChanged(BaseRequest<QueryLocksInAreaMonthlyResponse> request,
                    QueryLocksInAreaMonthlyResponse data, int status, Throwable error)
            {
                DirectMonthlyLocksActivity.this.hideLoading();
                // This runs whatever the outcome, so renewal info is updated even when the lock
                // query fails.
                queryVipDays();

                // errNo 200 appends the page and redraws the fragment. 415 shows a "no more spots"
                // toast and leaves the list unchanged. Anything else, including a null response,
                // goes to errProc.
                if (data != null && TextUtils.equals(data.errNo, "200"))
                {
                    initRentLocks(data);
                    if (refresh) {
                        mLocksFragment.refreshLocks();
                    }
                    else {
                        mLocksFragment.loadMoreLocks();
                    }
                }
                else if(data != null && TextUtils.equals(data.errNo, "415"))
                {
                    ToastUtil.showToast(DirectMonthlyLocksActivity.this, "无更多可用车位");
                }
                else {
                    errProc(data);
                }
            }
        });
    }

    /**
     * 查询符合条件的vipday.
     */
    private void queryVipDays()
    {
        VipUtil vip = new VipUtil(new VipUtil.VipUtilListener() {
            @Override
            public void onErrorPorc(BaseResponse response) {
                mLocksFragment.setMemberAreaGroupInfo(null, true);
                errProc(response);
            }

            @Override
            public void onVipInfo(QueryMemberLocksInAreaResponse response,
                                  MonthlyType currentMonthly,
                                  List<MonthlyType> allMonthlys) {
                // Renewal info and the current monthly type are shown only when isRenewAvailable
                // accepts the response. Otherwise, as on error, the group info is cleared.
                if (QueryMemberLocksInAreaResponse.isRenewAvailable(
                        response,
                        currentMonthly,
                        allMonthlys))
                {
                    mLocksFragment.setMemberAreaGroupInfo(
                            response.memberAreaGroupInfo,
                            true);
                    mLocksFragment.setMonthlyType(currentMonthly);
                } else {
                    mLocksFragment.setMemberAreaGroupInfo(null, true);
                }
            }
        });
        vip.queryVipDays(this,
                UserInfoModel.getInstance().getToken(this),
                mAreaInfo.areaId);
    }
}
