/*
 * Variant of the Bluetooth error dialog for a lock with no signal found. It packs arguments the
 * same way as the other variants and supplies a title and hint telling the user to go right next
 * to the parking space.
 */
package com.ixrovel.remote.ownlocks;

import android.os.Bundle;

import com.ixrovel.remote.util.LogUtil;

public class BleErrorNoRssiDialogFragment extends BleErrorDialogFragment {

    /** 带参数的创建函数 */
    public static BleErrorNoRssiDialogFragment newInstance(String lockId, String rssi) {
        Bundle args = new Bundle();
        args.putString("com.ixrovel.ddtc.activity.lock.keyLockId", lockId);
        args.putString("com.ixrovel.ddtc.activity.lock.rssi", rssi);
        BleErrorNoRssiDialogFragment fragment = new BleErrorNoRssiDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the lock id and signal value concatenated with no separator, after super.onCreate
        // has run.
        LogUtil.e(getClass().toString(), mLockId + mRssi);
    }

    @Override
    protected void initTitleAndDescription() {
        mTitle = "您可能离车位太远了";
        mDesc = "请到车位旁边进行操作";
    }
}
