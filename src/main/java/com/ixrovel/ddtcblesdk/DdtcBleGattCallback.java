/*
 * Drives one BLE connection from link-up to a notifying read channel, then parses the device's
 * text replies. A successful connect waits 500 ms, then starts service discovery. A successful
 * discovery must find a matching read and write service pair, and then the CCCD write that turns
 * on notifications finishes the connection. Notification chunks build up in one buffer until a
 * known reply text appears in it. mConnectingFailedReason carries the cause of a failure across
 * callbacks, so a later disconnect reports the earlier step that failed rather than a generic
 * error.
 */
package com.ixrovel.ddtcblesdk;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.ixrovel.ddtcblesdk.DdtcBleConst.BleResult;
import com.ixrovel.ddtcblesdk.DdtcBleConst.CheckStatusResult;
import com.ixrovel.ddtcblesdk.DdtcBleConst.DeleteResult;
import com.ixrovel.ddtcblesdk.DdtcBleConst.LearnResult;
import com.ixrovel.ddtcblesdk.DdtcBleConst.OperType;
import com.ixrovel.ddtcblesdk.DdtcBleService.OperFinishMsgObj;
import com.ixrovel.ddtcblesdk.DdtcBleServiceHandler.LearnSuccessObj;
import com.ixrovel.utilsdk.LogUtil;
import com.ixrovel.utilsdk.PrefUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Turns GATT callbacks for one connection into Handler messages: what=1 disconnect, 3 discovery
 * or notification-enable failure, 0 notifications enabled, 2 operation finished, 5/7 learn
 * success/failure, 8/9 delete success/failure, 10 software revision. It also holds the
 * discovered UUIDs and a buffer that joins notification chunks.
 */
public class DdtcBleGattCallback extends BluetoothGattCallback{


    /**
     * Set by checkBLE during discovery and stays null until a matching service or characteristic
     * is found; the getters below return these fields as they are.
     */
    private UUID mBleReadServiceUUID;
    private UUID mBleWriteServiceUUID;
    private UUID mBleReadCharacterUUID;
    private UUID mBleWriteCharacterUUID;
    private UUID mDeviceInfoServiceUUID;
    private UUID mSoftRevisionCharacterUUID;
    /**
     * Buffer that concatenates US-ASCII notification chunks; it is cleared only when a reply
     * branch matches, "Finish" appears or decoding fails, so unmatched text keeps growing.
     */
    private String mReceived = "";
    private Handler mHandler;
    private Context mContext;
    /**
     * Copied into every disconnect and connect-finish message; it stays "0" until setRssi is
     * called.
     */
    private String mRssi = "0";
    /**
     * Stays success until the link comes up, which lets onConnectionStateChange tell a failed
     * first connect from a later failure; discovery and descriptor failures overwrite it so the
     * following disconnect reports them.
     */
    DdtcBleConst.BleResult mConnectingFailedReason = DdtcBleConst.BleResult.success;


    /**
     * Preference key for the list of MAC addresses of devices whose services did not match during
     * discovery.
     */
    public final static String KEY_BLEUPDATE = "com.ixrovel.ddtcbldsdk.bleupdate";



    /**
     * The handler receives every message this callback sends, and the context supplies the main
     * looper and preference storage.
     */
    public DdtcBleGattCallback(Context context, Handler handler)
    {
        mHandler = handler;
        mContext = context;
    }

    /**
     * Returns true only when count reaches exactly 2, meaning an ffe0 service with an ffe4
     * characteristic and an ffe5 service with an ffe9 characteristic. The 180a device-info service
     * is recorded but is optional and not counted.
     */
    boolean checkBLE(BluetoothGatt gatt)
    {   int count = 0;
        List<BluetoothGattService> services = gatt.getServices();
        for (int i=0;i<services.size();i++)
        {
            BluetoothGattService service = services.get(i);
            service.getCharacteristics();
            // For a 16-bit base UUID such as 0000ffe0-0000-1000-8000-00805f9b34fb, the most
            // significant bits are 0x0000ffe000001000. toHexString drops the leading zeros and
            // gives "ffe000001000", so the first four characters are "ffe0".
            String uuid = Long.toHexString(service.getUuid().getMostSignificantBits()).substring(0,4);
            if ("ffe0".equalsIgnoreCase(uuid)){
                if (checkBLERead(service))  {
                    mBleReadServiceUUID = service.getUuid();
                    LogUtil.getInstance().e(getClass().toString(),"read service " + mBleReadServiceUUID.toString());
                    count++;
                }
            }

            if ("ffe5".equalsIgnoreCase(uuid)){
                if(checkBLEWrite(service)) {
                    mBleWriteServiceUUID = service.getUuid();
                    LogUtil.getInstance().e(getClass().toString(),"write service " + mBleWriteServiceUUID.toString());
                    count++;
                }
            }

            if ("180a".equalsIgnoreCase(uuid))
            {
                LogUtil.getInstance().e(getClass().toString(),"find 180a service");
                if (checkDeviceInfo(service))
                    mDeviceInfoServiceUUID = service.getUuid();
            }
        }

        if (count == 2) {
            return true;
        }

        return false;
    }

