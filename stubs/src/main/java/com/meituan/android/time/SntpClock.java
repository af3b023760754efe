// Stand-in for the time SDK's SntpClock (a clock synced with an SNTP time server, which can't be had here): the machine's own clock is the reference, and the measured offset is kept where the SDK keeps it.
package com.meituan.android.time;

import android.content.Context;

import com.meituan.android.time.utils.SharedPreferencesUtils;

public class SntpClock {

    /** Measures the offset to the reference clock and stores it in the "status" preferences under "time_offset". */
    public static void syncTime(Context context) {
        long offset = referenceTimeMillis() - System.currentTimeMillis();
        SharedPreferencesUtils.apply(context.getSharedPreferences("status", Context.MODE_PRIVATE).edit()
                .putLong("time_offset", offset));
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    private static long referenceTimeMillis() {
        return System.currentTimeMillis();
    }
}
