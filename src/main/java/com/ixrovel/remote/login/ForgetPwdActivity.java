/*
 * Screen for resetting a forgotten password with a phone number and a verification code. The code
 * button validates the phone and requests a findbackPasswd code. A 200 reply disables the button
 * and starts a 60-second countdown driven by the Handler posting messages to itself. gotoNext
 * validates the phone, the code and both password fragments, then sends the phone, the code and an
 * MD5 of the new password. A 200 reply toasts and closes the screen, and any other reply goes to
 * errProc.
 */
package com.ixrovel.remote.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseActivity;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.request.FindbackPwdRequest;
import com.ixrovel.remote.request.VerificationCodeRequest;
import com.ixrovel.remote.response.FindbackPwdResponse;
import com.ixrovel.remote.response.VerificationCodeResponse;
import com.ixrovel.remote.util.CheckErrorUtil;
import com.ixrovel.remote.util.LogUtil;
import com.ixrovel.remote.util.PasswordUtil;
import com.ixrovel.remote.util.ToastUtil;

public class ForgetPwdActivity extends BaseActivity {

    private final static String TAG = "ForgetPwdActivity";

    private EditText mPhoneNum, mCode;
    private Button mCodeBtn;

    private PasswordFragment mPwdFragment;
    private PasswordFragment mConfirmPwdFragment;

    private FindbackPwdRequest mFindPwdRequest;
    private VerificationCodeRequest mCodeRequest;

