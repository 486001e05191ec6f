/*
 * Picks the scan implementation by runtime SDK level: API 21 and above get LeScannerScan, older
 * versions LeScanCallbackScan. Each keeps one callback object in a field and passes that same
 * instance to start and stop, since both platform APIs use the callback to find which scan to
 * stop. Both feed results into onScanned, which handles threading and target matching.
 */
package com.ixrovel.ddtcblesdk;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Build;

/**
 * 5.0 起用 BluetoothLeScanner, 之前用 BluetoothAdapter.startLeScan。
 */
public class DdtcBleScanFactory {

    public static DdtcBaseBleScan createBleScan() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new LeScannerScan();
        }
        return new LeScanCallbackScan();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static class LeScannerScan extends DdtcBaseBleScan {
        /**
         * Built once per scanner object, so stop refers to the same callback that start
         * registered.
         */
        private final ScanCallback mScanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                BluetoothDevice device = result.getDevice();
                // The advertised name from the scan record comes first; getScanRecord may be null,
                // and then the device's own name is used.
                String name = result.getScanRecord() != null ? result.getScanRecord().getDeviceName() : null;
                if (name == null) {
                    name = device.getName();
                }
                onScanned(device, name, result.getRssi());
            }
        };

        @Override
        protected boolean start(BluetoothAdapter adapter) {
            BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
            // A missing scanner is treated as a scan that did not start.
            if (scanner == null) {
                return false;
            }
            // Low-latency mode with no filters (null below), so every advertising device is
            // reported.
            ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
            scanner.startScan(null, settings, mScanCallback);
            // startScan returns nothing, so true here only means that a scanner existed.
            return true;
        }

        @Override
        protected void stop(BluetoothAdapter adapter) {
            BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
            if (scanner != null) {
                scanner.stopScan(mScanCallback);
            }
        }
    }

    @SuppressWarnings("deprecation")
    private static class LeScanCallbackScan extends DdtcBaseBleScan {
        private final BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                // This older callback gives no parsed name, so the device's name is the only
                // source.
                onScanned(device, device.getName(), rssi);
            }
        };

        @Override
        protected boolean start(BluetoothAdapter adapter) {
            // The boolean from startLeScan is passed straight through as the start result.
            return adapter.startLeScan(mLeScanCallback);
        }

        @Override
        protected void stop(BluetoothAdapter adapter) {
            adapter.stopLeScan(mLeScanCallback);
        }
    }
}
