/*
 * Accepts app-scheme uris that carry a non-empty msgId query parameter. When a userId was given at
 * construction, the uri must also carry a matching userId parameter; host and path play no part.
 * matches chains the scheme check, hasMsgId and checkUserId in that order and maps any survivor to
 * TRUE. Nothing is written to params, so a match passes no extracted values on. The userId field
 * is read on every call, so changing it changes later results.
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

public class MessageInterceptor extends BaseInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Reference user; a null or empty value turns the user check off in checkUserId.
     */
    public String userId;

    static {
        PaladinLoader.register(-5646106546889135422L);
    }

    private static boolean hasMsgId(Uri uri) {
        Object[] objArr = {uri};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 198446)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 198446)).booleanValue();
        }
        // A msgId that is absent and one present with an empty value (msgId=) both fail; any
        // non-empty text, such as msgId=abc, passes.
        return !Strings.isNullOrEmpty(uri.getQueryParameter("msgId"));
    }

    /**
     * When the stored userId is null or empty, every uri passes this step. Otherwise the uri's own
     * userId parameter must pass isNotEmpty and equal the stored value. For example, stored "42"
     * accepts userId=42 and rejects userId=7 or a missing userId.
     */
    private boolean checkUserId(Uri uri) {
        Object[] objArr = {uri};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3641352)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3641352)).booleanValue();
        } else if (Strings.isNullOrEmpty(this.userId) || Optional.ofNullable(uri.getQueryParameter("userId")).filter(MessageInterceptor::isNotEmpty).filter(this::matchesUserId).map(MessageInterceptor::acceptUserId).orElse(Boolean.FALSE).booleanValue()) {
            // Reached without reading the uri's userId when the stored one is null or empty, since
            // || stops at its first true operand.
            return true;
        } else {
            return false;
        }
    }

    private static boolean isNotEmpty(String value) {
        Object[] objArr = {value};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7319092)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7319092)).booleanValue();
        }
        return !Strings.isNullOrEmpty(value);
    }

    /**
     * Exact string equality: "42" and "042" differ, and no trimming or case folding is done.
     */
    private boolean matchesUserId(String uriUserId) {
        Object[] objArr = {uriUserId};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2628148)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2628148)).booleanValue();
        }
        return ObjectUtils.objectsEqual(this.userId, uriUserId);
    }

    /**
     * Turns a matched value into TRUE so that orElse(FALSE) covers both the missing and the
     * mismatched cases.
     */
    private static Boolean acceptUserId(String uriUserId) {
        Object[] objArr = {uriUserId};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8369335)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8369335);
        }
        return Boolean.TRUE;
    }

    @Override // com.priratia.xgfe.android.kmall.utils.matcher.interceptors.BaseInterceptor
    public boolean matches(Uri uri) {
        Object[] objArr = {uri};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15325274)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15325274)).booleanValue();
        }
        return Optional.ofNullable(uri).filter(BaseInterceptor::isAppSchemeUri).filter(MessageInterceptor::hasMsgId).filter(this::checkUserId).map(MessageInterceptor::acceptMessage).orElse(Boolean.FALSE).booleanValue();
    }

    /**
     * Ignores its argument; reaching it already means every filter passed.
     */
    private static Boolean acceptMessage(Uri uri) {
        Object[] objArr = {uri};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 406377)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 406377);
        }
        return Boolean.TRUE;
    }

    /**
     * Passing null or an empty userId makes checkUserId accept every uri.
     */
    public MessageInterceptor(UriHandler uriHandler, String userId) {
        super(uriHandler);
        Object[] objArr = {uriHandler, userId};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4009300)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4009300);
            return;
        }
        this.userId = userId;
    }
}
