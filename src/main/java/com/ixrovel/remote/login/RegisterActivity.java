/*
 * Drives phone-number registration: the code button validates the number and requests a
 * verification code, and the register button validates phone, code and password, fills the shared
 * UserInfoModel and sends the register request. Both requests report back through listener fields
 * that hide the loading indicator and branch on the response's errNo. A successful code request
 * starts a once-per-second countdown on mCodeHandler that keeps the code button disabled until it
 * reaches zero. Pending countdown messages are dropped in onDestroy.
 */
package com.ixrovel.remote.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.request.RegisterRequest;
import com.ixrovel.remote.request.VerificationCodeRequest;
import com.ixrovel.remote.response.RegisterResponse;
import com.ixrovel.remote.response.VerificationCodeResponse;
import com.ixrovel.remote.usercenter.aboutus.ProtocolActivity;
import com.ixrovel.remote.util.CheckErrorUtil;
import com.ixrovel.remote.util.LogUtil;
import com.ixrovel.remote.util.PasswordUtil;
import com.ixrovel.remote.util.ToastUtil;

public class RegisterActivity extends LoginRegBaseActivity {

    private static final String TAG = "RegisterActivity";
    /**
     * The countdown shows 60 down to 0 and re-enables the button at 0, so the button stays
     * disabled for about 60 seconds.
     */
    private static final int COUNT_TIME = 60; // 验证码发送计时
    /**
     * Message what values for mCodeHandler: ING carries the remaining seconds in msg.obj, DONE
     * restores the code button.
     */
    private static final int MSG_COUNT_DOWN_ING = 8000;
    private static final int MSG_COUNT_DOWN_DONE = 8001;
    /**
     * Passed to VerificationCodeRequest alongside the trimmed phone number in getAuthCode.
     */
    static final String CODE_EFFECT_REGISTER = "register";
    private Button mCodeBtn;
    private Button mRegBtn;
    private TextView mTextProtocol;
    private EditText mPhoneNum;
    private EditText mCode;
    private PasswordFragmentClear mPwdFragment;

    private VerificationCodeRequest mCodeRequest;
    private RegisterRequest mRegisterRequest;

    /**
     * Handles the register result; a null response comes from the failure path, where no reply was
     * parsed, and goes to registerFailed like a non-200 errNo.
     */
    private IDataStatusChangedListener<RegisterResponse> mRegisterListener = 
            new IDataStatusChangedListener<RegisterResponse>() {
                @Override
                public void onDataStatusChanged(BaseRequest<RegisterResponse> data, RegisterResponse response,
                        int dataStatus, Throwable error) {
                    hideLoading();
                    LogUtil.i(TAG, "response..." + response);
                    if (response == null) {
                        registerFailed(null);
                    } else {
                        // Only errNo "200", compared ignoring case, counts as success; any other
                        // code, including null, goes to registerFailed.
                        if ("200".equalsIgnoreCase(response.errNo)) {
                            registerSuccess(response);
                        } else {
                            registerFailed(response);
                        }
                    }
                }

            };

    /**
     * Handles the verification code result: 200 starts the countdown, 405 only shows a toast that
     * the phone number already exists and leaves the button enabled, and other codes go through
     * errProc.
     */
    private IDataStatusChangedListener<VerificationCodeResponse> mCodeListener = 
            new IDataStatusChangedListener<VerificationCodeResponse>() {
                @Override
                public void onDataStatusChanged(BaseRequest<VerificationCodeResponse> data,
                        VerificationCodeResponse response, int dataStatus, Throwable error) {
                    hideLoading();
                    LogUtil.i(TAG, "onResposne..." + response);
                    if (response == null) {
                        errProc(null);
                    } else {
                        if ("200".equalsIgnoreCase(response.errNo)) {
                            getCodeSuccess(response);
                        } else if ("405".equalsIgnoreCase(response.errNo)) {
                            ToastUtil.showToast(RegisterActivity.this, "手机号已存在");
                        } else {
                            getCodeFailed(response);
                        }
                    }
                }
            };

