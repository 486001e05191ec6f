/*
 * Reopens a rejected withdrawal for editing. It fills the form from the record but keeps the
 * balance from the intent, shows the confirm button together with an error message, and unlocks
 * the inputs.
 */
package com.ixrovel.remote.usercenter.income;

import android.view.View;

import com.ixrovel.remote.entity.WithDrawRecord;

public class ExtractProcErrorActivity extends ExtractProcActivity {

    @Override
    void initProc() {
        mWithDrawRecord = (WithDrawRecord) getIntent().getSerializableExtra(KEY_RECORD);
        mExtractInfoFragment.setAccountInfo(mWithDrawRecord);
        mExtractInfoFragment.setMoney(mTotalMoney);


        mConfirmBtn.setVisibility(View.VISIBLE);
        mWithDrawText.setVisibility(View.VISIBLE);
        mWithDrawText.setText("您的银行卡信息有误，请核对后重新填写");
        mExtractInfoFragment.showWithDrawError();

    }
}
