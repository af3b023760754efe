package com.priratia.xgfe.android.kmall.repo.http.home;

import com.google.gson.annotations.SerializedName;
import com.priratia.xgfe.android.kmall.repo.http.KMGoodsList;
import com.priratia.xgfe.android.kmall.repo.http.KMResPage;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

import java.util.List;

/**
 * A page of the home goods feed: the goods and the paging info.
 */
public class KMResHomeGoodsList extends KMResBase {

    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("goodsList")
        public List<KMGoodsList> goodsList;

        @SerializedName("page")
        public KMResPage page;
    }
}
