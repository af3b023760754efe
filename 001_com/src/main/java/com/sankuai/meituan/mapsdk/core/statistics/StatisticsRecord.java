/*
 * Carries one performance sample (a type, a duration and a query type) that Gson writes under the
 * annotated JSON keys, reported under the fixed event code from getEventCode.
 */
package com.sankuai.meituan.mapsdk.core.statistics;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.PaladinLoader;

/**
 * 性能统计类
 */
public class StatisticsRecord implements StatisticsItem {

    public @SerializedName("type") String type;
    public @SerializedName("duration") long duration;
    public @SerializedName("qurey-type") String queryType;

    static {
        PaladinLoader.register(8391157880850401634L);
    }

    @Override
    public String getEventCode() {
        return "b_ditu_up4rl2s5_mc";
    }
}
