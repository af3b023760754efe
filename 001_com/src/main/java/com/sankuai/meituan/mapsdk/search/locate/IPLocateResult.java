/*
 * Wraps one IP location response: the IPLocate data under the JSON key "data" and a source string
 * under "source", both reached only through plain getters and setters.
 */
package com.sankuai.meituan.mapsdk.search.locate;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.PaladinLoader;

/**
 * IP locate result entity.
 */
public final class IPLocateResult {

    @SerializedName("data")
    private IPLocate ipLocate;
    @SerializedName("source")
    private String   source;

    static {
        PaladinLoader.register(5437527002483581233L);
    }

    public IPLocate getIPLocate() {
        return ipLocate;
    }

    public String getSource() {
        return source;
    }

    public void setIPLocate(IPLocate ipLocate) {
        this.ipLocate = ipLocate;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
