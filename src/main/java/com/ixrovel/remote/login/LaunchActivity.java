/*
 * Splash screen that tries an automatic login with the credentials already stored in
 * UserInfoModel, then routes the user on from the result. onCreate initializes the map and push
 * SDKs, starts LocationService and creates the LaunchHandler. Each onResume posts NEXT_ACTIVITY,
 * which runs goNext after NEXT_DELAY ms, and onPause drops that message again. goNext either opens
 * LoginActivity or sends a LoginRequest. Its listener picks loginSuccess, loginFailed or an
 * offline path based on the stored lock lists.
 */
package com.ixrovel.remote.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.SDKInitializer;
import com.ixrovel.remote.R;
import com.ixrovel.remote.base.model.LockInfoModel;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.request.LoginRequest;
import com.ixrovel.remote.response.LoginResponse;
import com.ixrovel.remote.util.CheckErrorUtil;
import com.ixrovel.remote.util.LockUtil;
import com.ixrovel.remote.util.LogUtil;
import com.ixrovel.remote.util.NetUtils;
import com.igexin.sdk.PushManager;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * @brief 全局的启动界面，负责登陆，登陆失败进入LoginActivity
 */
public class LaunchActivity  extends LoginRegBaseActivity
{

    private static final String TAG = "LaunchActivity";

    /**
     * Delay in milliseconds between onResume posting NEXT_ACTIVITY and goNext running.
     */
    static final int NEXT_DELAY = 10;

    /**
     * LaunchHandler built in onCreate; it must exist before onResume posts to it.
     */
    Handler mHandler;

    private LoginRequest mLoginRequest;

    private UserInfoModel mUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.i(TAG, "onCreate");
        SDKInitializer.initialize(getApplicationContext());

        setContentView(R.layout.activity_launch);

        PushManager.getInstance().initialize(this.getApplicationContext());

        mHandler = new LaunchHandler(this);
        mNeedCheckToken = false;

