// Stand-in for the analytics SDK's event levels (com.meituan.android.common.statistics.entity, outside code).
package com.meituan.android.common.statistics.entity;

public enum EventLevel {
    NORMAL, URGENT
}
