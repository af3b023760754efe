/*
 * Plain mutable holder of a window's start, end and length values.
 */
package com.sankuai.meituan.kernel.net.controller.impl;

public class TimeWindow {
    public long windowStart;
    public long windowEnd;
    public long windowLength;
}
