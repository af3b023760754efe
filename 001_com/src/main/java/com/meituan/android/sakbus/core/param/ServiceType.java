package com.meituan.android.sakbus.core.param;

/**
 * 服务类型
 */
public enum ServiceType {
    COMPONENT, PAGE, HEADLESS, UNKNOWN;

    /** The type named by a request's key, any case; UNKNOWN for any other key (BusCore's default branch). */
    public static ServiceType fromType(String type) {
        for (ServiceType value : values()) {
            if (value != UNKNOWN && value.name().equalsIgnoreCase(type)) {
                return value;
            }
        }
        return UNKNOWN;
    }
}
