/*
 * Takes an app-scheme webview uri and pulls out its url query parameter. If that parses to an
 * address with a host, it records two values in the inherited params: share_ch, read from that
 * inner url, and shareUrl, the inner url rebuilt without the names in shareParamNames. matches
 * drives the steps through an Optional, so a null uri or any failed step gives false and stores
 * nothing. buildShareUrl is the only step that writes. Each method returns
 * PatchProxy.accessDispatch's value in place of its body when PatchProxy.isSupport accepts its
 * arguments and integer key.
 */
package com.priratia.xgfe.android.kmall.utils.matcher.interceptors;

import android.net.Uri;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.google.common.base.Strings;
import com.google.common.collect.Sets;
import com.rentenia.android.utils.ObjectUtils;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.utils.matcher.UriHandler;

import java.util.Set;

// 处理 webview 的 url 参数：分享带参url要去除渠道等信息
public final class ShareParamStripInterceptor extends BaseInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.register(-5055008966336745439L);
    }

    /**
     * Set only on the constructor's non-dispatch path. Lookups are exact and case-sensitive, so
     * UTM_SOURCE is not removed.
     */
    public Set<String> shareParamNames;

    public ShareParamStripInterceptor(final UriHandler callback) {
        super(callback);
        Object[] arrayOfObject = new Object[1];
        arrayOfObject[0] = callback;
        ChangeQuickRedirect changeQuickRedirect = ShareParamStripInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(arrayOfObject, this, changeQuickRedirect, 6320295)) {
            PatchProxy.accessDispatch(arrayOfObject, this, changeQuickRedirect, 6320295);
        } else {
            this.shareParamNames = Sets.newHashSet(new String[] {
                "share_ch",
                "utm_term",
                "utm_source",
                "utm_medium",
                "forkmallapp"
            });
        }
    }

    /**
     * A null host leaves the Optional empty and an empty host fails isNonBlankHost, so both give
     * false. An opaque parse such as mailto:x has no host and stops here, which also keeps
     * buildShareUrl from calling getQueryParameterNames on an opaque uri.
     */
    private static boolean hasNonBlankHost(final Uri uri) {
        Object[] arrayOfObject = new Object[1];
        arrayOfObject[0] = uri;
        ChangeQuickRedirect changeQuickRedirect = ShareParamStripInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(arrayOfObject, (Object)null, changeQuickRedirect, 1122255)) {
            return (Boolean)PatchProxy.accessDispatch(arrayOfObject, (Object)null, changeQuickRedirect, 1122255);
        }
        return (Boolean)Optional.ofNullable(uri.getHost()).filter(ShareParamStripInterceptor::isNonBlankHost).map(ShareParamStripInterceptor::acceptAll).orElse(Boolean.FALSE);
    }

    /**
     * getQueryParameter already returns the url value decoded, and Uri.decode decodes that result
     * once more before parsing. Example: an inner url whose query is
     * id=1&share_ch=wx&utm_source=a&from=b stores share_ch wx and a shareUrl whose query is
     * id=1&from=b.
     */
    @Override
    public boolean matches(final Uri uri) {
        Object[] arrayOfObject = new Object[1];
        arrayOfObject[0] = uri;
        ChangeQuickRedirect changeQuickRedirect = ShareParamStripInterceptor.changeQuickRedirect;
        // 取出 webview 的 url 参数，解码后去掉分享渠道参数
        return PatchProxy.isSupport(arrayOfObject, this, changeQuickRedirect, 16489988) ? ((Boolean)PatchProxy.accessDispatch(arrayOfObject, this, changeQuickRedirect, 16489988)).booleanValue() : ((Boolean)Optional.ofNullable(uri).filter(BaseInterceptor::isAppSchemeUri).filter(ShareParamStripInterceptor::isWebviewHost).map(ShareParamStripInterceptor::getUrlParam).filter(ShareParamStripInterceptor::isNonBlankUrl).map(Uri::decode).map(Uri::parse).filter(ShareParamStripInterceptor::hasNonBlankHost).map(this::buildShareUrl).orElse(Boolean.FALSE)).booleanValue();
    }

    private static boolean isWebviewHost(final Uri uri) {
        Object[] arrayOfObject = new Object[1];
        arrayOfObject[0] = uri;
        ChangeQuickRedirect changeQuickRedirect = ShareParamStripInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(arrayOfObject, (Object)null, changeQuickRedirect, 12560693)) {
            return (Boolean)PatchProxy.accessDispatch(arrayOfObject, (Object)null, changeQuickRedirect, 12560693);
        }
        return ObjectUtils.objectsEqual(uri.getHost(), "webview");
    }

    /**
     * Returns the first url value, or null when it is absent. isNonBlankUrl rejects both null and
     * empty values.
     */
    private static String getUrlParam(final Uri uri) {
        Object[] arrayOfObject = new Object[1];
        arrayOfObject[0] = uri;
        ChangeQuickRedirect changeQuickRedirect = (ChangeQuickRedirect)ShareParamStripInterceptor.changeQuickRedirect;
        return (PatchProxy.isSupport(arrayOfObject, (Object)null, changeQuickRedirect, 10257924)) ? ((String)PatchProxy.accessDispatch(arrayOfObject, (Object)null, changeQuickRedirect, 10257924)) : uri.getQueryParameter("url");
    }

    private static boolean isNonBlankUrl(final String s) {
        Object[] arrayOfObject = new Object[1];
        arrayOfObject[0] = s;
        ChangeQuickRedirect changeQuickRedirect = ShareParamStripInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(arrayOfObject, (Object)null, changeQuickRedirect, 11862105)) {
            return (Boolean)PatchProxy.accessDispatch(arrayOfObject, (Object)null, changeQuickRedirect, 11862105);
        }
        return !Strings.isNullOrEmpty(s);
    }

    /**
     * share_ch is stored before any stripping and may be null when the inner url lacks it.
     * buildUpon keeps the scheme, authority, path and fragment. Surviving names are appended in
     * the order getQueryParameterNames yields them, each name once, with appendQueryParameter
     * encoding the values again.
     */
    private Boolean buildShareUrl(final Uri uri) {
        Object[] arrayOfObject = new Object[1];
        arrayOfObject[0] = uri;
        ChangeQuickRedirect changeQuickRedirect = (ChangeQuickRedirect)ShareParamStripInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(arrayOfObject, (Object)this, changeQuickRedirect, 4986780)) {
            return (Boolean)PatchProxy.accessDispatch(arrayOfObject, (Object)this, changeQuickRedirect, 4986780);
        }
        params.put("share_ch", uri.getQueryParameter("share_ch"));
        final Uri.Builder buildUpon = uri.buildUpon();
        // Without clearing, the copy from buildUpon would keep every original parameter, share
        // ones included, and the appends below would duplicate the rest.
        buildUpon.clearQuery();
        Stream.of(uri.getQueryParameterNames()).filter(this::isNotShareParam).forEach(s -> copyQueryParam(buildUpon, uri, s));
        params.put("shareUrl", buildUpon.build().toString());
        return true;
    }

    private static boolean isNonBlankHost(final String s) {
        Object[] arrayOfObject = new Object[1];
        arrayOfObject[0] = s;
        ChangeQuickRedirect changeQuickRedirect = (ChangeQuickRedirect)ShareParamStripInterceptor.changeQuickRedirect;
        return (PatchProxy.isSupport(arrayOfObject, (Object)null, changeQuickRedirect, 5084532)) ? ((boolean)PatchProxy.accessDispatch(arrayOfObject, (Object)null, changeQuickRedirect, 5084532)) : (!Strings.isNullOrEmpty(s));
    }

    private static Boolean acceptAll(final String s) {
        Object[] arrayOfObject = new Object[1];
        arrayOfObject[0] = s;
        ChangeQuickRedirect changeQuickRedirect = (ChangeQuickRedirect)ShareParamStripInterceptor.changeQuickRedirect;
        return (Boolean)((PatchProxy.isSupport(arrayOfObject, (Object)null, changeQuickRedirect, 7448506)) ? PatchProxy.accessDispatch(arrayOfObject, (Object)null, changeQuickRedirect, 7448506) : true);
    }

    private boolean isNotShareParam(final String s) {
        Object[] arrayOfObject = new Object[1];
        arrayOfObject[0] = s;
        ChangeQuickRedirect changeQuickRedirect = (ChangeQuickRedirect)ShareParamStripInterceptor.changeQuickRedirect;
        return (PatchProxy.isSupport(arrayOfObject, (Object)this, changeQuickRedirect, 2527260)) ? ((boolean)PatchProxy.accessDispatch(arrayOfObject, (Object)this, changeQuickRedirect, 2527260)) : (!this.shareParamNames.contains(s));
    }

    /**
     * getQueryParameter returns only the first value for s, so a repeated name such as a=1&a=2
     * comes out as a=1.
     */
    private static void copyQueryParam(final Uri.Builder builder, final Uri uri, final String s) {
        Object[] arrayOfObject = new Object[] { builder, uri, s };
        ChangeQuickRedirect changeQuickRedirect = ShareParamStripInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(arrayOfObject, (Object)null, changeQuickRedirect, 7291072)) {
            PatchProxy.accessDispatch(arrayOfObject, (Object)null, changeQuickRedirect, 7291072);
            return;
        }
        builder.appendQueryParameter(s, uri.getQueryParameter(s));
    }
}
