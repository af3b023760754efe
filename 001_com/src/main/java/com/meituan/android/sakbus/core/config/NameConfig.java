/*
 * Gson-mapped holder for a single string read from the "name" key.
 */
package com.meituan.android.sakbus.core.config;

import com.google.gson.annotations.SerializedName;

public class NameConfig {

    @SerializedName("name")
    public String name;
}
