/*
 * Accepts http and https uris whose host falls under either of two fixed domain patterns, and
 * skips the app-scheme check that the other interceptors share. matches lowercases the whole uri
 * string, reparses it, checks the scheme, extracts the host and tests it against the patterns.
 * Nothing goes into params.
 */
package com.priratia.xgfe.android.kmall.utils.matcher.interceptors;

import android.net.Uri;

import com.annimon.stream.Optional;
import com.google.common.collect.Lists;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.utils.matcher.UriHandler;

public final class WebHostInterceptor extends BaseInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.register(5361306075691510220L);
    }

    private static String toLowerUri(Uri uri) {
        Object[] objArr = {uri};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8366910)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8366910);
        }
        return uri.toString().toLowerCase();
    }

    /**
     * The list holds only lowercase names, so without the earlier lowercasing HTTP would fail.
     * ftp, or a uri with no scheme at all, fails.
     */
    private static boolean isHttpScheme(Uri uri) {
        Object[] objArr = {uri};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16286706)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16286706)).booleanValue();
        }
        return Lists.newArrayList(new String[]{"http", "https"}).contains(uri.getScheme());
    }

    /**
     * Each pattern accepts the bare domain or any non-whitespace prefix ending in a dot. For a
     * base domain D, both D and x.y.D pass, while xD and D.other fail, since the prefix must end
     * in a dot and the $ anchor allows nothing after the domain.
     */
    private static boolean isTrustedHost(String host) {
        Object[] objArr = {host};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1248633)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1248633)).booleanValue();
        } else if (host.matches("^(\\S*\\.)?corp-alpha\\.example$") || host.matches("^(\\S*\\.)?corp-beta\\.example$")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Maps a host that survived the patterns to TRUE for the orElse(FALSE) ending.
     */
    private static Boolean accept(String host) {
        Object[] objArr = {host};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8640213)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8640213);
        }
        return Boolean.TRUE;
    }

    @Override // com.priratia.xgfe.android.kmall.utils.matcher.interceptors.BaseInterceptor
    public boolean matches(Uri uri) {
        Object[] objArr = {uri};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5948113)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5948113)).booleanValue();
        }
        // Optional.map turns a null from Uri::getHost into an empty Optional, so a host-less uri
        // such as http:foo ends with false instead of reaching the regex.
        return Optional.ofNullable(uri).map(WebHostInterceptor::toLowerUri).map(Uri::parse).filter(WebHostInterceptor::isHttpScheme).map(Uri::getHost).filter(WebHostInterceptor::isTrustedHost).map(WebHostInterceptor::accept).orElse(Boolean.FALSE).booleanValue();
    }

    public WebHostInterceptor(UriHandler uriHandler) {
        super(uriHandler);
        Object[] objArr = {uriHandler};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15993818)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15993818);
        }
    }
}
