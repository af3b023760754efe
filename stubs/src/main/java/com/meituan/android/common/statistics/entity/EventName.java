// Stand-in for the analytics SDK's event names (com.meituan.android.common.statistics.entity, outside code).
package com.meituan.android.common.statistics.entity;

public enum EventName {
    PAGE_VIEW, PAGE_DISAPPEAR, CLICK, MODEL_VIEW, SYSTEM_CHECK
}
