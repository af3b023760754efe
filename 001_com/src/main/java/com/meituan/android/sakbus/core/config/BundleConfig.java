/*
 * Gson-mapped description of one bundle: name and version strings, an access rule under key "ab",
 * rule strings, and nested scheme and server parameter objects.
 */
package com.meituan.android.sakbus.core.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BundleConfig {

    @SerializedName("bundleName")
    public String bundleName;

    @SerializedName("bundleVersion")
    public String bundleVersion;

    @SerializedName("ab")
    public AccessRuleConfig ab;

    @SerializedName("rules")
    public List<String> rules;

    @SerializedName("schemeParams")
    public SchemeParamsConfig schemeParams;

    @SerializedName("serverParams")
    public PageAdapterConfig serverParams;
}
