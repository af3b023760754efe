/*
 * Gson-mapped access rule holding numeric ranges as lists of integer lists, plus allowed and
 * blocked string lists.
 */
package com.meituan.android.sakbus.core.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AccessRuleConfig {

    @SerializedName("range")
    public List<List<Integer>> range;

    @SerializedName("whiteList")
    public List<String> whiteList;

    @SerializedName("blackList")
    public List<String> blackList;
}
