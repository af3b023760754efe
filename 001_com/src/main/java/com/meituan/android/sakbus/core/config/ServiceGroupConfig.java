/*
 * Gson-mapped named group with an enabled flag and a list of service version entries, each parsed
 * as ServiceVersionConfig.
 */
package com.meituan.android.sakbus.core.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServiceGroupConfig {

    @SerializedName("name")
    public String name;

    @SerializedName("enabled")
    public boolean enabled;

    @SerializedName("list")
    public List<ServiceVersionConfig> list;
}
