/*
 * Variant of the Bluetooth error dialog for a lock that was detected with a weak signal. It packs
 * the lock id and signal value into arguments and supplies a title and hint asking the user to
 * move closer or open the car window.
 */
package com.ixrovel.remote.ownlocks;

import android.os.Bundle;

public class BleErrorLowRssiDialogFragment extends BleErrorDialogFragment {

    /** 带参数的创建函数 */
    public static BleErrorLowRssiDialogFragment newInstance(String lockId, String rssi) {
        Bundle args = new Bundle();
        args.putString("com.ixrovel.ddtc.activity.lock.keyLockId", lockId);
        args.putString("com.ixrovel.ddtc.activity.lock.rssi", rssi);
        BleErrorLowRssiDialogFragment fragment = new BleErrorLowRssiDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTitleAndDescription() {
        mTitle = "已经检测到您的车位锁";
        mDesc = "请靠近车位或打开车窗重试一下";
    }

}
