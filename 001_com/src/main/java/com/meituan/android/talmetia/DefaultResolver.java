/*
 * Holds values in a concurrent map and calls each listener, on the putting thread, after every
 * put.
 */
package com.meituan.android.talmetia;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** A registry entry kept in memory; a put tells the entry's listeners. */
public class DefaultResolver implements RegistryEntry {
    private final Map<String, Object> values = new ConcurrentHashMap<>();
    private final List<RegistryListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public <T> T get(String key, T defaultValue) {
        Object value = values.get(key);
        // A missing key gives defaultValue; the cast is unchecked, so a wrong T fails only where
        // the caller uses the value.
        return value == null ? defaultValue : (T) value;
    }

    @Override
    public void put(String key, Object value) {
        // The map takes no null, so putting null removes the key; listeners are told either way.
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        for (RegistryListener listener : listeners) {
            listener.onChanged(this, key);
        }
    }

    @Override
    public void addListener(RegistryListener listener) {
        listeners.add(listener);
    }
}
