/*
 * Request body for getHomeData: Gson maps the JSON key url onto the field used for the preload
 * lookup.
 */
package com.priratia.xgfe.android.kmall.msi.getHomeDataApi;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class GetHomeDataApiParams {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("url")
    public String url;

    static {
        b.c(8145273992874668477L);
    }
}
