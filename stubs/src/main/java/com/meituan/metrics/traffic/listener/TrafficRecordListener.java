// Stand-in for the metrics SDK's traffic listener (outside code, not served): told of each record.
package com.meituan.metrics.traffic.listener;

import com.meituan.metrics.traffic.TrafficRecord;

public interface TrafficRecordListener {
    void onTrafficRecord(TrafficRecord record);
}
