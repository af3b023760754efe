/*
 * Response body for getHomeData: data holds any object from the preload lookup and mmpVersion
 * holds the city id string, serialized under those two keys.
 */
package com.priratia.xgfe.android.kmall.msi.getHomeDataApi;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class GetHomeDataApiResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("data")
    public Object data;
    @SerializedName("mmpVersion")
    public String mmpVersion;

    static {
        b.c(-6379669820007881875L);
    }
}
