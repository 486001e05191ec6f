/*
 * Wraps a lower-level BleOperModel so that a caller can run one device operation with one call:
 * connect to an address, run the requested command once connected, then disconnect and report. The
 * public oper, delete and writeCigaretteLighterName methods store the request in fields, and the
 * connected callback reads those fields to choose the command, so one request should finish before
 * the next starts. Most result callbacks are posted to the UI thread of the held activity and
 * forwarded to the listener for that operation kind. Connection and operation failures go through
 * onConnectFailed, which either reconnects to the stored address or reports the failure.
 */
package com.ixrovel.ddtcblesdk;

import android.app.Activity;
import android.text.TextUtils;

import com.ixrovel.utilsdk.LogUtil;

import java.lang.ref.WeakReference;

public class DdtcBleOperModel {
    private BleOperModel mBleOperModel;

    private DdtcBleOperModelListener mDdtcBleOperModelListener;

    private DdtcBleOperModelLearnListener mDdtcBleOperModelLearnListener;

    private DdtcBleOperConnectListener mDdtcBleOperConnectListener;

    private WeakReference<Activity> mActivityWeakReference;

    /**
     * Both timeouts are passed unchanged as the timeout argument of BleOperModel's connect and
     * command methods.
     */
    private static final int OPER_TIMEOUT = 10000;
    private static final int CONNECT_TIMEOUT = 10000;
    private static final int RETRY_MAX_COUNT = 5;

    /**
     * Reconnect attempts made for the current request; public oper resets it, and onConnectFailed
     * raises it or resets it once the limit is passed.
     */
    private int mRetryCount = 0;
    private DdtcBleConst.OperType mOperType = DdtcBleConst.OperType.rise;
    /**
     * Used only by the delete command; it keeps the last value set through delete, starting at
     * "00".
     */
    private String mKeyIndex = "00";
    private String mPrefix = "";
    private String mAddress = "";
    private DdtcBleOperModelReadListener mDdtcBleOperModelReadListener;
    private DdtcBleOperModelCheckStatusListener mDdtcBleOperModelCheckStatusListener;
    private DdtcBleOperModelWriteCigaretteLighterListener mDdtcBleOperModelWriteCigaretteLighterListener;
    private String mWriteCigaretteLighterName;

    public DdtcBleOperModel(WeakReference<Activity> activityWeakReference, DdtcBleOperModelListener ddtcBleOperModelListener) {
        mActivityWeakReference = activityWeakReference;
        this.mDdtcBleOperModelListener = ddtcBleOperModelListener;
        initBle();
    }

