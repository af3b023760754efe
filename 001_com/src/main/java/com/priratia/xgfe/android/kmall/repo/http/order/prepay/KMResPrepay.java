/*
 * Gson binds the balance pay reply into data. It holds the pay bill, typed as the same NWPayBill
 * that KMResPayBill carries, plus a message and the success page's two titles, each read through
 * its getter.
 */
package com.priratia.xgfe.android.kmall.repo.http.order.prepay;

import com.google.gson.annotations.SerializedName;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;
import com.priratia.xgfe.android.kmall.repo.http.KMResPayBill;

/**
 * Answer to a prepayment (balance) pay: the pay bill, a message, and the titles of the success
 * page.
 */
public class KMResPrepay extends KMResBase {

    @SerializedName("data")
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Null when the reply has no payBill key, so callers must check it before reading the
         * bill.
         */
        @SerializedName("payBill")
        public KMResPayBill.NWPayBill payBill;

        @SerializedName("desc")
        public String desc;

        @SerializedName("successTitle")
        public String successTitle;

        @SerializedName("successSubTitle")
        public String successSubTitle;

        public KMResPayBill.NWPayBill getPayBill() {
            return payBill;
        }

        public String getDesc() {
            return desc;
        }

        public String getSuccessTitle() {
            return successTitle;
        }

        public String getSuccessSubTitle() {
            return successSubTitle;
        }
    }
}
