/*
 * Holds one set of logging settings (level, network mode, duration and five switches) as a
 * Gson-bound value whose JSON keys match the field names. Two instances are equal when all eight
 * fields match, and hashCode combines the same eight fields, so equal objects hash alike.
 */
package com.meituan.android.common.babel.config;

import com.google.gson.annotations.SerializedName;

public class ConfigData {
    @SerializedName("level")
    public int level;
    @SerializedName("net")
    public int net;
    @SerializedName("duration")
    public int duration;
    @SerializedName("samplerate")
    public boolean samplerate;
    @SerializedName("cache")
    public boolean cache;
    @SerializedName("cacheOnFail")
    public boolean cacheOnFail;
    @SerializedName("realtime")
    public boolean realtime;
    @SerializedName("overtime")
    public boolean overtime;

    /**
     * Compares every field one to one; a null or non-ConfigData argument fails the instanceof test
     * and returns false.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof ConfigData)) {
            return false;
        } else {
            ConfigData configData;
            if (obj == null) {
                return false;
            } else {
                configData = (ConfigData) obj;
                return (this.level == configData.level && this.net == configData.net && this.duration == configData.duration
                        && this.samplerate == configData.samplerate && this.cache == configData.cache
                        && this.cacheOnFail == configData.cacheOnFail && this.realtime == configData.realtime
                        && this.overtime == configData.overtime);
            }
        }
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31, booleans counting as 1 or 0;
        // e.g. level 4, net 1, all else 0 gives (4*31+1)*31^6, wrapping on int overflow.
        int result = level;
        result = 31 * result + net;
        result = 31 * result + duration;
        result = 31 * result + (samplerate ? 1 : 0);
        result = 31 * result + (cache ? 1 : 0);
        result = 31 * result + (cacheOnFail ? 1 : 0);
        result = 31 * result + (realtime ? 1 : 0);
        result = 31 * result + (overtime ? 1 : 0);
        return result;
    }

}
