/*
 * Accepts app-scheme uris with host "webview" whose url query parameter, once decoded and parsed,
 * has a host under either of two fixed domain patterns. It records that inner url in params as
 * pushUrl. matches runs one Optional chain: outer scheme and host checks, url extraction and
 * emptiness check, Uri.decode, Uri.parse, the inner host check and finally putPushUrl. The outer
 * uri's other parameters are ignored, and the inner url's scheme plays no part.
 */
package com.priratia.xgfe.android.kmall.utils.matcher.interceptors;

import android.net.Uri;

import com.annimon.stream.Optional;
import com.google.common.base.Strings;
import com.rentenia.android.utils.ObjectUtils;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.utils.matcher.UriHandler;

public class WebViewInterceptor extends BaseInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.register(-6836638443556904745L);
    }

    /**
     * Exact comparison with "webview"; the path and the other query parameters are not consulted.
     */
    private static boolean isWebviewHost(Uri uri) {
        Object[] objArr = {uri};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7024560)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7024560)).booleanValue();
        }
        return ObjectUtils.objectsEqual(uri.getHost(), "webview");
    }

    private static String getUrlParam(Uri uri) {
        Object[] objArr = {uri};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16301697)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16301697);
        }
        // getQueryParameter returns the value already percent-decoded, and matches then applies
        // Uri.decode again. For example, "%2541" in the outer uri ends up as "A".
        return uri.getQueryParameter("url");
    }

    /**
     * A missing url parameter (null) and url= with no value both end the chain with false.
     */
    private static boolean isUrlPresent(String url) {
        Object[] objArr = {url};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7683491)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7683491)).booleanValue();
        }
        return !Strings.isNullOrEmpty(url);
    }

    /**
     * ofNullable in isTrustedHost already drops a null host; this filter drops an empty one.
     */
    private static boolean isHostPresent(String host) {
        Object[] objArr = {host};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7341999)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7341999)).booleanValue();
        }
        return !Strings.isNullOrEmpty(host);
    }

    /**
     * Same two patterns as WebHostInterceptor, and for a base domain D, a.D passes while aD fails.
     * No lowercasing step runs anywhere in this class, unlike WebHostInterceptor.
     */
    private static boolean isTrustedDomain(String host) {
        Object[] objArr = {host};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8033094)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8033094)).booleanValue();
        } else if (host.matches("^(\\S*\\.)?corp-alpha\\.example$") || host.matches("^(\\S*\\.)?corp-beta\\.example$")) {
            return true;
        } else {
            return false;
        }
    }

    private static Boolean accept(String host) {
        Object[] objArr = {host};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 564376)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 564376);
        }
        return Boolean.TRUE;
    }

    /**
     * Lets matches filter on the parsed Uri; the result is false when any step drops the host.
     */
    private static boolean isTrustedHost(Uri uri) {
        Object[] objArr = {uri};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13457235)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13457235)).booleanValue();
        }
        return Optional.ofNullable(uri.getHost()).filter(WebViewInterceptor::isHostPresent).filter(WebViewInterceptor::isTrustedDomain).map(WebViewInterceptor::accept).orElse(Boolean.FALSE).booleanValue();
    }

    /**
     * Stores the string form of the reparsed inner url, not the outer uri; returning TRUE makes
     * matches succeed.
     */
    private Boolean putPushUrl(Uri uri) {
        Object[] objArr = {uri};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16601354)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16601354);
        }
        this.params.put("pushUrl", uri.toString());
        return Boolean.TRUE;
    }

    @Override // com.priratia.xgfe.android.kmall.utils.matcher.interceptors.BaseInterceptor
    public boolean matches(Uri uri) {
        Object[] objArr = {uri};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11824442)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11824442)).booleanValue();
        }
        return Optional.ofNullable(uri).filter(BaseInterceptor::isAppSchemeUri).filter(WebViewInterceptor::isWebviewHost).map(WebViewInterceptor::getUrlParam).filter(WebViewInterceptor::isUrlPresent).map(Uri::decode).map(Uri::parse).filter(WebViewInterceptor::isTrustedHost).map(this::putPushUrl).orElse(Boolean.FALSE).booleanValue();
    }

    /**
     * This constructor leaves matcher null. Such an instance can still run matches and fill
     * params.
     */
    public WebViewInterceptor() {
        super(null);
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8690487)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8690487);
        }
    }

    /**
     * Usual constructor; matcher receives the ParsedUri carrying pushUrl when intercept runs.
     */
    public WebViewInterceptor(UriHandler uriHandler) {
        super(uriHandler);
        Object[] objArr = {uriHandler};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6393550)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6393550);
        }
    }
}
