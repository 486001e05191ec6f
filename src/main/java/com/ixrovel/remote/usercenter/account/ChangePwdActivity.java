/*
 * Lets a signed-in user change the password. gotoConfirm validates the three PasswordFragment
 * inputs, sends the MD5 of the old and new passwords in a ChangePasswordRequest and shows the
 * loading indicator. The listener hides the indicator and, on errNo 200, clears the stored login,
 * shows a toast and posts a delayed message to ChangePwdHandler. Two seconds later that handler
 * opens the login screen in a fresh task and finishes this activity.
 */
package com.ixrovel.remote.usercenter.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseActivity;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.entity.Password;
import com.ixrovel.remote.login.LoginActivity;
import com.ixrovel.remote.login.PasswordFragment;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.request.ChangePasswordRequest;
import com.ixrovel.remote.response.ChangePasswordResponse;
import com.ixrovel.remote.util.CheckErrorUtil;
import com.ixrovel.remote.util.ErrorCode;
import com.ixrovel.remote.util.LogUtil;
import com.ixrovel.remote.util.PasswordUtil;
import com.ixrovel.remote.util.ToastUtil;

import java.lang.ref.WeakReference;

public class ChangePwdActivity extends BaseActivity {

    private static final String TAG = "ChangePwdActivity";

    private PasswordFragment mOriPwdFragment;
    private PasswordFragment mNewPwdFragment;
    private PasswordFragment mConfirmPwdFragment;

    private ChangePasswordRequest mChangePasswordRequest;

    /**
     * Message id that ChangePwdHandler turns into the move to the login screen.
     */
    private static final int MSG_CHANGE_SUSSESS = 1000;

    Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_changepwd);
        initViews();

        // Created in onCreate, before any request can be sent, so it exists when the listener
        // posts to it.
        mHandler = new ChangePwdHandler(this);
    }

    private void initViews() {
        mOriPwdFragment = (PasswordFragment) getFragmentManager().findFragmentById(R.id.fragment_ori_pwd);
        mNewPwdFragment = (PasswordFragment) getFragmentManager().findFragmentById(R.id.fragment_new_pwd);
        mConfirmPwdFragment = (PasswordFragment) getFragmentManager().findFragmentById(R.id.fragment_confirm_pwd);

        mOriPwdFragment.setHintPwd("请输入原密码");
        mNewPwdFragment.setHintPwd("请输入新密码");
        mConfirmPwdFragment.setHintPwd("请确认新密码");
    }

    public void onBack(View view) {
        onBackPressed();
    }

    /**
     * Each input must pass the password rules, then the new password and its confirmation must
     * match. Evaluation stops at the first failure.
     */
    private boolean check() {
        return CheckErrorUtil.checkPasswd(this, mOriPwdFragment.getPwd(), true) &&
                CheckErrorUtil.checkPasswd(this, mNewPwdFragment.getPwd(), true) &&
                CheckErrorUtil.checkPasswd(this, mConfirmPwdFragment.getPwd(), true) &&
                CheckErrorUtil.checkPasswdEqual(this, mNewPwdFragment.getPwd(), mConfirmPwdFragment.getPwd());
    }

    public void gotoConfirm(View view) {
        if (!check()) {
            return;
        }

        // The request is built from MD5 hashes of the old and new passwords rather than the typed
        // text. The confirmation is used only for the equality check above.
        Password mPasswd = new Password(PasswordUtil.Md5(mOriPwdFragment.getPwd()),
                PasswordUtil.Md5(mNewPwdFragment.getPwd()));
        mChangePasswordRequest = new ChangePasswordRequest(this, mPasswd);
        mChangePasswordRequest.get(mChangePasswordListener);

        sendLoadingMsg();
    }

    private IDataStatusChangedListener<ChangePasswordResponse> mChangePasswordListener
            = new IDataStatusChangedListener<ChangePasswordResponse>() {
        @Override
        public void onDataStatusChanged(BaseRequest<ChangePasswordResponse> data, ChangePasswordResponse response, int dataStatus, Throwable error) {
            hideLoading();
            LogUtil.i(TAG, "response..." + response);
            // A null response is reported as a missing network.
            if (null == response) {
                ToastUtil.showToast(ChangePwdActivity.this, R.string.ERROR_NO_NETWORK);
            } else if ("200".equalsIgnoreCase(response.errNo)) {
                UserInfoModel userInfo = UserInfoModel.getInstance();
                // The stored login is cleared at once, while the move to the login screen waits
                // 2000 ms, leaving the success toast on this screen meanwhile.
                userInfo.resetWhenLogout(getApplicationContext());
                ToastUtil.showToast(ChangePwdActivity.this, getResources().getString(R.string.toast_change_suc));
                mHandler.sendEmptyMessageDelayed(MSG_CHANGE_SUSSESS, 2000);

            } else {
                changePwdFailed(response);
            }
        }
    };

    private void changePwdFailed(ChangePasswordResponse resp) {
        // Error 401 gets the message ErrorCode maps to that code, and every other errNo goes to
        // errProc.
        if ("401".equalsIgnoreCase(resp.errNo)) {
            ToastUtil.showToast(this, ErrorCode.getErrMessage(this, "401"));
        } else {
            errProc(resp);
        }
    }

    static class ChangePwdHandler extends Handler {
        /**
         * Held weakly so the queued delayed message does not keep a finished activity reachable.
         */
        WeakReference<ChangePwdActivity> mActivity;

        ChangePwdHandler(ChangePwdActivity activity) {
            mActivity = new WeakReference<ChangePwdActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CHANGE_SUSSESS:
                    Intent intent = new Intent(mActivity.get(), LoginActivity.class);
                    // NEW_TASK with CLEAR_TASK empties the task first, so pressing back from the
                    // login screen does not return to the account screens.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mActivity.get().startActivity(intent);
                    mActivity.get().finish();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the pending delayed message, so leaving this screen within the 2 seconds after
        // success skips the jump to login.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
