/*
 * Shows a monthly parking spot's details in direct mode, hosting a MonthlyDetailFragment built
 * from the area, lock, day info and usage that the launching Intent carries. The title's right
 * button opens the area maps. The fragment calls back through MonthlyDetailListener.
 * onSelectOthers clears the task, opens the screen for picking another lock and finishes this
 * page. onBackPressedEx queries the area's locks again, then goes back, opens a lock list or shows
 * the first member lock, depending on the reply. onCreate must read the extras and bind the views
 * before initTitle and initFragment use them.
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
import com.ixrovel.remote.search.monthlylocks.DirectMonthlyLocksActivity;
import com.ixrovel.remote.search.monthlylocks.MonthlyLocksActivity;
import com.ixrovel.remote.search.monthlylocks.SelectOtherLocksActivity;
import com.ixrovel.remote.util.ToastUtil;

import java.io.Serializable;
import java.util.List;

public class DirectMonthlyDetailActivity extends BaseActivity
                                         implements MonthlyDetailFragment.MonthlyDetailListener {

    /**
     * Keys under which the caller passes data in; KEY_VIPDAY is also used when this page passes
     * day info on to the next screens.
     */
    public static final String KEY_MONTHLY_AREA = "com.ixrovel.ddtc.search.monthlyplateno.DirectlyMonthlyDetailActivity.areainfo";
    public static final String KEY_RENTLOCKINFO = "com.ixrovel.ddtc.search.monthlyplateno.DirectlyMonthlyDetailActivity.rentlockinfo";
    public static final String KEY_USAGE        = "com.ixrovel.ddtc.search.monthlyplateno.DirectlyMonthlyDetailActivity.usage";
    public static final String KEY_VIPDAY       = "com.ixrovel.ddtc.search.monthlyplateno.DirectlyMonthlyDetailActivity.vipday";

    @Bind(R.id.layout_title)
    DirectMonthlyDetailTitleLayout mTitleLayout;

    Boolean mIsBackFirst = false;

    /** 从上页带入的小区信息  */
    private MonthlyArea mAreaInfo;

    /** 总的车位信息 */
    private RentLockInfo mRentLockInfo;

    /** 月租信息(时间） */
    private MonthlyDayInfo mDayInfo;

    /** 月租车位使用场景 */
    private String mUsage;

    /**
     * Set by initFragment, whether the fragment is new or restored; updateRentLockInfo calls it to
     * refresh the shown lock.
     */
    MonthlyDetailFragment mFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_direct_monthly_detail);
        // Extras are read before initFragment because the fragment is built from these fields; a
        // missing extra leaves its field null.
        mAreaInfo   = (MonthlyArea)getIntent().getSerializableExtra(KEY_MONTHLY_AREA);
        mRentLockInfo = (RentLockInfo) getIntent().getSerializableExtra(KEY_RENTLOCKINFO);
        mDayInfo  = (MonthlyDayInfo) getIntent().getSerializableExtra(KEY_VIPDAY);
        mUsage  = getIntent().getStringExtra(KEY_USAGE);
        // Binding follows setContentView so that layout_title exists, and precedes initTitle,
        // which needs mTitleLayout set.
        ButterKnife.bind(this);
        initTitle();
        initFragment();
    }

    private void initTitle(){
        mTitleLayout.setListener(new BaseTitleLayout.TitleLayoutListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                // The right title button is the only one here that acts; it opens the area maps.
                gotoAreaMap();
            }
        });
    }

    private void gotoAreaMap()
    {
        List<MapUrlEntity> urlList = mAreaInfo.areaMaps;
        // With no maps, a toast is shown and no map screen is opened.
        if (null == urlList || urlList.isEmpty()){
            ToastUtil.showToast(DirectMonthlyDetailActivity.this, R.string.text_no_area_map);
            return;
        }

        Intent intent = new Intent(DirectMonthlyDetailActivity.this, AreaMapsExActivity.class);
        Bundle bundle = new Bundle();
        // putSerializable takes a Serializable, so the list is cast; this only succeeds if the
        // list's runtime class implements Serializable.
        bundle.putSerializable("com.ixrovel.ddtc.activity.AreaMapsExActivity.keymaps", (Serializable)mAreaInfo.areaMaps);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void initFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // After the activity is recreated, the FragmentManager puts the old fragment back into the
        // container; reusing it avoids adding a second copy, and setListener points it at this new
        // activity instance.
        Fragment fragment = fm.findFragmentById(R.id.fragment_container);
        if (fragment == null) {
            // Passes true as the first argument, where MonthlyDetailActivity passes false.
            mFragment = MonthlyDetailFragment.newInstance(true, mRentLockInfo, mAreaInfo, mDayInfo);
            mFragment.setListener(this);
            fm.beginTransaction().add(R.id.fragment_container, mFragment).commit();
        } else {
            mFragment = (MonthlyDetailFragment) fragment;
            mFragment.setListener(this);
        }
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
        // Area and usage go under the same key strings that updateRentLockInfo uses for the lock
        // list screens, and day info goes under KEY_VIPDAY.
        Intent intent = new Intent(this, SelectOtherLocksActivity.class);
        intent.putExtra("com.ixrovel.ddtc.search.monthlylocks.DirectMonthlyLocksActivity.areainfo",  mAreaInfo);
        intent.putExtra("com.ixrovel.ddtc.search.monthlylocks.DirectMonthlyLocksActivity.usage", mUsage);
        intent.putExtra(KEY_VIPDAY, mDayInfo);

        //清空任务栈后打开选择其他车位页面
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // Finishing here keeps this page from being returned to after the new task starts.
        finish();
    }

    @Override
    public void onBackPressedEx() {
        // Queries the monthly locks of the current area with the user's token, the fixed arguments
        // "0" and "10", and the usage from the Intent.
        QueryLocksInAreaMonthlyRequest req = new QueryLocksInAreaMonthlyRequest(this,
                                                UserInfoModel.getInstance().getToken(this),
                                                mAreaInfo.areaId, "0", "10", mUsage );
        // The reply arrives in this callback, which hides the loading display that sendLoadingMsg
        // shows after the request is issued.
        req.get(new IDataStatusChangedListener<QueryLocksInAreaMonthlyResponse>() {
            @Override
            public void onDataStatusChanged(BaseRequest<QueryLocksInAreaMonthlyResponse> data,
                                            QueryLocksInAreaMonthlyResponse response, int dataStatus, Throwable e) {
                hideLoading();
                // Only a non-null response whose errNo is the string "200" counts as success;
                // anything else, a null response included, goes to errProc.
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
        // When the day info type equals the name of typeValue.n, the page simply goes back.
        if (TextUtils.equals(resp.monthlyDayInfo.type,MonthlyDayInfo.typeValue.n.toString()) ){

            onBackPressed();
        }
        else {

            // With no member locks, a lock list screen is opened; isDirectMonthlyLocks() chooses
            // which one, and only the direct list clears the task.
            if (null == resp.memberLocks || resp.memberLocks.isEmpty()) {
                // 返回至上页
                Intent intent;
                if (isDirectMonthlyLocks()) {
                    intent = new Intent(DirectMonthlyDetailActivity.this, DirectMonthlyLocksActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                } else {
                    intent = new Intent(DirectMonthlyDetailActivity.this, MonthlyLocksActivity.class);
                }

                // The area info gets this response's maps before it is passed on, so the next
                // screen sees the new maps.
                mAreaInfo.areaMaps = resp.areaMaps;
                intent.putExtra("com.ixrovel.ddtc.search.monthlylocks.DirectMonthlyLocksActivity.locks", resp);
                intent.putExtra("com.ixrovel.ddtc.search.monthlylocks.DirectMonthlyLocksActivity.areainfo", mAreaInfo);
                intent.putExtra("com.ixrovel.ddtc.search.monthlylocks.DirectMonthlyLocksActivity.usage", mUsage);
                intent.putExtra(KEY_VIPDAY, resp.monthlyDayInfo);
                startActivity(intent);
            } else {
                // With, say, three member locks, the one at index 0 becomes mRentLockInfo and the
                // fragment redraws with it.
                mRentLockInfo = resp.memberLocks.get(0);
                mFragment.updateViews(mRentLockInfo);
            }
        }
    }

    /**
     * Only delegates to the default back behaviour; updateRentLockInfo calls it for the type n
     * case.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }
}
