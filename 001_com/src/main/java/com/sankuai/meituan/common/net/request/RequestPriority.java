package com.sankuai.meituan.common.net.request;

/**
 * How urgent a request is, lowest first.
 */
public enum RequestPriority {
    Low,
    Medium,
    High,
    VeryHigh
}
