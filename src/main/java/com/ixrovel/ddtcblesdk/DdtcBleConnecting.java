/*
 * Connecting state: onConnectFinish broadcasts connected with the rssi, while onConnectFailed and
 * onDisconnect close the gatt and broadcast connectfailed with the reason. A cancel through
 * disconnect calls gatt.disconnect and queues its own MSG_DISCONNECTED on the service handler.
 * That cancel therefore ends through the same onDisconnect path as a disconnect from the system,
 * which clears the handler's queue.
 */
package com.ixrovel.ddtcblesdk;

import android.app.Service;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.os.Handler;

import com.ixrovel.utilsdk.LogUtil;

/**
 * 连接中: 等待连上、发现服务并打开通知。成功广播 connected, 任何失败都广播 connectfailed 并回到 inited。
 */
public class DdtcBleConnecting extends DdtcBleBaseState {
    public DdtcBleConnecting() {

    }

    @Override
    protected DdtcBleConst.DdtcBleState getState() {
        return DdtcBleConst.DdtcBleState.connecting;
    }

    @Override
    protected void onConnectFinish(Service service, String rssi) {
        LogUtil.getInstance().w(getClass().toString(), "connected, rssi " + rssi);
        Intent intent = new Intent(DdtcBleConst.STATIC_ACTION_GATT_CONNECTED);
        // rssi is passed on exactly as given, including null.
        intent.putExtra(DdtcBleConst.STATIC_KEY_RSSI, rssi);
        broadcastUpdate(service, intent);
    }

    /**
     * 服务发现失败或缺少读写服务
     */
    @Override
    protected onConnectFailedResult onConnectFailed(Service service, DdtcBleConst.BleResult result, BluetoothGatt gatt) {
        onConnectFailedResult res = new onConnectFailedResult(result, null, null, gatt);
        if (gatt != null) {
            // disconnect drops the link before close releases the gatt; res.gatt becomes null so
            // the service does not reuse a closed object.
            gatt.disconnect();
            gatt.close();
            res.gatt = null;
        }
        broadcastUpdate(service, DdtcBleConst.STATIC_ACTION_GATT_CONNECTFAILED, result, null);
        return res;
    }

    /**
     * 连接没建立起来就断开了(133 等, 或下面 disconnect 发来的取消)。这次连接还排着的消息一并丢掉。
     */
    @Override
    protected onDisconnectedResult onDisconnect(Service service, BluetoothGatt gatt, DdtcBleConst.BleResult result, String rssi, Handler handler) {
        // A null token removes every queued message and callback on this handler, so a late
        // connect-finish or a second disconnect message cannot reach the service after it has
        // moved to the next state.
        handler.removeCallbacksAndMessages(null);
        onDisconnectedResult res = new onDisconnectedResult(result, null, null, gatt);
        if (gatt != null) {
            // Only close, because the link is already down.
            gatt.close();
            res.gatt = null;
        }
        broadcastUpdate(service, DdtcBleConst.STATIC_ACTION_GATT_CONNECTFAILED, result, rssi);
        return res;
    }

    /**
     * 取消连接(BleOperModel 的连接超时)。还没连上时系统不会回调断开, 所以自己给 handler 发一个断开消息,
     * 由 onDisconnect 结束这次连接; 状态在那之前保持 connecting。
     */
    @Override
    protected BaseResult disconnect(Handler handler, BluetoothGatt gatt, DdtcBleConst.BleResult result, DdtcBleGattCallback callback) {
        // A null result falls back to errUserCancelConnect.
        DdtcBleConst.BleResult reason = result != null ? result : DdtcBleConst.BleResult.errUserCancelConnect;
        callback.setConnectingFailedReason(reason);
        if (gatt != null) {
            LogUtil.getInstance().w(getClass().toString(), "cancel connecting");
            gatt.disconnect();
        }
        DdtcBleServiceHandler.DisconnectedMsgObj obj = new DdtcBleServiceHandler.DisconnectedMsgObj();
        obj.reason = reason;
        // No signal value is known at cancel time, so "0" is carried into the connectfailed
        // broadcast.
        obj.rssi = "0";
        handler.sendMessage(handler.obtainMessage(DdtcBleServiceHandler.MSG_DISCONNECTED, obj));
        // Always returns errUserCancelConnect, even when another reason was passed in; that reason
        // reaches receivers only through the queued message.
        return new BaseResult(DdtcBleConst.BleResult.errUserCancelConnect, null, null);
    }
}
