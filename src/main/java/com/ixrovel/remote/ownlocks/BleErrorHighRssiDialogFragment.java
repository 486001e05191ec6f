/*
 * Variant of the Bluetooth error dialog that tells the user the lock was not connected and asks
 * them to fully close and reopen the app. Its OK button is relabelled and quits the app through
 * the hosting BaseActivity.
 */
package com.ixrovel.remote.ownlocks;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.ixrovel.remote.base.BaseActivity;

public class BleErrorHighRssiDialogFragment extends BleErrorDialogFragment {

    /** 带参数的创建函数 */
    public static BleErrorHighRssiDialogFragment newInstance(String lockId, String rssi) {
        Bundle args = new Bundle();
        // These two keys are the same strings the other error dialog variants use for the lock id
        // and the signal value.
        args.putString("com.ixrovel.ddtc.activity.lock.keyLockId", lockId);
        args.putString("com.ixrovel.ddtc.activity.lock.rssi", rssi);
        BleErrorHighRssiDialogFragment fragment = new BleErrorHighRssiDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTitleAndDescription() {
        mTitle = "没有连接到您的车位锁";
        mDesc = "请彻底关闭软件后再次打开重试";
    }

    @Override
    void initViews(View v) {
        super.initViews(v);
        // Runs after super.initViews, so this label overrides whatever text the parent gave the
        // button.
        mOkBtn.setText("关闭软件");

    }

    @Override
    protected void onOkClick() {
        // The cast fails if the host is not a BaseActivity, and getActivity() is null once the
        // fragment is detached; either exception is only logged and the app keeps running.
        try {
            ((BaseActivity) getActivity()).quitApp();
        } catch (Exception e) {
            Log.e(getClass().toString(), e.toString());
        }
    }

}
