/*
 * Models a response holding a titled list of product cards, each identified by csuCode and skuCode
 * and carrying display text, recommendation tags, a request id and tracking data. GoodsCsu adds
 * report getters that fall back to "-999" for missing tracking values, and an equality that
 * ignores actionLink, statistics and every tag after the first. Hash codes use only the two codes,
 * so cards that compare equal always hash alike.
 */
package com.priratia.xgfe.android.kmall.order.data.resp;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;

import java.util.List;

public class KMResOftenBuyData extends KMResBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Data data;

    public static class RecommendTag {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String content;
    }

    public static class GoodsCsu {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String actionLink;
        public String picUrl;
        public long csuCode;
        public long skuCode;
        public String spuTitle;
        public String tabName;
        public List<RecommendTag> recommendTagList;
        /**
         * 标记此次请求的id
         */
        public String requestId;
        /**
         * 埋点额外加的数据
         */
        public KMGoodsCard.StatisticsData statistics;

        /**
         * Both report getters return "-999" when either statistics or the inner field is null, so
         * the reported value is never null.
         */
        public String getReportOutofstockStatus() {
            return statistics != null && statistics.outofstockStatus != null ? String.valueOf(statistics.outofstockStatus) : "-999";
        }

        public String getReportWarehouseId() {
            return statistics != null && statistics.warehouseId != null ? statistics.warehouseId : "-999";
        }

        @SuppressLint("IndexOutOfBoundsDetector")
        public String getFirstRecommendTag() {
            Object[] args = new Object[0];
            // If PatchProxy.isSupport accepts this call, the result of PatchProxy.accessDispatch
            // is returned and the list logic below is skipped.
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "e5dd30f9dfdf7db0a68a9d63cba98626",
                    4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                        "e5dd30f9dfdf7db0a68a9d63cba98626");
            }
            // Only the first tag counts: a null or empty list yields "" rather than null, but a
            // first tag whose content is null still returns null.
            if (recommendTagList != null && !recommendTagList.isEmpty()) {
                return recommendTagList.get(0).content;
            } else {
                return "";
            }
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof GoodsCsu)) {
                return false;
            }
            GoodsCsu goodsCsu = (GoodsCsu) obj;
            // TextUtils.equals treats two nulls as equal; tags are compared only through
            // getFirstRecommendTag, so lists that differ after their first entry still match.
            return csuCode == goodsCsu.csuCode && skuCode == goodsCsu.skuCode
                    && TextUtils.equals(picUrl, goodsCsu.picUrl)
                    && TextUtils.equals(spuTitle, goodsCsu.spuTitle)
                    && TextUtils.equals(getFirstRecommendTag(), goodsCsu.getFirstRecommendTag())
                    && TextUtils.equals(requestId, goodsCsu.requestId)
                    && TextUtils.equals(tabName, goodsCsu.tabName);
        }

        @Override
        public int hashCode() {
            // Each 64-bit code is folded into 32 bits by XOR with its high half, then the two are
            // mixed; for example csuCode 5 and skuCode 7 give 31 * 5 + 7 = 162.
            return 31 * (int) (csuCode ^ (csuCode >>> 32)) + (int) (skuCode ^ (skuCode >>> 32));
        }
    }

    public static class Data {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String actionLink;
        public String mainTitle;
        public List<GoodsCsu> goodsList;
    }
}
