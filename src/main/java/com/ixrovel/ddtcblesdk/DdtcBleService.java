/*
 * Bound Android service that drives a BLE connection through a table-driven state machine. Each
 * command or callback method passes the call to the state object for mCurrentState. That object
 * acts on the shared BluetoothGatt, the service keeps any gatt it hands back, and then next looks
 * up the following state in the transition table for that command. Clients reach the service
 * through LocalBinder. onCreate must run before any command because it builds the handler and GATT
 * callback that the commands pass on, and onDestroy closes the gatt and clears queued handler
 * messages.
 */
package com.ixrovel.ddtcblesdk;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.ixrovel.ddtcblesdk.DdtcBleBaseState.BaseResult;
import com.ixrovel.ddtcblesdk.DdtcBleBaseState.ConnectResult;
import com.ixrovel.ddtcblesdk.DdtcBleBaseState.onConnectFailedResult;
import com.ixrovel.ddtcblesdk.DdtcBleBaseState.onDisconnectedResult;
import com.ixrovel.ddtcblesdk.DdtcBleConst.BleResult;
import com.ixrovel.ddtcblesdk.DdtcBleConst.DdtcBleCommand;
import com.ixrovel.ddtcblesdk.DdtcBleConst.DdtcBleState;
import com.ixrovel.ddtcblesdk.DdtcBleConst.OperType;
import com.ixrovel.utilsdk.LogUtil;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DdtcBleService extends Service {
    private final IBinder mBinder = new LocalBinder();
    /**
     * State objects indexed by DdtcBleState.getValue(); mCurrentState picks the one that handles
     * each command.
     */
    List<DdtcBleBaseState> mStateList = new ArrayList<DdtcBleBaseState>();
    /**
     * Outer list is indexed by DdtcBleCommand.getValue() and the inner list by the current state's
     * value, giving the next state, so the add order in the constructor must match the command
     * values.
     */
    private List<List<DdtcBleState>> mTransitionMatrix = new ArrayList<List<DdtcBleState>>();
    private DdtcBleGattCallback mBluetoothGattCallback;
    /**
     * Shared GATT handle passed to every state call; the connect, failure and disconnect paths
     * replace it with the one their result returns.
     */
    private BluetoothGatt mGatt = null;
    /**
     * Every command before the first transition is handled by the inited state's object.
     */
    DdtcBleState mCurrentState = DdtcBleState.inited;
    private DdtcBleServiceHandler mHandler;

    public DdtcBleService() {
        // Fills the state list so each state's value indexes its handler object.
        DdtcBleMatrix.initStateArray(mStateList);

        // One row per command, appended in command-value order for the lookups in next.
        mTransitionMatrix.add(DdtcBleMatrix.initConnect());
        mTransitionMatrix.add(DdtcBleMatrix.initOnConnectFailed());
        mTransitionMatrix.add(DdtcBleMatrix.initOnConnectFinish());
        mTransitionMatrix.add(DdtcBleMatrix.initOnDisconnected());
        mTransitionMatrix.add(DdtcBleMatrix.initOper());
        mTransitionMatrix.add(DdtcBleMatrix.initOnOperFinish());
        mTransitionMatrix.add(DdtcBleMatrix.initDisconnect());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public BaseResult connect(String name) {
        LogUtil.getInstance().w(this.getClass().toString(), mCurrentState.toString() + "----" + DdtcBleCommand.connect);

        // Delegates to the current state, which gets the system BluetoothManager and the device
        // name; mGatt takes whatever gatt the state returns, even when the result is a failure.
        ConnectResult result = mStateList.get(mCurrentState.getValue()).connect(this, mGatt, (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE), name, mBluetoothGattCallback);

        mGatt = result.gatt;
        // Only success advances the state; a failed connect leaves mCurrentState unchanged.
        if (result.result.equals(BleResult.success)) {
            next(DdtcBleCommand.connect);
        }
        return result;
    }

    public BaseResult connectAfterScan(BluetoothDevice device) {
        LogUtil.getInstance().w(this.getClass().toString(), mCurrentState.toString() + "----" + DdtcBleCommand.connect);

        // Same flow as connect, but with a device already found by a scan; the transition uses the
        // connect command's row.
        ConnectResult result = mStateList.get(mCurrentState.getValue()).connectAfterScan(this, mGatt, (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE), device, mBluetoothGattCallback);

        mGatt = result.gatt;
        if (result.result.equals(BleResult.success)) {
            next(DdtcBleCommand.connect);
        }
        return result;
    }

    void onConnectFailed(BleResult result) {
        LogUtil.getInstance().w(this.getClass().toString(), mCurrentState.toString() + "----" + DdtcBleCommand.onConnectFailed);

        onConnectFailedResult nextResult = mStateList.get(mCurrentState.getValue()).onConnectFailed(this, result, mGatt);
        mGatt = nextResult.gatt;

        // Unlike connect, this transition runs whatever the result, so the failure row alone
        // decides the new state.
        next(DdtcBleCommand.onConnectFailed);
    }

    void onConnectFinish(String name) {

        LogUtil.getInstance().w(this.getClass().toString(), mCurrentState.toString() + "----" + DdtcBleCommand.onConnectFinish + " " + name);

        mStateList.get(mCurrentState.getValue()).onConnectFinish(this, name);
        next(DdtcBleCommand.onConnectFinish);
    }

    void onDisconnected(BleResult result, String name) {
        LogUtil.getInstance().w(this.getClass().toString(), mCurrentState.toString() + "----" + DdtcBleCommand.onDisconnected);
        onDisconnectedResult res;
        DdtcBleBaseState curState = mStateList.get(mCurrentState.getValue());
        // Only the connecting state's overload also receives the handler.
        if (curState instanceof DdtcBleConnecting) {
            res = curState.onDisconnect(this, mGatt, result, name, mHandler);
        } else {
            res = curState.onDisconnect(this, mGatt, result, name);
        }
        mGatt = res.gatt;

        next(DdtcBleCommand.onDisconnected);
    }

    public BaseResult disconnect(BleResult result) {
        LogUtil.getInstance().w(this.getClass().toString(), mCurrentState.toString() + "----" + DdtcBleCommand.disconnect);

        BaseResult res = mStateList.get(mCurrentState.getValue()).disconnect(mHandler, mGatt, result, mBluetoothGattCallback);
        // User-cancel results return without a transition and keep the current state; any other
        // result moves along the disconnect row.
        if (res.result != BleResult.errUserCancelConnect && res.result != BleResult.errUserCancelOper) {
            next(DdtcBleCommand.disconnect);
        }
        return res;
    }

    /**
     * Holder for an operation's type, result and battery string, with package-private fields.
     */
    public static class OperFinishMsgObj {
        OperType mOperType;
        BleResult mResult;
        String mBattery;
    }

    public BaseResult oper(OperType operType, String key) {
        LogUtil.getInstance().w(this.getClass().toString(), mCurrentState.toString() + "----" + DdtcBleCommand.oper);

        // Asks for a single location fix alongside the operation; the listener only logs longitude
        // and latitude and then stops location updates, so it has no effect on the returned
        // result.
        SmartLocation.with(DdtcBleService.this).location()
                .oneFix()
                .start(new OnLocationUpdatedListener() {

                    @Override
                    public void onLocationUpdated(Location location) {
                        Log.e("location", "Longitude:" + location.getLongitude());
                        Log.e("location", "Latitude:" + location.getLatitude());
                        SmartLocation.with(DdtcBleService.this.getApplicationContext()).location().stop();
                    }
                });

        // The write service and characteristic UUIDs come from the GATT callback, which exists
        // only after onCreate.
        BaseResult result = mStateList.get(mCurrentState.getValue()).oper(mGatt, operType, key, mBluetoothGattCallback.getBleWriteServiceUUID(), mBluetoothGattCallback.getBleWriteCharacterUUID());

        // The transition runs whatever result the state returned.
        next(DdtcBleCommand.oper);

        // The state is read again after the transition, so the operation type is recorded only
        // when the move landed in the operating state.
        DdtcBleBaseState curState = mStateList.get(mCurrentState.getValue());
        if (curState instanceof DdtcBleOpering) {
            ((DdtcBleOpering) curState).setCurrentOperType(operType);
        }

        return result;
    }

    public BaseResult delete(String deletePwd, String keyIndex) {
        // The key index is stored on the connected state before oper runs its transition away from
        // it; in any other state it is not set.
        DdtcBleBaseState curState = mStateList.get(mCurrentState.getValue());
        if (curState instanceof DdtcBleConnected) {
            ((DdtcBleConnected) curState).setKeyIndex(keyIndex);
        }
        return oper(OperType.delete, deletePwd);
    }


    public BaseResult writeCigaretteLighter(String cigaretteLighter, String cigaretteLighterName) {
        // The name goes to the connected state first, because oper then hands the state only the
        // lighter value as its key.
        DdtcBleBaseState curState = mStateList.get(mCurrentState.getValue());
        if (curState instanceof DdtcBleConnected) {
            ((DdtcBleConnected) curState).setWriteCigaretteLighterName(cigaretteLighterName);
        }
        return oper(OperType.writeCigaretteLighter, cigaretteLighter);
    }

    public BaseResult readSoft(String key) {
        // Copies the device-information service and software-revision characteristic UUIDs from
        // the GATT callback into the connected state before the read is issued.
        DdtcBleBaseState curState = mStateList.get(mCurrentState.getValue());
        if (curState instanceof DdtcBleConnected) {
            ((DdtcBleConnected) curState).setDeviceInfoServiceUUID(mBluetoothGattCallback.getDeviceInfoServiceUUID());
            ((DdtcBleConnected) curState).setSoftRevCharacterUUID(mBluetoothGattCallback.getSoftRevisionCharacterUUID());
        }

        return oper(OperType.readSoftRevision, key);
    }

    public void onOperFinish(OperType operType, BleResult result, String battery) {
        LogUtil.getInstance().w(this.getClass().toString(), mCurrentState.toString() + "----" + DdtcBleCommand.onOperFinish);

        // The current state handles the result first, then next moves along the finish row.
        mStateList.get(mCurrentState.getValue()).onOperFinish(this, operType, result, battery);
        DdtcBleCommand command = DdtcBleCommand.connect;
        next(DdtcBleCommand.onOperFinish);
    }

    public void onOperFinishLearnSuccess(OperType operType, BleResult result, String battery, String keyid) {
        LogUtil.getInstance().w(this.getClass().toString(), mCurrentState.toString() + "----" + DdtcBleCommand.onOperFinish);

        // Uses the state's longer overload with a fixed "0" plus the battery and key id.
        mStateList.get(mCurrentState.getValue()).onOperFinish(this, operType, result, "0", battery, keyid);
        DdtcBleCommand command = DdtcBleCommand.connect;
        next(DdtcBleCommand.onOperFinish);
    }

    private void next(DdtcBleCommand command) {
        // Example: with command value 2 and current state value 1, the new state is row 2, column
        // 1; a value outside either list throws IndexOutOfBoundsException.
        mCurrentState = mTransitionMatrix.get(command.getValue()).get(mCurrentState.getValue());
    }

    public DdtcBleState getCurrentState() {
        return mCurrentState;
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // The handler holds the service through a WeakReference, so its pending messages do not
        // keep a destroyed service strongly reachable.
        mHandler = new DdtcBleServiceHandler(new WeakReference<>(DdtcBleService.this));
        // GATT events are delivered through the same handler the commands use.
        mBluetoothGattCallback = new DdtcBleGattCallback(getApplicationContext(), mHandler);
        LogUtil.getInstance().w(this.getClass().toString(), "onCreate");
    }

    @Override
    public void onDestroy() {

        // Disconnects before closing, then nulls the field so no later call reuses the closed
        // gatt.
        if (mGatt != null) {
            mGatt.disconnect();
            mGatt.close();
            mGatt = null;
        }

        // A null token removes every pending callback and message, so none reach the service after
        // destruction.
        mHandler.removeCallbacksAndMessages(null);

        mHandler = null;
        LogUtil.getInstance().w(this.getClass().toString(), "onDestroy");
        super.onDestroy();
    }


    /**
     * Local binding: clients in the same process get the service instance directly.
     */
    public class LocalBinder extends Binder {
        public DdtcBleService getService() {
            return DdtcBleService.this;
        }
    }


}
