/*
 * Gson-mapped arguments for klChooseCity. All three fields are boxed, so an absent key leaves null
 * rather than 0. cityId is only logged, while latitude and longitude feed the location.
 */
package com.priratia.xgfe.android.kmall.msi.KlChooseCityApi;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class KlChooseCityApiParams {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(-1527127183454109230L);
    }

    @SerializedName("latitude")
    public Double latitude;

    @SerializedName("longitude")
    public Double longitude;

    @SerializedName("cityId")
    public Long cityId;
}
