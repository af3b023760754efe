package com.priratia.xgfe.android.kmall.repo.http;

import com.google.gson.annotations.SerializedName;

public class KMFullCutInfo {
    @SerializedName("fullCutId")
    public long fullCutId;
    @SerializedName("fullCutTitle")
    public String fullCutTitle;
    @SerializedName("fullCutTag")
    public String fullCutTag;
    /**
     * A value of 0, which is also what an absent key leaves, makes hasFullCut() return true, as
     * does a fullCutId of 0.
     */
    @SerializedName("fullCutType")
    public int fullCutType;
    @SerializedName("fullCutMore")
    public String fullCutMore;

    // true when the info is missing or lacks an id or a type
    public static boolean hasFullCut(KMFullCutInfo fullCutInfo) {
        return fullCutInfo == null || fullCutInfo.fullCutId == 0 || fullCutInfo.fullCutType == 0;
    }
}
