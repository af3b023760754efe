/*
 * Accepts any app-scheme uri whose host is "home", whatever its path or query, and records nothing
 * in params.
 */
package com.priratia.xgfe.android.kmall.utils.matcher.interceptors;

import android.net.Uri;

import com.annimon.stream.Optional;
import com.rentenia.android.utils.ObjectUtils;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.utils.matcher.UriHandler;

public final class HomeInterceptor extends BaseInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.register(-2401013934038618924L);
    }

    @Override // com.priratia.xgfe.android.kmall.utils.matcher.interceptors.BaseInterceptor
    public boolean matches(Uri uri) {
        Object[] objArr = {uri};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1277167)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1277167)).booleanValue();
        }
        return Optional.ofNullable(uri).filter(BaseInterceptor::isAppSchemeUri).filter(HomeInterceptor::isHomeHost).map(HomeInterceptor::accept).orElse(Boolean.FALSE).booleanValue();
    }

    /**
     * Needs a UriHandler for intercept to reach; the superclass constructor stores it before the
     * patch check here runs.
     */
    public HomeInterceptor(UriHandler uriHandler) {
        super(uriHandler);
        Object[] objArr = {uriHandler};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14298540)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14298540);
        }
    }

    /**
     * Exact comparison with "home"; the path and query are not consulted.
     */
    private static boolean isHomeHost(Uri uri) {
        Object[] objArr = {uri};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12464221)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12464221)).booleanValue();
        }
        return ObjectUtils.objectsEqual(uri.getHost(), "home");
    }

    /**
     * Only maps a surviving uri to TRUE so the chain can end in orElse(FALSE); it inspects
     * nothing.
     */
    private static Boolean accept(Uri uri) {
        Object[] objArr = {uri};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6262878)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6262878);
        }
        return Boolean.TRUE;
    }
}
