package com.ixrovel.remote;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrovel.ddtcblesdk.DdtcBleService;
import com.ixrovel.remote.login.LaunchActivity;
import com.ixrovel.remote.net.http.model.BaseRequest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import okhttp3.OkHttpClient;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric the way Android would for a user: starts the activities the app
 * starts (clearing the task where the intent says so), hands results back, resumes the one below
 * when the front one finishes, and lets the main looper and the network settle between steps.
 */
public class AppDriver {
    /** One activity on the task stack, with the request code it was started for. */
    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    private final List<Entry> stack = new ArrayList<Entry>();
    /** Intents that name no activity of the app (browser, dialer, settings ...). */
    public final List<Intent> outside = new ArrayList<Intent>();

    public AppDriver() {
        // Robolectric creates no bound service: bind the app's BLE service as Android would
        DdtcBleService service = Robolectric.setupService(DdtcBleService.class);
        shadowOf(app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), DdtcBleService.class), service.onBind(new Intent()));
    }

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public Activity start(Class<? extends Activity> cls) {
        launch(new Intent(app(), cls), -1);
        settle();
        return front();
    }

    /** Closes the app as a user swiping it away would: every activity is destroyed, top first. */
    public void quit() {
        while (!stack.isEmpty()) {
            destroy(stack.remove(stack.size() - 1));
        }
    }

    /** From a start with nothing stored: accepts the agreement on the login screen and logs in. */
    public void logIn(String user, String password) {
        start(LaunchActivity.class);
        click(dialog().findViewById(R.id.button_agree));
        type(R.id.edit_username, user);
        type(R.id.edit_passwd, password);
        click(R.id.button_login);
    }

    /** The user switches to another app (e.g. a payment app) and comes back to the one in front. */
    public void awayAndBack() {
        ActivityController<? extends Activity> c = stack.get(stack.size() - 1).controller;
        c.pause().stop();
        c.restart().resume();
        settle();
    }

    /** The phone is turned: the activity in front is made again from its saved state. */
    public void rotate() {
        stack.get(stack.size() - 1).controller.recreate();
        settle();
    }

    /** The activity in front, or null when the app has closed. */
    public Activity front() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T front(Class<T> cls) {
        Activity a = front();
        if (!cls.isInstance(a)) {
            throw new AssertionError("in front: " + (a == null ? "nothing" : a.getClass().getName())
                    + ", expected " + cls.getName());
        }
        return (T) a;
    }

    /** Runs the main looper (its clock moves with it) until nothing has changed for a while. */
    public void settle() {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (step() || busy()) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 400) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * True while the app's HTTP client has calls in flight or an AsyncTask runs (their results come
     * back to the main looper).
     */
    private static boolean busy() {
        Object client = ReflectionHelpers.getStaticField(BaseRequest.class, "mHttpClient");
        OkHttpClient ok = ReflectionHelpers.getField(client, "mClient");
        return ok.dispatcher().runningCallsCount() > 0
                || ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0;
    }

    /** Follows one round of started and finished activities; true if anything moved. */
    private boolean step() {
        boolean changed = false;
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(app()).getNextStartedActivityForResult()) != null) {
            launch(next.intent, next.requestCode);
            changed = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry e = stack.get(i);
            if (e.controller.get().isFinishing()) {
                finish(i);
                changed = true;
            }
        }
        return changed;
    }

    private void launch(Intent intent, int requestCode) {
        Class<? extends Activity> cls = activityClass(intent);
        if (cls == null) {
            outside.add(intent);
            return;
        }
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                destroy(stack.remove(stack.size() - 1));
            }
        } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).controller.get().getClass() == cls) {
                    while (stack.size() > i + 1) {
                        destroy(stack.remove(stack.size() - 1));
                    }
                    ActivityController<? extends Activity> c = stack.get(i).controller;
                    c.newIntent(intent);
                    c.restart().resume();
                    return;
                }
            }
        }
        Activity below = front();
        if (below != null) {
            stack.get(stack.size() - 1).controller.pause().stop();
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        stack.add(new Entry(c, intent, requestCode));
    }

    private void finish(int index) {
        Entry e = stack.remove(index);
        Activity a = e.controller.get();
        destroy(e);
        if (index == stack.size() && index > 0) {
            Entry below = stack.get(index - 1);
            if (e.requestCode >= 0) {
                shadowOf(below.controller.get()).receiveResult(e.intent,
                        shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
            }
            below.controller.restart().resume();
        }
    }

    private static void destroy(Entry e) {
        ActivityController<? extends Activity> c = e.controller;
        try {
            c.pause().stop().destroy();
        } catch (RuntimeException ignored) {
            // already stopped or destroyed by its own finish()
            try {
                c.destroy();
            } catch (RuntimeException ignoredToo) {
                // destroyed
            }
        }
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> activityClass(Intent intent) {
        if (intent.getComponent() == null) {
            return null;
        }
        try {
            Class<?> cls = Class.forName(intent.getComponent().getClassName());
            return Activity.class.isAssignableFrom(cls) ? (Class<? extends Activity>) cls : null;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    // ---- what a user does

    public <T extends View> T view(int id) {
        T v = front().findViewById(id);
        if (v == null) {
            throw new AssertionError("no view " + app().getResources().getResourceEntryName(id)
                    + " in " + front().getClass().getSimpleName());
        }
        return v;
    }

    public void type(int id, String text) {
        EditText edit = view(id);
        edit.setText(text);
    }

    public void click(int id) {
        click(view(id));
    }

    public void click(View v) {
        // a radio button or check box handles a click by changing its state, with no listener
        if (!v.performClick() && !(v instanceof android.widget.CompoundButton)) {
            throw new AssertionError("nothing handles a click on " + v);
        }
        settle();
    }

    /** Where a view stands on the screen. */
    public static Rect onScreen(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    /** The latest dialog if it is showing, else null. */
    public Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Texts of the visible text views under a root (a screen, a dialog), in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<String>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    public List<String> texts() {
        return texts(front().getWindow().getDecorView());
    }
}
