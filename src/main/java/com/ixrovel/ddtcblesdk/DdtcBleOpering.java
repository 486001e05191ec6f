/*
 * Operation-waiting state. Both onOperFinish overloads build a single broadcast: success with
 * battery and key extras, or failure with the reason, tagged with the operation type either way.
 * onDisconnect closes the gatt and reports failure of the stored mCurrentOperType, because the
 * disconnect event carries no operation. disconnect only calls gatt.disconnect and leaves the rest
 * to the system's disconnect callback.
 */
package com.ixrovel.ddtcblesdk;

import android.app.Service;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.os.Handler;

import com.ixrovel.utilsdk.LogUtil;

/**
 * 命令已写给锁, 等锁的回复。回复到了广播 opersuccess / operfailed 并回到 connected;
 * 回复前断开(包括超时取消)则按当前命令广播 operfailed。
 */
public class DdtcBleOpering extends DdtcBleBaseState {
    /**
     * 正在执行的命令, 由 DdtcBleService.oper 在进入本状态后设置
     */
    private DdtcBleConst.OperType mCurrentOperType = DdtcBleConst.OperType.rise;

    public DdtcBleOpering() {

    }

    @Override
    protected DdtcBleConst.DdtcBleState getState() {
        return DdtcBleConst.DdtcBleState.opering;
    }

    /**
     * The value stays until the next call, so it still names the last operation after a return to
     * connected; before any call it is rise.
     */
    public void setCurrentOperType(DdtcBleConst.OperType operType) {
        mCurrentOperType = operType;
    }

    @Override
    protected void onOperFinish(Service service, DdtcBleConst.OperType operType, DdtcBleConst.BleResult result, String battery) {
        // Forwards with null key index and key value, so those extras hold null on success.
        onOperFinish(service, operType, result, battery, null, null);
    }

    @Override
    protected void onOperFinish(Service service, DdtcBleConst.OperType operType, DdtcBleConst.BleResult result, String battery, String keyIndex, String keyValue) {
        LogUtil.getInstance().w(getClass().toString(), "oper finish " + operType + " " + result + " " + battery);
        Intent intent;
        // Only success carries battery and keys; failure carries just the reason.
        if (result == DdtcBleConst.BleResult.success) {
            intent = new Intent(DdtcBleConst.STATIC_ACTION_GATT_OPER_SUCCESS);
            intent.putExtra(DdtcBleConst.STATIC_KEY_BATTERY, battery);
            intent.putExtra(DdtcBleConst.STATIC_KEY_KEYINDEX, keyIndex);
            intent.putExtra(DdtcBleConst.STATIC_KEY_KEYVALUE, keyValue);
        } else {
            intent = new Intent(DdtcBleConst.STATIC_ACTION_GATT_OPER_FAILED);
            intent.putExtra(DdtcBleConst.STATIC_KEY_REASON, result.toString());
        }
        // Uses the type passed in, not mCurrentOperType.
        intent.putExtra(DdtcBleConst.STATIC_KEY_OPERTYPE, operType.toString());
        broadcastUpdate(service, intent);
    }

    @Override
    protected onDisconnectedResult onDisconnect(Service service, BluetoothGatt gatt, DdtcBleConst.BleResult result, String rssi) {
        onDisconnectedResult res = new onDisconnectedResult(result, null, null, gatt);
        if (gatt != null) {
            gatt.close();
            res.gatt = null;
        }
        Intent intent = new Intent(DdtcBleConst.STATIC_ACTION_GATT_OPER_FAILED);
        intent.putExtra(DdtcBleConst.STATIC_KEY_REASON, result.toString());
        intent.putExtra(DdtcBleConst.STATIC_KEY_RSSI, rssi);
        // The stored type, because the disconnect event does not say which operation was running.
        intent.putExtra(DdtcBleConst.STATIC_KEY_OPERTYPE, mCurrentOperType.toString());
        broadcastUpdate(service, intent);
        return res;
    }

    /**
     * 取消等待(BleOperModel 的命令超时): 断开连接, 状态保持 opering, 断开回调到了由 onDisconnect 报失败。
     */
    @Override
    protected BaseResult disconnect(Handler handler, BluetoothGatt gatt, DdtcBleConst.BleResult result, DdtcBleGattCallback callback) {
        // A null result falls back to errUserCancelOper.
        DdtcBleConst.BleResult reason = result != null ? result : DdtcBleConst.BleResult.errUserCancelOper;
        callback.setConnectingFailedReason(reason);
        if (gatt != null) {
            LogUtil.getInstance().w(getClass().toString(), "cancel oper " + mCurrentOperType);
            // Unlike the connecting state, nothing is queued on the handler here.
            gatt.disconnect();
        }
        // Always returns errUserCancelOper, whatever reason was passed in.
        return new BaseResult(DdtcBleConst.BleResult.errUserCancelOper, null, null);
    }
}
