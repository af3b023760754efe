package com.meituan.metrics.realtime_monitor;

import java.util.LinkedList;

/**
 * One metric shown by the real-time monitor: its latest MetricsRealTimeMonitor.MAX_VALUE_LENGTH values,
 * with the current, lowest, highest and average value of all it was given.
 */
class MetricSeries {
    final LinkedList<Double> values = new LinkedList<>();
    final String unit;
    private final double scaleMax;
    private final String name;
    double current;
    double min;
    double max;
    double average;
    private long count;

    /** scaleMax is the top of the chart; a value of 0 or less scales to the highest value seen. */
    MetricSeries(String unit, double scaleMax, String name) {
        this.unit = unit;
        this.scaleMax = scaleMax;
        this.name = name;
    }

    void addValue(double value) {
        values.add(value);
        if (values.size() > MetricsRealTimeMonitor.MAX_VALUE_LENGTH) {
            values.removeFirst();
        }
        current = value;
        min = count == 0 ? value : Math.min(min, value);
        max = count == 0 ? value : Math.max(max, value);
        average = (average * count + value) / (count + 1);
        count++;
    }

    Double getScaleMax() {
        return scaleMax > 0 ? scaleMax : Math.max(max, 1);
    }

    String getName() {
        return name;
    }
}
