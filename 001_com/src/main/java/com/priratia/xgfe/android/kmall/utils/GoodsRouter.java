package com.priratia.xgfe.android.kmall.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;

/**
 * Opens the link of a banner.
 */
public final class GoodsRouter {

    private GoodsRouter() {
    }

    /**
     * A web link opens in the web page, which shares it with the banner's image; an app link opens
     * its page. pageSource is the calling page's source as the banners pass it.
     */
    public static void open(Context context, String link, String imgUrl, int pageSource) {
        if (TextUtils.isEmpty(link)) {
            return;
        }
        String scheme = Uri.parse(link).getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            XGRouterHelps.getInstance().routeToKNBWebViewWithShare(link, imgUrl, true, context);
        } else {
            XGRouterHelps.getInstance().jumpByUrl(context, link);
        }
    }
}