    /**
     * Registers one adapter per BleOperModel listener kind. Success paths disconnect first and
     * then notify, so every finished command leaves the link closed.
     */
    private void initBle() {
        mBleOperModel = new BleOperModel();
        mBleOperModel.setListener(new BleOperModel.BleOperModelListener() {
            @Override
            public void onBleConnected(String rssi) {
                // Reports the connection and then sends the stored command, so the command always
                // runs right after a successful connect.
                mActivityWeakReference.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mDdtcBleOperConnectListener != null) {
                            mDdtcBleOperConnectListener.onConnected();
                        }
                        oper();
                    }
                });
            }

            @Override
            public void onBleConnectFailed(String result, String rssi) {
                mActivityWeakReference.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onConnectFailed(result, rssi);
                    }
                });
            }

            @Override
            public void onBleDisconnected(String result, String rssi) {
                mActivityWeakReference.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A disconnect with a null result or the success result is ignored, for
                        // example one caused by the disconnect on a success path. Any other result
                        // is handled like a failed connect, which may reconnect.
                        if (result != null && !TextUtils.equals(result, DdtcBleConst.BleResult.success.toString())) {
                            onConnectFailed(result, rssi);
                        }
                    }
                });
            }

            @Override
            public void onBleOperSuccess(String result, String operType) {
                mActivityWeakReference.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBleOperModel.disconnect();
                        // Passes both strings on to the main listener exactly as BleOperModel gave
                        // them.
                        mDdtcBleOperModelListener.onOperSuccess(result, operType);
                    }
                });
            }

            @Override
            public void onBleOperFailed(String result, String rssi) {
                mActivityWeakReference.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onConnectFailed(result, rssi);
                    }
                });
            }
        });
        mBleOperModel.setBleOperModelLearnListener(new BleOperModel.BleOperModelLearnListener () {
            @Override
            public void onLearnSuccess(String index, String data) {
                mActivityWeakReference.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBleOperModel.disconnect();
                        if (mDdtcBleOperModelLearnListener != null) {
                            mDdtcBleOperModelLearnListener.onLearnSuccess(index, data);
                        }
                    }
                });
            }

            // Unlike the success path, this is not posted to the UI thread, so the listener runs
            // on whichever thread BleOperModel uses. The link is closed only for errLearnFailed;
            // other results keep it open. The second argument is always "0".
            @Override
            public void onLearnFailed(String result) {
                if (TextUtils.equals(result, DdtcBleConst.BleResult.errLearnFailed.toString())) {
                    mBleOperModel.disconnect();
                }
                if (mDdtcBleOperModelLearnListener != null) {
                    mDdtcBleOperModelLearnListener.onLearnFailed(result, "0");
                }
            }

            // Runs on the calling thread, like the failure callbacks below it.
            @Override
            public  void onDelSuccess() {
                mBleOperModel.disconnect();
                if (mDdtcBleOperModelLearnListener != null) {
                    mDdtcBleOperModelLearnListener.onDelSuccess();
                }
            }

            @Override
            public void onDelFailed(String result) {
                if (TextUtils.equals(result, DdtcBleConst.BleResult.errDelFailed.toString())) {
                    mBleOperModel.disconnect();
                }
                if (mDdtcBleOperModelLearnListener != null) {
                    mDdtcBleOperModelLearnListener.onDelFailed(result);
                }
            }
        });
        mBleOperModel.setBleOperModelReadSoftListener(new BleOperModel.BleOperModelReadSoftListener() {
            @Override
            public void onReadSoftSuccess(final String version) {
                mActivityWeakReference.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBleOperModel.disconnect();
                        if (mDdtcBleOperModelReadListener != null) {
                            mDdtcBleOperModelReadListener.onReadSoftSuccess(version);
                        }
                    }
                });
            }

            @Override
            public void onReadSoftFailed(String reason) {
                mBleOperModel.disconnect();
                if (mDdtcBleOperModelReadListener != null) {
                    mDdtcBleOperModelReadListener.onReadSoftFailed(reason);
                }
            }
        });
        mBleOperModel.setBleOperModelCheckStatusListener(new BleOperModel.BleOperModelCheckStatusListener() {
            @Override
            public void onCheckStatusSuccess(final String content) {
                mActivityWeakReference.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBleOperModel.disconnect();
                        if (mDdtcBleOperModelCheckStatusListener != null) {
                            mDdtcBleOperModelCheckStatusListener.onCheckStatusSuccess(content);
                        }
                    }
                });
            }

            @Override
            public void onCheckStatusFailed(String reason) {
                mBleOperModel.disconnect();
                if (mDdtcBleOperModelCheckStatusListener != null) {
                    mDdtcBleOperModelCheckStatusListener.onCheckStatusFailed(reason);
                }
            }
        });
        mBleOperModel.setBleOperModelWriteCigaretteLighterListener(new BleOperModel.BleOperModelWriteCigaretteLighterListener() {
            @Override
            public void onWriteCigaretteLighterSuccess(final String content) {
                mActivityWeakReference.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBleOperModel.disconnect();
                        if (mDdtcBleOperModelWriteCigaretteLighterListener != null) {
                            mDdtcBleOperModelWriteCigaretteLighterListener.onWriteCigaretteLighterSuccess(content);
                        }
                    }
                });
            }

            @Override
            public void onWriteCigaretteLighterFailed(String reason) {
                mBleOperModel.disconnect();
                if (mDdtcBleOperModelWriteCigaretteLighterListener != null) {
                    mDdtcBleOperModelWriteCigaretteLighterListener.onWriteCigaretteLighterFailed(reason);
                }
            }
        });
    }

    /**
     * Must be called before any operation, because connect depends on the bound service.
     */
    public void initService(Activity activity) {
        mBleOperModel.bindService(activity);
    }

    /**
     * Disconnects before destroying the service so no link is left open. The null check lets it
     * run even if setup failed.
     */
    public void freeService(Activity activity) {
        if (mBleOperModel != null) {
            mBleOperModel.disconnect();
            mBleOperModel.destroyService(activity);
        }
    }

    /**
     * Records the request and starts only the connect; the command itself is sent later by the
     * private oper when the connected callback fires. The retry count is reset so each new request
     * gets the full reconnect budget. The returned value is what connect gives back, not the
     * command outcome, which arrives through the listeners.
     */
    public DdtcBleConst.BleResult oper(String address, String openKey, DdtcBleConst.OperType operType) {
        this.mOperType = operType;
        this.mPrefix = openKey;
        this.mAddress = address;
        mRetryCount = 0;
        DdtcBleConst.BleResult result = mBleOperModel.connect(address, CONNECT_TIMEOUT);
        return result;
    }

    /**
     * Sends the stored command for mOperType using the stored key and, where needed, mKeyIndex or
     * the stored name. An operation type not listed here sends nothing.
     */
    private void oper() {
        if (mOperType == DdtcBleConst.OperType.rise) {
            mBleOperModel.rise(mPrefix, OPER_TIMEOUT);
        } else if (mOperType == DdtcBleConst.OperType.drop) {
            mBleOperModel.drop(mPrefix, OPER_TIMEOUT);
        } else if (mOperType == DdtcBleConst.OperType.delete) {
            mBleOperModel.delete(mPrefix, mKeyIndex, OPER_TIMEOUT);
        } else if (mOperType == DdtcBleConst.OperType.learn) {
            mBleOperModel.learn(mPrefix, OPER_TIMEOUT);
        } else if (mOperType == DdtcBleConst.OperType.readSoftRevision) {
            mBleOperModel.readSoftVersion(mPrefix, OPER_TIMEOUT);
        } else if (mOperType == DdtcBleConst.OperType.checkStatus) {
            mBleOperModel.checkoutStatus(mPrefix, OPER_TIMEOUT);
        } else if (mOperType == DdtcBleConst.OperType.writeCigaretteLighter) {
            mBleOperModel.writeCigaretteLighter(mPrefix, mWriteCigaretteLighterName, OPER_TIMEOUT);
        }
    }

    /**
     * The key index is stored before oper starts connecting, because the connected callback reads
     * it later.
     */
    public void delete(String address, String openKey, String keyIndex) {
        this.mKeyIndex = keyIndex;
        oper(address, openKey, DdtcBleConst.OperType.delete);
    }

    /**
     * The name must be stored first for the same reason: writeCigaretteLighter reads it only after
     * the connect completes.
     */
    public void writeCigaretteLighterName(String address, String openKey, String cigaretteName) {
        mWriteCigaretteLighterName = cigaretteName;
        oper(address, openKey, DdtcBleConst.OperType.writeCigaretteLighter);
    }

    /**
     * Decides between giving up and reconnecting. A numeric rssi at or below -90 is reported at
     * once with no retry, for example "-95". An rssi of zero or more is reported at once when the
     * error does not call for a reconnect. Any other numeric value, such as "-60", falls through
     * to the retry logic below.
     */
    private void onConnectFailed(String error, String rssi) {
        try {
            Integer rssiValue = Integer.valueOf(rssi);
            if (rssiValue <= -90) {
                LogUtil.getInstance().e(getClass().toString(), "rssi is too low");
                mDdtcBleOperModelListener.onOperFailed(error, rssi);
                return;
            } else {
                Boolean needReconnect = BleOperModel.isNeedReconnect(error);
                if (rssiValue>= 0 && !needReconnect) {
                    mDdtcBleOperModelListener.onOperFailed(error, rssi);
                    return;
                }
            }
        } catch (Exception e) {
            LogUtil.getInstance().e(getClass().toString(), e.toString());
        }
        if (BleOperModel.isNeedReconnect(error)) {
            // The counter starts at 0 and is raised before each reconnect. Failures at counts 0 to
            // 5 therefore reconnect six times, and the seventh failure, seen at count 6, reports
            // and resets the counter.
            if (mRetryCount > RETRY_MAX_COUNT) {
                mRetryCount = 0;
                mDdtcBleOperModelListener.onOperFailed(error, rssi);
            } else {
                mRetryCount++;
                // Reconnects to the address stored by the last public oper call; a successful
                // connect sends the stored command again.
                mBleOperModel.connect(mAddress, CONNECT_TIMEOUT);
            }
        } else {
            LogUtil.getInstance().e(getClass().toString(), error + "--onConnectFailed");
            LogUtil.getInstance().e(getClass().toString(), rssi + "--onConnectFailed");
            // Errors that do not call for a reconnect go to the listener for the current operation
            // kind. Rise and drop use the main listener, while learn and delete share the learn
            // listener. An operation type not listed here is logged but not reported.
            if (mOperType == DdtcBleConst.OperType.rise || mOperType == DdtcBleConst.OperType.drop) {
                mDdtcBleOperModelListener.onOperFailed(error, rssi);
            } else if (mOperType == DdtcBleConst.OperType.learn) {
                mDdtcBleOperModelLearnListener.onLearnFailed(error, rssi);
            } else if (mOperType == DdtcBleConst.OperType.delete) {
                mDdtcBleOperModelLearnListener.onDelFailed(error);
            }else if (mOperType == DdtcBleConst.OperType.readSoftRevision) {
                mDdtcBleOperModelReadListener.onReadSoftFailed(error);
            }else if (mOperType == DdtcBleConst.OperType.checkStatus) {
                mDdtcBleOperModelCheckStatusListener.onCheckStatusFailed(error);
            }else if (mOperType == DdtcBleConst.OperType.writeCigaretteLighter) {
                mDdtcBleOperModelWriteCigaretteLighterListener.onWriteCigaretteLighterFailed(error);
            }
        }
    }

    public void setDdtcBleOperModelLearnListener(DdtcBleOperModelLearnListener ddtcBleOperModelLearnListener) {
        this.mDdtcBleOperModelLearnListener = ddtcBleOperModelLearnListener;
    }

    public void setDdtcBleOperConnectListener(
            DdtcBleOperConnectListener ddtcBleOperConnectListener) {
        this.mDdtcBleOperConnectListener = ddtcBleOperConnectListener;
    }

    public void setDdtcBleOperModelReadListener (
            DdtcBleOperModelReadListener ddtcBleOperModelReadListener) {
        this.mDdtcBleOperModelReadListener = ddtcBleOperModelReadListener;
    }

    public void setDdtcBleOperModelCheckStatusListener (
            DdtcBleOperModelCheckStatusListener ddtcBleOperModelCheckStatusListener) {
        this.mDdtcBleOperModelCheckStatusListener = ddtcBleOperModelCheckStatusListener;
    }

    public void setDdtcBleOperModelWriteCigaretteLighterListener (
            DdtcBleOperModelWriteCigaretteLighterListener ddtcBleOperModelWriteCigaretteLighterListener) {
        this.mDdtcBleOperModelWriteCigaretteLighterListener = ddtcBleOperModelWriteCigaretteLighterListener;
    }

    /**
     * Receives the result of writing the cigarette lighter name set by writeCigaretteLighterName;
     * failures also arrive here from onConnectFailed.
     */
    public interface DdtcBleOperModelWriteCigaretteLighterListener {
        void onWriteCigaretteLighterSuccess(String content);
        void onWriteCigaretteLighterFailed(String error);
    }

    /**
     * Receives the result of the checkStatus operation.
     */
    public interface DdtcBleOperModelCheckStatusListener {
        void onCheckStatusSuccess(String content);
        void onCheckStatusFailed(String error);
    }

    /**
     * Receives the result of the readSoftRevision operation.
     */
    public interface DdtcBleOperModelReadListener {
        void onReadSoftSuccess(String version);
        void onReadSoftFailed(String error);
    }

    /**
     * Optional; it is told of each successful connect, including reconnects, just before the
     * command is sent.
     */
    public interface DdtcBleOperConnectListener {
        void onConnected();
    }

    /**
     * Required by the constructor. It gets rise and drop results, and also the failures that
     * onConnectFailed reports through its early rssi checks or after the retry limit, for any
     * operation type.
     */
    public interface DdtcBleOperModelListener {
        void onOperSuccess(String battery, String lockStatus);

        void onOperFailed(String result, String rssi);
    }
    /**
     * Shared by learn and delete. onLearnFailed receives the rssi from connection failures, and
     * "0" from failures reported by the lower model.
     */
    public interface DdtcBleOperModelLearnListener {
        void onLearnSuccess(String index, String value);

        void onLearnFailed(String result, String content);

        void onDelSuccess();

        void onDelFailed(String result);
    }
}
