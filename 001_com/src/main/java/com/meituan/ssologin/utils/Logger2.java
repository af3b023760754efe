/*
 * Writes the SDK's log lines under a shared tag. It also builds a JSON description of the device,
 * which may include the app secret and sign key.
 */
package com.meituan.ssologin.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SSO SDK's log, and the device description that its requests carry.
 */
public class Logger2 {
    private static final String TAG = "ssologin";

    private static String tag(Object owner) {
        // An owner of class Foo gives "ssologin/Foo", and a null owner gives just "ssologin".
        return owner == null ? TAG : TAG + "/" + owner.getClass().getSimpleName();
    }

    public static void log(Object owner, String message) {
        Log.i(tag(owner), message);
    }

    public static void warn(Object owner, String message) {
        Log.w(tag(owner), message);
    }

    public static void error(Throwable t) {
        // The message is the throwable's text, and "null" when t is null. The stack trace goes
        // with it.
        Log.e(TAG, String.valueOf(t), t);
    }

    public static void logError(Throwable t) {
        error(t);
    }

    public static String getDeviceInfo(Context context) {
        // Passes empty strings, so the result has only the three device fields.
        return getDeviceInfo(context, "", "");
    }

    /** The device as JSON; the app secret and sign key go with it when the caller has them. */
    public static String getDeviceInfo(Context context, String appSecret, String signKey) {
        JSONObject info = new JSONObject();
        try {
            info.put("packageName", context.getPackageName());
            info.put("model", Build.MODEL);
            info.put("osVersion", Build.VERSION.RELEASE);
            // Null or empty values are skipped, so the key is then absent rather than blank.
            if (!TextUtils.isEmpty(appSecret)) {
                info.put("appSecret", appSecret);
            }
            if (!TextUtils.isEmpty(signKey)) {
                info.put("signKey", signKey);
            }
        } catch (JSONException e) {
            error(e);
        }
        return info.toString();
    }
}
