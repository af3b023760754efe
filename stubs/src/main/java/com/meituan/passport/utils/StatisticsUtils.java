// Stand-in for the consumer sign-in SDK's statistics (outside code): events are only logged.
package com.meituan.passport.utils;

import android.app.Activity;
import android.util.Log;

public final class StatisticsUtils {
    private static final StatisticsUtils INSTANCE = new StatisticsUtils();

    private StatisticsUtils() {
    }

    public static StatisticsUtils getInstance() {
        return INSTANCE;
    }

    public void reportPageView(Activity activity, int page, int value) {
        Log.d("PassportStatistics", "page view " + page + " " + value);
    }

    public void reportLoginClick(Activity activity, boolean checked, String value) {
        Log.d("PassportStatistics", "login click " + checked + " " + value);
    }

    public void reportButtonClick(Activity activity, String value, String button) {
        Log.d("PassportStatistics", "button click " + button + " " + value);
    }

    public void reportOtherLoginClick(Activity activity) {
        Log.d("PassportStatistics", "other login click");
    }
}
