/*
 * Gson target for a bundle update reply: a code, a message, and the bundle list read from the JSON
 * key "data".
 */
package com.sankuai.waimai.mach.manager_new.gundam;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.sankuai.waimai.mach.manager.download.update.BundleInfo;

import java.io.Serializable;
import java.util.List;

@Keep
public class GundamUpdateResponse implements Serializable{
    static {
        com.meituan.android.paladin.b.c(3313728266006980354L);
    }

    public int code;
    public String msg;

    @SerializedName("data")
    public List<BundleInfo> data;

    /**
     * Exposes data under the same getter name that UpdateResponse.Body uses.
     */
    public List<BundleInfo> getBundleList() {
        return data;
    }
}
