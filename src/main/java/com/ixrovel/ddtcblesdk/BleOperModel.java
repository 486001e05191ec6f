/*
 * Wraps a bound DdtcBleService for an Activity. bindService binds it and registers a receiver for
 * five broadcast actions, and onServiceConnected later stores the service reference. Each request
 * method forwards to the service; only when the service reports success does it queue a delayed
 * handler message, and that message calls disconnect if no reply broadcast has arrived first.
 * Every reply broadcast clears all queued handler messages and passes the result to the listener
 * that matches its action and operation type. destroyService unbinds and unregisters without
 * checking, so it must only follow a bindService call.
 */
package com.ixrovel.ddtcblesdk;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.ixrovel.utilsdk.LogUtil;

import java.lang.ref.WeakReference;

/**
 * Callers register listeners through the setters, call bindService, and then wait for the
 * asynchronous service connection before sending requests.
 */
public class BleOperModel {
    private final String TAG = "BleOperModel";

    /**
     * Null until onServiceConnected and again after destroyService; while it is null, every
     * request method returns errUnkown without side effects.
     */
    private DdtcBleService mBleService;
    /**
     * One handler holds both kinds of timeout message, so removeCallbacksAndMessages(null) in the
     * receiver cancels connect and operation timeouts together.
     */
    private BleOperModelHandler mTimerHandler;
    private BleOperModelListener mListener;
    private BleOperModelLearnListener mBleOperModelLearnListener;
    private BleOperModelCheckStatusListener mBleOperModelCheckStatusListener;
    private BleOperModelWriteCigaretteLighterListener mBleOperModelWriteCigaretteLighterListener;
    private BleOperModelReadSoftListener mBleOperModelReadSoftListener;
    /**
     * Set before the service call, so it holds the last requested address even when that connect
     * attempt failed.
     */
    private String mAddress;
    /**
     * Overwritten by each operation call before the service is invoked.
     */
    private String mOperPrefix;

    public BleOperModel() {
        // The weak reference lets the model be collected while delayed messages are still queued.
        // The no-argument Handler constructor ties the handler to the calling thread's Looper, so
        // the model must be built on a Looper thread such as the main thread.
        mTimerHandler = new BleOperModelHandler(new WeakReference<BleOperModel>(this));
    }

    /**
     * Starts the service with the application context, separate from the Activity binding done in
     * bindService.
     */
    public static void createService(Application application) {
        Intent service = new Intent(application, DdtcBleService.class);
        application.startService(service);
    }

    /**
     * Disconnects and drops the service before unbinding. Android throws IllegalArgumentException
     * from unregisterReceiver if this Activity never registered the receiver.
     */
    public void destroyService(Activity context) {
        if (mBleService != null) {
            mBleService.disconnect(null);
            mBleService = null;
        }
        context.unbindService(mConnection);
        context.unregisterReceiver(mGattUpdateReceiver);

    }

