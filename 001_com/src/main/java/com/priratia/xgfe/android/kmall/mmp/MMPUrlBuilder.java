package com.priratia.xgfe.android.kmall.mmp;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.preload.KLInitData;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * MMP url 构建器类。根据参数构建用于跳转 MMP 的 URL。
 * <p>在 URL 中追加参数要使用 addParam() 方法
 */
public class MMPUrlBuilder {
    public String appId;
    public String path;
    public String fallbackUrl;
    /**
     * Query params for the target page; because this is a HashMap, their order in the URL is not
     * fixed.
     */
    public Map<String, String> params;

    public MMPUrlBuilder() {
        this.params = new HashMap<String, String>();
    }

    public String build3() {
        Uri.Builder uriBuilder = new Uri.Builder()
                .scheme("kuailv")
                .authority("mmp.app.example")
                .path("/msc")
                .appendQueryParameter("appId", this.appId)
                .appendQueryParameter("targetPath", buildTargetPath());
        // When fallbackUrl is null the parameter is left out entirely; none of the factories here
        // set it.
        if (fallbackUrl != null) {
            uriBuilder.appendQueryParameter("fallbackUrl", fallbackUrl);
        }
        Uri uri = uriBuilder.build();
        return uri.toString();
    }

    /**
     * A Uri.Builder holding only a path renders as that path followed by ?key=value pairs joined
     * with &, or as the bare path when params is empty.
     */
    public String buildTargetPath() {
        Uri.Builder builder = new Uri.Builder()
                .path(this.path);
        for (Map.Entry<String, String> par : params.entrySet()) {
            builder.appendQueryParameter(par.getKey(), par.getValue());
        }
        return builder.toString();
    }

    /**
     * A repeated key replaces the earlier value, so the last call wins.
     */
    public MMPUrlBuilder addParam(String key, String value) {
        this.params.put(key, value);
        return this;
    }

    /**
     * The two int arguments are sent as decimal strings.
     */
    public static String afterSaleCreateUrl(String orderNo, String orderItemId, String recordNo, int reasonType, int resubmit) {
        return new MMPUrlBuilder()
                .setAppId("klmall-mmp")
                .setPath("/packages/after-sale-create/index")
                .addParam("orderNo", orderNo)
                .addParam("orderItemId", orderItemId)
                .addParam("recordNo", recordNo)
                .addParam("reasonType", String.valueOf(reasonType))
                .addParam("resubmit", String.valueOf(resubmit))
                .build3();
    }

    public static String myCouponListUrl() {
        return new MMPUrlBuilder()
                .setAppId("klmall-mmp")
                .setPath("/packages/my-coupon-list/index")
                .build3();
    }

    public static String oftenBuyUrl(String entranceFrom) {
        return new MMPUrlBuilder()
                .setAppId("klmall-mmp")
                .setPath("/packages/often-buy/index")
                .addParam("entranceFrom", entranceFrom)
                .build3();
    }

    /**
     * Copies every Bundle entry as a string param. If reading the Bundle throws, the error is
     * logged and the URL is still built, keeping the params added before the failure.
     */
    public static String shoppingCartInnerUrl(@Nullable Bundle data) {
        MMPUrlBuilder builder = new MMPUrlBuilder()
                .setAppId("klmall-mmp")
                .setPath("/packages/shopping-cart-inner/index/shopping-cart");
        if (data != null) {
            try {
                Set<String> keySet = data.keySet();
                for (String key : keySet) {
                    builder.addParam(key, data.getString(key));
                }
            } catch (Throwable throwable) {
                LogUtils2.logErrorWithThrowable(throwable, "MMPUrlBuilder createOrderListInnerUrl error");
            }
        }
        return builder.build3();
    }

    /**
     * Uses the same Bundle copying and failure handling as shoppingCartInnerUrl, but for the order
     * list page.
     */
    public static String orderListUrl(@Nullable Bundle data) {
        MMPUrlBuilder builder = new MMPUrlBuilder()
                .setAppId("klmall-mmp")
                .setPath("/packages/orderList/index");
        if (data != null) {
            try {
                Set<String> keySet = data.keySet();
                for (String key : keySet) {
                    builder.addParam(key, data.getString(key));
                }
            } catch (Throwable throwable) {
                LogUtils2.logErrorWithThrowable(throwable, "MMPUrlBuilder createOrderListInnerUrl error");
            }
        }
        return builder.build3();
    }

