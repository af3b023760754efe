/*
 * Models the server's answer to whether an order can be cancelled, and Gson fills it into this
 * KMResBase subclass and its nested Data. Data carries the cancel flag, the affected goods groups
 * with per-item icons and counts, plain tip strings, reason options, titled and coloured tips,
 * delivery product info and two extra texts. Only getCannotCancelServiceTips adds logic: it
 * substitutes a default label when the server sends none. @Keep keeps the class from being
 * stripped or renamed during shrinking, which Gson's reflective field mapping depends on.
 */
package com.priratia.xgfe.android.kmall.repo.http.order;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

import java.util.List;

@Keep
public class KMResOrderCancelCheck extends KMResBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        public static ChangeQuickRedirect changeQuickRedirect;

        public boolean canCancel;
        /**
         * The annotation fixes the JSON key, so the Java field can be renamed without breaking
         * parsing.
         */
        @SerializedName("cancelGoodsGroup")
        public List<CancelGoodsInfo> cancelGoodsGroup;
        public List<String> cancelTips;
        public List<String> cancelReasons;
        public List<Tip> cancelTipList;
        @SerializedName("cannotCancelServiceTips")
        public String cannotCancelServiceTips;

        @SerializedName("deliveryProductInfo")
        public KMDeliveryProductInfoBean deliveryProductInfo;

        @SerializedName("cancelReasonTips")
        public String cancelReasonTips;

        public String getCannotCancelServiceTips() {
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "c092ff078ec290f16ab38affa12fb043", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "c092ff078ec290f16ab38affa12fb043");
            }
            // A null or empty value yields the fixed label 联系客服 (contact customer service).
            // Reading the public field directly skips this fallback.
            return TextUtils.isEmpty(cannotCancelServiceTips) ? "联系客服" : cannotCancelServiceTips;
        }

        public void setCannotCancelServiceTips(String cannotCancelServiceTips) {
            this.cannotCancelServiceTips = cannotCancelServiceTips;
        }

        public boolean isCanCancel() {
            return canCancel;
        }

        public void setCanCancel(boolean canCancel) {
            this.canCancel = canCancel;
        }

        public List<String> getCancelTips() {
            return cancelTips;
        }

        public void setCancelTips(List<String> cancelTips) {
            this.cancelTips = cancelTips;
        }

        public List<String> getCancelReasons() {
            return cancelReasons;
        }

        public void setCancelReasons(List<String> cancelReasons) {
            this.cancelReasons = cancelReasons;
        }

        public List<Tip> getCancelTipList() {
            return cancelTipList;
        }

        public void setCancelTipList(List<Tip> cancelTipList) {
            this.cancelTipList = cancelTipList;
        }

        public static class Tip {

            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * Both fields are matched by name, and their values are stored exactly as received.
             */
            public String tipTitle;
            public String tipColor;

            public String getTipTitle() {
                return tipTitle;
            }

            public void setTipTitle(String tipTitle) {
                this.tipTitle = tipTitle;
            }

            public String getTipColor() {
                return tipColor;
            }

            public void setTipColor(String tipColor) {
                this.tipColor = tipColor;
            }
        }

        public static class CancelGoodsInfo {

            public static ChangeQuickRedirect changeQuickRedirect;

            @SerializedName("tipTitle")
            public String tipTitle;
            /**
             * The counts are primitives, so a key missing from the JSON leaves them at 0.
             */
            @SerializedName("totalSkuNum")
            public int totalSkuNum;
            @SerializedName("totalNum")
            public int totalNum;
            @SerializedName("goodsList")
            public List<GoodsItem> goodsList;
        }

        public static class GoodsItem {

            public static ChangeQuickRedirect changeQuickRedirect;

            @SerializedName("iconUrl")
            public String iconUrl;
            /**
             * Per-item quantity; like the counts above, it is 0 when absent.
             */
            @SerializedName("count")
            public int count;
        }
    }
}
