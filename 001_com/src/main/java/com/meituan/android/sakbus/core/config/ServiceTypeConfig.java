/*
 * Gson-mapped type string with its list of server entries, the level between service versions and
 * servers.
 */
package com.meituan.android.sakbus.core.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServiceTypeConfig {

    @SerializedName("type")
    public String type;

    @SerializedName("list")
    public List<ServerConfig> list;

}
