/*
 * Gson model for a response that gives a driver's phone number, a user's phone number, a tip text
 * and whether a virtual number is enabled, all nested under the data key of a KMResBase response.
 * The accessors only read and write the public fields.
 */
package com.priratia.xgfe.android.kmall.repo.http.order;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

public class KMResVirtualNumber extends KMResBase{
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("data")
    public Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data{
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("driverTel")
        public String driverTel;
        @SerializedName("userTel")
        public String userTel;
        @SerializedName("tip")
        public String tip;
        /**
         * As a primitive, this stays false when the key is absent, so a missing flag reads as not
         * enabled.
         */
        @SerializedName("enableVirtualNumber")
        public boolean enableVirtualNumber;

        public String getDriverTel() {
            return driverTel;
        }

        public void setDriverTel(String driverTel) {
            this.driverTel = driverTel;
        }

        public String getUserTel() {
            return userTel;
        }

        public void setUserTel(String userTel) {
            this.userTel = userTel;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public boolean isEnableVirtualNumber() {
            return enableVirtualNumber;
        }

        public void setEnableVirtualNumber(boolean enableVirtualNumber) {
            this.enableVirtualNumber = enableVirtualNumber;
        }
    }
}
