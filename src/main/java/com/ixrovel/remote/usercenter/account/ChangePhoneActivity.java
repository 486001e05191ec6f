/*
 * Lets a signed-in user move the account to a new phone number in two requests. getAuthCode
 * validates the number and asks the server for a verification code. On success, getCodeSuccess
 * disables the code button and starts a one-second countdown driven by mCodeHandler messages,
 * which re-enables the button at the end. gotoChangePhone validates number, code and password,
 * compares the password's MD5 with the stored one and sends ChangePhoneRequest; its listener maps
 * errNo to toasts, or on success clears the stored login and opens the login screen. The loading
 * indicator is shown after each request starts and hidden in its listener.
 */
package com.ixrovel.remote.usercenter.account;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseActivity;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.login.LoginActivity;
import com.ixrovel.remote.login.PasswordFragment;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.request.ChangePhoneRequest;
import com.ixrovel.remote.request.VerificationCodeRequest;
import com.ixrovel.remote.response.ChangePhoneResponse;
import com.ixrovel.remote.response.VerificationCodeResponse;
import com.ixrovel.remote.util.CheckErrorUtil;
import com.ixrovel.remote.util.LogUtil;
import com.ixrovel.remote.util.NetUtils;
import com.ixrovel.remote.util.PasswordUtil;
import com.ixrovel.remote.util.ToastUtil;

public class ChangePhoneActivity extends BaseActivity {

    private static final String TAG = "ChangePhoneActivity";

    /**
     * Seconds in the countdown. The button shows 60 down to 0, so 61 labels appear over about 60
     * seconds before it is re-enabled.
     */
    private static final int COUNT_TIME = 60;
    /**
     * Message ids told apart in mCodeHandler: one per countdown tick and one for the end of the
     * countdown.
     */
    private static final int MSG_COUNT_DOWN_ING = 8000;
    private static final int MSG_COUNT_DOWN_DONE = 8001;

    private EditText mPhoneNum;
    private EditText mPhoneCode;
    private Button mBtnPhoneCode;
    private Button mBtnChangePhone;
    private PasswordFragment mPhonePwdFragment;

    private VerificationCodeRequest mCodeRequest;
    private ChangePhoneRequest mChangePhoneRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        initViews();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        // Drops queued countdown ticks so the handler stops touching the button after the activity
        // is gone.
        mCodeHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initViews() {
        mPhonePwdFragment = (PasswordFragment) getFragmentManager().findFragmentById(R.id.fragment_phone_pwd);
        mPhoneNum = (EditText) findViewById(R.id.edit_newphonenum);
        mPhoneCode = (EditText) findViewById(R.id.edit_phone_code);
        mBtnPhoneCode = (Button) findViewById(R.id.button_phone_code);
        mBtnChangePhone = (Button) findViewById(R.id.button_change_phone);
    }