        startLocationService();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.i(TAG, "onResume");
        initUserInfoFromLocal();
    }

    /**
     * Each resume clears the stored lock infos and restarts the countdown; removing any queued
     * NEXT_ACTIVITY first keeps a quick pause/resume cycle from running goNext twice.
     */
    private void initUserInfoFromLocal() {
        UserInfoModel us = UserInfoModel.getInstance();

        us.resetLockInfos();

        mHandler.removeMessages(LaunchHandler.NEXT_ACTIVITY);
        mHandler.sendEmptyMessageDelayed(LaunchHandler.NEXT_ACTIVITY, NEXT_DELAY);

    }


    private void goNext() {
        LogUtil.i(TAG, "goNext");

        //判断是否存在当前用户，不存在直接转入登录界面
        mUserInfo = UserInfoModel.getInstance();

        // The user is sent away only when both the user id check and the phone number check fail,
        // so an invalid user id with a valid phone number still goes on to login.
        if(!CheckErrorUtil.checkUserName(this, mUserInfo.getUserId(this), false)
                && !CheckErrorUtil.checkPhoneNum(this, mUserInfo.getPhoneNum(this), false))
        {
            loginFailed(null);
            return ;
        }

        // The stored password must also pass this check; otherwise loginFailed(null) opens
        // LoginActivity and finishes this screen.
        if (!CheckErrorUtil.checkUserName(this, mUserInfo.getPasswd(this), false))
        {
            loginFailed(null);
            return;
        }

        login(mUserInfo);
    }

    /**
     * On confirm, login is sent again only when NetUtils reports a connection; otherwise this
     * dialog is dismissed and a new one is built, so confirm can repeat until the network is back.
     * Cancel opens LoginActivity.
     */
    private void showNoOfflineDialog() {
        final NoOfflineDialog dialog = new NoOfflineDialog(this);
        dialog.setClicklistener(new NoOfflineDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                if(NetUtils.isConnected(LaunchActivity.this))
                {
                    login(mUserInfo);
                }
                else
                {
                    dialog.dismiss();
                    showNoOfflineDialog();
                }


            }

            @Override
            public void doCancel() {
                Intent intent = new Intent(LaunchActivity.this, LoginActivity.class);
                // NEW_TASK with CLEAR_TASK removes this screen and everything under it, so back
                // cannot return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
    }

    /**
     * True when either the owned lock list or the credit lock list is non-null and non-empty.
     */
    private boolean isOwnOrCreditLock() {
        UserInfoModel us = UserInfoModel.getInstance();

        if((us.getLockInfos(this) != null && !us.getLockInfos(this).isEmpty())
                || (us.getCreditLockInfos(this) != null && !us.getCreditLockInfos(this).isEmpty()))
        {
            return true;
        }

        return false;
    }

    /**
     * True only for a non-empty rent lock list with checkUnBill false; when checkUnBill is true
     * the result is false, so the listener moves on to the own/credit check.
     */
    private boolean isRentLock(){

        UserInfoModel us = UserInfoModel.getInstance();

        if(us.getRentLockInfos(this) != null && !us.getRentLockInfos(this).isEmpty())
        {
            if(us.checkUnBill(this))
            {
                return false;
            }
            else
            {
                return true;
            }
        }

        return false;
    }


    /**
     * A null response starts the offline chain. Rent locks go to goOfflineMode. Own or credit
     * locks use LockUtil.isOfflineEnable over all locks to choose between showOfflineDialog and
     * the retry dialog. No locks opens LoginActivity. Otherwise errNo "200" is success and any
     * other code is failure.
     */
    private IDataStatusChangedListener<LoginResponse> mLoginListener
            = new IDataStatusChangedListener<LoginResponse>() {
        @Override
        public void onDataStatusChanged(BaseRequest<LoginResponse> data,
                LoginResponse response, int dataStatus, Throwable error) {

            LogUtil.i(TAG, "LoginResponse..." + response);
            // Pairs with sendLoadingMsg in login, so the loading indicator is hidden on every
            // outcome.
            hideLoading();

            if(response == null ){
                if(isRentLock())
                {
                    goOfflineMode();
                }
                else if(isOwnOrCreditLock()){

                    List<LockInfoModel> lockInfos = mUserInfo.getAllLockInfoModels(getApplicationContext());
                    if(!LockUtil.isOfflineEnable(lockInfos))
                    {
                        showNoOfflineDialog();
                    }
                    else
                    {
                        showOfflineDialog(LaunchActivity.this);
                    }



                }
                else
                {

                    goNextPage(LoginActivity.class);
                }
            }else if (response != null && "200".equalsIgnoreCase(response.errNo)) {
                loginSuccess(response);
            } else {
                loginFailed(response);
            }

        }
    };

    private void login(UserInfoModel us) {
        LogUtil.i(TAG, "login.." + us);
        mLoginRequest = new LoginRequest(this, us);
        // 5*1000 = 5000 ms; a request that runs past this takes the null-response path in
        // mLoginListener.
        mLoginRequest.setTimeOut(5*1000);
        mLoginRequest.get(mLoginListener);

        sendLoadingMsg();
    }


    /**
     * An errNo of "401" clears the stored user state through resetWhenLogout; every outcome opens
     * LoginActivity and finishes this screen.
     */
    public void loginFailed(LoginResponse response)
    {
        LogUtil.i(TAG, "进入在线模式");
        if (response != null && "401".equalsIgnoreCase(response.errNo)) {
            UserInfoModel.getInstance().resetWhenLogout(this);
        }

        goNextPage(LoginActivity.class);
        finish();
    }


    @Override
    protected void onPause() {
        // A null token removes every pending message, including NEXT_ACTIVITY, so goNext does not
        // run while paused; onResume posts it again.
        mHandler.removeCallbacksAndMessages(null);
        super.onPause();
    }


    private void startLocationService() {
        Intent intent = new Intent(this, LocationService.class);
        startService(intent);
    }

    /**
     * Static and holding only a WeakReference, so a queued message does not keep the activity
     * alive.
     */
    public static class LaunchHandler extends Handler {

        static final int NEXT_ACTIVITY = 1001;

        private WeakReference<LaunchActivity> mActivity;

        public LaunchHandler (LaunchActivity activity) {
            mActivity = new WeakReference<LaunchActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NEXT_ACTIVITY:
                    // NEXT_ACTIVITY is the only message handled; any other what value is ignored.
                    mActivity.get().goNext();
                    break;
            }

        }
    }
}
