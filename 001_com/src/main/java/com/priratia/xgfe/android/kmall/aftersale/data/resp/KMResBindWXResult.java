/*
 * Gson-mapped reply whose data object carries bindStatus and followStatus as ints; data stays null
 * when the JSON has no data key, so check it before reading.
 */
package com.priratia.xgfe.android.kmall.aftersale.data.resp;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

public class KMResBindWXResult extends KMResBase{
    public static ChangeQuickRedirect changeQuickRedirect;

    public static class Data{
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("bindStatus")
        public int bindStatus;

        @SerializedName("followStatus")
        public int followStatus;
    }

    @SerializedName("data")
    public Data data;
}
