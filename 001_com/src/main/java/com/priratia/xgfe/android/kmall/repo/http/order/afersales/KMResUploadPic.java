package com.priratia.xgfe.android.kmall.repo.http.order.afersales;

import com.google.gson.annotations.SerializedName;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

/**
 * Answer of the old picture upload: the address of the uploaded picture.
 */
public class KMResUploadPic extends KMResBase {

    @SerializedName("data")
    public String data;
}
