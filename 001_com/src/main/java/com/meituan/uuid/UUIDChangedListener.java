package com.meituan.uuid;

/**
 * Told when the app's uuid differs from the one handed out before.
 */
public interface UUIDChangedListener {
    void notifyChanged(String oldUuid, String newUuid);
}
