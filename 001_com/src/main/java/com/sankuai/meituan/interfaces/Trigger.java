/*
 * Describes what fires a deferred preload: a TriggerType plus an optional parameter map, from
 * which getTriggerValue picks the value that belongs to the type.
 */
package com.sankuai.meituan.interfaces;

import java.util.Map;

/**
 * 定义惯性触发
 */
public class Trigger {

    static {
        com.meituan.android.paladin.b.c(-6687340758691435008L);
    }

    private final TriggerType type;
    private Map<String, Object> params;

    public Trigger(TriggerType type) {
        this.type = type;
    }

    /**
     * Reads trigger_url for ROUTE_OPEN, trigger_page for PAGE_IDLE and trigger_event_name for
     * CUSTOM. APP_START, IMMEDIATE, a null map or a missing key give null, and a non-String value
     * throws ClassCastException.
     */
    public String getTriggerValue() {
        if (params == null) {
            return null;
        }
        if (type == TriggerType.ROUTE_OPEN) {
            return (String) params.get("trigger_url");
        } else if (type == TriggerType.PAGE_IDLE) {
            return (String) params.get("trigger_page");
        } else if (type == TriggerType.CUSTOM) {
            return (String) params.get("trigger_event_name");
        }
        return null;
    }

    public enum TriggerType {
        APP_START,  // 应用启动触发
        ROUTE_OPEN, // 路由打开触发
        PAGE_IDLE,  // 页面空闲触发
        CUSTOM,     // 自定义事件触发
        IMMEDIATE   // 即时触发
    }

    public Trigger(TriggerType type, Map<String, Object> params) {
        this.type = type;
        this.params = params;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public TriggerType getType() {
        return type;
    }

}
