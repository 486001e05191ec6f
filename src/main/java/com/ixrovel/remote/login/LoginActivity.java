/*
 * Manual login screen. onCreate binds the views, wires the login, register and forgot-password
 * buttons, and shows the privacy rule dialog through PrivacyProtocol with this activity as
 * RuleListener. Login validates the user name and the PasswordFragment password, stores them in
 * the UserInfoModel singleton with the password hashed by PasswordUtil.Md5, and sends a
 * LoginRequest. Its listener calls the base loginSuccess or loginFailed, which shows a message per
 * error code. Back and goBack both quit the app.
 */
package com.ixrovel.remote.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.request.LoginRequest;
import com.ixrovel.remote.response.LoginResponse;
import com.ixrovel.remote.usercenter.aboutus.PrivacyPolicyActivity;
import com.ixrovel.remote.util.CheckErrorUtil;
import com.ixrovel.remote.util.LogUtil;
import com.ixrovel.remote.util.PasswordUtil;
import com.ixrovel.remote.util.PrivacyProtocol;
import com.ixrovel.remote.util.ToastUtil;

public class LoginActivity extends LoginRegBaseActivity implements PrivacyProtocol.RuleListener {

    private static final String TAG = "LoginActivity";

    private Button mLoginBtn;

    private Button mRegBtn;

    private TextView mForgetText;

    private EditText mUserName;

    private PasswordFragment mPwdFragment;

    private LoginRequest mLoginRequest;
    /**
     * Body text of the rule dialog shown by initRule.
     */
    String text = "    感谢您对本公司的支持！本公司非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《用户协议和隐私政策》内的所有条款，尤其是：\n" +
            " 1.我们对您的个人信息的收集/保存/使用/对外提供/保护等规则条款，以及您的用户权利等条款；\n" +
            " 2.约定我们的限制责任、免责条款；\n" +
            " 3.其他以颜色或加粗进行标识的重要条款。\n" +
            "如您对以上协议有任何疑问，可通过人工客服010-55501234与我们联系。您点击“同意并继续”的行为即表示您已阅读完毕并同意以上协议的全部内容。如您同意以上协议内容，请点击“同意”，开始使用我们的产品和服务！";
    /**
     * Only errNo "200" counts as success; a null response and every other code go to loginFailed,
     * which tells them apart.
     */
    private IDataStatusChangedListener<LoginResponse> mLoginListener
            = new IDataStatusChangedListener<LoginResponse>() {
        @Override
        public void onDataStatusChanged(BaseRequest<LoginResponse> data,
                                        LoginResponse response, int dataStatus, Throwable error) {
            LogUtil.i(TAG, "LoginResponse..." + response);

            hideLoading();

            if(response == null)
            {
                loginFailed(null);

            }
            else if (response != null && "200".equalsIgnoreCase(response.errNo)) {
                loginSuccess(response);
            } else {
                loginFailed(response);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        mNeedCheckToken = false;

        initViews();
        initListeners();
        initRule();
    }

    private void initRule() {
        // The dialog's answers come back through rule, oneClick and twoClick on this activity.
        PrivacyProtocol.getInstance().showRuleDialog(LoginActivity.this, "用户协议和隐私政策", text, R.color.link, this);

    }


    @Override
    protected void onResume() {
        super.onResume();


        appUpgradeBackground(false);


    }

    private void initViews() {
        mLoginBtn = (Button) findViewById(R.id.button_login);
        mRegBtn = (Button) findViewById(R.id.button_register);
        mForgetText = (TextView) findViewById(R.id.text_forget_pwd);
        mUserName = (EditText) findViewById(R.id.edit_username);

        // The password fragment is declared in the layout and looked up by id, so this must run
        // after setContentView.
        mPwdFragment = (PasswordFragment) getFragmentManager()
                .findFragmentById(R.id.fragment_pwd);
    }

    private void initListeners() {
        mLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

        mRegBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), RegisterActivity.class);
                startActivity(intent);
            }
        });

        mForgetText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), ForgetPwdActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back quits the app instead of returning to the previous activity.
        quitApp();
    }

    /**
     * Both checks pass true as their last argument; && short-circuits, so the password is checked
     * only when the user name passes.
     */
    private boolean checkLogin() {
        return CheckErrorUtil.checkUserName(this, mUserName.getText().toString().trim(), true)
                && CheckErrorUtil.checkPasswd(this, mPwdFragment.getPwd().trim(), true);
    }

    /**
     * reset clears the old stored state before the new values are written. getPwd already trims,
     * so " abc " is both validated and hashed as "abc". Unlike the splash screen, no explicit
     * timeout is set here.
     */
    private void login() {
        if(checkLogin())
        {

            UserInfoModel us = UserInfoModel.getInstance();
            us.reset(this);
            us.setUserName(this, mUserName.getText().toString().trim());
            us.setPasswd(this, PasswordUtil.Md5(mPwdFragment.getPwd()));
            mLoginRequest = new LoginRequest(this, us);
            mLoginRequest.get(mLoginListener);
            sendLoadingMsg();
        }
    }

    /**
     * A null response goes to errProc(null). "404" shows a toast that the phone number does not
     * exist, and "401" shows a wrong-password toast. Any other code goes to errProc(resp).
     */
    public void loginFailed(LoginResponse resp)
    {
        if (resp == null) {
            errProc(null);
        } else if ("404".equalsIgnoreCase(resp.errNo)) {
            ToastUtil.showToast(this, "手机号不存在");
        } else if ("401".equalsIgnoreCase(resp.errNo)) {
            ToastUtil.showToast(this, "密码错误");
        } else {
            errProc(resp);
        }

    }




    @Override
    public void goBack(View view) {
        onBackPressed();
    }

    @Override
    public void rule(boolean rule) {
        // Declining the rule dialog closes the login screen.
        if (!rule)
            finish();
    }

    @Override
    public void oneClick() {
        Intent intent = new Intent(this, PrivacyPolicyActivity.class);
        // Opens the policy screen with the "privateRule" extra set to false.
        intent.putExtra("privateRule", false);
        startActivity(intent);
    }

    @Override
    public void twoClick() {

    }
}