    private void initListeners() {
        mBtnPhoneCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAuthCode();
            }
        });

        mBtnChangePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoChangePhone();
            }
        });
    }

    public void onBack(View view) {
        onBackPressed();
    }

    private IDataStatusChangedListener<ChangePhoneResponse> mChangedListener = new IDataStatusChangedListener<ChangePhoneResponse>() {
        @Override
        public void onDataStatusChanged(BaseRequest<ChangePhoneResponse> data, ChangePhoneResponse response, int dataStatus, Throwable e) {
            hideLoading();
            // A null response is treated as no network. Otherwise errNo picks the outcome: 200 is
            // success, 405 means the number is already in use, 403 means a wrong code, and any
            // other value goes to errProc.
            if (null == response) {
                ToastUtil.showToast(ChangePhoneActivity.this, "未检测到网络，请连接网络后重试");
            } else {
                if ("200".equalsIgnoreCase(response.errNo)) {
                    ToastUtil.showCustomToast(ChangePhoneActivity.this, "修改手机号成功", true);
                    UserInfoModel userInfoModel = UserInfoModel.getInstance();
                    // After the number changes, the stored login is cleared so the user has to
                    // sign in again from the login screen.
                    userInfoModel.resetWhenLogout(getApplicationContext());
                    goNextPage(LoginActivity.class);
                } else if ("405".equalsIgnoreCase(response.errNo)) {
                    ToastUtil.showToast(ChangePhoneActivity.this, "手机号已存在");
                } else if ("403".equalsIgnoreCase(response.errNo)) {
                    ToastUtil.showToast(ChangePhoneActivity.this, "验证码错误");
                } else {
                    errProc(response);
                }
            }
        }
    };

    private void gotoChangePhone() {
        if (!checkChangePhone())
            return;

        // The password is checked locally, by comparing its MD5 with the stored value, before any
        // request is sent. A mismatch only shows a toast.
        if (!checkPassWord(mPhonePwdFragment.getPwd().trim())) {
            ToastUtil.showToast(this, "密码错误");
            return;
        }

        // The request is built from the trimmed number and code only; the password is not passed
        // to it here.
        mChangePhoneRequest = new ChangePhoneRequest(this, mPhoneNum.getText().toString().trim(), mPhoneCode.getText().toString().trim());
        mChangePhoneRequest.get(mChangedListener);
        sendLoadingMsg();
    }

    private boolean checkChangePhone() {
        // Stops at the first failed check, in the order phone number, code, password.
        return CheckErrorUtil.checkPhoneNum(this, mPhoneNum.getText().toString().trim(), true) &&
                CheckErrorUtil.checkCode(this, mPhoneCode.getText().toString().trim()) &&
                CheckErrorUtil.checkPasswd(this, mPhonePwdFragment.getPwd(), true);
    }

    private boolean checkPassWord(String passwd) {
        UserInfoModel userInfo = UserInfoModel.getInstance();
        return CheckErrorUtil.checkPasswordEqual(this, PasswordUtil.Md5(passwd), userInfo.getPasswd(this));
    }

    private IDataStatusChangedListener<VerificationCodeResponse> mCodeListener = new IDataStatusChangedListener<VerificationCodeResponse>() {
        @Override
        public void onDataStatusChanged(BaseRequest<VerificationCodeResponse> data, VerificationCodeResponse response, int dataStatus, Throwable error) {
            hideLoading();
            if (response == null) {
                // A missing response is passed to errProc as null, unlike the change listener,
                // which shows its own no-network toast.
                errProc(null);
                return;
            }

            if ("200".equalsIgnoreCase(response.errNo)) {
                getCodeSuccess(response);
            } else if ("400".equalsIgnoreCase(response.errNo) || "405".equalsIgnoreCase(response.errNo)) {
                // Both 400 and 405 are shown as the number already existing.
                ToastUtil.showToast(ChangePhoneActivity.this, "手机号已存在");
            } else {
                getCodeFailed(response);
            }
        }
    };

    private boolean checkAuthCode() {
        return CheckErrorUtil.checkPhoneNum(this, mPhoneNum.getText().toString(), true);
    }

    /**
     * Requires a connection and a valid number before requesting a code with the changePhoneNum
     * purpose string.
     */
    private void getAuthCode() {
        if (!NetUtils.isConnected(this, true))
            return;

        if (!checkAuthCode())
            return;

        String num = mPhoneNum.getText().toString().trim();

        mCodeRequest = new VerificationCodeRequest(this, num, "changePhoneNum");
        mCodeRequest.get(mCodeListener);
        sendLoadingMsg();
    }

    private void getCodeSuccess(VerificationCodeResponse resp) {
        ToastUtil.showToast(this, getResources().getString(R.string.toast_code_success));
        // The button stays disabled until the countdown's end message re-enables it, which blocks
        // a second code request during the 60 seconds.
        mBtnPhoneCode.setEnabled(false);
        mBtnPhoneCode.setBackground(getResources().getDrawable(R.drawable.button_grey));
        mBtnPhoneCode.setTextColor(getResources().getColor(R.color.code_sent_text));

        Message message = new Message();
        message.what = MSG_COUNT_DOWN_ING;
        // The remaining seconds travel in message.obj as a boxed Integer, which handleMessage
        // casts back.
        message.obj = COUNT_TIME;
        mCodeHandler.sendMessage(message);
    }

    private void getCodeFailed(VerificationCodeResponse resp) {
        errProc(resp);
    }

    @SuppressLint("HandlerLeak")
    Handler mCodeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_COUNT_DOWN_ING:
                    // Each tick shows the current count, then schedules the next tick one second
                    // later with count minus one. For example, 60 is shown now and 59 arrives
                    // after 1000 ms.
                    Integer count = (Integer) msg.obj;
                    mBtnPhoneCode.setText("已发送（" + count + "秒）");
                    if (count != 0) {
                        Message message = new Message();
                        message.what = MSG_COUNT_DOWN_ING;
                        message.obj = (count - 1);
                        LogUtil.i(TAG, "Message之前count..." + message.obj);
                        mCodeHandler.sendMessageDelayed(message, 1000);
                    } else {
                        // At 0 the end message is sent without delay, so the 0-second label is
                        // replaced almost at once by the normal button text.
                        mCodeHandler.sendEmptyMessage(MSG_COUNT_DOWN_DONE);
                    }
                    break;
                case MSG_COUNT_DOWN_DONE: // 倒计时结束
                    // Restores the enabled state, label, white text and blue background that
                    // getCodeSuccess changed.
                    mBtnPhoneCode.setEnabled(true);
                    mBtnPhoneCode.setText(R.string.button_code);
                    mBtnPhoneCode.setTextColor(getResources().getColor(R.color.color_white));
                    mBtnPhoneCode.setBackground(getResources().getDrawable(R.drawable.button_blue_selector));

                    break;
                default:
                    break;
            }
        }
    };
}
