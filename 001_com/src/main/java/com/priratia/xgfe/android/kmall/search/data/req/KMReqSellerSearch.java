/*
 * Describes a seller-search request body: name and searchType are fixed at construction, while
 * requestId, sourceFrom and taken can be set afterwards.
 */
package com.priratia.xgfe.android.kmall.search.data.req;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.priratia.xgfe.android.kmall.component.projectw.data.scene.RealTimeReportData;

@Keep
public class KMReqSellerSearch {
    public final String name;
    public final int searchType;
    public String requestId;
    public final int pageSize;
    /**
     * Gson writes and reads this field under the JSON key "data" rather than under its Java name.
     */
    @SerializedName("data")
    public final RealTimeReportData reportData;
    public String sourceFrom;
    public String taken;

    /**
     * Always sets pageSize to 20 and fills reportData by calling RealTimeReportData.create() once
     * for each new instance.
     */
    public KMReqSellerSearch(String name, int searchType) {
        this.name = name;
        this.searchType = searchType;
        this.pageSize = 20;
        this.reportData = RealTimeReportData.create();
    }

    public String getTaken() {
        return taken;
    }

    public void setTaken(String taken) {
        this.taken = taken;
    }

    public String getSourceFrom() {
        return sourceFrom;
    }

    public void setSourceFrom(String sourceFrom) {
        this.sourceFrom = sourceFrom;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getRequestId() {
        return requestId;
    }

    /**
     * Chaining twin of setSourceFrom; both write the same field.
     */
    public KMReqSellerSearch sourceFrom(String sourceFrom) {
        this.sourceFrom = sourceFrom;
        return this;
    }

}
