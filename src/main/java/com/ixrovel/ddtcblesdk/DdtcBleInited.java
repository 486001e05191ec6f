/*
 * Idle state that accepts connecting either by address or with a device found by scanning. Both
 * paths run the same adapter checks, in order manager, adapter, enabled, and the first failing
 * code is returned. connect also checks the address format. Both then reach connectDevice, which
 * closes any previous gatt, resets the callback's failure reason and opens a new gatt. When a
 * check fails, the caller's gatt is returned unchanged.
 */
package com.ixrovel.ddtcblesdk;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;

import com.ixrovel.utilsdk.LogUtil;

/**
 * 空闲状态: 只受理连接。连接发起成功后进入 connecting, 结果由 DdtcBleGattCallback 的回调送来。
 */
public class DdtcBleInited extends DdtcBleBaseState {
    public DdtcBleInited() {

    }

    @Override
    protected DdtcBleConst.DdtcBleState getState() {
        return DdtcBleConst.DdtcBleState.inited;
    }

    @Override
    protected ConnectResult connect(Service service, BluetoothGatt gatt, BluetoothManager bluetoothManager, String address, DdtcBleGattCallback callback) {
        BluetoothAdapter adapter = bluetoothManager == null ? null : bluetoothManager.getAdapter();
        // Example: the manager and adapter are present but Bluetooth is off, so the result is
        // errBleNotOpen and connectGatt is never reached.
        DdtcBleConst.BleResult check = checkAdapter(bluetoothManager, adapter);
        if (check != DdtcBleConst.BleResult.success) {
            return new ConnectResult(check, null, null, gatt);
        }
        // getRemoteDevice 对不合格式的地址会抛异常
        if (address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            LogUtil.getInstance().e(getClass().toString(), "bad address " + address);
            // A null or malformed address gives errBleDevice, the same code as a null device.
            return new ConnectResult(DdtcBleConst.BleResult.errBleDevice, null, null, gatt);
        }
        return connectDevice(service, gatt, adapter.getRemoteDevice(address), callback);
    }

    @Override
    protected ConnectResult connectAfterScan(Service service, BluetoothGatt gatt, BluetoothManager bluetoothManager, BluetoothDevice device, DdtcBleGattCallback callback) {
        BluetoothAdapter adapter = bluetoothManager == null ? null : bluetoothManager.getAdapter();
        DdtcBleConst.BleResult check = checkAdapter(bluetoothManager, adapter);
        if (check != DdtcBleConst.BleResult.success) {
            return new ConnectResult(check, null, null, gatt);
        }
        return connectDevice(service, gatt, device, callback);
    }

    private DdtcBleConst.BleResult checkAdapter(BluetoothManager bluetoothManager, BluetoothAdapter adapter) {
        if (bluetoothManager == null) {
            return DdtcBleConst.BleResult.errBleManager;
        }
        if (adapter == null) {
            return DdtcBleConst.BleResult.errBleAdapter;
        }
        if (!adapter.isEnabled()) {
            return DdtcBleConst.BleResult.errBleNotOpen;
        }
        return DdtcBleConst.BleResult.success;
    }

    private ConnectResult connectDevice(Service service, BluetoothGatt gatt, BluetoothDevice device, DdtcBleGattCallback callback) {
        // A null device is refused before the old gatt is closed, so that gatt stays usable.
        if (device == null) {
            return new ConnectResult(DdtcBleConst.BleResult.errBleDevice, null, null, gatt);
        }
        // 上一次连接留下的 gatt 不再使用
        if (gatt != null) {
            gatt.close();
        }
        // 新连接从"尚未连上"开始计失败原因
        callback.setConnectingFailedReason(DdtcBleConst.BleResult.success);
        LogUtil.getInstance().w(getClass().toString(), "connect " + device.getAddress());
        // autoConnect false makes a direct connection attempt; its outcome arrives later through
        // the callback, not through this return value.
        BluetoothGatt newGatt = device.connectGatt(service, false, callback);
        if (newGatt == null) {
            // Returns null rather than the old gatt, because that gatt was already closed above.
            return new ConnectResult(DdtcBleConst.BleResult.errBleConnect, null, null, null);
        }
        return new ConnectResult(DdtcBleConst.BleResult.success, null, null, newGatt);
    }
}
