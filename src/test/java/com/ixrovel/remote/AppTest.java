package com.ixrovel.remote;

import android.os.Looper;

import com.ixrovel.remote.base.model.OperStateModel;
import com.ixrovel.remote.base.model.UserInfoModel;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the stub server runs (once per JVM) and "remote.server" points at it
 * before any app class reads its address.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static {
        StubServer.startShared();
    }

    /** Each test starts from the data file's state, with no app singleton left from another. */
    @Before
    public void freshState() {
        StubServer.resetShared();
        ReflectionHelpers.setStaticField(UserInfoModel.class, "mInstance", null);
        ReflectionHelpers.setStaticField(OperStateModel.class, "mInstance", null);
    }

    /** Runs the main looper until the condition holds (answers arrive from other threads). */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("condition not met in 10 s");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
