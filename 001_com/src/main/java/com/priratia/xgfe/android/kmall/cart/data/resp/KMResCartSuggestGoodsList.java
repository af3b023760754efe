/*
 * Response model for suggested goods in the cart. Gson fills data from the JSON key data, and data
 * carries a list of goods cards with a title and a subtitle.
 */
package com.priratia.xgfe.android.kmall.cart.data.resp;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;

import java.util.List;

public class KMResCartSuggestGoodsList extends KMResBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("data")
    public Data data;

    /**
     * Returns the parsed data as it is, which is null when the response had none.
     */
    public Data getData() {
        return data;
    }

    public static class Data {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("goodsList")
        public List<KMGoodsCard> goodsList;
        @SerializedName("title")
        public String title;
        @SerializedName("subTitle")
        public String subTitle;
    }
}
