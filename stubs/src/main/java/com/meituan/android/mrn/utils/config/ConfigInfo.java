// Stand-in for the MRN SDK's feature config entry (not in the first commit): a registered config's
// type, description and default, and its value slots in order of precedence (debug, remote, custom).
package com.meituan.android.mrn.utils.config;

import java.lang.reflect.Type;
import java.util.List;

public class ConfigInfo {
    private final Type type;
    private final String description;
    private final Object defaultValue;
    private final List<ConfigItem> valueSlots;

    public ConfigInfo(Type type, String description, Object defaultValue, List<ConfigItem> valueSlots) {
        this.type = type;
        this.description = description;
        this.defaultValue = defaultValue;
        this.valueSlots = valueSlots;
    }

    public Type getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    /** The value of the first slot that holds one, else the default. */
    public Object getValue() {
        for (ConfigItem slot : valueSlots) {
            if (slot.exists()) {
                return slot.getValue();
            }
        }
        return defaultValue;
    }

    public List<ConfigItem> getValueSlots() {
        return valueSlots;
    }
}
