// Stand-in for the MSI container SDK's key-value store helper (not in the first commit): one preferences file a channel.
package com.meituan.msi.util.cipStorage;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

public class CipStorageUtil {

    private static SharedPreferences channel(String channel) {
        return ActivityThread.currentApplication().getSharedPreferences(channel, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String channel) {
        return channel(channel).getString(key, null);
    }

    public static void setString(String key, String value, int mode, String channel) {
        channel(channel).edit().putString(key, value).apply();
    }
}
