/*
 * Turns a sign-in way code into the text shown for it, and opens the feedback page after closing
 * the choice sheet.
 */
package com.meituan.ssologin.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.meituan.ssologin.EnvConfig;
import com.priratia.xgfe.android.kmall.R;

/**
 * Names of the sign-in ways, and the feedback page.
 */
public class LoginWayTextUtils {
    public static String getLoginWayText(Context context, String loginWay) {
        // The constant is compared first, so a null loginWay matches nothing and is returned as
        // null.
        if ("face".equals(loginWay)) {
            return context.getString(R.string.sso_face_login);
        } else if ("smsCode".equals(loginWay)) {
            return context.getString(R.string.sso_sms_login);
        } else if ("pwd".equals(loginWay)) {
            return context.getString(R.string.sso_password_login);
        }
        // A code outside the three known ones is shown unchanged.
        return loginWay;
    }

    /** Opens the SSO server's feedback page in the browser. */
    public static void openFeedback(Activity activity, ActionSheetDialog actionSheet) {
        // The sheet is closed first so it doesn't stay open behind the browser.
        actionSheet.dismiss();
        // "feedback" is appended directly, so the base URL must end with a slash for it to become
        // its own path segment.
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(EnvConfig.getInstance().getSsoBaseUrl() + "feedback")));
    }
}
