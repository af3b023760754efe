// Stand-in for the time SDK's SntpClock (a clock synced with an SNTP time server, which can't be had here): the machine's own clock is the reference, and the measured offset is kept where the SDK keeps it.
package com.meituan.android.time;

import android.content.Context;

import com.meituan.android.time.utils.SharedPreferencesUtils;

import java.util.concurrent.Executor;

public class SntpClock {

    private static final SntpClock INSTANCE = new SntpClock();

    /** The call factory (the app's RawCall.Factory) a time server request would go through. */
    private volatile Object callFactory;

    public static SntpClock getInstance() {
        return INSTANCE;
    }

    public void setCallFactory(Object callFactory) {
        this.callFactory = callFactory;
    }

    /** Syncs on the given executor (on the caller's thread without one); the timeout bounds a server request. */
    public static void syncTime(final Context context, int timeout, Executor executor) {
        if (executor == null) {
            syncTime(context);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                syncTime(context);
            }
        });
    }

    /** Measures the offset to the reference clock and stores it in the "status" preferences under "time_offset". */
    public static void syncTime(Context context) {
        long offset = referenceTimeMillis() - System.currentTimeMillis();
        SharedPreferencesUtils.apply(context.getSharedPreferences("status", Context.MODE_PRIVATE).edit()
                .putLong("time_offset", offset));
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /** The offset of the synced time to the device clock, in milliseconds. */
    public static long getTimeOffset() {
        return currentTimeMillis() - System.currentTimeMillis();
    }

    private static long referenceTimeMillis() {
        return System.currentTimeMillis();
    }
}
