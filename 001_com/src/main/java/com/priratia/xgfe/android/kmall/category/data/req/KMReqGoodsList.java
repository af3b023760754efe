/*
 * Request body for a category goods-list query. Gson writes each field under its annotated key,
 * and the report payload goes out under the key "data". toString returns that same JSON form from
 * JsonUtils, so logs show what the request carries.
 */
package com.priratia.xgfe.android.kmall.category.data.req;

import com.google.gson.annotations.SerializedName;
import com.meituan.epassport.base.utils.JsonUtils;
import com.priratia.xgfe.android.kmall.component.projectw.data.scene.RealTimeReportData;

public class KMReqGoodsList {
    /**
     * Boxed Long, so a level-one or level-two category can be left null rather than defaulting to
     * 0.
     */
    @SerializedName("cat1Id")
    public Long cat1Id;
    @SerializedName("cat2Id")
    public Long cat2Id;
    @SerializedName("taken")
    public String taken;
    /**
     * Unlike the Long ids, the primitive ints here and in pageSize read 0 when not set.
     */
    @SerializedName("filterType")
    public int filterType;
    @SerializedName("filterId")
    public String filterId;
    @SerializedName("foodTagIds")
    public String foodTagIds;
    @SerializedName("sortIds")
    public String sortIds;
    @SerializedName("pageSize")
    public int pageSize;
    @SerializedName("data")
    public RealTimeReportData reportData;
    @SerializedName("sortType")
    public String sortType;

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
