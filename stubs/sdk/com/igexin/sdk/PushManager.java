// Stand-in for the Getui push SDK's PushManager: no push service; the client id is a random id
// made once per install and kept in the app's preferences, so it stays the same across runs.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

    private static final String PREFS = "getui_push";
    private static final String KEY_CLIENT_ID = "clientid";
    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        getClientid(context);
    }

    public synchronized String getClientid(Context context) {
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_CLIENT_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_CLIENT_ID, id).commit();
        }
        return id;
    }
}
