/*
 * Drop-operation version of the rise report dialog. newInstance stores the message and phone
 * number under the same argument keys the rise class uses, and the constructor only replaces the
 * three text fields the parent defines.
 */
package com.ixrovel.remote.ownlocks;

import android.os.Bundle;
import android.view.View;

public class BleErrorDropReportDialogFragment extends BleErrorRiseReportDialogFragment {

    public static BleErrorDropReportDialogFragment newInstance(String reportMessage, String phoneNum) {
        final Bundle args = new Bundle();
        args.putString("com.ixrovel.ddtc.activity.BleErrorRiseReportDialogFragment.ReportMessage", reportMessage);
        args.putString("com.ixrovel.ddtc.activity.BleErrorRiseReportDialogFragment.phoneNum", phoneNum);
        final BleErrorDropReportDialogFragment fragment = new BleErrorDropReportDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public BleErrorDropReportDialogFragment() {
        // The default and extra-prefix texts are the same instruction: open the protective cover
        // with the key and unplug and replug the power to restart the parking lock.
        mDefaultMessage = "请用钥匙打开保护盖，插拔电源重启车位锁。";
        mDefaultEndMessage = "反馈问题。";
        mExtraPrefMessage = "请用钥匙打开保护盖，插拔电源重启车位锁。";
    }

    /**
     * Adds nothing to the parent's view setup.
     */
    @Override
    void initViews(View v) {
        super.initViews(v);
    }
}
