/*
 * Base class for the connection states that the service switches between. Each state object
 * answers the commands (connect, connectAfterScan, oper, disconnect) and the events (connect
 * failed or finished, disconnect, oper finished). Subclasses override only the calls their own
 * state accepts. Results carry a gatt where the call can change the connection, and every default
 * hands back the gatt it was given. Every broadcastUpdate overload ends in the Intent form, which
 * sets the package before sending.
 */
package com.ixrovel.ddtcblesdk;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.os.Handler;

import com.ixrovel.utilsdk.LogUtil;

import java.util.UUID;

/**
 * 连接状态基类。DdtcBleService 把每个命令交给当前状态对象处理，再按 DdtcBleMatrix 换到下一状态。
 * 默认实现表示"本状态不受理该命令"：主动命令返回 errState，事件不做处理，gatt 原样交回。
 */
public abstract class DdtcBleBaseState {

    public DdtcBleBaseState() {

    }

    /**
     * Names the state in the refusal logs below.
     */
    protected abstract DdtcBleConst.DdtcBleState getState();

    /**
     * Refusal returns errState with the caller's gatt unchanged, so the service keeps the
     * connection object it already has.
     */
    protected ConnectResult connect(Service service, BluetoothGatt gatt, BluetoothManager bluetoothManager, String address, DdtcBleGattCallback callback) {
        LogUtil.getInstance().e(getClass().toString(), "connect in state " + getState());
        return new ConnectResult(DdtcBleConst.BleResult.errState, null, null, gatt);
    }

    protected ConnectResult connectAfterScan(Service service, BluetoothGatt gatt, BluetoothManager bluetoothManager, BluetoothDevice device, DdtcBleGattCallback callback) {
        LogUtil.getInstance().e(getClass().toString(), "connectAfterScan in state " + getState());
        return new ConnectResult(DdtcBleConst.BleResult.errState, null, null, gatt);
    }

    /**
     * Passes the failure reason through with the gatt untouched and sends no broadcast; only the
     * connecting state reacts to this event.
     */
    protected onConnectFailedResult onConnectFailed(Service service, DdtcBleConst.BleResult result, BluetoothGatt gatt) {
        return new onConnectFailedResult(result, null, null, gatt);
    }

    /**
     * No-op, because only the connecting state reports a finished connection.
     */
    protected void onConnectFinish(Service service, String rssi) {

    }

    /**
     * Default: echoes the reason, keeps the gatt and broadcasts nothing.
     */
    protected onDisconnectedResult onDisconnect(Service service, BluetoothGatt gatt, DdtcBleConst.BleResult result, String rssi) {
        return new onDisconnectedResult(result, null, null, gatt);
    }

    /**
     * Forwards to the four-argument form, so states that need no handler (disconnecting, opering)
     * override only that one, while connecting overrides this one to clear the handler's queue.
     */
    protected onDisconnectedResult onDisconnect(Service service, BluetoothGatt gatt, DdtcBleConst.BleResult result, String rssi, Handler handler) {
        return onDisconnect(service, gatt, result, rssi);
    }

    /**
     * Refusal gives errState without touching the gatt and carries no rssi or battery.
     */
    protected BaseResult disconnect(Handler handler, BluetoothGatt gatt, DdtcBleConst.BleResult result, DdtcBleGattCallback callback) {
        return new BaseResult(DdtcBleConst.BleResult.errState, null, null);
    }

    /**
     * Logs the operation type with the state, then refuses.
     */
    protected BaseResult oper(BluetoothGatt gatt, DdtcBleConst.OperType type, String macAddress, UUID bleWriteServiceUUID, UUID bleWriteCharacterUUID) {
        LogUtil.getInstance().e(getClass().toString(), "oper " + type + " in state " + getState());
        return new BaseResult(DdtcBleConst.BleResult.errState, null, null);
    }

    /**
     * No-op by default; only the opering state broadcasts the outcome of an operation.
     */
    protected void onOperFinish(Service service, DdtcBleConst.OperType operType, DdtcBleConst.BleResult result, String battery) {

    }

    protected void onOperFinish(Service service, DdtcBleConst.OperType operType, DdtcBleConst.BleResult result, String battery, String keyIndex, String keyValue) {

    }

    /**
     * Sends the bare action with no extras.
     */
    protected void broadcastUpdate(Service service, String action) {
        broadcastUpdate(service, new Intent(action));
    }

    /**
     * 带原因和信号强度的广播(connectfailed / disconnected / operfailed)
     */
    protected void broadcastUpdate(Service service, String action, DdtcBleConst.BleResult reason, String rssi) {
        // Each extra is put only when it is non-null, so a receiver finds the key missing rather
        // than holding null.
        Intent intent = new Intent(action);
        if (reason != null) {
            intent.putExtra(DdtcBleConst.STATIC_KEY_REASON, reason.toString());
        }
        if (rssi != null) {
            intent.putExtra(DdtcBleConst.STATIC_KEY_RSSI, rssi);
        }
        broadcastUpdate(service, intent);
    }

    /**
     * 只发给本应用: BleOperModel 的接收器是 RECEIVER_NOT_EXPORTED 注册的
     */
    protected void broadcastUpdate(Service service, Intent intent) {
        intent.setPackage(service.getPackageName());
        LogUtil.getInstance().w(getClass().toString(), "broadcast " + intent.getAction());
        service.sendBroadcast(intent);
    }

    /**
     * 命令的处理结果; result 之外的两项是这次操作得到的信号强度和电量(没有则为 null)
     */
    public static class BaseResult {
        /**
         * errState means that the current state refused the command.
         */
        public DdtcBleConst.BleResult result;
        public String rssi;
        public String battery;

        public BaseResult(DdtcBleConst.BleResult result, String rssi, String battery) {
            this.result = result;
            this.rssi = rssi;
            this.battery = battery;
        }
    }

    /**
     * gatt: 连接后服务要保存的 gatt(失败时为原来的 gatt)
     */
    public static class ConnectResult extends BaseResult {
        public BluetoothGatt gatt;

        public ConnectResult(DdtcBleConst.BleResult result, String rssi, String battery, BluetoothGatt gatt) {
            super(result, rssi, battery);
            this.gatt = gatt;
        }
    }

    /**
     * gatt is what the service holds after a failed connect; connecting sets it to null once it
     * has closed the gatt.
     */
    public static class onConnectFailedResult extends BaseResult {
        public BluetoothGatt gatt;

        public onConnectFailedResult(DdtcBleConst.BleResult result, String rssi, String battery, BluetoothGatt gatt) {
            super(result, rssi, battery);
            this.gatt = gatt;
        }
    }

    /**
     * Same role as in onConnectFailedResult; states that close the gatt on disconnect return null
     * here.
     */
    public static class onDisconnectedResult extends BaseResult {
        public BluetoothGatt gatt;

        public onDisconnectedResult(DdtcBleConst.BleResult result, String rssi, String battery, BluetoothGatt gatt) {
            super(result, rssi, battery);
            this.gatt = gatt;
        }
    }
}
