// Stand-in for the map foundation's device id (outside code, not served): the analytics SDK's union id.
package com.sankuai.meituan.mapfoundation.mapuuid;

import com.meituan.android.common.statistics.Statistics;

public final class MapUuid {
    private MapUuid() {
    }

    public static String getUuid() {
        return Statistics.getUnionId();
    }
}
