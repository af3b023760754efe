// Stand-in for the Mach Pro runtime's logger (not in the first commit): logcat.
package com.sankuai.waimai.machpro.util;

import android.util.Log;

public class LogUtils {

    public static void log(String message) {
        Log.i("MachPro", message);
    }
}
