/*
 * Shows a submitted withdrawal record read-only. On each onResume it loads the record from
 * KEY_RECORD into the form, clears the balance so the record's amount stays, hides the balance
 * title and switches to the submitted state.
 */
package com.ixrovel.remote.usercenter.income;

import android.os.Bundle;

import com.ixrovel.remote.entity.WithDrawRecord;

public class ExtractProcActivity extends ExtractActivity {

    protected WithDrawRecord mWithDrawRecord;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        initProc();
    }

    void initProc() {
        mWithDrawRecord = (WithDrawRecord) getIntent().getSerializableExtra(KEY_RECORD);
        mExtractInfoFragment.setAccountInfo(mWithDrawRecord);
        mExtractInfoFragment.setMoney("");
        mExtractInfoFragment.hideWithDrawTitle();

        showHasWithDraw();
    }
}
