package com.ixrovel.stubs.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.ixrovel.remote.base.encrypt.DZLockEncrypt;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.charset.StandardCharsets;
import java.util.TreeMap;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the Bluetooth LE parking lock (and for the car cigarette-lighter device that pairs with
 * a lock), the hardware the app drives through com.ixrovel.ddtcblesdk. Runs under Robolectric's
 * Bluetooth shadows: the device advertises (a scan result) under the name and MAC the app derives from
 * the lock id, accepts the GATT connection, offers services ffe0/ffe4 (notify), ffe5/ffe9 (write) and
 * 180a/2a28 (software revision), and answers each command written as "<key>:<order>α" by
 * notification in 20-byte pieces. State (raised or dropped, learned 433 MHz keys, paired lock) lives
 * in the object and survives reconnections. An unknown order or a wrong key is answered "Err:Finish"
 * (the app's parser drops it, so the app times out); the lighter answers "DN:OK" to its right code and
 * "DN:NO" to a wrong one.
 */
public class FakeLock {
    static final UUID SERVICE_READ = uuid("ffe0");
    static final UUID CHAR_NOTIFY = uuid("ffe4");
    static final UUID SERVICE_WRITE = uuid("ffe5");
    static final UUID CHAR_WRITE = uuid("ffe9");
    static final UUID SERVICE_DEVICE_INFO = uuid("180a");
    static final UUID CHAR_SOFT_REVISION = uuid("2a28");
    static final UUID CCC_DESCRIPTOR = uuid("2902");
    /** the end mark of every order, as the app's String.getBytes() encodes it */
    static final String END = new String("α".getBytes());
    static final long REPLY_DELAY_MS = 300;
    static final int MAX_KEYS = 10;

    private final String mMac;
    private final String mName;
    private final int mRssi;
    private final String mKey;               // the instruction prefix the lock accepts
    private final boolean mCigaretteLighter;
    private final Handler mMain = new Handler(Looper.getMainLooper());

    private boolean mRaised = true;
    private final int mBattery = 5980;     // reported as 4 digits after "ing-"
    private final TreeMap<String, String> mKeys = new TreeMap<String, String>();  // "01".."10" -> key value
    private String mPairedLockName;

    private FakeLock(String mac, String name, int rssi, String key, boolean cigaretteLighter) {
        mMac = mac;
        mName = name;
        mRssi = rssi;
        mKey = key;
        mCigaretteLighter = cigaretteLighter;
    }

    /**
     * A lock with id lockId (2-character prefix + 12 hex digits) accepting orders with instructionPrefix.
     * Turns the phone's Bluetooth on (the scanner exists only then).
     */
    public static FakeLock install(Context context, String lockId, String instructionPrefix) {
        return new FakeLock(macOf(lockId.substring(2)), lockId, -60, instructionPrefix, false).advertise(context);
    }

    /**
     * A cigarette-lighter device (name "DZ...") close to the phone; it pairs with the lock whose name is
     * written after the code DZLockEncrypt.encypt(its MAC without colons).
     */
    public static FakeLock installCigaretteLighter(Context context, String mac) {
        String key = new DZLockEncrypt().encypt(mac.replace(":", ""));
        return new FakeLock(mac, "DZ" + mac.replace(":", "").substring(8), -45, key, true).advertise(context);
    }

    /** "AABBCCDDEEFF" -> "AA:BB:CC:DD:EE:FF" */
    public static String macOf(String hex12) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < hex12.length(); i += 2) {
            sb.append(i == 0 ? "" : ":").append(hex12, i, i + 2);
        }
        return sb.toString();
    }

    public String getMac() {
        return mMac;
    }

    public boolean isRaised() {
        return mRaised;
    }

    public String getBattery() {
        return String.format("%04d", mBattery);
    }

    public TreeMap<String, String> getKeys() {
        return mKeys;
    }

    public String getPairedLockName() {
        return mPairedLockName;
    }

    private FakeLock advertise(Context context) {
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(mMac);
        shadowOf(device).setName(mName);
        shadowOf(device).setGattConnectionInterceptor(this::onNewGatt);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(
                new ScanResult(device, null, mRssi, SystemClock.elapsedRealtimeNanos()));
        return this;
    }

    /** connectGatt from the app: offer the services, then accept the connection a moment later */
    private void onNewGatt(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattCallback app = shadow.getGattCallback();

        BluetoothGattService read = new BluetoothGattService(SERVICE_READ, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(CHAR_NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CCC_DESCRIPTOR,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        read.addCharacteristic(notify);
        BluetoothGattService write = new BluetoothGattService(SERVICE_WRITE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        write.addCharacteristic(new BluetoothGattCharacteristic(CHAR_WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        BluetoothGattService info = new BluetoothGattService(SERVICE_DEVICE_INFO, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic soft = new BluetoothGattCharacteristic(CHAR_SOFT_REVISION,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        soft.setValue("V1.0");
        info.addCharacteristic(soft);
        shadow.addDiscoverableService(read);
        shadow.addDiscoverableService(write);
        shadow.addDiscoverableService(info);
        shadow.allowCharacteristicNotification(notify);
        shadow.setGattCallback(new Link(app, notify));

        mMain.postDelayed(() -> {
            if (!shadow.isClosed()) {
                shadow.notifyConnection(mMac);
            }
        }, REPLY_DELAY_MS);
    }

    /** what the lock does with one complete order; returns the reply */
    String execute(String order) {
        int colon = order.lastIndexOf(':');
        String key = colon < 0 ? null : order.substring(0, colon);
        String body = colon < 0 ? "" : order.substring(colon + 1);
        if (mCigaretteLighter) {
            if (key == null || body.isEmpty()) {
                return "Err:Finish";
            }
            if (!key.equals(mKey)) {
                return "DN:NO";
            }
            mPairedLockName = body;
            return "DN:OK";
        }
        if (key == null || !key.equals(mKey)) {
            return "Err:Finish";
        }
        if (body.equals("100100110")) {
            mRaised = true;
            return "Locking-" + getBattery();
        } else if (body.equals("100100101")) {
            mRaised = false;
            return "UnLocking-" + getBattery();
        } else if (body.equals("CheckStatus")) {
            return "Status" + (mRaised ? "00" : "11");
        } else if (body.equals("Add433")) {
            for (int i = 1; i <= MAX_KEYS; i++) {
                String index = String.format("%02d", i);
                if (!mKeys.containsKey(index)) {
                    // the remote pressed now: a value derived from the lock and the slot
                    String value = String.format("%06X", (mMac.hashCode() + i * 0x1111) & 0xFFFFFF);
                    mKeys.put(index, value);
                    return "Add433:OK @" + index + "@" + value;
                }
            }
            return "Add433:Failed";
        } else if (body.startsWith("Del433@")) {
            String index = body.substring("Del433@".length());
            if (!index.matches("\\d\\d")) {
                return "Del433:Failed";
            }
            return mKeys.remove(index) != null ? "Del433:OK" : "Del433:ed";
        }
        return "Err:Finish";
    }

    /** sits between Robolectric's gatt and the app's callback: passes everything on, takes the writes */
    private class Link extends BluetoothGattCallback {
        private final BluetoothGattCallback mApp;
        private final BluetoothGattCharacteristic mNotify;
        private final StringBuilder mOrder = new StringBuilder();

        Link(BluetoothGattCallback app, BluetoothGattCharacteristic notify) {
            mApp = app;
            mNotify = notify;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            mApp.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            mApp.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            mApp.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            mApp.onCharacteristicRead(gatt, characteristic, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            mApp.onCharacteristicWrite(gatt, characteristic, status);
            if (!CHAR_WRITE.equals(characteristic.getUuid())) {
                return;
            }
            mOrder.append(new String(characteristic.getValue()));
            if (mOrder.indexOf(END) < 0) {
                return;
            }
            String order = mOrder.substring(0, mOrder.indexOf(END));
            mOrder.setLength(0);
            final String reply = execute(order);
            mMain.postDelayed(() -> notifyApp(gatt, reply), REPLY_DELAY_MS);
        }

        private void notifyApp(BluetoothGatt gatt, String reply) {
            ShadowBluetoothGatt shadow = shadowOf(gatt);
            byte[] bytes = reply.getBytes(StandardCharsets.US_ASCII);
            for (int i = 0; i < bytes.length && shadow.isConnected(); i += 20) {
                byte[] piece = new byte[Math.min(20, bytes.length - i)];
                System.arraycopy(bytes, i, piece, 0, piece.length);
                mNotify.setValue(piece);
                mApp.onCharacteristicChanged(gatt, mNotify);
            }
        }
    }

    private static UUID uuid(String shortUuid) {
        return UUID.fromString("0000" + shortUuid + "-0000-1000-8000-00805f9b34fb");
    }
}
