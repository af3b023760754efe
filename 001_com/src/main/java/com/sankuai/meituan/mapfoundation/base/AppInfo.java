package com.sankuai.meituan.mapfoundation.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;

/**
 * The host app as the map's servers are told of it: its package and the SHA-1 of its signing
 * certificate.
 */
public final class AppInfo {
    private AppInfo() {
    }

    public static String getPackageName() {
        Context context = FoundationEnv.getContext();
        return context == null ? "" : context.getPackageName();
    }

    /** Upper-case hex pairs joined by ':', as keytool prints it; "" when the app has no signature. */
    @SuppressWarnings("deprecation")
    public static String getSha1() {
        Context context = FoundationEnv.getContext();
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return "";
            }
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(info.signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** The app's version name; empty without a context or package info. */
    public static String getAppVersion() {
        Context context = FoundationEnv.getContext();
        if (context == null) {
            return "";
        }
        try {
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return version == null ? "" : version;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
