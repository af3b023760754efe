// Stand-in for the consumer sign-in SDK's helpers (outside code); navigate opens a sign-in page
// through the SDK's navigator, openPage a bind page in the bind-phone activity.
package com.meituan.passport.utils;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.meituan.android.singleton.ContextHolder;
import com.meituan.passport.LoginNavigator;
import com.meituan.passport.bindphone.BindPhoneActivity;

public final class Utils {
    private Utils() {
    }

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A stored number is "countryCode-number", or the number alone in the default region 86. */
    public static String getMobileNumber(String phone) {
        if (phone == null) {
            return "";
        }
        int dash = phone.indexOf('-');
        return dash < 0 ? phone : phone.substring(dash + 1);
    }

    public static String getCountryCode(String phone) {
        if (phone == null) {
            return "86";
        }
        int dash = phone.indexOf('-');
        return dash < 0 ? "86" : phone.substring(0, dash);
    }

    public static void navigate(FragmentActivity activity, String pageName, Bundle bundle) {
        LoginNavigator.getInstance().navigate(activity, pageName, bundle);
    }

    public static String getContextString(Context context, int resId) {
        return context == null ? "" : context.getString(resId);
    }

    public static String getResString(int resId) {
        return getContextString(ContextHolder.getContext(), resId);
    }

    public static void openPage(FragmentActivity activity, String path, Bundle bundle) {
        if (activity instanceof BindPhoneActivity) {
            ((BindPhoneActivity) activity).openPage(path, bundle);
        }
    }
}
