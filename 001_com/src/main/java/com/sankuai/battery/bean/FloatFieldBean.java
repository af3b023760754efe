/*
 * Plain data holder for a named float value, with a thermal status string and a temperature.
 */
package com.sankuai.battery.bean;

import com.meituan.android.paladin.b;

public class FloatFieldBean {
    static {
        b.c(3536545197951179373L);
    }

    public String name;
    public float value;
    public String thermalStatus;
    public int temperature;
}
