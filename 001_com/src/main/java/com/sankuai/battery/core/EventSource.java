package com.sankuai.battery.core;

import com.sankuai.battery.event.ThermalStatus;

/**
 * 提供事件对象的数据源
 */
public interface EventSource<T extends ThermalStatus> {
    /**
     * Supplies the event object, bounded to ThermalStatus types.
     */
    T getEvent();

    /** Told of each thermal event the monitor records. */
    void onThermalEvent();
}
