package com.meituan.android.talmetia;

/** Told when a value of a registry entry is put. */
public interface RegistryListener {
    void onChanged(RegistryEntry entry, String property);
}