    public void bindService(Activity context) {
        Intent gattService = new Intent(context, DdtcBleService.class);
        // Binding is asynchronous: mBleService stays null until onServiceConnected runs, so a
        // request made right after this call returns errUnkown.
        context.bindService(gattService, mConnection, Context.BIND_AUTO_CREATE);
        // On API 33 and above the receiver is registered as not exported, so broadcasts sent by
        // other apps are not delivered to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
        }
    }

    /**
     * Example: connect(addr, 10000) with a success result queues MSG_CONNECT_TIMER for 10000 ms.
     * If no connected, connectfailed or disconnected broadcast clears it first, the handler calls
     * disconnect(). On a failure result no timer is queued, and the result is returned as is.
     */
    public DdtcBleConst.BleResult connect(String address, int connectTimeOut) {
        if (mBleService == null) {
            return DdtcBleConst.BleResult.errUnkown;
        }
        mAddress = address;
        DdtcBleBaseState.BaseResult ret = mBleService.connect(mAddress);
        if (ret.result.equals(DdtcBleConst.BleResult.success)) {
            mTimerHandler.sendEmptyMessageDelayed(BleOperModelHandler.MSG_CONNECT_TIMER, connectTimeOut);
        }
        return ret.result;
    }

    /**
     * Same flow as the address variant, but for a device found by a scan; device must not be null
     * because getAddress is read before the service call.
     */
    public DdtcBleConst.BleResult connect(BluetoothDevice device, int connectTimeOut) {
        if (mBleService == null) {
            return DdtcBleConst.BleResult.errUnkown;
        }
        mAddress = device.getAddress();
        DdtcBleBaseState.BaseResult ret = mBleService.connectAfterScan(device);
        if (ret.result.equals(DdtcBleConst.BleResult.success)) {
            mTimerHandler.sendEmptyMessageDelayed(BleOperModelHandler.MSG_CONNECT_TIMER, connectTimeOut);
        }
        return ret.result;
    }

    /**
     * Every operation method follows this pattern with MSG_OPER_TIMER. A second call before the
     * first reply queues a second message, and any later reply broadcast removes both.
     */
    public DdtcBleConst.BleResult rise(String operPrefix, int operTimeOut) {
        if (mBleService == null) {
            return DdtcBleConst.BleResult.errUnkown;
        }
        mOperPrefix = operPrefix;
        DdtcBleBaseState.BaseResult ret = mBleService.oper(DdtcBleConst.OperType.rise, mOperPrefix);
        if (ret.result.equals(DdtcBleConst.BleResult.success)) {
            mTimerHandler.sendEmptyMessageDelayed(BleOperModelHandler.MSG_OPER_TIMER, operTimeOut);
        }
        return ret.result;
    }

    /**
     * A success reply for checkStatus goes to both the check-status listener and the main
     * listener.
     */
    public DdtcBleConst.BleResult checkoutStatus(String operPrefix, int operTimeOut) {
        if (mBleService == null) {
            return DdtcBleConst.BleResult.errUnkown;
        }
        mOperPrefix = operPrefix;
        DdtcBleBaseState.BaseResult ret = mBleService.oper(DdtcBleConst.OperType.checkStatus, mOperPrefix);
        if (ret.result.equals(DdtcBleConst.BleResult.success)) {
            mTimerHandler.sendEmptyMessageDelayed(BleOperModelHandler.MSG_OPER_TIMER, operTimeOut);
        }
        return ret.result;
    }

    /**
     * Success and failure replies for drop go to the main listener.
     */
    public DdtcBleConst.BleResult drop(String operPrefix, int operTimeOut) {
        if (mBleService == null) {
            return DdtcBleConst.BleResult.errUnkown;
        }
        mOperPrefix = operPrefix;
        DdtcBleBaseState.BaseResult ret = mBleService.oper(DdtcBleConst.OperType.drop, mOperPrefix);
        if (ret.result.equals(DdtcBleConst.BleResult.success)) {
            mTimerHandler.sendEmptyMessageDelayed(BleOperModelHandler.MSG_OPER_TIMER, operTimeOut);
        }
        return ret.result;
    }

    /**
     * Replies for learn go only to the learn listener, with the learned key index and value on
     * success.
     */
    public DdtcBleConst.BleResult learn(String operPrefix, int operTimeOut) {
        if (mBleService == null) {
            return DdtcBleConst.BleResult.errUnkown;
        }
        mOperPrefix = operPrefix;
        DdtcBleBaseState.BaseResult ret = mBleService.oper(DdtcBleConst.OperType.learn, mOperPrefix);
        if (ret.result.equals(DdtcBleConst.BleResult.success)) {
            mTimerHandler.sendEmptyMessageDelayed(BleOperModelHandler.MSG_OPER_TIMER, operTimeOut);
        }
        return ret.result;
    }

    /**
     * Replies for delete also go to the learn listener, through onDelSuccess and onDelFailed.
     */
    public DdtcBleConst.BleResult delete(String operPrefix, String index, int operTimeOut) {
        if (mBleService == null) {
            return DdtcBleConst.BleResult.errUnkown;
        }
        mOperPrefix = operPrefix;
        DdtcBleBaseState.BaseResult ret = mBleService.delete(mOperPrefix, index);
        if (ret.result.equals(DdtcBleConst.BleResult.success)) {
            mTimerHandler.sendEmptyMessageDelayed(BleOperModelHandler.MSG_OPER_TIMER, operTimeOut);
        }
        return ret.result;
    }

    /**
     * Replies go to both the cigarette-lighter listener and the main listener.
     */
    public DdtcBleConst.BleResult writeCigaretteLighter(String operPrefix, String name, int operTimeOut) {
        if (mBleService == null) {
            return DdtcBleConst.BleResult.errUnkown;
        }
        mOperPrefix = operPrefix;
        DdtcBleBaseState.BaseResult ret = mBleService.writeCigaretteLighter(mOperPrefix, name);
        if (ret.result.equals(DdtcBleConst.BleResult.success)) {
            mTimerHandler.sendEmptyMessageDelayed(BleOperModelHandler.MSG_OPER_TIMER, operTimeOut);
        }
        return ret.result;
    }

    /**
     * The service call receives the prefix argument directly. Replies go only to the read-soft
     * listener.
     */
    public DdtcBleConst.BleResult readSoftVersion(String prefix, int operTimeOut) {
        if (mBleService == null) {
            return DdtcBleConst.BleResult.errUnkown;
        }
        mOperPrefix = prefix;
        DdtcBleBaseState.BaseResult ret = mBleService.readSoft(prefix);
        if (ret.result.equals(DdtcBleConst.BleResult.success)) {
            mTimerHandler.sendEmptyMessageDelayed(BleOperModelHandler.MSG_OPER_TIMER, operTimeOut);
        }
        return ret.result;
    }

    /**
     * Queues no timer; the handler calls this when a timeout message fires.
     */
    public DdtcBleConst.BleResult disconnect() {
        if (mBleService == null) {
            return DdtcBleConst.BleResult.errUnkown;
        }
        DdtcBleBaseState.BaseResult ret = mBleService.disconnect(null);
        return ret.result;
    }

    public String getAddress() {
        return mAddress;
    }

    /**
     * Returns null before the service is connected or after destroyService.
     */
    public String getCurrentState() {
        return mBleService != null ? mBleService.getCurrentState().toString() : null;
    }

    // true when the given failure reason calls for a reconnect
    public static boolean isNeedReconnect(String needReconnectReason) {
        // A null reason gives false, because TextUtils.equals treats null as equal only to null.
        if (TextUtils.equals(needReconnectReason, DdtcBleConst.BleResult.errBleNeedReconnect.toString())
                || TextUtils.equals(needReconnectReason, DdtcBleConst.BleResult.errNoServices.toString())
                || TextUtils.equals(needReconnectReason, DdtcBleConst.BleResult.errBleConnect133.toString())) {
            return true;
        }
        return false;
    }


    /**
     * Runs only while registered through bindService; every branch removes all pending handler
     * messages before it calls any listener.
     */
    protected final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            LogUtil.getInstance().e(TAG, "broadcast " + action);
            if (TextUtils.equals(action, "com.ixrovel.ddtcblesdk.connected")) {
                LogUtil.getInstance().w(getClass().toString(), "set connected");
                String rssi = intent.getStringExtra("com.ixrovel.ddtc.blesdk.rssi");
                LogUtil.getInstance().e(getClass().toString(), "GATT_CONNECTED " + rssi);
                // A missing rssi becomes "0", so onBleConnected always gets a non-null value.
                if (rssi == null) {
                    rssi = "0";
                }
                mTimerHandler.removeCallbacksAndMessages(null);
                if (mListener != null) {
                    mListener.onBleConnected(rssi);
                }
            } else if (TextUtils.equals(action, "com.ixrovel.ddtcblesdk.disconnected")) {
                String reason = intent.getStringExtra("com.ixrovel.ddtc.blesdk.reason");
                String rssi = intent.getStringExtra("com.ixrovel.ddtc.blesdk.rssi");
                // Only the reason gets a default here; rssi is passed on as null when the extra is
                // missing.
                if (reason == null) {
                    reason = DdtcBleConst.BleResult.errUnkown.toString();
                }
                mTimerHandler.removeCallbacksAndMessages(null);
                if (mListener != null) {
                    mListener.onBleDisconnected(reason, rssi);
                }
            } else if (TextUtils.equals(action, "com.ixrovel.ddtcblesdk.opersuccess")) {
                // The operation type extra chooses the listener; a type that matches no branch
                // only removes the timers.
                mTimerHandler.removeCallbacksAndMessages(null);
                String operType = intent.getStringExtra("com.ixrovel.ddtc.blesdk.opertype");
                LogUtil.getInstance().e(getClass().toString(), "operType " + operType);
                if (TextUtils.equals(operType, DdtcBleConst.OperType.rise.toString()) ||
                        TextUtils.equals(operType, DdtcBleConst.OperType.drop.toString())) {
                    // The battery extra may be null if the service did not include it.
                    String battery = intent.getStringExtra("com.ixrovel.ddtc.blesdk.battery");
                    if (mListener != null) {
                        mListener.onBleOperSuccess(battery, operType);
                    }
                } else if (TextUtils.equals(operType, DdtcBleConst.OperType.learn.toString())) {
                    String itemIndex = intent.getStringExtra("com.ixrovel.ddtc.blesdk.keyindex");
                    String itemValue = intent.getStringExtra("com.ixrovel.ddtc.blesdk.keyvalue");
                    if (mBleOperModelLearnListener != null) {
                        mBleOperModelLearnListener.onLearnSuccess(itemIndex, itemValue);
                    }
                } else if (TextUtils.equals(operType, DdtcBleConst.OperType.delete.toString())) {
                    if (mBleOperModelLearnListener != null) {
                        mBleOperModelLearnListener.onDelSuccess();
                    }
                } else if (TextUtils.equals(operType, DdtcBleConst.OperType.readSoftRevision.toString())) {
                    // The version text is read from the battery extra key, the same key the other
                    // success branches use.
                    String soft_revision = intent.getStringExtra("com.ixrovel.ddtc.blesdk.battery");
                    if (mBleOperModelReadSoftListener != null) {
                        mBleOperModelReadSoftListener.onReadSoftSuccess(soft_revision);
                    }
                } else if (TextUtils.equals(operType, DdtcBleConst.OperType.checkStatus.toString())) {
                    if (mBleOperModelCheckStatusListener != null) {
                        mBleOperModelCheckStatusListener.onCheckStatusSuccess(intent.getStringExtra("com.ixrovel.ddtc.blesdk.battery"));
                    }
                    if (mListener != null) {
                        mListener.onBleOperSuccess(intent.getStringExtra("com.ixrovel.ddtc.blesdk.battery"), operType);
                    }
                } else if (TextUtils.equals(operType, DdtcBleConst.OperType.writeCigaretteLighter.toString())) {
                    if (mBleOperModelWriteCigaretteLighterListener != null) {
                        mBleOperModelWriteCigaretteLighterListener.onWriteCigaretteLighterSuccess(intent.getStringExtra("com.ixrovel.ddtc.blesdk.battery"));
                    }
                    if (mListener != null) {
                        mListener.onBleOperSuccess(intent.getStringExtra("com.ixrovel.ddtc.blesdk.battery"), operType);
                    }
                }
            } else if (TextUtils.equals(action, "com.ixrovel.ddtcblesdk.connectfailed")) {
                // As with disconnect, the reason gets a default but rssi may remain null.
                mTimerHandler.removeCallbacksAndMessages(null);
                String reason = intent.getStringExtra("com.ixrovel.ddtc.blesdk.reason");
                String rssi = intent.getStringExtra("com.ixrovel.ddtc.blesdk.rssi");
                if (reason == null) {
                    reason = DdtcBleConst.BleResult.errUnkown.toString();
                }
                if (mListener != null) {
                    mListener.onBleConnectFailed(reason, rssi);
                }
            } else if (TextUtils.equals(action, "com.ixrovel.ddtcblesdk.operfailed")) {
                mTimerHandler.removeCallbacksAndMessages(null);
                String reason = intent.getStringExtra("com.ixrovel.ddtc.blesdk.reason");
                String operType = intent.getStringExtra("com.ixrovel.ddtc.blesdk.opertype");
                LogUtil.getInstance().e(getClass().toString(), "operType " + operType + " reason " + reason);
                // Learn, delete and read-soft failures reach only their own listener, and their
                // reason is passed without the errUnkown default.
                if (TextUtils.equals(operType, DdtcBleConst.OperType.learn.toString())) {
                    if (mBleOperModelLearnListener != null) {
                        mBleOperModelLearnListener.onLearnFailed(reason);
                    }
                } else if (TextUtils.equals(operType, DdtcBleConst.OperType.delete.toString())) {
                    if (mBleOperModelLearnListener != null) {
                        mBleOperModelLearnListener.onDelFailed(reason);
                    }
                } else if (TextUtils.equals(operType, DdtcBleConst.OperType.readSoftRevision.toString())) {
                    if (mBleOperModelReadSoftListener != null) {
                        mBleOperModelReadSoftListener.onReadSoftFailed(reason);
                    }
                } else {
                    String rssi = intent.getStringExtra("com.ixrovel.ddtc.blesdk.rssi");
                    if (reason == null) {
                        reason = DdtcBleConst.BleResult.errUnkown.toString();
                    }
                    if (rssi == null) {
                        rssi = "0";
                    }
                    if (mListener != null) {
                        mListener.onBleOperFailed(reason, rssi);
                    }
                }
                // This second chain runs after the first, so checkStatus and writeCigaretteLighter
                // failures reach both the main listener and their own listener, with the reason
                // already defaulted.
                if (TextUtils.equals(operType, DdtcBleConst.OperType.checkStatus.toString())) {
                    if (mBleOperModelCheckStatusListener != null) {
                        mBleOperModelCheckStatusListener.onCheckStatusFailed(reason);
                    }
                } else if (TextUtils.equals(operType, DdtcBleConst.OperType.writeCigaretteLighter.toString())) {
                    if (mBleOperModelWriteCigaretteLighterListener != null) {
                        mBleOperModelWriteCigaretteLighterListener.onWriteCigaretteLighterFailed(reason);
                    }
                }
            }
        }
    };

    /**
     * Package-private so the same instance is passed to both bindService and unbindService.
     */
    final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            LogUtil.getInstance().w(TAG, "ble service connected");
            // The cast to LocalBinder only works when the service runs in the same process as this
            // model.
            mBleService = ((DdtcBleService.LocalBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            LogUtil.getInstance().w(TAG, "ble service disconnect");
        }
    };

    /**
     * Each of the five actions matches one branch in the receiver's onReceive.
     */
    protected static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ixrovel.ddtcblesdk.connected");
        intentFilter.addAction("com.ixrovel.ddtcblesdk.connectfailed");
        intentFilter.addAction("com.ixrovel.ddtcblesdk.disconnected");
        intentFilter.addAction("com.ixrovel.ddtcblesdk.opersuccess");
        intentFilter.addAction("com.ixrovel.ddtcblesdk.operfailed");
        return intentFilter;
    }

    /**
     * Each setter replaces the previous listener; null is allowed because every call site checks
     * for null first.
     */
    public void setListener(BleOperModelListener listener) {
        mListener = listener;
    }

    public void setBleOperModelLearnListener(BleOperModelLearnListener bleOperModelLearnListener) {
        this.mBleOperModelLearnListener = bleOperModelLearnListener;
    }

    public void setBleOperModelCheckStatusListener(BleOperModelCheckStatusListener bleOperModelCheckStatusListener) {
        this.mBleOperModelCheckStatusListener = bleOperModelCheckStatusListener;
    }

    public void setBleOperModelWriteCigaretteLighterListener(BleOperModelWriteCigaretteLighterListener bleOperModelWriteCigaretteLighterListener) {
        this.mBleOperModelWriteCigaretteLighterListener = bleOperModelWriteCigaretteLighterListener;
    }

    public void setBleOperModelReadSoftListener(BleOperModelReadSoftListener bleOperModelReadSoftListener) {
        mBleOperModelReadSoftListener = bleOperModelReadSoftListener;
    }

    /**
     * Both message kinds end the same way, with a disconnect request on the model.
     */
    public static class BleOperModelHandler extends Handler {
        static final int MSG_CONNECT_TIMER = 0;
        static final int MSG_OPER_TIMER = 1;

        WeakReference<BleOperModel> mBleOperModel;

        public BleOperModelHandler(WeakReference<BleOperModel> bleOperModel) {
            mBleOperModel = bleOperModel;
        }

        @Override
        public void handleMessage(Message msg) {
            BleOperModel model = mBleOperModel.get();
            // The model was collected, so a late timeout message is dropped.
            if (model == null) {
                return;
            }
            // Messages with any other what value are ignored.
            switch (msg.what) {
                case MSG_CONNECT_TIMER://disconnect
                    model.disconnect();
                    break;

                case MSG_OPER_TIMER://disconnect
                    model.disconnect();
                    break;
            }
        }
    }

    /**
     * Callbacks arrive on the thread that delivers broadcasts to the receiver. onBleConnected
     * always gets a non-null rssi; the disconnect and connect-failed callbacks may get a null
     * rssi.
     */
    public interface BleOperModelListener {
        void onBleConnected(String rssi);

        void onBleOperSuccess(String battery, String operType);

        void onBleOperFailed(String reason, String rssi);

        void onBleConnectFailed(String reason, String rssi);

        void onBleDisconnected(String reason, String rssi);
    }

    /**
     * onLearnFailed and onDelFailed may receive a null reason, since no default is applied on
     * those paths.
     */
    public interface BleOperModelLearnListener {
        void onLearnSuccess(String index, String keyvalue);

        void onLearnFailed(String reason);

        void onDelSuccess();

        void onDelFailed(String reason);
    }

    /**
     * onCheckStatusSuccess receives the broadcast's battery extra as its status.
     */
    public interface BleOperModelCheckStatusListener {
        void onCheckStatusSuccess(String status);

        void onCheckStatusFailed(String reason);
    }

    /**
     * Both callbacks fire in addition to the matching main-listener callback.
     */
    public interface BleOperModelWriteCigaretteLighterListener {
        void onWriteCigaretteLighterSuccess(String battery);

        void onWriteCigaretteLighterFailed(String reason);
    }

    /**
     * onReadSoftSuccess receives the value read from the battery extra key in the
     * read-soft-revision success branch.
     */
    public interface BleOperModelReadSoftListener {
        void onReadSoftSuccess(String battery);

        void onReadSoftFailed(String reason);
    }
}
