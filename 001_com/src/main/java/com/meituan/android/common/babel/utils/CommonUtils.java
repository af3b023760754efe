/*
 * Static helpers that read the app's version name, its package name and the SIM operator code from
 * a Context, catching exceptions and falling back to an empty string.
 */
package com.meituan.android.common.babel.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class CommonUtils {

    /**
     * A null context or a failed package lookup is caught and yields ""; otherwise the manifest
     * versionName is returned as is.
     */
    public static String getVersionName(Context context) {
        String verName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            verName = pi.versionName;
        } catch (Exception e) {
        }
        return verName;
    }

    public static String getPackageName(Context context) {
        String pkgNameStr = "";
        if (context == null)
            return pkgNameStr;
        try {
            pkgNameStr = context.getApplicationContext().getPackageName();
        } catch (Exception e) {
        }
        return pkgNameStr;
    }

    /**
     * Returns the TelephonyManager SIM operator string, or "" when it is empty or any call throws,
     * a null context included.
     */
    public static String getMccmnc(Context context) {
        String mccmcn = "";
        try{
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if(!TextUtils.isEmpty(tm.getSimOperator())){
                mccmcn = tm.getSimOperator();
            }
        }catch (Exception e){

        }
        return mccmcn;
    }
}
