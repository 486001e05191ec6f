/*
 * Pairs a nearby BLE device whose name starts with "DZ" to the lock named by the "DeviceId" intent
 * extra. Pressing the button starts a scan with a 10 s timeout. The first DZ device heard with
 * |rssi| ≤ 50 becomes the target, and if it stays that close for 3 s, scanning stops and a
 * connection is opened. Once connected, the target address with its colons removed is passed
 * through DZLockEncrypt and written along with the lock name. A success reply shows a toast and
 * closes the screen 3 s later.
 */
package com.ixrovel.remote.ownlocks.ownparking;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.ddtcblesdk.BleOperModel;
import com.ixrovel.ddtcblesdk.DdtcBaseBleScan;
import com.ixrovel.ddtcblesdk.DdtcBleConst;
import com.ixrovel.ddtcblesdk.DdtcBleScanFactory;
import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseExActivity;
import com.ixrovel.remote.base.encrypt.DZLockEncrypt;

public class LearnCigaretteLighterActivity extends BaseExActivity implements BleOperModel.BleOperModelListener, View.OnClickListener {
    /**
     * All three timeouts are in milliseconds: 10 s for the scan, 20 s for the connection and 5 s
     * for the write.
     */
    final static int SCAN_TIMEOUT = 10 * 1000;
    final static int CONNECT_TIMEOUT = 20 * 1000;
    final static int OPER_TIMEOUT = 5 * 1000;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.button_learn_cigarettelighter)
    Button mLearnCigarettelighterButton;

    private String mLockName;
    /**
     * An empty string means no candidate has been picked yet. findCigaretteLighterDevice calls
     * length() on it, so it must never be null.
     */
    private String mTargetCigaretteAddress = "";
    private BleOperModel mBleOper;
    private DdtcBaseBleScan mBleScan;
    private DdtcBleConst.OperType mOperType;

    /**
     * Carries the delayed pairing start, so clearing its callbacks cancels a pairing that has not
     * begun.
     */
    private Handler mRssiTimerHandler;
    /**
     * Carries the scan timeout. oper clears it so the "not found" path does not run once pairing
     * has started.
     */
    private Handler mScanTimerHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_learn_cigarettelighter);
        ButterKnife.bind(this);
        initToolBar();
        initData();
        initButton();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new BleOperModel is created on every resume, because onPause disconnects the previous
        // one and destroys its service.
        initBle();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any scan and hides the loading indicator before the BLE connection is torn down.
        onLazyUnLoadOverride();
        hideLoading();
        if (mBleOper != null) {
            mBleOper.disconnect();
            mBleOper.destroyService(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Removes a pending 3 s pairing start so that it cannot run after the activity is
        // destroyed.
        mRssiTimerHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initBle() {
        mBleOper = new BleOperModel();
        mBleOper.setListener(this);
        mBleOper.bindService(this);
    }

    private void initButton() {
        mLearnCigarettelighterButton.setOnClickListener(this);
    }

    private void initData() {
        mLockName = getIntent().getStringExtra("DeviceId");
        mRssiTimerHandler = new Handler();
        mScanTimerHandler = new Handler();
    }

    private void initToolBar() {
        mToolbar.setTitle("");
        mToolbar.setNavigationIcon(R.drawable.icon_back_new);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Runs on the UI thread for each scan result. Results without a name, or whose name does not
     * start with "DZ", are ignored. Signal strength is compared as |rssi| against 50: for example,
     * -45 gives 45 and counts as close, while -60 gives 60 and counts as far.
     */
    private void findCigaretteLighterDevice(String name, final String address, int rssi) {
        if (name == null || name.length() == 0)
            return;
        if (name.startsWith("DZ") == false)
            return;
        if (Math.abs(rssi) <= 50) {
            // The first close device becomes the candidate. Pairing starts only if it is not
            // cleared within the next 3 s.
            if (mTargetCigaretteAddress.length() == 0) {
                mTargetCigaretteAddress = address;
                mRssiTimerHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        oper(DdtcBleConst.OperType.writeCigaretteLighter);
                    }
                }, 3 * 1000);
            } else if (TextUtils.equals(address, mTargetCigaretteAddress) == false) {
                Toast.makeText(this, "有多个点烟器信号，报错", Toast.LENGTH_LONG).show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1 * 1000);
            }
        }
        // If the candidate drifts out of range before its 3 s are up, the pending pairing is
        // cancelled and the slot is freed, so the next close device can take it.
        if (TextUtils.equals(address, mTargetCigaretteAddress) && Math.abs(rssi) > 50) {
            mRssiTimerHandler.removeCallbacksAndMessages(null);
            mTargetCigaretteAddress = "";
        }
    }


    @Override
    public void onBleOperSuccess(final String battery, String address) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("test", battery);
                if (battery.contains("OK")) {
                    Toast.makeText(getApplicationContext(), "点烟器配对成功", Toast.LENGTH_SHORT).show();
                } else if (battery.contains("NO")) {
                    Toast.makeText(getApplicationContext(), "不支持点烟器", Toast.LENGTH_SHORT).show();
                }
            }
        });
        hideLoading();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 3 * 1000);
    }

    /**
     * Creates a new scanner on each call. Results are moved onto the UI thread because
     * findCigaretteLighterDevice reads and writes fields and posts to handlers.
     */
    protected void onLazyLoadOverride() {
        mBleScan = DdtcBleScanFactory.createBleScan();

        mBleScan.setListener(new DdtcBaseBleScan.DdtcBleScanListener() {
            @Override
            public void onDeviceFind(final String name, final String address, final int rssi) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        findCigaretteLighterDevice(name, address, rssi);
                    }
                });
            }

            @Override
            public void onSpecDeviceFind(BluetoothDevice bluetoothDevice, int i) {

            }
        });
        mBleScan.startScan(this);
        Toast.makeText(getApplicationContext(), "开始扫描", Toast.LENGTH_SHORT).show();
    }

    /**
     * Does nothing when no scanner exists and always returns true, so both oper and onPause can
     * call it without checking.
     */
    protected boolean onLazyUnLoadOverride() {
        if (mBleScan != null) {
            mBleScan.stopScan(this);
            mBleScan = null;
        }
        return true;
    }

    /**
     * Cancels the scan timeout, stops scanning and records the operation, in that order, and only
     * then connects to the chosen address. A success result shows the loading indicator, and what
     * follows arrives through onBleConnected or one of the failure callbacks.
     */
    private void oper(DdtcBleConst.OperType operType) {
        Toast.makeText(getApplicationContext(), "开始配对", Toast.LENGTH_SHORT).show();
        mScanTimerHandler.removeCallbacksAndMessages(null);
        onLazyUnLoadOverride();
        // onBleConnected reads this value to decide which write to send.
        mOperType = operType;
        DdtcBleConst.BleResult result = mBleOper.connect(mTargetCigaretteAddress, CONNECT_TIMEOUT);
        if (result.equals(DdtcBleConst.BleResult.success)) {
            sendLoadingMsg();
        } else {
            defaultBleError();
        }
    }

    @Override
    public void onBleConnected(String address) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DZLockEncrypt ded = new DZLockEncrypt();
                // Colons are stripped from the address before encryption. The encrypted address
                // and the lock name are then written together.
                String newAddr = ded.encypt(mTargetCigaretteAddress.replace(":", ""));
                if (mOperType == DdtcBleConst.OperType.writeCigaretteLighter) {
                    mBleOper.writeCigaretteLighter(newAddr,mLockName, OPER_TIMEOUT);
                }
            }
        });
    }

    @Override
    public void onBleOperFailed(String errorCode, String address) {
        defaultBleError();
    }

    @Override
    public void onBleConnectFailed(String errorCode, String address) {
        defaultBleError();
    }

    @Override
    public void onBleDisconnected(String errorCode, String address) {
        defaultBleError();
    }


    /**
     * Shared by the connect, operation and disconnect failure callbacks. It leaves the screen
     * open, so the user can press the button and try again.
     */
    void defaultBleError() {
        Toast.makeText(getApplicationContext(), "点烟器配对失败，请重试", Toast.LENGTH_SHORT).show();
        hideLoading();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_learn_cigarettelighter:
                if (isBleEnable()) {
                    sendLoadingMsg();
                    onLazyLoadOverride();
                    // After 10 s this stops the scan and reports that nothing was found, unless
                    // oper has cleared it first.
                    mScanTimerHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onLazyUnLoadOverride();
                            hideLoading();

                            Toast.makeText(getApplicationContext(), "未搜索到点烟器", Toast.LENGTH_SHORT).show();
                        }
                    }, SCAN_TIMEOUT);
                } else {
                    Toast.makeText(getApplicationContext(), "请开启蓝牙", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    private boolean isBleEnable() {
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        return bluetoothAdapter.isEnabled();
    }
}
