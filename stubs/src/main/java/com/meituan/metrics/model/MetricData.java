// Stand-in for the metrics SDK's metric record (outside code, not served): the project's
// interceptors only hand it on, so it carries nothing of its own here.
package com.meituan.metrics.model;

public class MetricData {
}