    /**
     * Runs the countdown by reposting itself: each MSG_COUNT_DOWN_ING shows the count and
     * schedules the next tick a second later with the count minus one.
     */
    @SuppressLint("HandlerLeak")
    Handler mCodeHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
            case MSG_COUNT_DOWN_ING:
                Integer count = (Integer) msg.obj;
                mCodeBtn.setText("已发送（" + count + "秒）");
                // Example: starting from 60 the label goes 60, 59, down to 0; at 0 no further tick
                // is scheduled and DONE is sent at once, so 0 is shown only briefly.
                if (count == 0) {
                    mCodeHandler.sendEmptyMessage(MSG_COUNT_DOWN_DONE);
                } else {
                    // A fresh Message is built because the handled one is recycled by the Looper
                    // after handleMessage returns.
                    Message message = new Message();
                    message.what = MSG_COUNT_DOWN_ING;
                    message.obj = count - 1;
                    LogUtil.i(TAG, "Message之前count..." + message.obj);
                    mCodeHandler.sendMessageDelayed(message, 1000);
                }
                break;
            // Restores the enabled state, label, text color and background that getCodeSuccess
            // changed.
            case MSG_COUNT_DOWN_DONE:
                mCodeBtn.setEnabled(true);
                mCodeBtn.setText(R.string.button_code);
                mCodeBtn.setTextColor(getResources().getColor(R.color.color_white));
                mCodeBtn.setBackground(getResources().getDrawable(R.drawable.button_blue_selector));
                break;
            }
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initViews();
        initListeners();
        mNeedCheckToken = false;
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        super.onPanelClosed(featureId, menu);
        mCodeHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        // Removes pending countdown messages first, so the delayed handler does not update views
        // of a finished activity.
        mCodeHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initViews() {
        mCodeBtn = (Button) findViewById(R.id.button_code);
        mRegBtn = (Button) findViewById(R.id.button_register);
        mPhoneNum = (EditText) findViewById(R.id.edit_phonenum);
        mCode = (EditText) findViewById(R.id.edit_code);
        mPwdFragment = (PasswordFragmentClear) getFragmentManager().findFragmentById(R.id.fragment_pwd);
        mTextProtocol = (TextView) findViewById(R.id.text_protocol_title);
        // ORs the underline flag into the existing paint flags, so the protocol title is
        // underlined and its other flags are kept.
        mTextProtocol.getPaint().setFlags(mTextProtocol.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    private void initListeners() {
        mCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAuthCode();
            }
        });
        mRegBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });

        mTextProtocol.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(RegisterActivity.this, ProtocolActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void goBack(View v) {
        onBackPressed();
    }

    /**
     * The && chain stops at the first failing check, so at most one field is reported per attempt;
     * phone and code are trimmed, the password is used as the fragment returns it.
     */
    private boolean checkRegister() {
        // 返回true认为成功
        return (CheckErrorUtil.checkPhoneNum(RegisterActivity.this, mPhoneNum.getText().toString().trim(), true) &&
                CheckErrorUtil.checkCode(RegisterActivity.this, mCode.getText().toString().trim()) && CheckErrorUtil
                    .checkPasswd(RegisterActivity.this, mPwdFragment.getPwd(), true));
    }

    /**
     * Runs only when checkRegister passes. The shared UserInfoModel is reset and filled before the
     * request is built, because the model is passed to the RegisterRequest constructor; the
     * password is stored as an MD5 hash of the typed text.
     */
    private void register() {
        LogUtil.i(TAG, "register");
        if (checkRegister()) {
            UserInfoModel userInfo = UserInfoModel.getInstance();
            userInfo.reset(this); // 初始化
            // The user id is the trimmed phone number with "M" appended, e.g. 12345 becomes
            // 12345M.
            userInfo.setUserId(this, mPhoneNum.getText().toString().trim() + "M");
            userInfo.setPhoneNum(this, mPhoneNum.getText().toString().trim());
            userInfo.setPasswd(this, PasswordUtil.Md5(mPwdFragment.getPwd()));
            mRegisterRequest = new RegisterRequest(this, userInfo, mCode.getText().toString().trim());
            mRegisterRequest.get(mRegisterListener);
            // The loading indicator is hidden again by mRegisterListener on every outcome.
            sendLoadingMsg();
        }
    }

    /**
     * Resets the model again and fills it from the server reply, replacing the values set in
     * register, then leaves the flow with quitFlow(false).
     */
    private void registerSuccess(RegisterResponse resp) {
        UserInfoModel userInfo = UserInfoModel.getInstance();
        userInfo.reset(this);
        userInfo.setWithRegisterResp(this, resp);
        quitFlow(false);
    }

    private void registerFailed(RegisterResponse resp) {
        String code = errProc(resp);
        // errProc returns the error code it handled; for null (no response) or 400 nothing more is
        // done here.
        if (code == null || "400".equalsIgnoreCase(code)) {
            // http请求失败，或者参数置为空，这些情况直接给出提示
            return;
        }
        // Moves focus to the field the code points at: 405 to the phone number, 403 to the
        // verification code; other codes get only errProc's handling.
        if ("405".equalsIgnoreCase(code)) {
            // 注册手机号已存在
            mPhoneNum.requestFocus();
        } else if ("403".equalsIgnoreCase(code)) {
            mCode.requestFocus();
        }
    }

    /**
     * Only the phone number is needed to request a code, so the code and password fields are not
     * checked here.
     */
    private boolean checkAuthCode() {
        return (CheckErrorUtil.checkPhoneNum(RegisterActivity.this, mPhoneNum.getText().toString(), true));
    }

    private void getAuthCode() {
        if (checkAuthCode()) {
            String phoneNum = mPhoneNum.getText().toString().trim();
            mCodeRequest = new VerificationCodeRequest(this, phoneNum, CODE_EFFECT_REGISTER);
            mCodeRequest.get(mCodeListener);
            sendLoadingMsg();
        }
    }

    /**
     * Disables and greys the code button, then posts the first tick with COUNT_TIME so the
     * countdown starts at once showing 60 seconds.
     */
    private void getCodeSuccess(VerificationCodeResponse resp) {
        ToastUtil.showToast(this, getResources().getString(R.string.toast_code_success));
        mCodeBtn.setEnabled(false);
        mCodeBtn.setBackground(getResources().getDrawable(R.drawable.button_grey));
        mCodeBtn.setTextColor(getResources().getColor(R.color.code_sent_text));
        Message message = new Message();
        message.what = MSG_COUNT_DOWN_ING;
        message.obj = COUNT_TIME;
        mCodeHandler.sendMessage(message);
    }

    private void getCodeFailed(VerificationCodeResponse resp) {
        errProc(resp); // 验证码请求错误
    }
}
