// Stand-in for the time SDK's SharedPreferencesUtils: writes an editor's changes asynchronously.
package com.meituan.android.time.utils;

import android.content.SharedPreferences;

public class SharedPreferencesUtils {

    public static void apply(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
