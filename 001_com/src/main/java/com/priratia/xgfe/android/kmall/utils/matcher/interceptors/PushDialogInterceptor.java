/*
 * Accepts an app-scheme uri whose host is pushdialog, ignoring its path and query and storing
 * nothing. matches runs the base class's scheme check, then the host check, then acceptAll inside
 * an Optional, so a null uri or any failed check yields false. Each method returns
 * PatchProxy.accessDispatch's value in place of its body when PatchProxy.isSupport accepts its
 * arguments and integer key.
 */
package com.priratia.xgfe.android.kmall.utils.matcher.interceptors;

import android.annotation.SuppressLint;
import android.net.Uri;

import com.annimon.stream.Optional;
import com.rentenia.android.utils.ObjectUtils;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.utils.matcher.UriHandler;

/**
 * 处理 host 为 pushdialog 的 uri
 */
public class PushDialogInterceptor extends BaseInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.register(6782744153893468692L);
    }

    @SuppressLint("IndexOutOfBoundsDetector")
    @Override
    public boolean matches(Uri uri) {
        Object[] arrayOfObject = new Object[1];
        arrayOfObject[0] = uri;
        ChangeQuickRedirect changeQuickRedirect = PushDialogInterceptor.changeQuickRedirect;
        return PatchProxy.isSupport(arrayOfObject, this, changeQuickRedirect, 6680882) ? ((Boolean)PatchProxy.accessDispatch(arrayOfObject, this, changeQuickRedirect, 6680882)).booleanValue() : ((Boolean)Optional.ofNullable(uri).filter(BaseInterceptor::isAppSchemeUri).filter(PushDialogInterceptor::isPushDialogHost).map(PushDialogInterceptor::acceptAll).orElse(Boolean.FALSE)).booleanValue();
    }

    public PushDialogInterceptor(final UriHandler callback) {
        super(callback);
        Object[] arrayOfObject = new Object[1];
        arrayOfObject[0] = callback;
        ChangeQuickRedirect changeQuickRedirect = PushDialogInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(arrayOfObject, this, changeQuickRedirect, 3999990)){
            PatchProxy.accessDispatch(arrayOfObject, this, changeQuickRedirect, 3999990);
            return;
        }
    }

    /**
     * Compares the host with pushdialog exactly as given; any other host, or a uri whose host does
     * not equal it, ends the chain with FALSE.
     */
    private static boolean isPushDialogHost(final Uri uri) {
        Object[] arrayOfObject = new Object[1];
        arrayOfObject[0] = uri;
        ChangeQuickRedirect changeQuickRedirect = PushDialogInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(arrayOfObject, (Object)null, changeQuickRedirect, 10565018)) {
            return (Boolean)PatchProxy.accessDispatch(arrayOfObject, (Object)null, changeQuickRedirect, 10565018);
        }
        return ObjectUtils.objectsEqual(uri.getHost(), "pushdialog");
    }

    /**
     * Ignores the uri and yields TRUE, so the chain carries a Boolean that orElse replaces with
     * FALSE when a filter failed.
     */
    private static Boolean acceptAll(final Uri uri) {
        Object[] arrayOfObject = new Object[1];
        arrayOfObject[0] = uri;
        ChangeQuickRedirect changeQuickRedirect = (ChangeQuickRedirect)PushDialogInterceptor.changeQuickRedirect;
        return (Boolean)((PatchProxy.isSupport(arrayOfObject, (Object)null, changeQuickRedirect, 14349133)) ? PatchProxy.accessDispatch(arrayOfObject, (Object)null, changeQuickRedirect, 14349133) : true);
    }
}
