/*
 * Gson-mapped server entry: a server name string paired with a list of bundle configurations under
 * "versions".
 */
package com.meituan.android.sakbus.core.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServerConfig {

    @SerializedName("server")
    public String server;

    @SerializedName("versions")
    public List<BundleConfig> versions;

}
