// Stand-in for the QQ open SDK's entry (outside code, not served): sharing to QQ or QZone needs the QQ
// client, so each is supported when that client is installed.
package com.tencent.tauth;

import android.content.Context;
import android.content.pm.PackageManager;

public class Tencent {

    public static boolean isSupportShareToQQ(Context context) {
        return isQqInstalled(context);
    }

    public static boolean isSupportPushToQZone(Context context) {
        return isQqInstalled(context);
    }

    private static boolean isQqInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
