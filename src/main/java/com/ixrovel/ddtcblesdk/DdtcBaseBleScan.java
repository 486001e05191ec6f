/*
 * Wraps Android BLE scanning behind start and stop calls that both check for a present, enabled
 * adapter before handing off to the subclass's start or stop. Subclasses report each result
 * through onScanned, which posts to the main thread. There the listener gets onDeviceFind for
 * every result, and onSpecDeviceFind when the address or name matches the target. The target
 * fields are written by the starting call and read by the posted runnables. startScan clears them,
 * so only startScanDevice can lead to onSpecDeviceFind.
 */
package com.ixrovel.ddtcblesdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixrovel.utilsdk.LogUtil;

/**
 * BLE 扫描。startScan 报告扫到的每个设备; startScanDevice 另外在扫到指定设备(MAC 或名字相同)时报告一次
 * onSpecDeviceFind。回调都放到主线程, 且不会在 startScan 调用里同步发生。具体扫描方式由 DdtcBleScanFactory 按系统版本选。
 */
public abstract class DdtcBaseBleScan {
    /**
     * Read inside each posted runnable, so setting it to null also silences reports that are
     * already queued.
     */
    private DdtcBleScanListener mListener;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Target for onSpecDeviceFind; null means no target by address, and mSpecName works the same
     * way by name.
     */
    private String mSpecMac;
    private String mSpecName;

    public void setListener(DdtcBleScanListener listener) {
        mListener = listener;
    }

    public void startScan(Context context) {
        // Clears any target left over from an unfinished startScanDevice so a plain scan cannot
        // fire onSpecDeviceFind.
        mSpecMac = null;
        mSpecName = null;
        // A failure is only logged here; the caller gets no result, unlike startScanDevice.
        if (!scan(context)) {
            LogUtil.getInstance().e(getClass().toString(), "scan not started");
        }
    }

    /**
     * 返回 false 表示扫描没能开始(没有蓝牙或蓝牙没打开)
     */
    public boolean startScanDevice(Context context, String mac, String name) {
        mSpecMac = mac;
        mSpecName = name;
        return scan(context);
    }

    public void stopScan(Context context) {
        BluetoothAdapter adapter = getAdapter(context);
        // 蓝牙已关闭时系统会拒绝停止扫描
        if (adapter != null && adapter.isEnabled()) {
            stop(adapter);
        }
    }

    /**
     * Returns false without calling start when the adapter is missing or switched off; otherwise
     * returns whatever the subclass's start reports.
     */
    private boolean scan(Context context) {
        BluetoothAdapter adapter = getAdapter(context);
        if (adapter == null || !adapter.isEnabled()) {
            return false;
        }
        return start(adapter);
    }

    private BluetoothAdapter getAdapter(Context context) {
        // getSystemService may return null; that is mapped to a null adapter so callers handle a
        // single null case.
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return bluetoothManager == null ? null : bluetoothManager.getAdapter();
    }

    protected abstract boolean start(BluetoothAdapter adapter);

    protected abstract void stop(BluetoothAdapter adapter);

    /**
     * 实现类扫到设备时调用, 可在任意线程
     */
    protected void onScanned(final BluetoothDevice device, final String name, final int rssi) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                DdtcBleScanListener listener = mListener;
                if (listener == null) {
                    return;
                }
                listener.onDeviceFind(name, device.getAddress(), rssi);
                // The address is compared ignoring case, so a target "aa:bb:cc:dd:ee:ff" matches
                // "AA:BB:CC:DD:EE:FF"; the name comparison is case-sensitive.
                boolean isSpec = (mSpecMac != null && mSpecMac.equalsIgnoreCase(device.getAddress()))
                        || (mSpecName != null && mSpecName.equals(name));
                if (isSpec) {
                    // 每次 startScanDevice 只报告一次
                    mSpecMac = null;
                    mSpecName = null;
                    // The targets are cleared before the listener runs, so a listener that calls
                    // startScanDevice from this callback keeps its new target, and later queued
                    // results for the same device no longer match.
                    listener.onSpecDeviceFind(device, rssi);
                }
            }
        });
    }

    public interface DdtcBleScanListener {
        void onDeviceFind(String name, String mac, int rssi);

        void onSpecDeviceFind(BluetoothDevice device, int rssi);
    }
}
