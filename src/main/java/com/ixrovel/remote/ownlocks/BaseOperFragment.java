/*
 * Base fragment that runs one Bluetooth lock operation (rise, drop, learn or delete) and leaves
 * device details and result handling to subclasses. oper records the operation type and starts a
 * scan for the device's MAC and ID. When the device is found, operActually sends the command
 * through DdtcBleOperModel. Rise and drop results are first reported to the server through
 * ReportLockRequest, and the server reply (or its absence) decides whether onBleOperSuccess or
 * onBleOperFailed runs; learn and delete results go straight to their hooks. mRssi, mBattery,
 * mOperType and mKeyIndex carry values from scan to command to report. A separate chain of delayed
 * posts turns the Bluetooth adapter off and on again.
 */
package com.ixrovel.remote.ownlocks;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.baidu.mobstat.StatService;
import com.ixrovel.ddtcblesdk.DdtcBaseBleScan;
import com.ixrovel.ddtcblesdk.DdtcBleConst;
import com.ixrovel.ddtcblesdk.DdtcBleOperModel;
import com.ixrovel.ddtcblesdk.DdtcBleScanFactory;
import com.ixrovel.remote.base.BaseExFragment;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.net.http.response.BaseResponse;
import com.ixrovel.remote.request.ReportLockRequest;
import com.ixrovel.remote.response.ReportLockResponse;
import com.ixrovel.remote.util.DateUtil;
import com.ixrovel.remote.util.LogUtil;
import com.ixrovel.remote.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

abstract public class BaseOperFragment extends BaseExFragment{

    public enum  METHOD{
        ble,
    }

    public enum LOCK_RESULT{
        bleSuc,
        bleLockMoveErr
    }

    // BLE
    private static final int SCAN_TIMEOUT = 15000;
    /**
     * Created in initBle from onCreate, so it is already set when onResume and onPause use it.
     */
    private DdtcBaseBleScan mBleScan;
    /**
     * Holds the pending scan timeout or not-open failure post; it is cleared when the device is
     * found and in onPause, so a stale timeout cannot report "notSearch" after a success.
     */
    private Handler mBleHandler;
    private DdtcBleOperModel mDdtcBleOperModel;
    /**
     * Runs the delayed steps of the Bluetooth off/on sequence; onPause clears it, which is the
     * only thing that stops checkEnableBle polling.
     */
    private Handler mBleOpenHandler;

    /**
     * Kept as strings because they are passed on unchanged; oper resets both to "0" before each
     * operation.
     */
    private String mRssi = "0";
    private String mBattery = "0";
    /**
     * Raw "level" extra of the last battery broadcast; it stays "0" until the first one arrives.
     */
    protected String mMobileBattery = "0";
    /**
     * The last report sent; the reply listener reads its lock result back to decide the outcome.
     */
    private ReportLockRequest mReportLockRequest;

    /**
     * Set by oper and read later by operActually, the timeout runnables and reportLock, so oper
     * must run before any of them.
     */
    private DdtcBleConst.OperType mOperType;
    /**
     * Set only by delete; operActually parses it as a decimal int.
     */
    private String mKeyIndex;

