/*
 * Response model for cart carousel banners. Its data part holds a list of banner entries, each
 * with an icon, text, action name, link, package id and type. Banner entries compare by value, so
 * two entries with the same fields count as equal.
 */
package com.priratia.xgfe.android.kmall.cart.data.resp;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

import java.util.Arrays;
import java.util.List;

public class KMResCartCarouselBanner extends KMResBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Data data;

    public static class CartBannerInfo {

        public static ChangeQuickRedirect changeQuickRedirect;
        public String iconUrl;
        public String content;
        public String actionName;
        public String link;
        public long packageId;
        public int type;

        /**
         * Compares all six fields. TextUtils.equals treats two null strings as equal, and an
         * object of another class is never equal.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (obj instanceof CartBannerInfo) {
                CartBannerInfo bannerInfo = (CartBannerInfo) obj;
                return TextUtils.equals(iconUrl, bannerInfo.iconUrl) && TextUtils.equals(content, bannerInfo.content)
                        && TextUtils.equals(actionName, bannerInfo.actionName)
                        && TextUtils.equals(link, bannerInfo.link) && packageId == bannerInfo.packageId
                        && type == bannerInfo.type;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Hashes the same six fields that equals compares, so equal banners give equal hash
            // codes. The long and the int are boxed into the array.
            return Arrays.hashCode(new Object[]{iconUrl, content, actionName, link, packageId, type});
        }
    }

    public static class Data {

        public static ChangeQuickRedirect changeQuickRedirect;
        public List<CartBannerInfo> carouselBanners;
    }
}
