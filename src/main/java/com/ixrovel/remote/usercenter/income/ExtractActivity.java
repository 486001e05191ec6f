/*
 * Withdrawal screen. It reads the available balance from the launching intent and hosts an
 * ExtractInfoFragment that holds the form. On confirm it validates the form and sends a
 * WithDrawRequest. onCreate must run initValues before initInfoFragment, because the fragment is
 * created with mTotalMoney. A success reply switches the activity and the fragment into a
 * read-only submitted state; any other reply goes to errProc.
 */
package com.ixrovel.remote.usercenter.income;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseExActivity;
import com.ixrovel.remote.base.BaseExFragment;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.net.http.response.BaseResponse;
import com.ixrovel.remote.request.WithDrawRequest;
import com.ixrovel.remote.response.WithDrawResponse;
import com.ixrovel.remote.util.ToastUtil;

public class ExtractActivity extends BaseExActivity {

    /**
     * Intent extra key for a WithDrawRecord, read by the ExtractProc subclasses to fill the form
     * from a saved record.
     */
    public static final String KEY_RECORD = "com.ixrovel.ddtc.usercenter.income.extract.record";
    /**
     * Intent extra for the withdrawable balance as a string in hundredths: it is divided by 100
     * before being compared with the typed amount.
     */
    public static final String KEY_TOTAL_MONEY = "com.ixrovel.ddtc.usercenter.income.ExtractActivity.totalmoney";

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.textview_withdraw)
    TextView mWithDrawText;

    @Bind(R.id.button_confirm)
    Button mConfirmBtn;

    /**
     * Either freshly created or the instance the FragmentManager restored into the container.
     * confirmWithDraw reads the form through it.
     */
    protected ExtractInfoFragment mExtractInfoFragment;

    /**
     * Raw balance string from the intent. It is null if the extra is missing, and parseFloat then
     * throws in confirmWithDraw.
     */
    protected String mTotalMoney;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extract);

        // Must follow setContentView so the bound ids exist, and must precede the init calls that
        // use mToolbar and mConfirmBtn.
        ButterKnife.bind(this);

        initValues();
        initToolBar();
        initInfoFragment();
        initConfirm();
    }

    private void initToolBar() {
        mToolbar.setTitle("提现");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.icon_back_selector);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initInfoFragment() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.layout_fragment_containter);
        // After a configuration change the FragmentManager has already re-added the old fragment,
        // so that one is reused instead of a second being stacked in the container.
        mExtractInfoFragment = fragment == null ? ExtractInfoFragment.newInstance(mTotalMoney) : (ExtractInfoFragment) fragment;

        // The listener is set on both paths, so fragment errors always reach this activity's
        // errProc.
        mExtractInfoFragment.setListener(new BaseExFragment.BaseExFragmentListener(){

            @Override
            public void onDefaultErrorProc(BaseResponse resp) {
                errProc(resp);
            }
        });
        if (fragment == null) {
            // Added only when new. commit is asynchronous, so the fragment's views may not exist
            // yet when onCreate returns.
            fm.beginTransaction().add(R.id.layout_fragment_containter,mExtractInfoFragment).commit();
        }
    }

    private void initValues() {
        mTotalMoney = getIntent().getStringExtra(KEY_TOTAL_MONEY);
    }

    private void initConfirm(){
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmWithDraw();
            }
        });
    }

    /**
     * Checks run in order: all four fields non-empty, amount at least 100, amount not above the
     * balance; only then is the request sent. Example: a balance of "50000" allows up to 500.0, so
     * typing 600 shows the over-limit toast and typing 150 sends "15000".
     */
    void confirmWithDraw(){
        String userName = mExtractInfoFragment.getUserName();
        String accounId = mExtractInfoFragment.getAccoundId();
        String money = mExtractInfoFragment.getMoney();
        String bankName = mExtractInfoFragment.getBankName();

        if(TextUtils.isEmpty(userName) || TextUtils.isEmpty(accounId) || TextUtils.isEmpty(bankName) || TextUtils.isEmpty(money)){
            ToastUtil.showToast(this,"请填写完整信息");
        }else{
            // Text that is not a number, such as "abc", makes parseFloat throw
            // NumberFormatException here.
            Float iMoney =  Float.parseFloat(money);
            if(iMoney < 100.0f){
                ToastUtil.showToast(this, "最低提现金额为100元，请重新输入");
            }else{
                // mTotalMoney is in hundredths, so it is divided by 100 to compare with the typed
                // amount. It is parsed again on every tap.
                if(iMoney > Float.parseFloat(mTotalMoney) / 100.0f){
                    ToastUtil.showToast(this, "输入金额超过可提现金额");
                }else{
                    // The amount goes back in hundredths, rounded to a whole number by %.0f:
                    // 123.45 becomes "12345". The token comes from the shared UserInfoModel
                    // instance.
                    WithDrawRequest req = new WithDrawRequest(this, UserInfoModel.getInstance().getToken(this),userName,accounId,bankName,String.format("%.0f",iMoney * 100));
                    req.get(new IDataStatusChangedListener<WithDrawResponse>(){

                        @Override
                        public void onDataStatusChanged(BaseRequest<WithDrawResponse> data, WithDrawResponse response, int dataStatus, Throwable e) {
                            // Only errNo "200" counts as success. A null response is handed to
                            // errProc as null.
                            if(response != null && TextUtils.equals(response.errNo, "200")){
                                showHasWithDraw();
                            }else{
                                errProc(response);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Replaces the confirm button with a status message and has the fragment lock its inputs.
     * ExtractProcActivity also calls this to show a record that was already submitted.
     */
    void showHasWithDraw(){
        mConfirmBtn.setVisibility(View.GONE);
        mWithDrawText.setVisibility(View.VISIBLE);
        mWithDrawText.setText("您的申请已经提交，请等待工作人员审核");

        mExtractInfoFragment.showHasWithDraw();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_extract, menu);
        // Returning true shows the menu inflated from menu_extract; onOptionsItemSelected adds no
        // handling of its own.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
