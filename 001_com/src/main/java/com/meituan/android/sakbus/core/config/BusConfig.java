/*
 * Gson-mapped top-level switch with an enabled flag and a list of named entries.
 */
package com.meituan.android.sakbus.core.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BusConfig {

    @SerializedName("enabled")
    public boolean enabled;

    @SerializedName("list")
    public List<NameConfig> list;
}
