/*
 * Enabled flag plus a ConcurrentHashMap of extras that several threads may update; the map rejects
 * null keys and values.
 */
package com.sankuai.battery.bean;

import com.meituan.android.paladin.b;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StatusExtrasBean {
    static {
        b.c(-1661563822607521253L);
    }

    public boolean enabled;
    public Map<String, Object> extras = new ConcurrentHashMap<>();
}
