/*
 * Static tuning values read by the MotionStateRecognizer constructor; sigma_gyroscope equals 0.1
 * degree in radians.
 */
package com.sankuai.meituan.location.core.algorithm;

import com.meituan.android.paladin.b;

class PosDriftParameter {

    public static double local_gravity = 9.8;
    public static double sigma_accelerator = 0.01;
    public static double sigma_gyroscope = 0.0017453292519943296;
    public static int window_size = 10;

    static {
        b.c(-4031442688347404895L);
    }
}