    /**
     * Records the first ffe9 characteristic in the service as the write characteristic and stops
     * there; false leaves mBleWriteCharacterUUID unchanged.
     */
    boolean checkBLEWrite(BluetoothGattService service)
    {
        List<BluetoothGattCharacteristic> characters = service.getCharacteristics();
        for (int j=0;j<characters.size();j++)
        {
            BluetoothGattCharacteristic character = characters.get(j);
            String cUuid = Long.toHexString(character.getUuid().getMostSignificantBits()).substring(0, 4);

            if ("ffe9".equalsIgnoreCase(cUuid))
            {
                mBleWriteCharacterUUID = character.getUuid();
                LogUtil.getInstance().e(getClass().toString(),"write character " + mBleWriteCharacterUUID.toString());
                return true;
            }
        }

        return false;
    }

    /**
     * Same prefix match as checkBLEWrite, for the ffe4 read (notify) characteristic.
     */
    boolean checkBLERead(BluetoothGattService service)
    {
        List<BluetoothGattCharacteristic> characters = service.getCharacteristics();
        for (int j=0;j<characters.size();j++)
        {
            BluetoothGattCharacteristic character = characters.get(j);
            String cUuid = Long.toHexString(character.getUuid().getMostSignificantBits()).substring(0, 4);
            if ("ffe4".equalsIgnoreCase(cUuid))
            {
                mBleReadCharacterUUID = character.getUuid();
                LogUtil.getInstance().e(getClass().toString(),"read character " + mBleReadCharacterUUID.toString());
                return true;
            }
        }

        return false;
    }

    /**
     * Finds the 2a28 characteristic, whose UUID onCharacteristicRead compares against to recognise
     * the revision reply.
     */
    boolean checkDeviceInfo(BluetoothGattService service)
    {
        List<BluetoothGattCharacteristic> characters = service.getCharacteristics();
        for (int j=0;j<characters.size();j++)
        {
            BluetoothGattCharacteristic character = characters.get(j);
            String cUuid = Long.toHexString(character.getUuid().getMostSignificantBits()).substring(0, 4);
            if ("2a28".equalsIgnoreCase(cUuid))
            {
                mSoftRevisionCharacterUUID = character.getUuid();
                LogUtil.getInstance().e(getClass().toString(),"read character " + mSoftRevisionCharacterUUID.toString());
                return true;
            }
        }

        return false;
    }

