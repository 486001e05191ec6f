/*
 * Hosts the prepayment screen for a rented lock. onCreate reads a RentLockResponse from the
 * intent, sets up the toolbar, then adds or reattaches MonthlyPrePayFragment and hands it the
 * response and an error listener, so the response must be read before initFragment runs. Leaving,
 * by the toolbar icon or the back key, sends a cancel-rental request for the order. Depending on
 * the reply code the screen closes, reports an error, or refreshes the user info and moves to the
 * next flow step.
 */
package com.ixrovel.remote.search.monthlyplateno;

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
import com.ixrovel.remote.request.CancelRentalRequest;
import com.ixrovel.remote.request.RefreshUserInfoRequest;
import com.ixrovel.remote.response.CancelRentalResponse;
import com.ixrovel.remote.response.LoginResponse;
import com.ixrovel.remote.response.RentLockResponse;

public class MonthlyPrePayActivity extends BaseExActivity {
    /**
     * Intent extra key under which the caller puts the serialized RentLockResponse.
     */
    public static final String KEY_RENTLOCK_RESP = "com.ixrovel.ddtc.search.monthlyplateno.MonthlyPrePayActivity.RentLockResp";
    @Bind(R.id.toolbar) Toolbar mToolBar;
    MonthlyPrePayFragment mFragment;
    private RentLockResponse mRentLockResponse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthly_prepay);
        ButterKnife.bind(this);

        initRentLockResp();
        initToolBar();
        initFragment();
    }

    void initRentLockResp() {
        mRentLockResponse = (RentLockResponse) getIntent().getSerializableExtra(KEY_RENTLOCK_RESP);
    }

    void initToolBar() {
        mToolBar.setTitle("支付场内费用");
        setSupportActionBar(mToolBar);
        mToolBar.setNavigationIcon(R.drawable.icon_back_selector);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    void initFragment() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.fragment_container);
        // After recreation the manager restores the existing fragment, so a new one is added only
        // when none exists. Either way the response and listener are set on the fragment.
        mFragment = fragment == null ? new MonthlyPrePayFragment() : (MonthlyPrePayFragment) fragment;
        mFragment.setRentLockResponse(mRentLockResponse);
        // Errors the fragment leaves to its default handling are passed to this activity's
        // errProc.
        mFragment.setListener(new BaseExFragment.BaseExFragmentListener() {
            @Override
            public void onDefaultErrorProc(BaseResponse resp) {
                errProc(resp);
            }
        });
        if (fragment == null) {
            fm.beginTransaction().add(R.id.fragment_container, mFragment).commit();
        }
    }

    void goBack() {
        CancelRentalRequest req = new CancelRentalRequest(this, mRentLockResponse.orderId);
        req.get(new IDataStatusChangedListener<CancelRentalResponse>() {
            @Override    public void onDataStatusChanged(BaseRequest<CancelRentalResponse> data, CancelRentalResponse response, int dataStatus, Throwable error) {
                // Reply codes: "200" and "419" both close the screen, "490" refreshes the user
                // info, no reply goes to errProc(null), and any other code goes to errProc with
                // the reply.
                if (response != null && "200".equalsIgnoreCase(response.errNo)) {
                    hideLoading();
                    finish();
                } else if (response != null && "490".equalsIgnoreCase(response.errNo)) {
                    refreshUserInfo();
                } else if (response != null && TextUtils.equals(response.errNo, "419")) {
                    hideLoading();
                    finish();
                }else if (response == null) {
                    hideLoading();
                    errProc(null);
                } else {
                    hideLoading();
                    errProc(response);
                }
            }
        });
        // Loading is shown once the request is issued; every callback branch except "490" hides it
        // directly, and on "490" the refreshUserInfo callback hides it.
        sendLoadingMsg();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    void refreshUserInfo() {
        RefreshUserInfoRequest req = new RefreshUserInfoRequest(this);
        req.get(new IDataStatusChangedListener<LoginResponse>() {
            @Override
            public void onDataStatusChanged(BaseRequest<LoginResponse> data, LoginResponse response, int dataStatus, Throwable error) {
                // The indicator is hidden for any reply. On anything but errNo "200" nothing else
                // happens and the user stays here; on "200" the stored user info is reset and
                // rebuilt from the login reply before gotoNextFlow(false).
                hideLoading();
                if (response != null && TextUtils.equals(response.errNo, "200")) {
                    hideLoading();
                    UserInfoModel userInfo = UserInfoModel.getInstance();
                    userInfo.reset(MonthlyPrePayActivity.this);
                    userInfo.setWithLoginResp(MonthlyPrePayActivity.this, response);
                    gotoNextFlow(false);
                }
            }
        });
    }
}
