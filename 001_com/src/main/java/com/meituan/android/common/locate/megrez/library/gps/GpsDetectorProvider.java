/*
 * Holds one shared detector, created as a NewGpsDetector on the first ensureInit.
 */
package com.meituan.android.common.locate.megrez.library.gps;

import android.content.Context;
import android.os.Looper;

public class GpsDetectorProvider {

    private static  AbsGpsDetector sInstance = null;

    /**
     * Synchronized so concurrent first calls build a single detector; later calls ignore their
     * arguments.
     */
    public static synchronized void ensureInit(Context context, Looper looper) {
        if (sInstance == null) {
            sInstance = new NewGpsDetector(context, looper);
        }
    }

    public static AbsGpsDetector getInstance() {
        return sInstance;
    }
}
