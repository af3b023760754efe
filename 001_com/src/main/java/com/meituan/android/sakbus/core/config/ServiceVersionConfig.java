/*
 * Gson-mapped version string with its service types; the config classes nest group, version, type,
 * server and then bundle.
 */
package com.meituan.android.sakbus.core.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServiceVersionConfig {

    @SerializedName("serviceVersion")
    public String serviceVersion;

    @SerializedName("serviceTypes")
    public List<ServiceTypeConfig> serviceTypes;
}
