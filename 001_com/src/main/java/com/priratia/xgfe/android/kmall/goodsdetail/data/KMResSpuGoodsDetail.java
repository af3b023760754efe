/*
 * Wraps a single-goods response whose data carries one KMSpuDetail and a recipient address. The
 * address is marked @Nullable, so callers must handle a null value. Like the list response, it
 * extends KMResBase.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.data;

import android.support.annotation.Nullable;

import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

public class KMResSpuGoodsDetail extends  KMResBase {

    public Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Both fields start null until they are set.
     */
    public static class Data {
        public KMSpuDetail goods;
        /**
         * 收货地址
        */
        @Nullable
        public String recipientAddress;

        public KMSpuDetail getGoods() {
            return goods;
        }

        public void setGoods(KMSpuDetail goods) {
            this.goods = goods;
        }

        @Nullable
        public String getRecipientAddress() {
            return recipientAddress;
        }

        public void setRecipientAddress(@Nullable final String recipientAddress) {
            this.recipientAddress = recipientAddress;
        }
    }

}
