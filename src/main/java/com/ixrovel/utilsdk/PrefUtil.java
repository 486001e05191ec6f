/*
 * Stores serializable objects in the private "ddtc" SharedPreferences: saveObject writes them with
 * Java serialization and Base64, readObject reverses both steps, and saving null removes the
 * entry.
 */
package com.ixrovel.utilsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 把可序列化对象存进SharedPreferences（"ddtc"）：Java序列化后以Base64文本保存
 */
public class PrefUtil {
    public static final String PREF_NAME = "ddtc";

    private static final PrefUtil sInstance = new PrefUtil();

    public static PrefUtil getInstance() {
        return sInstance;
    }

    private PrefUtil() {
    }

    /**
     * 读出保存的对象；没有保存过或无法还原时返回null
     */
    public Object readObject(Context context, String key) {
        String text = prefs(context).getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)));
            try {
                return in.readObject();
            } finally {
                // Closed in finally whether readObject returns or throws.
                in.close();
            }
        } catch (Exception e) {
            // Any failure, such as text that is not Base64 or a class that no longer deserializes,
            // gives null instead of an exception.
            return null;
        }
    }

    /**
     * 保存对象（须可序列化）；null删除该key
     */
    public void saveObject(Context context, String key, Object object) {
        if (object == null) {
            prefs(context).edit().remove(key).apply();
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            // Closing flushes the object stream's buffer into bytes, so toByteArray has to come
            // after it.
            out.close();
            prefs(context).edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
        } catch (IOException e) {
            // Also covers NotSerializableException; the message is logged and any earlier value
            // under the key is left as it was.
            LogUtil.getInstance().e("PrefUtil", "saveObject " + key + ": " + e);
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
