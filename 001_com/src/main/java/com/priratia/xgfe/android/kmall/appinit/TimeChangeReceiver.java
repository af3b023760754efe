/*
 * Clears the cached time offset and starts a fresh clock sync whenever the system time zone or
 * wall-clock time changes, so a stored offset from before the change is not reused.
 */
package com.priratia.xgfe.android.kmall.appinit;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.meituan.android.time.SntpClock;
import com.meituan.android.time.utils.SharedPreferencesUtils;

public class TimeChangeReceiver extends BroadcastReceiver {

    public TimeChangeReceiver() {
    }

    @Override
    @SuppressLint("CommitPrefEdits")
    public void onReceive(Context context, Intent intent) {
        // A null intent carries no action to test, so it is ignored.
        if (intent == null) {
            return;
        }
        if (Intent.ACTION_TIMEZONE_CHANGED.equals(intent.getAction())
                || Intent.ACTION_TIME_CHANGED.equals(intent.getAction())) {
            // Only the time_offset key is removed from the private status preferences; other keys
            // are kept.
            SharedPreferences.Editor editor = context.getSharedPreferences("status", Context.MODE_PRIVATE).edit();
            editor.remove("time_offset");
            SharedPreferencesUtils.apply(editor);
            // The resync runs after the old offset has been queued for removal.
            SntpClock.syncTime(context);
        }
    }
}
