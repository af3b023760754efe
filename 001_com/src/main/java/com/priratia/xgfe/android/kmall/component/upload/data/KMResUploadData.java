/*
 * Gson response model for an upload: the JSON "data" object maps to Data, whose only field is the
 * "picUrl" string, alongside whatever KMResBase declares.
 */
package com.priratia.xgfe.android.kmall.component.upload.data;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

public class KMResUploadData extends KMResBase{
    public static ChangeQuickRedirect changeQuickRedirect;

    public static class Data {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("picUrl")
        public String picUrl;
    }

    @SerializedName("data")
    public Data data;
}