    /**
     * The booleans become 1 or 0; for example, fromH5Credit true gives doClone=1. splitOrderNo is
     * always added, while orderCategory is skipped when it is null or empty.
     */
    public static String orderDetailUrl(long orderId, boolean fromH5Credit, boolean jumpList, String orderCategory, String splitOrderNo) {
        MMPUrlBuilder builder = new MMPUrlBuilder()
                .setAppId("klmall-mmp")
                .setPath("/package2/pages/orderDetail/index")
                .addParam("orderId", String.valueOf(orderId))
                .addParam("doClone", String.valueOf(fromH5Credit ? 1 : 0))
                .addParam("openOrderListWhenBack", String.valueOf(jumpList ? 1 : 0))
                .addParam("splitOrderNo", splitOrderNo);
        if (!TextUtils.isEmpty(orderCategory)) {
            builder.addParam("orderCategory", orderCategory);
        }
        return builder.build3();
    }

    /**
     * preloadSku is sent under the key preload, and only when it is non-empty.
     */
    public static String csuDetailUrl(long csuCode, int goodsPosition, String preloadSku) {
        MMPUrlBuilder builder = new MMPUrlBuilder()
                .setAppId("klmall-mmp")
                .setPath("/package2/pages/csuDetail/index")
                .addParam("csuCode", String.valueOf(csuCode))
                .addParam("goodsPosition", String.valueOf(goodsPosition));
        if (!TextUtils.isEmpty(preloadSku)) {
            builder.addParam("preload", preloadSku);
        }
        return builder.build3();
    }

    /**
     * Each argument is added only when non-empty, under its page-side key: cat1 as cat1Id, cat2 as
     * cat2Id, appointSkuId as appointCsuCode and preFetcherId as __preFetcherId.
     */
    public static String categoryUrl(String cat1, String cat2, String appointSkuId, String source, String guideSource, String preFetcherId) {
        MMPUrlBuilder builder = new MMPUrlBuilder()
                .setAppId("klmall-mmp")
                .setPath("/packages/category/index");
        if (!TextUtils.isEmpty(cat1)) {
            builder.addParam("cat1Id", cat1);
        }
        if (!TextUtils.isEmpty(cat2)) {
            builder.addParam("cat2Id", cat2);
        }
        if (!TextUtils.isEmpty(appointSkuId)) {
            builder.addParam("appointCsuCode", appointSkuId);
        }
        if (!TextUtils.isEmpty(source)) {
            builder.addParam("source", source);
        }
        if (!TextUtils.isEmpty(guideSource)) {
            builder.addParam("guideSource", guideSource);
        }
        if (!TextUtils.isEmpty(preFetcherId)) {
            builder.addParam("__preFetcherId", preFetcherId);
        }
        return builder.build3();
    }

    public static String advancePayRechargeUrl() {
        return new MMPUrlBuilder()
                .setAppId("klmall-mmp")
                .setPath("/packages/advance-pay-recharge/index")
                .build3();
    }

    public static String advancePayUrl() {
        return new MMPUrlBuilder()
                .setAppId("klmall-mmp")
                .setPath("/packages/advance-pay/index")
                .build3();
    }

    /**
     * Unlike the other factories, returns a relative page path rather than a kuailv URL. A fresh
     * KLInitData is turned into JSON and placed in klInitData through the single-argument
     * URLEncoder.encode, which uses the platform default charset.
     */
    public static String initUrl() {
        KLInitData initData = new KLInitData();
        return "/pages/index/index?klInitData=" + URLEncoder.encode(AppModule.getGsonSerializeNulls().toJson(initData));
    }

    /**
     * Joins the URLs into a JSON-style array string and passes it as imgUrls with scene
     * deliveryPicture. For example, {a, b} gives ["a","b"] and an empty array gives [].
     */
    public static String imageViewUrl(@NonNull String[] imageUrls) {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (int i = 0; i < imageUrls.length; i++) {
            String url = imageUrls[i];
            sb.append("\"");
            sb.append(url);
            sb.append("\"");
            if (i != imageUrls.length - 1) {
                sb.append(",");
            }
        }
        sb.append("]");
        return new MMPUrlBuilder()
                .setAppId("klmall-mmp")
                .setPath("/packages/image-view/index")
                .addParam("imgUrls", sb.toString())
                .addParam("scene", "deliveryPicture")
                .build3();
    }

