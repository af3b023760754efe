/*
 * Gson-mapped holder for the page adapter type string under "pageAdapterType".
 */
package com.meituan.android.sakbus.core.config;

import com.google.gson.annotations.SerializedName;

public class PageAdapterConfig {

    @SerializedName("pageAdapterType")
    public String pageAdapterType;
}
