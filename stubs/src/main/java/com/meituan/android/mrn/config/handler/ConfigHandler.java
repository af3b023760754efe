// Stand-in for the MRN SDK's feature config handler (not in the first commit): the debug slot of each
// registered config, which the debug page reads and sets.
package com.meituan.android.mrn.config.handler;

import com.meituan.android.mrn.utils.config.ConfigInfo;
import com.meituan.android.mrn.utils.config.ConfigItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ConfigHandler {
    /** The value of a list config that stands for every entry. */
    public static final List<Object> containsAllList = Collections.unmodifiableList(new ArrayList<>());

    private final ConfigRegistry registry;

    public ConfigHandler(ConfigRegistry registry) {
        this.registry = registry;
    }

    /** The config's debug slot; throws IllegalArgumentException for a key nobody registered. */
    public ConfigItem getItem(String key) {
        ConfigInfo info = registry.getInfo(key);
        if (info == null) {
            throw new IllegalArgumentException("no config registered as " + key);
        }
        for (ConfigItem slot : info.getValueSlots()) {
            if (slot instanceof DebugConfigItem) {
                return slot;
            }
        }
        throw new IllegalStateException("config " + key + " has no debug value");
    }

    public void setValue(String key, Object value) {
        getItem(key).setValue(value);
    }
}
