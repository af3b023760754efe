/*
 * Accepts app-scheme uris whose host is "goodsdetail" and that carry a digits-only csucode query
 * parameter, recording it as detailId along with the share_ch parameter. matches runs one Optional
 * chain: scheme and host are checked on the uri as given, then the whole uri string is lowercased
 * and reparsed, and both parameters are read from that lowercased copy. checkCsuCode stores
 * detailId as a side effect of filtering, and putShareChannel runs only after that succeeds, so a
 * rejected uri adds no keys.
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

public final class GoodsDetailInterceptor2 extends BaseInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.register(-3529821684724413067L);
    }

    /**
     * Lowercases parameter names and values as well, so CsuCode=12 is found as csucode and
     * share_ch=WX is stored as wx.
     */
    private static String toLowerUri(Uri uri) {
        Object[] objArr = {uri};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7175131)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7175131);
        }
        return uri.toString().toLowerCase();
    }

    /**
     * Stores the code as a string, so leading zeros survive: csucode=0042 gives detailId "0042".
     * Returning TRUE is what makes checkCsuCode pass.
     */
    private Boolean putDetailId(String detailId) {
        Object[] objArr = {detailId};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5500557)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5500557);
        }
        this.params.put("detailId", detailId);
        return Boolean.TRUE;
    }

    /**
     * Runs on the uri before toLowerUri, unlike the csucode and share_ch reads.
     */
    private static boolean isGoodsDetailHost(Uri uri) {
        Object[] objArr = {uri};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10451927)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10451927)).booleanValue();
        }
        return ObjectUtils.objectsEqual(uri.getHost(), "goodsdetail");
    }

    private static boolean isNumeric(String value) {
        Object[] objArr = {value};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5632137)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5632137)).booleanValue();
        }
        // Requires one or more ASCII digits and nothing else: "123" passes, while "-1", "1.5",
        // "12a" and an empty string fail.
        return !Strings.isNullOrEmpty(value) && value.matches("^[0-9]+$");
    }

    private boolean checkCsuCode(Uri uri) {
        Object[] objArr = {uri};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7474235)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7474235)).booleanValue();
        }
        // A missing or non-numeric csucode yields an empty Optional, so orElse gives FALSE and
        // nothing is stored.
        return Optional.ofNullable(uri.getQueryParameter("csucode")).filter(GoodsDetailInterceptor2::isNumeric).map(this::putDetailId).orElse(Boolean.FALSE).booleanValue();
    }

    private Boolean putShareChannel(Uri uri) {
        Object[] objArr = {uri};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8452717)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8452717);
        }
        // getQueryParameter gives null when share_ch is absent, and that null is stored under the
        // key, so a consumer sees the key with a null value.
        this.params.put("share_ch", uri.getQueryParameter("share_ch"));
        return Boolean.TRUE;
    }

    @Override // com.priratia.xgfe.android.kmall.utils.matcher.interceptors.BaseInterceptor
    public boolean matches(Uri uri) {
        Object[] objArr = {uri};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12738437)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12738437)).booleanValue();
        }
        return Optional.ofNullable(uri).filter(BaseInterceptor::isAppSchemeUri).filter(GoodsDetailInterceptor2::isGoodsDetailHost).map(GoodsDetailInterceptor2::toLowerUri).map(Uri::parse).filter(this::checkCsuCode).map(this::putShareChannel).orElse(Boolean.FALSE).booleanValue();
    }

    public GoodsDetailInterceptor2(UriHandler uriHandler) {
        super(uriHandler);
        Object[] objArr = {uriHandler};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16632804)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16632804);
        }
    }
}
