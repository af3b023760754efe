/*
 * Gson model that extends KMResBase and reads a nested object from the "data" key, carrying an int
 * prepayType, a usePrepay string and a description; it has no logic beyond accessors.
 */
package com.priratia.xgfe.android.kmall.repo.http.order.prepay;

import com.google.gson.annotations.SerializedName;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

public class KMReqPrepayCheck extends KMResBase {

    @SerializedName("data")
    public Data data;

    public Data getData() {
        return data;
    }
    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static nested class, so Gson can create it without an outer instance.
     */
    public static class Data {
        /**
         * Defaults to 0 when the key is absent from the JSON.
         */
        @SerializedName("prepayType")
        public int prepayType;
        /**
         * Kept as the raw string from the JSON; no conversion to a boolean is done here.
         */
        @SerializedName("usePrepay")
        public String usePrepay;
        // 描述
        @SerializedName("desc")
        public String desc;

        public int getPrepayType() {
            return prepayType;
        }

        public void setPrepayType(int prepayType) {
            this.prepayType = prepayType;
        }

        public String getUsePrepay() {
            return usePrepay;
        }

        public void setUsePrepay(String usePrepay) {
            this.usePrepay = usePrepay;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }


    }

}
