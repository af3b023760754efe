// Stand-in for the performance SDK's statistics entity base (com.meituan.android.common.performance.statistics.Entity).
package com.meituan.android.common.performance.statistics;

import org.json.JSONObject;

/**
 * One measured record of a performance statistic, as the JSON it is reported with.
 */
public abstract class Entity {
    public abstract JSONObject toJson();
}
