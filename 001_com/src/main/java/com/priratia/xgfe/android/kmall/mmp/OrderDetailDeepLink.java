/*
 * Intercepts order-detail links and, when preload is enabled, sends them to the mini-program order
 * page built by MMPUrlBuilder instead, carrying over the order id and the optional query flags.
 * Callers use the returned boolean to decide whether the link still needs their normal handling.
 */
package com.priratia.xgfe.android.kmall.mmp;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.component.router.Router;

public final class OrderDetailDeepLink {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(3498794976101532645L);
    }

    /**
     * Returns true only when the URL has an order-detail path with a numeric orderId and preload is enabled. In that case
     * the link has already been routed to the mini-program order page. Otherwise it returns false
     * without opening anything.
     */
    public static boolean handleUrl(Context context, String url) {
        Object[] params = new Object[]{context, url};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When a Robust patch is registered for this method, the patched version handles the call
        // and its result is returned unchanged.
        if (PatchProxy.isSupport(params, (Object)null, redirect, 15287571)) {
            return (Boolean)PatchProxy.accessDispatch(params, (Object)null, redirect, 15287571);
        } else if (TextUtils.isEmpty(url)) {
            return false;
        } else {
            Uri uri = Uri.parse(url);
            // The path check uses startsWith, so a path with trailing segments such as
            // /mall/page/orderDetail/x also matches; the preload flag is checked only after the
            // path matches.
            if (uri != null && !TextUtils.isEmpty(uri.getPath()) && uri.getPath().startsWith("/mall/page/orderDetail") && KmallApplication.getInstance().isPreloadEnabled()) {
                long orderId;
                try {
                    // A missing orderId makes getQueryParameter return null, and
                    // Long.parseLong(null) throws NumberFormatException, so an absent id and a
                    // non-numeric one both return false.
                    orderId = Long.parseLong(uri.getQueryParameter("orderId"));
                } catch (NumberFormatException e) {
                    return false;
                }
                // Boolean.parseBoolean gives true only for "true" in any letter case, so a missing
                // value or something like "1" gives false.
                boolean buyAgain = Boolean.parseBoolean(uri.getQueryParameter("key_perform_buy_again"));
                boolean openHomeWhenBack = Boolean.parseBoolean(uri.getQueryParameter("key_open_home_when_back"));
                String orderCategory = uri.getQueryParameter("orderCategory");
                String splitOrderNo = uri.getQueryParameter("splitOrderNo");
                Router.getInstance().open(context, MMPUrlBuilder.orderDetailUrl(orderId, buyAgain, openHomeWhenBack, orderCategory, splitOrderNo));
                return true;
            } else {
                return false;
            }
        }
    }
}
