/*
 * Declares a type with no fields or behaviour beyond a no-argument constructor.
 */
package com.sankuai.battery.event;

public class ThermalStatus {
    public ThermalStatus() {
    }
}
