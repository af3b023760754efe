/*
 * Defines the common shape of uri interceptors. A subclass's matches decides whether a uri is
 * accepted and may record values in params. intercept then wraps the uri and that map in a
 * ParsedUri for the UriHandler. intercept never calls matches itself, so callers run matches
 * first. Every method and constructor first asks PatchProxy whether a redirect applies; when it
 * does, accessDispatch runs instead and the body is skipped.
 */
package com.priratia.xgfe.android.kmall.utils.matcher.interceptors;

import android.net.Uri;

import com.annimon.stream.Optional;
import com.rentenia.android.utils.ObjectUtils;
import com.meituan.msc.modules.api.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.matcher.ParsedUri;
import com.priratia.xgfe.android.kmall.utils.matcher.UriHandler;

import java.util.HashMap;

/**
 * Base for uri interceptors. A subclass decides acceptance in matches and may record values in
 * params. intercept then hands params to the matcher together with the uri.
 */
public abstract class BaseInterceptor {
    /**
     * Passed to each PatchProxy check in this class. Each subclass declares its own static field
     * of the same name, which hides this one inside that subclass.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Target of dispatch; when it is null, intercept returns without doing anything.
     */
    public UriHandler matcher;
    /**
     * Filled by subclass matches calls and handed to the UriHandler inside each ParsedUri that
     * dispatch builds.
     */
    public HashMap<String, String> params;

    // Returns whether this interceptor accepts the given uri; may fill params on the way.
    public abstract boolean matches(Uri uri);

    public BaseInterceptor(UriHandler uriHandler) {
        Object[] objArr = {uriHandler};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12193022)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12193022);
            return;
        }
        this.matcher = null;
        this.params = new HashMap<>();
        this.matcher = uriHandler;
    }

    /**
     * Leaves matcher null, so intercept on such an instance does nothing until matcher is
     * assigned.
     */
    public BaseInterceptor() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8741254)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8741254);
            return;
        }
        this.matcher = null;
        this.params = new HashMap<>();
    }

    public static boolean isAppSchemeUri(Uri uri) {
        Object[] objArr = {uri};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9372874)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9372874)).booleanValue();
        } else if (uri == null) {
            return false;
        } else {
            String scheme = uri.getScheme();
            if (ObjectUtils.objectsEqual(scheme, "kuailv") || ObjectUtils.objectsEqual(scheme, "kuailvpush")) {
                return true;
            }
            return false;
        }
    }

    /**
     * params is filled only from matches, so this uses whatever the last matches call stored.
     */
    public void intercept(Uri uri) {
        Object[] objArr = {uri};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13258342)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13258342);
        } else {
            // ofNullable makes a null matcher a silent no-op rather than an exception.
            Optional.ofNullable(this.matcher).ifPresent(uriHandler -> dispatch(uri, uriHandler));
        }
    }

    private void dispatch(Uri uri, UriHandler uriHandler) {
        Object[] objArr = {uri, uriHandler};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6015102)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6015102);
            return;
        }
        // An ApiException from handle is only logged, so intercept returns normally; any other
        // exception propagates to the caller of intercept.
        try {
            this.matcher.handle(new ParsedUri(uri, this.params));
        } catch (ApiException apiException) {
            LogUtils2.logInfo("BaseInterceptor ApiException {0} ", apiException.getMessage());
        }
    }
}
