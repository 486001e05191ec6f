/*
 * Shows a monthly spot's details in non-direct mode, hosting a MonthlyDetailFragment built from
 * the lock, area, day info and usage that the Intent carries. The title's left button goes back
 * and the right button opens the area maps. onBackPressedEx queries the area's locks again.
 * Depending on the reply it then goes to the map home page, goes back, or shows the first member
 * lock. onSelectOthers has no body here. onCreate reads the extras before building the fragment
 * and binds the views before setting the title listener.
 */
package com.ixrovel.remote.search.monthlyplateno;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseActivity;
import com.ixrovel.remote.base.BaseTitleLayout;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.entity.MapUrlEntity;
import com.ixrovel.remote.entity.MonthlyArea;
import com.ixrovel.remote.entity.MonthlyDayInfo;
import com.ixrovel.remote.entity.RentLockInfo;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.request.QueryLocksInAreaMonthlyRequest;
import com.ixrovel.remote.response.QueryLocksInAreaMonthlyResponse;
import com.ixrovel.remote.search.locks.AreaMapsExActivity;
import com.ixrovel.remote.util.ToastUtil;

import java.io.Serializable;
import java.util.List;

/**
 *  在该页面中， RentLockInfo仅用于显示。
 */

public class MonthlyDetailActivity extends BaseActivity
                                    implements MonthlyDetailFragment.MonthlyDetailListener {

    @Bind(R.id.layout_title) MonthlyDetailTitleLayout mTitleLayout;

    public static final String KEY_RENTLOCKINFO = "com.ixrovel.ddtc.search.monthlyplateno.MonthlyDetailActivity.rentlockinfo";
    /**
     * Holds a serialized MonthlyArea, read in initRentLockInfo.
     */
    public static final String KEY_AREAINFO = "com.ixrovel.ddtc.search.monthlyplateno.MonthlyDetailActivity.areaname";
    /**
     * These two values are the same strings as DirectMonthlyDetailActivity's KEY_USAGE and
     * KEY_VIPDAY, so either page reads usage and day info under the same keys.
     */
    public static final String KEY_USAGE = "com.ixrovel.ddtc.search.monthlyplateno.DirectlyMonthlyDetailActivity.usage";
    public static final String KEY_VIPDAY = "com.ixrovel.ddtc.search.monthlyplateno.DirectlyMonthlyDetailActivity.vipday";

    private MonthlyArea mAreaInfo;

    private RentLockInfo mRentLockInfo;

    private MonthlyDayInfo mDayInfo;

    private String mUsage;

    MonthlyDetailFragment mFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_monthly_detail);
        // Must run before initFragment, which builds the fragment from these fields; a missing
        // extra leaves its field null.
        initRentLockInfo();
        // Binding follows setContentView so that layout_title exists, and precedes initListener,
        // which uses mTitleLayout.
        ButterKnife.bind(this);
        initFragment();
        initListener();
    }

    void initRentLockInfo() {
        mRentLockInfo = (RentLockInfo) getIntent().getSerializableExtra(KEY_RENTLOCKINFO);
        mAreaInfo  = (MonthlyArea)getIntent().getSerializableExtra(KEY_AREAINFO);
        mDayInfo  = (MonthlyDayInfo) getIntent().getSerializableExtra(KEY_VIPDAY);
        mUsage = getIntent().getStringExtra(KEY_USAGE);
    }

    private void initFragment() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.fragment_container);
        if (fragment == null) {
            // Passes false as the first argument, where DirectMonthlyDetailActivity passes true.
            mFragment = MonthlyDetailFragment.newInstance(false, mRentLockInfo, mAreaInfo, mDayInfo);
            mFragment.setListener(this);

            fm.beginTransaction().add(R.id.fragment_container, mFragment).commit();
        } else {
            // A fragment restored by the FragmentManager is reused rather than added again, and
            // setListener points it at this activity instance.
            mFragment = (MonthlyDetailFragment) fragment;
            mFragment.setListener(this);
        }
    }

    private void initListener(){
        mTitleLayout.setListener(new BaseTitleLayout.TitleLayoutListener() {
            @Override
            public void onLeftClick() {
                // Unlike the direct page, the left title button here acts, going through the
                // normal back handling.
                onBackPressed();
            }

            @Override
            public void onRightClick() {
                gotoAreaMap();
            }
        });
    }

    private void gotoAreaMap()
    {
        List<MapUrlEntity> urlList = mAreaInfo.areaMaps;
        // With a null or empty map list, a toast is shown and no map screen is opened.
        if (null == urlList || urlList.isEmpty()){
            ToastUtil.showToast(MonthlyDetailActivity.this, R.string.text_no_area_map);
            return;
        }

        Intent intent = new Intent(MonthlyDetailActivity.this, AreaMapsExActivity.class);
        Bundle bundle = new Bundle();
        // putSerializable takes a Serializable, so the cast only succeeds if the list's runtime
        // class implements Serializable.
        bundle.putSerializable("com.ixrovel.ddtc.activity.AreaMapsExActivity.keymaps", (Serializable)mAreaInfo.areaMaps);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onSelectOthers() {

    }

    @Override
    public void onBackPressedEx() {
        // Sends the same lock query as the direct page: the user's token, the area id, the fixed
        // arguments "0" and "10", and the usage.
        QueryLocksInAreaMonthlyRequest req = new QueryLocksInAreaMonthlyRequest(this,
                UserInfoModel.getInstance().getToken(this),
                mAreaInfo.areaId, "0", "10", mUsage );
        req.get(new IDataStatusChangedListener<QueryLocksInAreaMonthlyResponse>() {
            @Override
            public void onDataStatusChanged(BaseRequest<QueryLocksInAreaMonthlyResponse> data,
                                            QueryLocksInAreaMonthlyResponse response, int dataStatus, Throwable e) {
                // The loading display shown by sendLoadingMsg is hidden when the reply arrives;
                // only a non-null response with errNo "200" is passed to updateRentLockInfo, and
                // everything else goes to errProc.
                hideLoading();
                if (null != response && TextUtils.equals("200", response.errNo)  ){
                    updateRentLockInfo(response);
                }
                else
                {
                    errProc(response);
                }
            }
        });

        sendLoadingMsg();
    }

    void updateRentLockInfo(QueryLocksInAreaMonthlyResponse resp)
    {
        // When the day info type equals the name of typeValue.n, control passes to
        // goHomePageActivityOfMap instead of going back.
        if (TextUtils.equals(resp.monthlyDayInfo.type,MonthlyDayInfo.typeValue.n.toString()) ) {
            goHomePageActivityOfMap();
        }
        else
        {
            if (null == resp.memberLocks || resp.memberLocks.isEmpty()) {
                // An empty or null member list leads to a plain back, where the direct page opens
                // a lock list instead.
                onBackPressed();
            } else {
                // The first member lock replaces what is shown. mFragment is set by
                // initFragment, whether it created or restored the fragment.
                mRentLockInfo = resp.memberLocks.get(0);
                mFragment.updateViews(mRentLockInfo);
            }
        }
    }
}
