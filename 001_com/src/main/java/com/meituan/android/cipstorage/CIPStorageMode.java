package com.meituan.android.cipstorage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The mode of a storage channel: the int given to CIPStorageCenter.instance, one object a value. */
public final class CIPStorageMode {
    private static final Map<Integer, CIPStorageMode> sModes = new ConcurrentHashMap<>();

    public final int mode;

    private CIPStorageMode(int mode) {
        this.mode = mode;
    }

    public static CIPStorageMode valueOf(int mode) {
        CIPStorageMode value = sModes.get(mode);
        if (value == null) {
            value = new CIPStorageMode(mode);
            CIPStorageMode old = sModes.putIfAbsent(mode, value);
            if (old != null) {
                value = old;
            }
        }
        return value;
    }
}
