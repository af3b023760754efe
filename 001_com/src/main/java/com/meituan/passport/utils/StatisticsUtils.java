// Stand-in for the consumer sign-in SDK's statistics (outside code): events are only logged; the
// operator code is the carrier service's.
package com.meituan.passport.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.meituan.passport.onekeylogin.OperatorManager;

/**
 * Holds no state: each report writes one debug line under the tag PassportStatistics and sends
 * nothing, so the Activity and Context arguments go unused.
 */
public final class StatisticsUtils {
    private static final StatisticsUtils INSTANCE = new StatisticsUtils();

    private StatisticsUtils() {
    }

    public static StatisticsUtils getInstance() {
        return INSTANCE;
    }

    /**
     * page and value are logged as given, e.g. page 3 and value 1 log "page view 3 1".
     */
    public void reportPageView(Activity activity, int page, int value) {
        Log.d("PassportStatistics", "page view " + page + " " + value);
    }

    public void reportLoginClick(Activity activity, boolean checked, String value) {
        Log.d("PassportStatistics", "login click " + checked + " " + value);
    }

    /**
     * Logs the button before the value, the reverse of the argument order.
     */
    public void reportButtonClick(Activity activity, String value, String button) {
        Log.d("PassportStatistics", "button click " + button + " " + value);
    }

    public void reportOtherLoginClick(Activity activity) {
        Log.d("PassportStatistics", "other login click");
    }

    /** The phone's carrier: 0 telecom, 1 mobile, 2 unicom, -1 none. */
    public int getOperatorCode() {
        // Read live from the carrier manager on each call. It is -1 until setPreLogin sets a type,
        // and releaseOperator does not reset it.
        return OperatorManager.INSTANCE.getOperatorType();
    }

    /**
     * Same "page view" text as the other overload, with cid first, so the two lines share a
     * prefix.
     */
    public void reportPageView(String loginType, String cid) {
        Log.d("PassportStatistics", "page view " + cid + " " + loginType);
    }

    /**
     * checked is an int here, unlike the boolean of reportLoginClick.
     */
    public void reportBindClick(Context context, String loginType, int checked) {
        Log.d("PassportStatistics", "bind click " + loginType + " " + checked);
    }

    public void reportBindResult(Activity activity, String loginType, String kind, int code) {
        Log.d("PassportStatistics", "bind result " + loginType + " " + kind + " " + code);
    }

    /**
     * The code comes first in this line, while reportBindResult and reportBindFail log it last.
     */
    public void reportBindCode(Activity activity, int code, String loginType, String kind) {
        Log.d("PassportStatistics", "bind code " + code + " " + loginType + " " + kind);
    }

    public void reportBindFail(Activity activity, String loginType, String kind, int code) {
        Log.d("PassportStatistics", "bind fail " + loginType + " " + kind + " " + code);
    }

    public void reportDialogClick(Context context, String loginType, String button) {
        Log.d("PassportStatistics", "dialog click " + loginType + " " + button);
    }

    public void reportDialogShow(Context context, String loginType) {
        Log.d("PassportStatistics", "dialog show " + loginType);
    }

    public void reportOtherTypeClick(Context context, String loginType) {
        Log.d("PassportStatistics", "other type click " + loginType);
    }
}
