/*
 * Writes selected cookies into the Android WebView cookie store and can wipe that store.
 * setCookiesSync passes each cookie through filterDomains, which narrows its domain list to the
 * allowed domains. It then applies shouldSetCookie, which drops cookies left without a domain or
 * whose name is not allowed. Each remaining cookie is written once per domain. The allow lists are
 * public static state read on every call, so edits to them affect later writes.
 */
package com.meituan.android.cookiemanager;

import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;

import com.meituan.android.cookiemanager.protocol.CookieInfo;
import com.meituan.android.cookiemanager.utils.CookieSerializer;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class WebViewCookieManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(2457027996490527279L);
    }

    /**
     * Fixed-size lists from Arrays.asList; they only seed the working lists below and this class
     * never edits them.
     */
    public static final List<String> DEFAULT_DOMAINS = Arrays.asList(".shop.example", ".delivery.example",
            ".internal.example");
    public static final List<String> DEFAULT_COOKIE_NAMES = Arrays.asList("latlng", "cityid", "token", "mt_c_token",
            "uuid", "network");
    /**
     * Working allow lists, copied into ArrayLists so they can change at run time while the
     * defaults stay intact.
     */
    public static List<String> domains = new ArrayList<>(DEFAULT_DOMAINS);
    public static List<String> cookieNames = new ArrayList<>(DEFAULT_COOKIE_NAMES);
    public static AtomicBoolean pending = new AtomicBoolean(false);

    /**
     * Runs after filterDomains, so an empty list here means none of the requested domains was
     * allowed, and the cookie is rejected before its name is checked.
     */
    private static boolean shouldSetCookie(CookieInfo cookieInfo) {
        Object[] objArr = {cookieInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy has a replacement for this method, its result is returned and the checks
        // below are skipped; the same guard opens each method in this class.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16126563)) {
            return (boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16126563);
        }
        List<String> list = cookieInfo.getDomains();
        return (list == null || list.isEmpty()) ? false : isCookieNameAllowed(cookieInfo.getName());
    }

    /**
     * Removes every cookie in the WebView store, not only allowed names or domains. valueCallback
     * may be null, and source is used only for logging.
     */
    public static void clearAllCookiesAsync(ValueCallback<Boolean> valueCallback, String source) {
        Object[] objArr = {valueCallback, source};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13941772)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13941772);
            return;
        }
        Log.d("MtCookieManager", "clearAllCookiesAsync source from: " + source);
        // Removal finishes later; the lambda hands WebView's result and the caller's callback to
        // onCookiesRemoved.
        getCookieManager().removeAllCookies(removed -> onCookiesRemoved(valueCallback, removed));
    }

    private static void onCookiesRemoved(ValueCallback valueCallback, Boolean removed) {
        Object[] objArr = {valueCallback, removed};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4535465)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4535465);
            return;
        }
        // WebView passes true only when at least one cookie was removed, so an already empty store
        // also lands in the error-log branch.
        if (removed.booleanValue()) {
            Log.d("MtCookieManager", "所有 Cookie 已成功清理！");
        } else {
            Log.e("MtCookieManager", "清理 Cookie 失败！");
        }
        if (valueCallback != null) {
            valueCallback.onReceiveValue(removed);
        }
    }

    /**
     * Rewrites the cookie's own domain list and returns the same object, so the caller's
     * CookieInfo is changed too.
     */
    private static CookieInfo filterDomains(CookieInfo cookieInfo) {
        List<String> allowedDomains;
        Object[] objArr = {cookieInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5024810)) {
            return (CookieInfo) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5024810);
        }
        List<String> requestedDomains = cookieInfo.getDomains();
        // No requested domains sends the cookie to every allowed domain; with the defaults, a
        // cookie with null domains gets all three.
        if (requestedDomains == null || requestedDomains.isEmpty()) {
            allowedDomains = new ArrayList<>(domains);
        } else {
            // Otherwise only exact matches survive: [".shop.example", "a.test"] becomes
            // [".shop.example"], and ["shop.example"] without the leading dot becomes empty.
            allowedDomains = new ArrayList<>();
            for (String domain : requestedDomains) {
                if (isDomainAllowed(domain)) {
                    allowedDomains.add(domain);
                }
            }
        }
        cookieInfo.setDomains(allowedDomains);
        return cookieInfo;
    }

    /**
     * Handles cookies in list order and returns nothing, so skipped cookies show only in the log;
     * source is used only for logging.
     */
    public static void setCookiesSync(List<CookieInfo> cookies, String source) {
        Object[] objArr = {cookies, source};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7920315)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7920315);
            return;
        }
        Log.d("MtCookieManager", "setWebViewCookieSync source from: " + source);
        if (cookies == null || cookies.isEmpty()) {
            Log.d("MtCookieManager", "setWebViewCookieSync: No cookies to set.");
        } else {
            Log.d("MtCookieManager", "setWebViewCookieSync: Cookie size = " + cookies.size());
            for (CookieInfo cookieInfo : cookies) {
                CookieInfo filtered = filterDomains(cookieInfo);
                // Example: a cookie named "token" with domains [".shop.example"] passes both
                // checks, while one named "sid" is skipped whatever its domains.
                if (shouldSetCookie(filtered)) {
                    // Serialized once and reused, so every domain receives the same cookie string.
                    String serialized = CookieSerializer.serialize(filtered);
                    Log.d("MtCookieManager", "setWebViewCookieSync: Setting cookie = " + filtered.getName());
                    for (String domain : filtered.getDomains()) {
                        Log.d("MtCookieManager", "setWebViewCookieSync: Setting cookie for domain = " + domain);
                        getCookieManager().setCookie(domain, serialized);
                    }
                } else {
                    Log.d("MtCookieManager", "setWebViewCookieSync: Skipped CookieData = " + filtered.getName());
                }
            }
            Log.d("MtCookieManager", "Finished setWebViewCookieSync: ");
        }
    }

    private static CookieManager getCookieManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return (CookieManager) (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 545458)
                ? PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 545458)
                : CookieManager.getInstance());
    }

    /**
     * Exact, case-sensitive List.contains on the current cookieNames, so "Token" fails while
     * "token" passes by default.
     */
    private static boolean isCookieNameAllowed(String name) {
        Object[] objArr = {name};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 280412)
                ? (boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 280412)
                : cookieNames.contains(name));
    }

    /**
     * Exact string match with no suffix matching, so "a.shop.example" fails unless it is listed
     * itself.
     */
    private static boolean isDomainAllowed(String domain) {
        Object[] objArr = {domain};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13426083)
                ? (boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13426083)
                : domains.contains(domain));
    }
}