    @Override
    public void onConnectionStateChange(final BluetoothGatt gatt, int status, int newState)
    {
        Message msg = new Message();
        msg.what = DdtcBleServiceHandler.MSG_DISCONNECTED;
        DdtcBleServiceHandler.DisconnectedMsgObj disconnectedMsgObj = new DdtcBleServiceHandler.DisconnectedMsgObj();
        disconnectedMsgObj.rssi = mRssi;
        // A non-success status always produces a disconnect message, whatever newState is.
        if (status != BluetoothGatt.GATT_SUCCESS)
        {
            LogUtil.getInstance().e(getClass().toString(), "connect fail " + String.valueOf(status));
            // While the reason is still success the link never came up, so the raw status picks
            // the reason. Status 0x85 (133 decimal) also closes the gatt. Once a reason has been
            // stored, it is reported instead of the status.
            if (mConnectingFailedReason == BleResult.success) {
                if (status == 0x85) {
                    gatt.close();
                    disconnectedMsgObj.reason = BleResult.errBleConnect133;
                } else if (status == 62) {
                    disconnectedMsgObj.reason = BleResult.errBleConnect62;
                } else {
                    disconnectedMsgObj.reason = BleResult.errBleNeedReconnect;
                }
            } else {
                disconnectedMsgObj.reason = mConnectingFailedReason;
            }

            msg.obj = disconnectedMsgObj;
            mHandler.sendMessage(msg);
        }
        else {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                LogUtil.getInstance().w(getClass().toString(), "connected");
                // From here on any disconnect with no more specific cause reports
                // errBleNeedReconnect.
                mConnectingFailedReason = BleResult.errBleNeedReconnect;

                // Discovery is posted to the main looper 500 ms after the connect callback and not
                // called here directly; the gatt captured by the Runnable is the one from this
                // callback.
                Handler handler = new Handler(mContext.getMainLooper());
                LogUtil.getInstance().e(getClass().toString(), gatt.getDevice().getName());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gatt.discoverServices();
                    }
                }, 500);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                LogUtil.getInstance().e(getClass().toString(), "disconnected "+mConnectingFailedReason);
                // Success here means no connect was ever recorded and no cause was set, so
                // errUnkown is reported.
                if (mConnectingFailedReason == BleResult.success)
                    disconnectedMsgObj.reason = BleResult.errUnkown;
                else
                    disconnectedMsgObj.reason = mConnectingFailedReason;
                msg.obj = disconnectedMsgObj;
                mHandler.sendMessage(msg);
            } else {
                LogUtil.getInstance().e(getClass().toString(), "no connected and disconnected " + String.valueOf(newState));
            }
        }
    }

    @Override
    public void onServicesDiscovered(final BluetoothGatt gatt, int status) {
        super.onServicesDiscovered(gatt, status);

        Message disconnectMsg = new Message();
        disconnectMsg.what = DdtcBleServiceHandler.MSG_CONNECT_FAILED;
        if (status != BluetoothGatt.GATT_SUCCESS) {
            LogUtil.getInstance().e(getClass().toString(), "service discovered fail " + String.valueOf(status));
            // The reason is stored as well as sent, so the disconnect that follows reports
            // errServiceFailed and not errBleNeedReconnect.
            mConnectingFailedReason = BleResult.errServiceFailed;
            disconnectMsg.obj = BleResult.errServiceFailed;
            mHandler.sendMessage(disconnectMsg);
        } else {

            if (checkBLE(gatt)) {
                // Notification setup runs on the main looper and not on the binder thread that
                // delivered this callback.
                Handler handler = new Handler(mContext.getMainLooper());
                handler.post(new Runnable(){
                    @Override
                    public void run() {
                        enableReadCharacter(gatt);
                    }

                });
            } else {
                // The MAC is saved to preferences before the failure message goes out, so the
                // caller can look it up under KEY_BLEUPDATE.
                insertNeedUpdateBle(gatt.getDevice().getAddress());
                LogUtil.getInstance().e(getClass().toString(), "service failed device " + gatt.getDevice().getAddress());
                mConnectingFailedReason = BleResult.errNoServices;
                disconnectMsg.obj = BleResult.errNoServices;
                mHandler.sendMessage(disconnectMsg);
            }

        }
    }

    /**
     * Sent when a descriptor write completes successfully; a failed write is reported as what=3.
     * The only descriptor written here is the notification one.
     */
    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status){
        super.onDescriptorWrite(gatt, descriptor, status);
        if (status != BluetoothGatt.GATT_SUCCESS) {
            LogUtil.getInstance().e(getClass().toString(), "descriptor write fail " + String.valueOf(status));
            mConnectingFailedReason = BleResult.errServiceFailed;
            Message failMsg = new Message();
            failMsg.what = DdtcBleServiceHandler.MSG_CONNECT_FAILED;
            failMsg.obj = BleResult.errServiceFailed;
            mHandler.sendMessage(failMsg);
            return;
        }
        // Success passes the current RSSI string as the message object, unlike the failure path,
        // which passes a BleResult.
        Message msg = new Message();
        msg.what = DdtcBleServiceHandler.MSG_CONNECT_FINISH;
        msg.obj = mRssi;
        mHandler.sendMessage(msg);
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic)
    {
        super.onCharacteristicChanged(gatt, characteristic);
        try {
            // Each chunk is decoded as US-ASCII and appended, so a reply split across several
            // notifications is only matched once its key text is complete in the buffer.
            mReceived += new String(characteristic.getValue(), "US-ASCII");
        } catch (Exception e) {
            LogUtil.getInstance().w(getClass().toString(), e.toString());
            // A decode failure throws away everything buffered so far, not just the current chunk.
            mReceived = "";
            return;
        }

        LogUtil.getInstance().e(getClass().toString(), mReceived);
        // Branches are tried in order and the first contains() match wins. A reply holding both
        // "DN:" and "ing" is handled as writeCigaretteLighter. The length check guards
        // the two characters right after "Status".
        int statusIndex = mReceived.indexOf("Status");
        // Example: buffer "xStatus01" has statusIndex 1 and length 9 ≥ 1 + 8, so statusCode is
        // substring(7, 9) = "01". If the two code characters have not arrived yet, the branch is
        // skipped and the buffer is kept.
        if(statusIndex >= 0 && mReceived.length() >= statusIndex + 8) {
            Message msg = new Message();
            msg.what = DdtcBleServiceHandler.MSG_OPER_FINISH;
            OperFinishMsgObj operFinishMsgObj = new OperFinishMsgObj();
            operFinishMsgObj.mResult = BleResult.success;

            String statusCode = mReceived.substring(statusIndex + 6, statusIndex + 8);
            // A code that matches none of the four CheckStatusResult values still sends
            // checkStatus success, with mBattery left as OperFinishMsgObj's default.
            if(statusCode.equals(CheckStatusResult.AcuteDngle.getStatus())) {
                operFinishMsgObj.mBattery = CheckStatusResult.AcuteDngle.getDescription();
            } else if (statusCode.equals(CheckStatusResult.ObtuseAngle.getStatus())){
                operFinishMsgObj.mBattery = CheckStatusResult.ObtuseAngle.getDescription();
            } else if (statusCode.equals(CheckStatusResult.RightAngles.getStatus())){
                operFinishMsgObj.mBattery = CheckStatusResult.RightAngles.getDescription();
            } else if (statusCode.equals(CheckStatusResult.ZeroAngle.getStatus())){
                operFinishMsgObj.mBattery = CheckStatusResult.ZeroAngle.getDescription();
            }

            operFinishMsgObj.mOperType = OperType.checkStatus;
            msg.obj = operFinishMsgObj;
            mReceived = "";
            mHandler.sendMessage(msg);
        } else if(mReceived.contains("DN:")) {
            Message msg = new Message();
            msg.what = DdtcBleServiceHandler.MSG_OPER_FINISH;
            OperFinishMsgObj operFinishMsgObj = new OperFinishMsgObj();
            operFinishMsgObj.mResult = BleResult.success;
            // The whole buffer, including any text before "DN:", is passed as mBattery.
            operFinishMsgObj.mBattery = mReceived;

            operFinishMsgObj.mOperType = OperType.writeCigaretteLighter;
            msg.obj = operFinishMsgObj;
            mReceived = "";
            mHandler.sendMessage(msg);
        } else if (mReceived.contains("ing")) {
            String battery  = "0";
            try {
                Log.i(getClass().toString(), mReceived);
                // Takes the four characters after the first "ing-". For example "xing-1234Z"
                // splits into "x" and "1234Z", giving "1234". With no "ing-", or fewer than four
                // characters after it, the exception leaves battery "0", but the message is still
                // sent and the buffer cleared.
                battery = mReceived.split("ing-")[1].substring(0,4);
            } catch (Exception e) {
                LogUtil.getInstance().w(getClass().toString(), mReceived);
                LogUtil.getInstance().w(getClass().toString(), e.toString());
            }

            Message msg = new Message();
            msg.what = DdtcBleServiceHandler.MSG_OPER_FINISH;
            OperFinishMsgObj operFinishMsgObj = new OperFinishMsgObj();
            operFinishMsgObj.mResult = BleResult.success;
            operFinishMsgObj.mBattery = battery;
            operFinishMsgObj.mOperType = OperType.rise;
            // Any "UnLock" in the buffer turns the default rise into drop.
            if (mReceived.contains("UnLock"))
                operFinishMsgObj.mOperType = OperType.drop;
            msg.obj = operFinishMsgObj;
            mReceived = "";
            mHandler.sendMessage(msg);
        } else if (mReceived.contains(LearnResult.Add433Failed.getValue())) {
            mReceived = "";
            mHandler.sendEmptyMessage(DdtcBleServiceHandler.MSG_LEARN_FAILED);
        } else if (mReceived.contains(LearnResult.HasLearned.getValue())) {
            sendLearned(mReceived, LearnResult.HasLearned.getValue());
            mReceived = "";
        } else if (mReceived.contains(LearnResult.Add433OK.getValue())) {
            sendLearned(mReceived,LearnResult.Add433OK.getValue());
            mReceived = "";
        } else if (mReceived.contains(DeleteResult.DelFailed.getValue())) {
            mHandler.sendEmptyMessage(DdtcBleServiceHandler.MSG_DELETE_FAILED);
            mReceived = "";
        } else if (mReceived.contains(DeleteResult.Del433OK.getValue())) {
            mHandler.sendEmptyMessage(DdtcBleServiceHandler.MSG_DELETE_SUCCESS);
            mReceived = "";
        } else if (mReceived.contains(DeleteResult.HasDel.getValue())) {
            mHandler.sendEmptyMessage(DdtcBleServiceHandler.MSG_DELETE_SUCCESS);
            mReceived = "";
        }

        // Runs after the branches, so a "Finish" that arrived with no recognised reply empties the
        // buffer and stops it growing.
        if (mReceived.contains("Finish")) {
            mReceived = "";
        }
    }

    /**
     * Carries the raw decoded revision text, untrimmed, as the message object.
     */
    private void sendSoftVersion(String revision) {
        LogUtil.getInstance().e(getClass().toString(), "send Soft version " + revision);
        Message msg = new Message();
        msg.what = DdtcBleServiceHandler.MSG_SOFT_REVISION;
        msg.obj = revision;
        mHandler.sendMessage(msg);
    }


    /**
     * A reply too short for either field yields an empty string from the getters and is reported
     * as a learn failure, not held back to wait for more chunks.
     */
    private void sendLearned(String received,String prefix ) {
        Message msg = new Message();
        // Text left in the buffer before the reply is skipped, so the prefix starts the buffer.
        received = received.substring(received.indexOf(prefix));
        String keyIndex = getKeyIndex(received,prefix);
        String keyValue = getKeyValue(received,prefix);
        if (TextUtils.isEmpty(keyIndex) || TextUtils.isEmpty(keyValue)) {
            msg.what = DdtcBleServiceHandler.MSG_LEARN_FAILED;
        } else {
            msg.what = DdtcBleServiceHandler.MSG_LEARN_SUCCESS;
            LearnSuccessObj obj = new LearnSuccessObj(keyIndex,keyValue);
            msg.obj = obj;

        }
        mHandler.sendMessage(msg);
    }


    /**
     * Reads the two characters after the prefix and one separator; for a 3-character prefix that
     * is substring(4, 6). An out-of-range index is caught and returns "".
     */
    private String getKeyIndex(String received,String prefix) {
        String result = "";
        try {
            result = received.substring(prefix.length() + 1, prefix.length() + 3);
        } catch (Exception e) {
            LogUtil.getInstance().e(getClass().toString(), e.toString());
        }
        return result;
    }

    /**
     * Reads six characters starting four past the prefix end, skipping the separator, the two
     * index characters and a second separator; for a 3-character prefix that is substring(7, 13).
     * An out-of-range index is caught and returns "".
     */
    private String getKeyValue(String received,String prefix) {
        String result = "";
        try {
            result = received.substring(prefix.length() + 4, prefix.length() + 10);
            LogUtil.getInstance().e(getClass().toString(), "keyValue " + result);
        } catch (Exception e) {
            LogUtil.getInstance().e(getClass().toString(), e.toString());
        }
        return result;
    }


    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicRead(gatt, characteristic, status);
        // Failed reads are dropped with no message to the handler.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            String readUUID = Long.toHexString(characteristic.getUuid().getMostSignificantBits()).substring(0, 4);
            // Matches by full UUID against the revision characteristic recorded during discovery;
            // any other characteristic is only logged by its 4-character prefix.
            if (characteristic.getUuid().compareTo(mSoftRevisionCharacterUUID) == 0) {
                try {
                    // A decode failure is swallowed, so no revision message is sent for that read.
                    String revision = new String(characteristic.getValue(), "US-ASCII");
                    sendSoftVersion(revision);
                } catch (Exception e) {

                }

            } else {
                LogUtil.getInstance().e(getClass().toString(), "read " + readUUID);
            }
        }
    }

    private void enableReadCharacter(BluetoothGatt kBluetoothGatt){
        if (kBluetoothGatt == null) {
            LogUtil.getInstance().e(getClass().toString(), "kBluetoothGatt 为没有初始化，所以不能发送使能数据");
            return;
        }

        BluetoothGattCharacteristic readChar = null;
        // Searches the services again rather than using the stored UUIDs. break leaves only the
        // inner loop, so if several ffe0 services carry ffe4, the last one found is used. Plain
        // equals is enough because toHexString output is lowercase.
        for (BluetoothGattService bluetoothGattService : kBluetoothGatt.getServices()) {
            String serviceUUID = Long.toHexString(bluetoothGattService.getUuid().getMostSignificantBits()).substring(0,4);
            for (BluetoothGattCharacteristic bluetoothGattCharacteristic : bluetoothGattService.getCharacteristics()) {
                String characUUID = Long.toHexString(bluetoothGattCharacteristic.getUuid().getMostSignificantBits()).substring(0,4);
                if (serviceUUID.equals("ffe0") && characUUID.equals("ffe4")) {
                    readChar = bluetoothGattCharacteristic;
                    break;
                }
            }
        }

        // 0x2902 is the standard Client Characteristic Configuration Descriptor; writing the
        // notification value to it asks the peripheral to send notifications.
        UUID uuidDescription = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB");
        BluetoothGattDescriptor descriptor = readChar.getDescriptor(uuidDescription);
        boolean enable = true;
        // The descriptor value must be set before writeDescriptor, because the write sends
        // whatever value the descriptor holds at that moment.
        enable(descriptor, enable);

        // setCharacteristicNotification only enables local delivery to onCharacteristicChanged;
        // the descriptor write tells the peripheral. Its result arrives in onDescriptorWrite,
        // which finishes the connection.
        kBluetoothGatt.setCharacteristicNotification(readChar, enable);
        kBluetoothGatt.writeDescriptor(descriptor);
    }

    /**
     * Picks the notification enable or disable value; this class only calls it with true.
     */
    private void enable(BluetoothGattDescriptor descriptor, boolean enable) {
        if (enable) {
            byte[] value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
            descriptor.setValue(value);
        }
        else {
            byte[] value = BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
            descriptor.setValue(value);
        }
    }

    private void insertNeedUpdateBle(String mac) {
        // The stored object is cast without checking; a missing entry starts an empty list.
        List<String> lists = (List<String>) PrefUtil.getInstance().readObject(mContext,KEY_BLEUPDATE);
        if (lists == null)
            lists = new ArrayList<>();
        Boolean isExisted = false;
        // MAC comparison ignores case, so the same device is never stored twice with different
        // letter case.
        for(int i=0;i<lists.size();i++) {
            if (mac.equalsIgnoreCase(lists.get(i))) {
                isExisted = true;
                break;
            }
        }

        if (!isExisted) {
            // Removing the oldest entry only when size exceeds 5, then adding, caps the list at
            // six entries: a list of 5 grows to 6, and a list of 6 drops one and returns to 6.
            if (lists.size() > 5) {
                lists.remove(0);
            }
            lists.add(mac);
            // The list is written back only when a new MAC was added.
            PrefUtil.getInstance().saveObject(mContext,KEY_BLEUPDATE,lists);
        }
    }

    /**
     * Null until checkBLE succeeds for the ffe5 service, so callers must wait for the
     * connect-finish message before writing.
     */
    public UUID getBleWriteServiceUUID() {
        return mBleWriteServiceUUID;
    }

    public UUID getBleWriteCharacterUUID() {
        return mBleWriteCharacterUUID;
    }

    public UUID getDeviceInfoServiceUUID() {
        return mDeviceInfoServiceUUID;
    }

    /**
     * Null when the device has no 2a28 characteristic in a 180a service.
     */
    public UUID getSoftRevisionCharacterUUID() {
        return mSoftRevisionCharacterUUID;
    }

    /**
     * Affects only messages sent after this call; earlier messages keep the value they were built
     * with.
     */
    public void setRssi(String rssi) {
        this.mRssi = rssi;
    }

    /**
     * Lets the caller preset the reason that the next failed connect or disconnect reports.
     * Leaving it at success restores status-based reasons for a failed first connect.
     */
    public void setConnectingFailedReason(BleResult mConnectingFailedReason) {
        this.mConnectingFailedReason = mConnectingFailedReason;
    }
}
