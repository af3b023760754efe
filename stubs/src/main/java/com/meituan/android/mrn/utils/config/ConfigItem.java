// Stand-in for the MRN SDK's feature config slot (not in the first commit): one source of a feature
// config's value, which may or may not hold one.
package com.meituan.android.mrn.utils.config;

import java.lang.reflect.Type;

public abstract class ConfigItem {
    private final Type type;
    private volatile boolean exists;
    private volatile Object value;

    protected ConfigItem(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public boolean exists() {
        return exists;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
        this.exists = true;
    }
}