    /**
     * Both strings go into the target path as given; null values are not filtered here.
     */
    public static String buyerAddressErrorUrl(String from, String message) {
        return new MMPUrlBuilder()
                .setAppId("klmall-mmp")
                .setPath("/packages/buyer-address-select/index")
                .addParam("pageSource", from)
                .addParam("errorMessage", message)
                .build3();
    }

    /**
     * Only the exact value orderConfirm adds mode=switchNeedModal; any other value, including
     * null, yields only pageSource.
     */
    public static String buyerAddressSelectUrl(String from) {
        if ("orderConfirm".equals(from)) {
            return new MMPUrlBuilder()
                    .setAppId("klmall-mmp")
                    .setPath("/packages/buyer-address-select/index")
                    .addParam("pageSource", from)
                    .addParam("mode", "switchNeedModal")
                    .build3();
        }
        return new MMPUrlBuilder()
                .setAppId("klmall-mmp")
                .setPath("/packages/buyer-address-select/index")
                .addParam("pageSource", from)
                .build3();
    }

    public static String riskControlErrorUrl() {
        return new MMPUrlBuilder()
                .setAppId("klmall-mmp")
                .setPath("/packages/risk-control-error/index")
                .build3();
    }

    /**
     * Strings are added only when non-empty, the ints and sellerId only when non-zero, and the
     * boxed Long ids whenever non-null. So a cat1Id of 0L still yields cat1Id=0, while a
     * searchType of 0 is left out.
     */
    public static String searchUrl(@NonNull SearchParams params) {
        MMPUrlBuilder builder = new MMPUrlBuilder()
                .setAppId("klmall-mmp")
                .setPath("/packages/search/index");
        if (!TextUtils.isEmpty(params.keyword)) {
            builder.addParam("keyword", params.keyword);
        }
        if (!TextUtils.isEmpty(params.sourceFrom)) {
            builder.addParam("sourceFrom", params.sourceFrom);
        }
        if (params.searchType != 0) {
            builder.addParam("searchType", String.valueOf(params.searchType));
        }
        if (!TextUtils.isEmpty(params.preset)) {
            builder.addParam("preset", params.preset);
        }
        if (params.searchScene != 0) {
            builder.addParam("searchScene", String.valueOf(params.searchScene));
        }
        if (params.sellerId != 0) {
            builder.addParam("sellerId", String.valueOf(params.sellerId));
        }
        if (params.cat1Id != null) {
            builder.addParam("cat1Id", String.valueOf(params.cat1Id));
        }
        if (params.cat2Id != null) {
            builder.addParam("cat2Id", String.valueOf(params.cat2Id));
        }
        if (params.csuCode != null) {
            builder.addParam("csuCode", String.valueOf(params.csuCode));
        }
        if (!TextUtils.isEmpty(params.guessWanted)) {
            builder.addParam("guessWanted", params.guessWanted);
        }
        if (!TextUtils.isEmpty(params.preFetcherId)) {
            builder.addParam("__preFetcherId", params.preFetcherId);
        }
        return builder.build3();
    }

    public static String settingsUrl() {
        return new MMPUrlBuilder()
                .setAppId("klmall-mmp")
                .setPath("/packages/supportServices/settings/index")
                .build3();
    }

    public static String shareKuailvUrl() {
        return new MMPUrlBuilder()
                .setAppId("klmall-mmp")
                .setPath("/packages/supportServices/share-kuailv/index")
                .build3();
    }

    /**
     * The token travels as a query param inside the double-encoded targetPath.
     */
    public static String appealAccountUnlockUrl(String bizLoginToken) {
        return new MMPUrlBuilder()
                .setAppId("klmall-mmp")
                .setPath("/packages/appeal-account-unlock/index")
                .addParam("bizLoginToken", bizLoginToken)
                .build3();
    }

    /**
     * The setters return this so the factories can chain them with addParam before build3.
     */
    public MMPUrlBuilder setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public MMPUrlBuilder setPath(String path) {
        this.path = path;
        return this;
    }
}