    /**
     * These are the message codes for mCodeHandler. COUNT_TIME is the starting count in seconds,
     * and one message is handled per second.
     */
    private static final int MSG_COUNT_DOWN_ING = 8000;
    private static final int MSG_COUNT_DOWN_DONE = 8001;
    private static final int COUNT_TIME = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpwd);
        initViews();
        initListeners();
        mNeedCheckToken = false;
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        super.onPanelClosed(featureId, menu);
        // This drops every queued countdown message, so the countdown stops where it is. Nothing
        // here restarts it or re-enables the button.
        mCodeHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        // Removing pending delayed messages keeps the countdown from touching the views after the
        // activity is destroyed.
        mCodeHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initViews() {
        mCodeBtn = (Button) findViewById(R.id.button_code);
        mPhoneNum = (EditText) findViewById(R.id.edit_phonenum);
        mCode = (EditText) findViewById(R.id.edit_code);

        // The platform FragmentManager finds both fragments by id, so activity_forgetpwd must
        // declare them.
        mPwdFragment = (PasswordFragment) (getFragmentManager()
                .findFragmentById(R.id.fragment_pwd_forget));
        mConfirmPwdFragment = (PasswordFragment) (getFragmentManager()
                .findFragmentById(R.id.fragment_confirm_pwd_forget));
    }

    private void initListeners() {
        mCodeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getCode();
            }
        });
    }

    @Override
    public void goBack(View view) {
        onBackPressed();
    }

    /**
     * The && chain stops at the first failure in the order phone, code, password. The confirmation
     * is checked only after those pass, then its equality with the password. A bad or mismatched
     * confirmation opens the confirm fragment's keyboard, and ok stays false on every failure
     * path.
     */
    private boolean check() {
        boolean ok = false;

        if (CheckErrorUtil.checkPhoneNum(this, mPhoneNum.getText().toString().trim(), true)
                && CheckErrorUtil.checkCode(this, mCode.getText().toString().trim())
                && CheckErrorUtil.checkPasswd(this, mPwdFragment.getPwd(), true)) {

            if (!CheckErrorUtil.checkPasswd(this, mConfirmPwdFragment.getPwd(), true)) {
                mConfirmPwdFragment.openKeyBoard(this);
            }
            else {
                if (!CheckErrorUtil.checkPasswdEqual(this, mPwdFragment.getPwd(),
                        mConfirmPwdFragment.getPwd())) {
                    mConfirmPwdFragment.openKeyBoard(this);
                }
                else {
                    ok = true;
                }
            }
        }

        return ok;
    }

    /**
     * The View parameter matches the form used by android:onClick. Only the MD5 of the password is
     * sent, and the loading indicator stays up until the listener calls hideLoading.
     */
    public void gotoNext(View view) {
        if (check()) {

            mFindPwdRequest = new FindbackPwdRequest(this, mPhoneNum.getText().toString().trim(),
                    mCode.getText().toString().trim(), PasswordUtil.Md5(mPwdFragment.getPwd()));

            mFindPwdRequest.get(mFindPwdListener);
            sendLoadingMsg();
        }
    }

    private void findBackPwdSuccess(FindbackPwdResponse resp) {
        ToastUtil.showToast(this, getResources().getString(R.string.toast_findback_suc));
        try {
            // The screen pauses one second before finishing. An interrupt only prints the trace,
            // and finish still runs.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        finish();
    }

    private void findBackPwdFailed(FindbackPwdResponse json) {
        errProc(json);
    }

    private void getCode() {

        String phone = mPhoneNum.getText().toString().trim();
        if (CheckErrorUtil.checkPhoneNum(this, phone, true)) {

            mCodeRequest = new VerificationCodeRequest(this, phone, "findbackPasswd");

            mCodeRequest.get(mCodeListener);
            sendLoadingMsg();
        }
    }

    private void getCodeSuccess(VerificationCodeResponse resp) {

        ToastUtil.showToast(this, getResources().getString(R.string.toast_code_success));
        // The button stays disabled and grey until the handler receives MSG_COUNT_DOWN_DONE.
        mCodeBtn.setEnabled(false);
        mCodeBtn.setBackground(getResources().getDrawable(R.drawable.button_grey));
        mCodeBtn.setTextColor(getResources().getColor(R.color.code_sent_text));
        // The first message carries 60, which the handler shows right away.
        Message message = new Message();
        message.what = MSG_COUNT_DOWN_ING;
        message.obj = COUNT_TIME;
        mCodeHandler.sendMessage(message);
    }

    @SuppressLint("HandlerLeak")
    Handler mCodeHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case MSG_COUNT_DOWN_ING:
                    // Starting from 60, the button shows 已发送60秒 and posts 59 after 1000 ms, and so
                    // on. At 0 it shows the 0 count and sends DONE at once, so 61 counts are shown
                    // over about 60 seconds.
                    Integer count = (Integer) msg.obj;
                    mCodeBtn.setText("已发送" + count + "秒");
                    if (count == 0) {
                        mCodeHandler.sendEmptyMessage(MSG_COUNT_DOWN_DONE);
                    } else {
                        Message message = new Message();
                        message.what = MSG_COUNT_DOWN_ING;
                        message.obj = count - 1;
                        LogUtil.i(TAG, "Message之前count..." + message.obj);
                        mCodeHandler.sendMessageDelayed(message, 1000);
                    }
                    break;

                // Restores the enabled state, the original label, white text and the blue selector
                // background.
                case MSG_COUNT_DOWN_DONE:
                    mCodeBtn.setEnabled(true);
                    mCodeBtn.setText(R.string.button_code);
                    mCodeBtn.setTextColor(getResources().getColor(R.color.color_white));
                    mCodeBtn.setBackground(getResources().getDrawable(R.drawable.button_blue_selector));

                    break;

            }
        }
    };

    private void getCodeFailed(VerificationCodeResponse resp) {
        errProc(resp);
    }

    private IDataStatusChangedListener<FindbackPwdResponse> mFindPwdListener =
            new IDataStatusChangedListener<FindbackPwdResponse>() {

                @Override
                public void onDataStatusChanged(BaseRequest<FindbackPwdResponse> data,
                                                FindbackPwdResponse response, int dataStatus, Throwable errorMsg) {

                    LogUtil.i(TAG, "response..." + response);
                    // hideLoading runs before branching, so the loading indicator from gotoNext is
                    // dismissed on every outcome.
                    hideLoading();
                    if (response == null) {
                        ToastUtil.showToast(ForgetPwdActivity.this, R.string.ERROR_UNKOWN);
                    }
                    else if ("200".equalsIgnoreCase(response.errNo)) {
                        // then find back success
                        findBackPwdSuccess(response);
                    }
                    else {
                        // find back failed
                        findBackPwdFailed(response);

                    }
                }
            };

    private IDataStatusChangedListener<VerificationCodeResponse> mCodeListener =
            new IDataStatusChangedListener<VerificationCodeResponse>() {

                @Override
                public void onDataStatusChanged(BaseRequest<VerificationCodeResponse> data,
                                                VerificationCodeResponse response, int dataStatus, Throwable errorMsg) {

                    LogUtil.i(TAG, "response..." + response);
                    // hideLoading is called first, as in mFindPwdListener, so the loading shown by
                    // getCode is dismissed in every branch.
                    hideLoading();
                    if (response == null) {
                        ToastUtil.showToast(ForgetPwdActivity.this, R.string.ERROR_UNKOWN);
                    }

                    else if ("200".equalsIgnoreCase(response.errNo)) {

                        // Only this branch starts the countdown. The 405 and error branches leave
                        // the button enabled.
                        getCodeSuccess(response);
                    }

                    // 405 means the phone number already exists
                    else if ("405".equalsIgnoreCase(response.errNo)) {
                        ToastUtil.showToast(ForgetPwdActivity.this, "手机号已存在");
                    }
                    else {

                        getCodeFailed(response);
                    }
                }

            };

}
