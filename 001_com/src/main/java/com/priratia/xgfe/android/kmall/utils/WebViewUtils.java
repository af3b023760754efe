/*
 * Resolves and caches two values that describe the WebView. The user agent is read once from the
 * app's preferences. The WebView version is taken from the "chrome/" token of that user agent or,
 * on Android O and later, from the current WebView package. Both are held in static fields, so
 * after the first successful lookup later calls return the cached value without reading
 * preferences or the system again.
 */
package com.priratia.xgfe.android.kmall.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.Defaults;
import com.priratia.xgfe.android.kmall.appinit.AppModule;

import java.util.Locale;

public final class WebViewUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built once as Defaults.defaultCode followed by "_android", and used when preferences hold no
     * "kl_default_ua" entry.
     */
    public static final String defaultUserAgent;
    public static String userAgent;
    /**
     * "0" marks the version as not yet resolved, and it is also what callers get when resolution
     * fails.
     */
    public static String webViewVersion;

    static {
        com.meituan.android.paladin.b.c(7853919169306041852L);
        userAgent = "";
        webViewVersion = "0";
        StringBuilder sb = new StringBuilder();
        sb.append(Defaults.defaultCode);
        sb.append("_android");
        defaultUserAgent = sb.toString();
    }

    public static String getWebViewVersion(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect2, 472019)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect2, 472019);
        }
        try {
            // Any cached value other than empty or "0" is returned at once.
            if (!TextUtils.isEmpty(webViewVersion) && !"0".contentEquals(webViewVersion)) {
                return webViewVersion;
            }
            String ua = getUserAgent(context);
            if (!TextUtils.isEmpty(ua)) {
                String[] uaArray = ua.split(" ");
                for (int i = 0; i < uaArray.length; i++) {
                    if (!TextUtils.isEmpty(uaArray[i])) {
                        // Tokens are lowercased first, so "Chrome/96.0.4664.45" matches and yields
                        // "96.0.4664.45".
                        String s = uaArray[i].toLowerCase(Locale.getDefault());
                        if (s.startsWith("chrome/")) {
                            webViewVersion = s.replace("chrome/", "");
                            return webViewVersion;
                        }
                    }
                }
            }
            // Reached when the user agent has no chrome token, as with the default "_android"
            // value. Below SDK O the field stays "0", so the lookup is tried again on the next
            // call.
            if ("0".contentEquals(webViewVersion) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                webViewVersion = WebView.getCurrentWebViewPackage().versionName;
                return webViewVersion;
            }
        } catch (Exception e) {
            // Any exception is logged here and the method falls through to return "0".
            LogUtils2.logError("webViewVersion: ex:{0},{1}", webViewVersion, e);
        }
        return "0";
    }

    public static String getUserAgent(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect2, 15493578)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect2, 15493578);
        }
        try {
            // Only an empty cache triggers a preferences read; once a non-empty value is stored,
            // it is kept for the rest of the process.
            if (TextUtils.isEmpty(userAgent)) {
                userAgent = AppModule.getKmallPreferences().getString("kl_default_ua", defaultUserAgent);
            }
        } catch (Exception ex) {
            LogUtils2.logAction("{0}, ex:{1}", "WebViewUtils", ex.getMessage());
        } catch (Throwable th) {
            if (userAgent == null) {
                userAgent = "";
            }
            throw th;
        }
        // Makes the return value non-null even when the read failed.
        if (userAgent == null) {
            userAgent = "";
        }
        return userAgent;
    }
}
