/*
 * Opens the goods detail page through Router, using a URL built by MMPUrlBuilder, but only while
 * KmallApplication reports splash as enabled. One entry point takes the item values directly; the
 * other pulls them from a URI whose path starts with the csuDetail page path. Both return true
 * when a launch was requested and false when they declined.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.helper;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.mmp.MMPUrlBuilder;

public final class GoodsDetailHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(8911583275590514299L);
    }

    /**
     * 只有在splash_enabled为true时打开goods detail
     **/
    public static boolean openGoodsDetailIfLoggedIn(Context context, long csuCode, int goodsPosition, String categorySource) {
        Object[] args = {context, new Long(csuCode), new Integer(goodsPosition), categorySource};
        ChangeQuickRedirect redirect = GoodsDetailHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 1176082)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, redirect, 1176082);
        }
        // The only condition checked is isSplashEnabled; when it is false nothing opens and the
        // caller gets false.
        if (KmallApplication.getInstance().isSplashEnabled()) {
            launchGoodsDetail(context, csuCode, goodsPosition, categorySource);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 只有在splash_enabled为true时打开goods detail
     **/
    public static boolean openGoodsDetailFromUri(Context context, Uri uri) {
        Object[] args = {context, uri};
        ChangeQuickRedirect redirect = GoodsDetailHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 10848842)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, redirect, 10848842);
        }
        if (uri == null) {
            return false;
        }

        String path = uri.getPath();

        if (TextUtils.isEmpty(path)) {
            return false;
        }

        // The check uses startsWith, not equals, so a path such as /mall/page/csuDetail/x also
        // passes.
        if (!path.startsWith("/mall/page/csuDetail")) {
            return false;
        }

        if (!KmallApplication.getInstance().isSplashEnabled()) return false;

        long csuCode;
        try {
            // A missing csuCode gives null, which Long.parseLong rejects, so the URI is declined;
            // for example, ?csuCode=abc returns false.
            csuCode = Long.parseLong(uri.getQueryParameter("csuCode"));
        } catch (Exception e) {
            return false;
        }

        int goodsPosition;
        try {
            // Unlike csuCode, a missing or bad goodsPosition falls back to 0; for example,
            // ?csuCode=123&goodsPosition=x opens item 123 at position 0.
            goodsPosition = Integer.parseInt(uri.getQueryParameter("goodsPosition"));
        } catch (Exception e) {
            goodsPosition = 0;
        }

        // URIs carry no category source, so an empty string is passed.
        launchGoodsDetail(context, csuCode, goodsPosition, "");
        return true;
    }

    private static void launchGoodsDetail(Context context, long csuCode, int goodsPosition, String categorySource) {
        Object[] args = {context, new Long(csuCode), new Integer(goodsPosition), categorySource};
        ChangeQuickRedirect redirect = GoodsDetailHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 884600)) {
            PatchProxy.accessDispatch(args, null, redirect, 884600);
            return;
        }
        // The outcome of Router.open is not checked, so true from the callers only means the open
        // was requested.
        Router.getInstance().open(context, MMPUrlBuilder.csuDetailUrl(csuCode, goodsPosition, categorySource));
    }
}
