/*
 * Runs on the main looper and maps each message code to one DdtcBleService call, with obj holding
 * the payload noted beside each constant. The service is held through a WeakReference, so queued
 * messages do not keep it alive. Codes without an obj become fixed onOperFinish calls with a set
 * operation and result, and "0" in the battery argument.
 */
package com.ixrovel.ddtcblesdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixrovel.ddtcblesdk.DdtcBleConst.BleResult;
import com.ixrovel.ddtcblesdk.DdtcBleConst.OperType;

import java.lang.ref.WeakReference;

/**
 * 把 DdtcBleGattCallback 发来的消息在主线程交给 DdtcBleService, 服务已销毁则丢弃。
 */
public class DdtcBleServiceHandler extends Handler {
    static final int MSG_CONNECT_FINISH = 0;        // obj: String rssi
    static final int MSG_DISCONNECTED = 1;          // obj: DisconnectedMsgObj
    static final int MSG_OPER_FINISH = 2;           // obj: DdtcBleService.OperFinishMsgObj
    static final int MSG_CONNECT_FAILED = 3;        // obj: BleResult
    static final int MSG_LEARN_SUCCESS = 5;         // obj: LearnSuccessObj
    static final int MSG_LEARN_FAILED = 7;
    static final int MSG_DELETE_SUCCESS = 8;
    static final int MSG_DELETE_FAILED = 9;
    static final int MSG_SOFT_REVISION = 10;        // obj: String revision

    /**
     * Weak so that a pending message does not keep a finished service from being collected.
     */
    private WeakReference<DdtcBleService> mService;

    public DdtcBleServiceHandler(WeakReference<DdtcBleService> service) {
        super(Looper.getMainLooper());
        mService = service;
    }

    @Override
    public void handleMessage(Message msg) {
        // null once the service has been collected.
        DdtcBleService service = mService.get();
        if (service == null) {
            return;
        }
        switch (msg.what) {
            case MSG_CONNECT_FINISH:
                service.onConnectFinish((String) msg.obj);
                break;
            case MSG_DISCONNECTED:
                // Each cast relies on the sender pairing obj with the code; a mismatched type
                // throws ClassCastException here.
                DisconnectedMsgObj disconnected = (DisconnectedMsgObj) msg.obj;
                service.onDisconnected(disconnected.reason, disconnected.rssi);
                break;
            case MSG_OPER_FINISH:
                DdtcBleService.OperFinishMsgObj finish = (DdtcBleService.OperFinishMsgObj) msg.obj;
                service.onOperFinish(finish.mOperType, finish.mResult, finish.mBattery);
                break;
            case MSG_CONNECT_FAILED:
                service.onConnectFailed((BleResult) msg.obj);
                break;
            case MSG_LEARN_SUCCESS:
                LearnSuccessObj learned = (LearnSuccessObj) msg.obj;
                // Learn success goes through its own service method so the key index and key value
                // can be passed on.
                service.onOperFinishLearnSuccess(OperType.learn, BleResult.success, learned.keyIndex, learned.keyValue);
                break;
            case MSG_LEARN_FAILED:
                // "0" fills the battery argument, since these messages bring no reading.
                service.onOperFinish(OperType.learn, BleResult.errLearnFailed, "0");
                break;
            case MSG_DELETE_SUCCESS:
                service.onOperFinish(OperType.delete, BleResult.success, "0");
                break;
            case MSG_DELETE_FAILED:
                service.onOperFinish(OperType.delete, BleResult.errDelFailed, "0");
                break;
            case MSG_SOFT_REVISION:
                // 软件版本和电量走同一个字段
                service.onOperFinish(OperType.readSoftRevision, BleResult.success, (String) msg.obj);
                break;
            // Codes not listed are ignored.
            default:
                break;
        }
    }

    public static class DisconnectedMsgObj {
        /**
         * Package-private fields, filled in directly by senders such as DdtcBleConnecting.
         */
        BleResult reason;
        String rssi;
    }

    public static class LearnSuccessObj {
        String keyIndex;
        String keyValue;

        public LearnSuccessObj(String keyIndex, String keyValue) {
            this.keyIndex = keyIndex;
            this.keyValue = keyValue;
        }
    }
}
