package com.meituan.android.talmetia;

/** A named set of values ("build", "device", "user" ...) that tasks and the app read and put. */
public interface RegistryEntry {

    <T> T get(String key, T defaultValue);

    void put(String key, Object value);

    void addListener(RegistryListener listener);
}
