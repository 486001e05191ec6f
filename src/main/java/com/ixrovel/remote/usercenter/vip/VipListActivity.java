/*
 * Shows the user's monthly VIP cards. Each resume clears the shared list and asks the server for
 * the user's monthly types. On reply it fills the list and shows the list fragment, or shows the
 * empty fragment when none come back. The list fragment reads this same list through a listener
 * rather than holding a copy, so it must be told to refresh after the list changes.
 */
package com.ixrovel.remote.usercenter.vip;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseExActivity;
import com.ixrovel.remote.base.BaseExFragment;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.net.http.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class VipListActivity extends BaseExActivity {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    VipEmptyFragment mVipEmptyFragment;
    VipListFragment mVipListFragment;

    /**
     * Owned by the activity and handed by reference to VipListFragment through getVipList; it is
     * cleared and refilled in place and is never reassigned.
     */
    private List<MonthlyType> mMonthlyTypeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_list);
        ButterKnife.bind(this);

        initFragment();
        initToolBar();
    }

    void initToolBar() {
        mToolbar.setTitle("VIP卡券");
        setSupportActionBar(mToolbar); //设置toolbar为Actionbar
        mToolbar.setNavigationIcon(R.drawable.icon_back_selector);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initFragment() {
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // After a configuration change the fragment manager restores the previous fragment, and
        // reusing it keeps the listeners below attached to the instance actually on screen.
        mVipListFragment = restored instanceof VipListFragment ? (VipListFragment) restored : new VipListFragment();
        // Unlike the list fragment, the empty fragment is recreated on every call.
        mVipEmptyFragment = new VipEmptyFragment();

        mVipListFragment.setVipListFragmentListener(new VipListFragment.VipListFragmentListener(){

            @Override
            public List<MonthlyType> getVipList() {
                return mMonthlyTypeList;
            }
        });
        mVipListFragment.setListener(new BaseExFragment.BaseExFragmentListener() {
            @Override
            public void onDefaultErrorProc(BaseResponse resp) {
                errProc(resp);
            }
        });
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.fragment_container);

        // Adds a fragment only when the container is empty; if a fragment was restored into it,
        // adding another would stack a second one.
        if (fragment == null) {
            fm.beginTransaction().add(R.id.fragment_container, mVipListFragment).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The list is emptied and the visible list refreshed before the query, so old cards are
        // not shown while the request is outstanding.
        mMonthlyTypeList.clear();
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof VipListFragment) {
            mVipListFragment.updateVipList();
        }
        queryUserMonthlyType();

        // The loading indicator is raised after the request is issued, and the callback hides it
        // on success and failure alike.
        sendLoadingMsg();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    private void queryUserMonthlyType() {
        QueryUserMonthlyTypeRequest req = new QueryUserMonthlyTypeRequest(this,
                UserInfoModel.getInstance().getToken(this), null);
        req.get(new IDataStatusChangedListener<QueryUserMonthlyTypeResponse>() {
            @Override
            public void onDataStatusChanged(BaseRequest<QueryUserMonthlyTypeResponse> data, QueryUserMonthlyTypeResponse response, int dataStatus, Throwable e) {
                hideLoading();
                // Success needs a non-null response with errNo "200"; anything else, including a
                // null response, goes to errProc.
                if (response != null && TextUtils.equals(response.errNo, "200")) {
                    if (response.monthlyTypes != null && !response.monthlyTypes.isEmpty()) {
                        mMonthlyTypeList.clear();
                        mMonthlyTypeList.addAll(response.monthlyTypes);
                        gotoListFragment();
                    } else {
                        gotoEmptyFragment();
                    }
                } else {
                    errProc(response);
                }
            }
        });
    }

    void gotoEmptyFragment() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.fragment_container);
        // Skips the replace when the empty fragment is already shown, so repeated resumes with no
        // cards commit no extra transactions.
        if (!(fragment instanceof VipEmptyFragment)) {
            fm.beginTransaction().replace(R.id.fragment_container, mVipEmptyFragment).commit();
        }
    }

    void gotoListFragment() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.fragment_container);
        // If the list fragment is already in the container, only its adapter is refreshed.
        // Otherwise it replaces whatever is there and reads mMonthlyTypeList once its view is
        // created.
        if (fragment instanceof VipListFragment) {
            mVipListFragment.updateVipList();
        } else {
            fm.beginTransaction().replace(R.id.fragment_container, mVipListFragment).commit();
        }
    }
}
