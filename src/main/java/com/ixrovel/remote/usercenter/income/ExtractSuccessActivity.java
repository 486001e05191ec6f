/*
 * Shows the result of a withdrawal: a toolbar with a back button, the amount, and the masked bank
 * account from a WithDrawRecord passed in the launching intent. onCreate sets the layout and binds
 * the views before filling the toolbar and texts, because both init methods use the bound fields.
 */
package com.ixrovel.remote.usercenter.income;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseExActivity;
import com.ixrovel.remote.entity.WithDrawRecord;

public class ExtractSuccessActivity extends BaseExActivity {

    /**
     * Intent extra key under which the caller must put a serializable WithDrawRecord before
     * starting this activity.
     */
    public static final String KEY_WITHDRAW_RECORD = "com.ixrovel.ddtc.usercenter.income.extractSuccess.record";

    WithDrawRecord mRecord;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.textview_money)
    TextView mMoneyText;
    @Bind(R.id.textview_account)
    TextView mAccountText;

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_extract_success);

        ButterKnife.bind(this);

        initToolBar();
        initRecord();
    }

    private void initToolBar() {
        mToolbar.setTitle("提现");
        setSupportActionBar(mToolbar);

        mToolbar.setNavigationIcon(R.drawable.icon_back_selector);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initRecord() {
        mRecord = (WithDrawRecord) getIntent().getSerializableExtra(KEY_WITHDRAW_RECORD);

        // money holds hundredths of a yuan. For example, "12345" parses to 12345, dividing by 100
        // gives 123.45, and it is shown as "123.45元".
        String money = String.format("%.2f元", (Float.parseFloat(mRecord.money) / 100));
        mMoneyText.setText(money);

        String displayAccoundId = "";
        StringBuffer buffer = new StringBuffer(mRecord.accountId);
        // Adds a space before every fourth character after the first and masks positions 4 to 11.
        // For example, "6222021234567890" becomes "6222 **** **** 7890". Shorter ids mask only the
        // characters they have.
        for (int i = 0; i < buffer.length(); i++) {
            if (i != 0 && (i % 4) == 0) {
                displayAccoundId += " ";
            }
            if (i > 3 && i < 12) {
                displayAccoundId += "*";
            } else {
                displayAccoundId += buffer.charAt(i);
            }
        }

        String info = String.format("姓名：%s\n银行卡号：%s\n开户行号：%s",
                                    mRecord.userName,
                                    displayAccoundId,
                                    mRecord.bankName);
        mAccountText.setText(info);
    }

}
