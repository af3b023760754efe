package com.sankuai.battery.core;

/**
 * The name the app's code gives BatteryConfig.
 */
public abstract class b extends BatteryConfig {
}
