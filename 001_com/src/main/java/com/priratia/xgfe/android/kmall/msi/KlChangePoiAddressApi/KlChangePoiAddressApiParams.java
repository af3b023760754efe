/*
 * Gson-mapped request body for klChangePoiAddress. The payload sits one level down, under the JSON
 * key params. Its poiChanged, poiAddressData and pageSource fields decide which branch the handler
 * takes, what address it stores and which page type it reports. Both classes override toString for
 * the handler's log line, and the outer text embeds the inner one.
 */
package com.priratia.xgfe.android.kmall.msi.KlChangePoiAddressApi;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.shop.data.resp.KMResPoiInfo;

@MsiSupport
public class KlChangePoiAddressApiParams {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(-6564487892583816899L);
    }

    /**
     * Null when the key is absent; the handler rejects that with code 10000.
     */
    @SerializedName("params")
    public PoiParams params;

    public static class PoiParams {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("poiChanged")
        public int poiChanged;
        @SerializedName("poiAddressData")
        public KMResPoiInfo.AddressInfo poiAddressData;
        @SerializedName("pageSource")
        public String pageSource;

        @NonNull
        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11081696)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11081696);
            }
            return "Params{" +
                    "poiChanged=" + poiChanged +
                    ", poiAddressData=" + poiAddressData +
                    ", pageSource='" + pageSource + '\'' +
                    '}';
        }
    }

    @NonNull
    @Override
    public String toString() {
        // Same PatchProxy check as in PoiParams, with its own id.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5611704)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5611704);
        }
        return "KlChangePoiAddressApiParams{" +
                "params=" + params +
                '}';
    }
}
