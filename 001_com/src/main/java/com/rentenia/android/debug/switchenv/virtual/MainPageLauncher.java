/*
 * Starts the host app's own launcher activity from the given activity. It finds that activity by
 * asking PackageManager for ACTION_MAIN with CATEGORY_LAUNCHER, restricted to the app's package.
 * The first match is started with FLAG_ACTIVITY_CLEAR_TOP and no transition animation. A null
 * activity or missing package info does nothing.
 */
package com.rentenia.android.debug.switchenv.virtual;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.meituan.android.paladin.PaladinLoader;

import java.util.List;

public final class MainPageLauncher {

    static {
        PaladinLoader.register(-1212799739681960477L);
    }

    public static void launchMainPage(Activity activity) {
        if (activity == null) {
            return;
        }
        Log.v("KLDebugSwitchVirtual", "即将跳转到主页...");
        try {
            PackageInfo pinfo = activity.getPackageManager().getPackageInfo(
                    activity.getPackageName(), 0);
            if (pinfo == null) {
                return;
            }
            Intent launcherIntent = new Intent(Intent.ACTION_MAIN, null);
            launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // Limiting the query to this package means only the app's own launcher entries can
            // match.
            launcherIntent.setPackage(pinfo.packageName);
            List resolveinfoList = activity.getPackageManager()
                    .queryIntentActivities(launcherIntent, 0);
            // Takes the first resolved activity, in the order PackageManager returns them.
            ResolveInfo resolveinfo = (ResolveInfo) resolveinfoList.iterator()
                    .next();
            if (resolveinfo != null) {
                String packageName = resolveinfo.activityInfo.packageName;
                String className = resolveinfo.activityInfo.name;
                Intent intent = new Intent();
                intent.setClassName(packageName, className);
                // If the main activity already exists in the task, CLEAR_TOP brings that instance
                // forward and finishes the activities above it, including the calling one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.overridePendingTransition(0, 0);
                activity.startActivity(intent);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
