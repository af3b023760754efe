/*
 * Pulls numeric query values out of link strings and routes links to the right screen. openLink
 * asks the Router to resolve the raw link. An http(s) result opens the goods detail page when the
 * raw link carries a csuCode, and a web page otherwise. Any other resolved scheme is handed to
 * Router.open with the raw link. openBanner feeds a banner's link and url into openLink.
 */
package com.priratia.xgfe.android.kmall.utils;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.common.base.Strings;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.repo.http.KMBanner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LinkUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(4732181941854463029L);
    }

    public static long parseCsuCode(String link) {
        if (PatchProxy.isSupport(new Object[]{link}, null, changeQuickRedirect, 11846300)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{link}, null, changeQuickRedirect, 11846300);
        }
        if (link == null) return 0;
        // Only the C may change case, so "csuCode=123" and "csucode=123" match but "CSUCODE=123"
        // does not. The first match wins, so "...?csuCode=42&x=1" yields 42. No match, or a null
        // link, yields 0, which openLink treats as no product.
        Pattern pattern = Pattern.compile("csu[cC]ode=[0-9]+");
        Matcher matcher = pattern.matcher(link);
        if (matcher.find()) {
            String result = matcher.group();
            if (!Strings.isNullOrEmpty(result)) {
                // The matched group always has the form name=digits, so split("=")[1] is the digit
                // run.
                return Long.parseLong(result.split("=")[1]);
            }
        }
        return 0;
    }

    public static String parsePromotionId(String link) {
        if (PatchProxy.isSupport(new Object[]{link}, null, changeQuickRedirect, 9338549)) {
            return (String) PatchProxy.accessDispatch(new Object[]{link}, null, changeQuickRedirect, 9338549);
        }
        if (link == null) return "";
        // Scans the same way as parseCsuCode but keeps the digits as a string, so leading zeros
        // survive and there is no long range limit. An empty string means not found.
        Pattern pattern = Pattern.compile("promotion[iI]d=[0-9]+");
        Matcher matcher = pattern.matcher(link);
        if (matcher.find()) {
            String result = matcher.group();
            if (!Strings.isNullOrEmpty(result)) {
                return result.split("=")[1];
            }
        }
        return "";
    }

    public static long openLink(@NonNull Context context, @Nullable String link, String title, int pageSource) {
        if (PatchProxy.isSupport(new Object[]{context, link, title, new Integer(pageSource)}, null, changeQuickRedirect, 11394747)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{context, link, title, new Integer(pageSource)}, null, changeQuickRedirect, 11394747);
        }
        // The return value is the csuCode when a goods page opened and 0 when a web page opened.
        // It is -1 when the link was empty, did not resolve, or was passed to Router.open.
        if (TextUtils.isEmpty(link)) {
            return -1;
        }
        Uri uri = Uri.parse(link);
        Uri uriParse = Router.getInstance().resolveUri(uri, true);
        if (uriParse != null && !TextUtils.isEmpty(uriParse.toString())) {
            String convertUrl = uriParse.toString();
            if (convertUrl.startsWith("http") || convertUrl.startsWith("https")) {
                // The code is read from the raw link, not the resolved URL, so a csuCode that
                // appears only after resolution is not seen.
                long csuCode = parseCsuCode(link);
                if (csuCode != 0) {
                    Router.getInstance().openGoodsDetail(pageSource, csuCode, context);
                    return csuCode;
                } else {
                    Router.getInstance().openWebPage(convertUrl, title, true, context);
                    return 0;
                }
            } else {
                // Passes the raw link rather than the resolved one, then falls through to return
                // -1.
                Router.getInstance().open(context, link);
            }
        }
        return -1;
    }

    public static long openBanner(Context context, KMBanner banner, int pageSource) {
        if (PatchProxy.isSupport(new Object[]{context, banner, new Integer(pageSource)}, null, changeQuickRedirect, 8463320)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{context, banner, new Integer(pageSource)}, null, changeQuickRedirect, 8463320);
        }
        if (banner == null) {
            return -1;
        }
        // The banner's url is passed as the web page title argument.
        return openLink(context, banner.getLink(), banner.getUrl(), pageSource);
    }

}
