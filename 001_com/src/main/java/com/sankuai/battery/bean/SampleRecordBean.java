/*
 * Plain mutable record of one sample: type, ratio, tag and label, two time fields, thermal state
 * and status, temperature and a page name.
 */
package com.sankuai.battery.bean;

import com.meituan.android.paladin.b;

public class SampleRecordBean {
    static {
        b.c(-2811005934486554988L);
    }

    public int type;
    public float ratio;
    public String tag;
    public String label;
    public long timestamp;
    public int thermalState;
    public String thermalStatus;
    public int temperature;
    public String dajuPageName;
    public long recordTime;
}