    // 开关锁时的回调
    private IDataStatusChangedListener<ReportLockResponse> mReportLockListener = new IDataStatusChangedListener<ReportLockResponse>() {
        @Override
        public void onDataStatusChanged(BaseRequest<ReportLockResponse> data, ReportLockResponse reportLockResponse, int i, Throwable throwable) {
            // A null reply means no server answer. The result is still delivered from the lock
            // result that was sent, and a statistics event named "<date>-<deviceId>-<oper>-BLESUC"
            // or "...-BLEFAILED" is logged.
            if(reportLockResponse == null) {
                ReportLockRequest request = mReportLockRequest;
                String method =
                        DateUtil.getSimpleDateString() + "-" +
                                getDeviceId() + "-" +
                                request.getOper() + "-";
                if(request.getLockResult().equalsIgnoreCase(LOCK_RESULT.bleSuc.toString())) {
                    method += "BLESUC";
                    onBleOperSuccess(mBattery, mRssi);
                } else {
                    method += "BLEFAILED";
                    onBleOperFailed(DdtcBleConst.BleResult.errUnkown.toString(), mRssi);
                }
                StatService.onEvent(getActivity(), "OfflineReport" , method , 1);
            } else if(BaseResponse.isOk(reportLockResponse)) {
                if(mReportLockRequest != null && mReportLockRequest.getLockResult().equalsIgnoreCase(LOCK_RESULT.bleSuc.toString()))
                    onBleOperSuccess(mBattery, mRssi);
                else
                    onBleOperFailed(DdtcBleConst.BleResult.errUnkown.toString(), mRssi);
            }else{
                // 请求失败，服务异常
                onDefaultErrorProc(reportLockResponse);
            }
        }
    };

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only ACTION_BATTERY_CHANGED is registered; because that broadcast is sticky, the
            // current level arrives as soon as onResume registers.
            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                int level = intent.getIntExtra("level", 0);
                mMobileBattery = String.valueOf(level);
            }
        }
    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the scan, operation model and handlers once, before onResume and onPause use
        // them.
        initBle();
    }

    protected void initBle() {
        mBleScan = DdtcBleScanFactory.createBleScan();
        // onDeviceFind is left empty; only onSpecDeviceFind, which fires for the requested device,
        // moves the operation on.
        mBleScan.setListener(new DdtcBaseBleScan.DdtcBleScanListener() {
            @Override
            public void onDeviceFind(String name, String mac, int rssi) {

            }

            @Override
            public void onSpecDeviceFind(BluetoothDevice device, final int rssi) {
                // Runs on the UI thread. It cancels the timeout, stores the scan RSSI and stops
                // scanning before sending the command, so the timeout runnable cannot also fire.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBleHandler.removeCallbacksAndMessages(null);
                        mRssi = String.valueOf(rssi);
                        mBleScan.stopScan(getActivity());
                        operActually();
                    }
                });
            }
        });

        mBleHandler = new Handler();

        // Rise and drop outcomes both go through reportLock, so a subclass hears the result only
        // after the server round trip. A failure keeps mBattery at the "0" that oper set.
        mDdtcBleOperModel = new DdtcBleOperModel(new WeakReference<>(getActivity()), new DdtcBleOperModel.DdtcBleOperModelListener() {
            @Override
            public void onOperFailed(String reason, String rssi) {
                mRssi = rssi;
                reportLock(LOCK_RESULT.bleLockMoveErr, mBattery, mRssi, reason);
            }
            @Override
            public void onOperSuccess(String battery, String rssi) {
                mBattery = battery;
                reportLock(LOCK_RESULT.bleSuc, mBattery, mRssi, DdtcBleConst.BleResult.success.toString());
            }
        });
        // Learn and delete outcomes skip the server report and reach the subclass hooks directly.
        mDdtcBleOperModel.setDdtcBleOperModelLearnListener(new DdtcBleOperModel.DdtcBleOperModelLearnListener() {
            @Override
            public void onLearnSuccess(String keyIndex, String rssi) {
                onBleLearnSuccess(keyIndex, rssi);
            }

            @Override
            public void onLearnFailed(String reason, String rssi) {
                onBleLearnFailed(reason);
            }

            @Override
            public void onDelSuccess() {
                onBleDelSuccess();
            }

            @Override
            public void onDelFailed(String reason) {
                onBleDelFailed(reason);
            }
        });
        mBleOpenHandler = new Handler();
    }

    @SuppressLint("SimpleDateFormat")
    private void reportLock(LOCK_RESULT result, String battery, String rssi, String reason){

        // Without a device ID nothing is reported, and so no success or failure hook runs.
        if(null == getDeviceId()) {
            return;
        }
        //mobile battery defaults to 0
        if(null == mMobileBattery) {
            mMobileBattery = "0";
        }

        LogUtil.e(getClass().toString(), "reportLock " + rssi + " " + reason);
        // Records the operation type, the "ble" method, the lock and phone batteries, the RSSI and
        // the reason. The status is fixed as "online", and the timestamp uses local time as
        // yyyyMMddHHmmss, e.g. 20240105143000.
        mReportLockRequest = new ReportLockRequest(getActivity(),
                getDeviceId(),
                mOperType.toString(),
                METHOD.ble.toString(),
                result.toString(),
                battery,
                "online",
                new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()),
                mMobileBattery,
                rssi, reason);
        // The reply, or a null when the server cannot be reached, arrives in mReportLockListener.
        mReportLockRequest.get(mReportLockListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause must stay paired; unregistering a receiver
        // that was never registered throws IllegalArgumentException.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        getActivity().registerReceiver(mBroadcastReceiver, filter);
        mDdtcBleOperModel.initService(getActivity());
    }

    @Override
    public void onPause() {
        // Cancels pending timeouts and Bluetooth re-enable polling before the service and receiver
        // are released.
        mBleHandler.removeCallbacksAndMessages(null);
        mBleOpenHandler.removeCallbacksAndMessages(null);
        mBleScan.stopScan(getActivity());
        mDdtcBleOperModel.freeService(getActivity());
        getActivity().unregisterReceiver(mBroadcastReceiver);
        super.onPause();
    }

    /**
     * Starts one operation. If the scan cannot start, the hook for the current type gets
     * errBleNotOpen after 500 ms, with no server report. Otherwise a 15000 ms timeout is armed,
     * which onSpecDeviceFind cancels. On timeout, rise and drop are reported to the server as
     * "notSearch" with battery and RSSI "0", and learn and delete get "notSearch" in their failure
     * hooks. The return value is the scan-start result.
     */
    protected boolean oper(DdtcBleConst.OperType operType) {
        mRssi = "0";
        mBattery = "0";
        mOperType = operType;
        boolean ret = mBleScan.startScanDevice(getActivity(), getDeviceMac(), getDeviceId());
        if(!ret) {
            mBleHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Hides the loading view first, because no server reply will follow to
                            // hide it.
                            hideLoading();
                            DdtcBleConst.BleResult reason =  DdtcBleConst.BleResult.errBleNotOpen;
                            if(mOperType == DdtcBleConst.OperType.rise || mOperType == DdtcBleConst.OperType.drop) {
                                onBleOperFailed(reason.toString(), "0");
                            } else if(mOperType == DdtcBleConst.OperType.learn) {
                                onBleLearnFailed(reason.toString());
                            } else if(mOperType == DdtcBleConst.OperType.delete) {
                                onBleDelFailed(reason.toString());
                            }
                        }
                    });
                }
            }, 500);
        } else {
            mBleHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mBleScan.stopScan(getActivity());
                    if(mOperType == DdtcBleConst.OperType.rise || mOperType == DdtcBleConst.OperType.drop) {
                        reportLock(LOCK_RESULT.bleLockMoveErr, "0", "0", "notSearch");
                    } else if(mOperType == DdtcBleConst.OperType.learn) {
                        onBleLearnFailed("notSearch");
                    } else if(mOperType == DdtcBleConst.OperType.delete) {
                        onBleDelFailed("notSearch");
                    }
                }
            }, SCAN_TIMEOUT);
        }
        return ret;
    }

    /**
     * keyIndex must be a decimal integer string, or operActually throws NumberFormatException.
     */
    protected boolean delete(String keyIndex) {
        mKeyIndex = keyIndex;
        return oper(DdtcBleConst.OperType.delete);
    }

    private void operActually() {
        if(mOperType == DdtcBleConst.OperType.delete) {
            // Pads the index to at least two digits: "7" becomes "07", "12" stays "12".
            int index = Integer.parseInt(mKeyIndex);
            mDdtcBleOperModel.delete(getDeviceMac(), getPrefix(), String.format("%02d", index));
        } else {
            mDdtcBleOperModel.oper(getDeviceMac(), getPrefix(), mOperType);
        }
    }

    /**
     * Returning null suppresses the server report, and with it the rise/drop result hooks.
     */
    protected abstract String getDeviceId();

    abstract protected String getPrefix();

    protected abstract String getDeviceMac();

    /**
     * Receives the battery value reported by the lock and the RSSI from the scan.
     */
    abstract protected void onBleOperSuccess(String battery, String rssi);

    protected DdtcBleConst.OperType getCurrentOperType(){
        return mOperType;
    }
    /**
     * 蓝牙操作失败
     * @param reason
     */
    protected Boolean onBleOperFailed(String reason, String rssi){
        // By default only errBleNotOpen is handled: it shows the open-Bluetooth dialog and returns
        // true, so an override can skip its own handling. Any other reason returns false.
        if(null != reason && reason.equals(DdtcBleConst.BleResult.errBleNotOpen.toString())) {
            showOpenBluetoothDialog();
            return true;
        }
        return false;
    }

    /**
     * 蓝牙学习成功
     * @param keyIndex, rssi
     */
    protected void onBleLearnSuccess(String keyIndex, String rssi){
    }

    /**
     * 蓝牙学习失败
     * @param reason
     */
    protected Boolean onBleLearnFailed(String reason){
        // Same rule as onBleOperFailed: true only when errBleNotOpen has been handled by showing
        // the dialog.
        if(null != reason && reason.equals(DdtcBleConst.BleResult.errBleNotOpen.toString())) {
            showOpenBluetoothDialog();
            return true;
        }
        return false;
    }

    /**
     * 蓝牙删除成功
     */
    protected void onBleDelSuccess(){
    }

    /**
     * 蓝牙删除失败
     * @param reason
     */
    protected Boolean onBleDelFailed(String reason){
        // Same rule as onBleOperFailed, for delete failures.
        if(null != reason && reason.equals(DdtcBleConst.BleResult.errBleNotOpen.toString())) {
            showOpenBluetoothDialog();
            return true;
        }
        return false;
    }

    protected void showOpenBluetoothDialog(){
        final OpenBluetoothDialog dialog = new OpenBluetoothDialog(getActivity());
        // The confirm callback only dismisses. The cancel callback is the one that turns Bluetooth
        // on, and it dismisses only when enableBluetooth returns true.
        dialog.setClicklistener(new OpenBluetoothDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                dialog.dismiss();
            }

            @Override
            public void doCancel() {
                if(enableBluetooth()){
                    ToastUtil.showCustomToast(getActivity(), "成功打开蓝牙", true);
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Turns Bluetooth off, then starts the re-enable chain after 2000 ms. If the adapter is
     * already off, nothing happens.
     */
    protected void reOpenBluetooth(){
        BluetoothManager bluetoothManager = (BluetoothManager) getActivity().getSystemService(getActivity().BLUETOOTH_SERVICE);
        if (null == bluetoothManager) {
            ToastUtil.showToast(getActivity(), "您的设备不支持蓝牙4.0");
            return;
        }
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();

        if (null != bluetoothAdapter) {
            if(bluetoothAdapter.isEnabled()) {
                bluetoothAdapter.disable();
                mBleOpenHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reEnableBleEvent();
                    }
                }, 2000);
            }
        } else {
            ToastUtil.showToast(getActivity(), "您的设备不支持蓝牙4.0");
        }
    }

    /**
     * If the adapter is off, it enables it and checks again after 2000 ms. If it still reports
     * enabled because the disable has not taken effect yet, it retries every 1000 ms.
     */
    private void reEnableBleEvent() {
        BluetoothManager bluetoothManager = (BluetoothManager) getActivity().getSystemService(getActivity().BLUETOOTH_SERVICE);
        if (null == bluetoothManager) {
            ToastUtil.showToast(getActivity(), "您的设备不支持蓝牙4.0");
            return;
        }

        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        if (null != bluetoothAdapter) {
            if(!bluetoothAdapter.isEnabled()) {
                bluetoothAdapter.enable();
                mBleOpenHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkEnableBle();
                    }
                }, 2000);
            } else {
                LogUtil.e(getClass().toString(), "check ble disabled");
                mBleOpenHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reEnableBleEvent();
                    }
                }, 1000);
            }
        } else {
            LogUtil.e(getClass().toString(), "check ble disabled ++");
        }
    }

    /**
     * Polls every 1000 ms with no retry limit until the adapter is enabled, then calls
     * reOpenBleSuccess.
     */
    private void checkEnableBle() {
        BluetoothManager bluetoothManager = (BluetoothManager) getActivity().getSystemService(getActivity().BLUETOOTH_SERVICE);
        if (null == bluetoothManager) {
            ToastUtil.showToast(getActivity(), "您的设备不支持蓝牙4.0");
            return;
        }

        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        if (null != bluetoothAdapter) {
            if(bluetoothAdapter.isEnabled()) {
                reOpenBleSuccess();
            } else {
                mBleOpenHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkEnableBle();
                    }
                }, 1000);
            }
        } else {
            ToastUtil.showToast(getActivity(), "您的设备不支持蓝牙4.0");
        }
    }

    /**
     * The default only logs; subclasses override it to continue after the restart.
     */
    protected void reOpenBleSuccess(){
        LogUtil.e(getClass().toString(), "ble reopen success");
    }

    protected void reOpenBleFailed(){
        ToastUtil.showToast(getActivity(), "蓝牙重新打开失败");
    }

    /*
     * 点击开启蓝牙按钮，打开蓝牙
     */
    private boolean enableBluetooth(){
        // True means enable() was requested on an existing adapter, not that Bluetooth is already
        // on; the return value of enable() is ignored.
        boolean ret = false;
        BluetoothManager bluetoothManager = (BluetoothManager) getActivity().getSystemService(getActivity().BLUETOOTH_SERVICE);
        if (null == bluetoothManager) {
            ToastUtil.showToast(getActivity(), "您的设备不支持蓝牙4.0");
            return ret;
        }
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        if (null != bluetoothAdapter) {
            bluetoothAdapter.enable();
            ret = true;
        } else {
            ToastUtil.showToast(getActivity(), "您的设备不支持蓝牙4.0");
        }
        return ret;
    }
}
