/*
 * A Robolectric test that binds BleOperModel to a created DdtcBleService and drives it against a
 * FakeLock installed on the application. Listener callbacks are recorded as short strings in
 * mEvents, and idle advances the main looper clock so posted and delayed work runs. One test
 * scans, connects, lowers, raises and disconnects, then checks the event order, the final state
 * and the broadcast actions. The other connects to an address where no lock answers and waits for
 * the connect failure.
 */
package com.ixrovel.ddtcblesdk;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;

import com.ixrovel.stubs.device.FakeLock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The SDK as the lock screens use it: BleOperModel bound to the real DdtcBleService, against the lock
 * stand-in of stubs/device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DdtcBleServiceTest {
    private static final String LOCK_ID = "DD0123456789AB";
    private static final String PREFIX = "A1B2C3";

    private Application mApp;
    private Activity mActivity;
    private BleOperModel mModel;
    /**
     * Listener callbacks in the order they arrive, compared through one toString() per test.
     */
    private final List<String> mEvents = new ArrayList<String>();

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric does not create bound services: bind to a real, created DdtcBleService
        DdtcBleService service = Robolectric.setupService(DdtcBleService.class);
        // Makes bindService for this component return the service's binder, so the model works
        // with the real service.
        shadowOf(mApp).setComponentNameAndServiceForBindService(
                new ComponentName(mActivity, DdtcBleService.class), service.onBind(new Intent()));
        mModel = new BleOperModel();
        mModel.setListener(new BleOperModel.BleOperModelListener() {
            public void onBleConnected(String rssi) { mEvents.add("connected"); }
            public void onBleOperSuccess(String battery, String operType) { mEvents.add(operType + " " + battery); }
            public void onBleOperFailed(String reason, String rssi) { mEvents.add("operFailed " + reason); }
            public void onBleConnectFailed(String reason, String rssi) { mEvents.add("connectFailed " + reason); }
            public void onBleDisconnected(String reason, String rssi) { mEvents.add("disconnected " + reason); }
        });
        mModel.bindService(mActivity);
        // Runs the pending bind so the connection is delivered before any test starts.
        idle(0);
    }

    @Test
    public void findConnectDropRaise() {
        FakeLock lock = FakeLock.install(mApp, LOCK_ID, PREFIX);
        final List<BluetoothDevice> found = new ArrayList<BluetoothDevice>();
        DdtcBaseBleScan scan = DdtcBleScanFactory.createBleScan();
        scan.setListener(new DdtcBaseBleScan.DdtcBleScanListener() {
            public void onDeviceFind(String name, String mac, int rssi) { }
            public void onSpecDeviceFind(BluetoothDevice device, int rssi) { found.add(device); }
        });
        // Passes the address from FakeLock.macOf with the first two characters of LOCK_ID dropped,
        // plus the full id as the name.
        assertTrue(scan.startScanDevice(mActivity, FakeLock.macOf(LOCK_ID.substring(2)), LOCK_ID));
        idle(0);
        // Results are checked only after the scan stops; the first device found must have the
        // lock's address.
        scan.stopScan(mActivity);
        assertEquals(lock.getMac(), found.get(0).getAddress());

        assertEquals(DdtcBleConst.BleResult.success, mModel.connect(lock.getMac(), 10000));
        // Each 2000 ms idle lets the queued operation reach the lock and report back before the
        // next assertion.
        idle(2000);
        assertEquals("connected", mModel.getCurrentState());

        assertEquals(DdtcBleConst.BleResult.success, mModel.drop(PREFIX, 10000));
        idle(2000);
        assertFalse(lock.isRaised());
        assertEquals(DdtcBleConst.BleResult.success, mModel.rise(PREFIX, 10000));
        idle(2000);
        assertTrue(lock.isRaised());

        mModel.disconnect();
        idle(2000);
        // Expects exactly four events; each successful operation reports its type and the lock's
        // battery.
        assertEquals("[connected, drop " + lock.getBattery() + ", rise " + lock.getBattery() + ", disconnected success]",
                mEvents.toString());
        assertEquals("inited", mModel.getCurrentState());
        List<String> actions = new ArrayList<String>();
        // Every broadcast the application sent, in order, with one action for each event above.
        for (Intent intent : shadowOf(mApp).getBroadcastIntents()) {
            actions.add(intent.getAction());
        }
        assertEquals("[" + DdtcBleConst.STATIC_ACTION_GATT_CONNECTED + ", " + DdtcBleConst.STATIC_ACTION_GATT_OPER_SUCCESS
                + ", " + DdtcBleConst.STATIC_ACTION_GATT_OPER_SUCCESS + ", " + DdtcBleConst.STATIC_ACTION_GATT_DISCONNECTED + "]",
                actions.toString());
    }

    @Test
    public void connectFailsWhenNoLockAnswers() {
        // Bluetooth is switched on but no FakeLock is installed, so nothing answers the connect.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        assertEquals(DdtcBleConst.BleResult.success, mModel.connect(FakeLock.macOf(LOCK_ID.substring(2)), 10000));
        // After 9000 ms the model must still be connecting; the failure is expected only within
        // the next 2000 ms.
        idle(9000);
        assertEquals("connecting", mModel.getCurrentState());
        idle(2000);   // BleOperModel's connect timeout
        assertEquals("[connectFailed " + DdtcBleConst.BleResult.errUserCancelConnect + "]", mEvents.toString());
        assertEquals("inited", mModel.getCurrentState());
    }

    private static void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
