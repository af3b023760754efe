/*
 * Accepts an app-scheme uri whose host is goodsdetail or webview, without looking at its path or
 * query and without storing anything. matches chains the base class's scheme check, the host check
 * and acceptAll through an Optional, so a null uri or a failed check gives false. Every method
 * returns PatchProxy.accessDispatch's value instead of its body when PatchProxy.isSupport accepts
 * its arguments and integer key.
 */
package com.priratia.xgfe.android.kmall.utils.matcher.interceptors;

import android.net.Uri;

import com.annimon.stream.Optional;
import com.rentenia.android.utils.ObjectUtils;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.utils.matcher.UriHandler;

/**
 * 处理 host 为 goodsdetail 或 webview 的 uri
 */
public class GoodsDetailInterceptor extends BaseInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.register(-2625798433833601299L);
    }

    /**
     * A webview uri also satisfies ShareParamStripInterceptor's host check, though that class
     * additionally requires a usable url parameter.
     */
    private static boolean isGoodsDetailOrWebviewHost(final Uri uri) {
        Object[] arrayOfObject = new Object[1];
        arrayOfObject[0] = uri;
        ChangeQuickRedirect changeQuickRedirect = GoodsDetailInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(arrayOfObject, (Object)null, changeQuickRedirect, 2559465)) {
            return (Boolean)PatchProxy.accessDispatch(arrayOfObject, (Object)null, changeQuickRedirect, 2559465);
        }
        return ObjectUtils.objectsEqual(uri.getHost(), "goodsdetail") || ObjectUtils.objectsEqual(uri.getHost(), "webview");
    }

    @Override
    public boolean matches(Uri uri) {
        Object[] arrayOfObject = new Object[1];
        arrayOfObject[0] = uri;
        ChangeQuickRedirect changeQuickRedirect = GoodsDetailInterceptor.changeQuickRedirect;
        return PatchProxy.isSupport(arrayOfObject, this, changeQuickRedirect, 5619372) ? ((Boolean)PatchProxy.accessDispatch(arrayOfObject, this, changeQuickRedirect, 5619372)).booleanValue() : ((Boolean)Optional.ofNullable(uri).filter(BaseInterceptor::isAppSchemeUri).filter(GoodsDetailInterceptor::isGoodsDetailOrWebviewHost).map(GoodsDetailInterceptor::acceptAll).orElse(Boolean.FALSE)).booleanValue();
    }

    public GoodsDetailInterceptor(final UriHandler callback) {
        super(callback);
        Object[] arrayOfObject = new Object[1];
        arrayOfObject[0] = callback;
        ChangeQuickRedirect changeQuickRedirect = GoodsDetailInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(arrayOfObject, this, changeQuickRedirect, 290751)){
            PatchProxy.accessDispatch(arrayOfObject, this, changeQuickRedirect, 290751);
            return;
        }
    }

    /**
     * Discards the uri and yields TRUE, giving the chain a Boolean that orElse can default to
     * FALSE when an earlier filter dropped the uri.
     */
    private static Boolean acceptAll(final Uri uri) {
        Object[] arrayOfObject = new Object[1];
        arrayOfObject[0] = uri;
        ChangeQuickRedirect changeQuickRedirect = (ChangeQuickRedirect)GoodsDetailInterceptor.changeQuickRedirect;
        return (Boolean)((PatchProxy.isSupport(arrayOfObject, (Object)null, changeQuickRedirect, 3368931)) ? PatchProxy.accessDispatch(arrayOfObject, (Object)null, changeQuickRedirect, 3368931) : true);
    }
}
