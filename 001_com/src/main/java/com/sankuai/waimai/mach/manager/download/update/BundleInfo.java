package com.sankuai.waimai.mach.manager.download.update;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One template bundle as the update service lists it (filled by Gson): its name, mach id and bundle
 * type ("1" for a sub-bundle of a mach pro package).
 */
@Keep
public class BundleInfo implements Serializable {
    @SerializedName("name")
    private String name;
    @SerializedName("mach_id")
    private String machId;
    @SerializedName("bundle_type")
    private String bundleType;

    public String getName() {
        return name;
    }

    public String getMachId() {
        return machId;
    }

    public String getBundleType() {
        return bundleType;
    }
}
