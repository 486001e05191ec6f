/*
 * Disconnecting state accepts only the disconnect event: it closes the gatt, clears the gatt in
 * its result, and broadcasts disconnected with the rssi, whatever reason actually arrived.
 */
package com.ixrovel.ddtcblesdk;

import android.app.Service;
import android.bluetooth.BluetoothGatt;

import com.ixrovel.utilsdk.LogUtil;

/**
 * 已主动断开, 等系统的断开回调。回调到了关闭 gatt, 广播 disconnected(原因 success, 这是要求的断开), 回到 inited。
 */
public class DdtcBleDisconnecting extends DdtcBleBaseState {
    public DdtcBleDisconnecting() {

    }

    @Override
    protected DdtcBleConst.DdtcBleState getState() {
        return DdtcBleConst.DdtcBleState.disconnecting;
    }

    @Override
    protected onDisconnectedResult onDisconnect(Service service, BluetoothGatt gatt, DdtcBleConst.BleResult result, String rssi) {
        onDisconnectedResult res = new onDisconnectedResult(DdtcBleConst.BleResult.success, null, null, gatt);
        if (gatt != null) {
            LogUtil.getInstance().w(getClass().toString(), "close the device");
            gatt.close();
            // null so the service drops the closed gatt and a later connect starts fresh.
            res.gatt = null;
        }
        broadcastUpdate(service, DdtcBleConst.STATIC_ACTION_GATT_DISCONNECTED, DdtcBleConst.BleResult.success, rssi);
        return res;
    }
}
