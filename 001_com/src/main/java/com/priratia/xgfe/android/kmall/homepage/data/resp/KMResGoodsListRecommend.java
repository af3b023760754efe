/*
 * Gson model of a recommended goods response: a request id, a title and the goods list read from
 * the JSON key "goods". Each goods entry carries display fields and a sales price. An entry is
 * treated as paused whenever the service sends a non-empty salesTypeErrorInfo.
 */
package com.priratia.xgfe.android.kmall.homepage.data.resp;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class KMResGoodsListRecommend {

    @SerializedName("requestId")
    public String requestId;

    @SerializedName("title")
    public String title;

    /**
     * The JSON key differs from the field name, so only the annotation value decides which key is
     * parsed.
     */
    @SerializedName("goods")
    public List<RecommendGoodsList> recommendGoodsLists;

    public static class RecommendGoodsList {

        @SerializedName("picUrl")
        public String picUrl;

        @SerializedName("title")
        public String title;

        @SerializedName("skuUnit")
        public String skuUnit;

        @SerializedName("salesPrice")
        public BigDecimal salesPrice;

        @SerializedName("csuCode")
        public int csuCode;

        @SerializedName("tag")
        public String tag;

        @SerializedName("tabName")
        public String tabName;

        @SerializedName("visibleForLogin")
        public String visibleForLogin;

        @SerializedName("strategies")
        public String strategies;

        //特殊状态描述
        @SerializedName("salesTypeErrorInfo")
        public String salesTypeErrorInfo;

        //true 暂停售卖（商品数据异常）
        //false 正常状态
        public boolean isErrorState() {
            // Null and empty text both mean the normal state; any other text, whatever its
            // content, marks the goods as paused.
            return !TextUtils.isEmpty(salesTypeErrorInfo);
        }
    }

}
