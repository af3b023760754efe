/*
 * Accepts an app-scheme uri whose host is user, ignoring its path and query and storing nothing.
 * matches applies the base class's scheme check, the host check and acceptAll inside an Optional,
 * giving false for a null uri or any failed check. Each method returns PatchProxy.accessDispatch's
 * value instead of its body when PatchProxy.isSupport accepts its arguments and integer key.
 */
package com.priratia.xgfe.android.kmall.utils.matcher.interceptors;

import android.net.Uri;

import com.annimon.stream.Optional;
import com.rentenia.android.utils.ObjectUtils;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.utils.matcher.UriHandler;

// 处理 host 为 user 的 uri
public final class UserInterceptor extends BaseInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.register(2351001685166809744L);
    }

    /**
     * The scheme check comes first, so a user host under another scheme is rejected. The outcome
     * depends only on scheme and host.
     */
    @Override
    public boolean matches(Uri uri) {
        Object[] arrayOfObject = new Object[1];
        arrayOfObject[0] = uri;
        ChangeQuickRedirect changeQuickRedirect = UserInterceptor.changeQuickRedirect;
        return PatchProxy.isSupport(arrayOfObject, this, changeQuickRedirect, 1116003) ? ((Boolean)PatchProxy.accessDispatch(arrayOfObject, this, changeQuickRedirect, 1116003)).booleanValue() : ((Boolean)Optional.ofNullable(uri).filter(BaseInterceptor::isAppSchemeUri).filter(UserInterceptor::isUserHost).map(UserInterceptor::acceptAll).orElse(Boolean.FALSE)).booleanValue();
    }

    public UserInterceptor(final UriHandler callback) {
        super(callback);
        Object[] arrayOfObject = new Object[1];
        arrayOfObject[0] = callback;
        ChangeQuickRedirect changeQuickRedirect = UserInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(arrayOfObject, this, changeQuickRedirect, 16568712)){
            PatchProxy.accessDispatch(arrayOfObject, this, changeQuickRedirect, 16568712);
            return;
        }
    }

    /**
     * Exact comparison of the host with user; any other host ends the chain with FALSE.
     */
    private static boolean isUserHost(final Uri uri) {
        Object[] arrayOfObject = new Object[1];
        arrayOfObject[0] = uri;
        ChangeQuickRedirect changeQuickRedirect = UserInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(arrayOfObject, (Object)null, changeQuickRedirect, 1039965)) {
            return (Boolean)PatchProxy.accessDispatch(arrayOfObject, (Object)null, changeQuickRedirect, 1039965);
        }
        return ObjectUtils.objectsEqual(uri.getHost(), "user");
    }

    /**
     * Ignores the uri and yields TRUE, so the chain holds a Boolean that orElse replaces with
     * FALSE when a filter failed.
     */
    private static Boolean acceptAll(final Uri uri) {
        Object[] arrayOfObject = new Object[1];
        arrayOfObject[0] = uri;
        ChangeQuickRedirect changeQuickRedirect = (ChangeQuickRedirect)UserInterceptor.changeQuickRedirect;
        return (Boolean)((PatchProxy.isSupport(arrayOfObject, (Object)null, changeQuickRedirect, 4532771)) ? PatchProxy.accessDispatch(arrayOfObject, (Object)null, changeQuickRedirect, 4532771) : true);
    }
}
