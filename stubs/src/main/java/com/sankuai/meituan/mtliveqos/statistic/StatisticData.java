// Stand-in for the live SDK's report header (outside code, not served): what a report is about.
package com.sankuai.meituan.mtliveqos.statistic;

import com.sankuai.meituan.mtliveqos.common.PlayerType;
import com.sankuai.meituan.mtliveqos.common.StreamType;

public class StatisticData {
    public StreamType streamType;
    public PlayerType playerType;
    public long timestamp;
    public String url;
    public String resolution;

    @Override
    public String toString() {
        return "StatisticData{" + streamType + ", " + (playerType == null ? null : playerType.getTypeName()) + ", "
                + url + ", " + resolution + "}";
    }
}
