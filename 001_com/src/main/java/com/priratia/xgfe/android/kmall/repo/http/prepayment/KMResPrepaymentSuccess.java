/*
 * Maps the server reply to a top-up success report: the shared response base plus a Data object
 * with a description, an activity result string and whether the user has a payment password. Gson
 * fills the public fields by their SerializedName keys, and the accessors only read and write
 * those same fields.
 */
package com.priratia.xgfe.android.kmall.repo.http.prepayment;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

public class KMResPrepaymentSuccess extends KMResBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("data")
    public Data data;

    static {
        b.c(1846038502719573833L);
    }

    public static class Data {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("desc")
        public String desc;

        @SerializedName("activityResult")
        public String activityResult;

        @SerializedName("hasPayPassword")
        public boolean hasPayPassword;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getActivityResult() {
            return activityResult;
        }

        public void setActivityResult(String activityResult) {
            this.activityResult = activityResult;
        }

        public void setHasPayPassword(boolean hasPayPassword) {
            this.hasPayPassword = hasPayPassword;
        }

        public boolean isHasPayPassword() {
            return hasPayPassword;
        }

        /**
         * Returns the same field as isHasPayPassword, so either name gives the same answer.
         */
        public boolean hasPassword() {
            return hasPayPassword;
        }
    }

}
