// Stand-in for the logging SDK's CommonInfoUtils (com.meituan.android.common.kitefly.utils, outside code):
// true once for each app version, so the common-info log is written once after an install or update.
package com.meituan.android.common.kitefly.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class CommonInfoUtils {

    public static synchronized boolean init(Context context) {
        SharedPreferences sp = context.getSharedPreferences("kitefly_common_info", Context.MODE_PRIVATE);
        String version = CommonUtils.obtainAppVersion(context);
        if (version.equals(sp.getString("version", null))) {
            return false;
        }
        sp.edit().putString("version", version).apply();
        return true;
    }
}
