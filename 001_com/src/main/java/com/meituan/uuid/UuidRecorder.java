package com.meituan.uuid;

import android.content.Context;

/**
 * Keeps the uuid that the provider handed out as this app's own, so later queries agree.
 */
public class UuidRecorder {
    private static final UuidRecorder sInstance = new UuidRecorder();

    public static UuidRecorder getInstance() {
        return sInstance;
    }

    public void record(Context context, String uuid) {
        if (UuidStorage.isValid(uuid) && !uuid.equals(UuidStorage.getSavedUuid(context, ""))) {
            UuidStorage.saveSelf(context, uuid);
        }
    }
}
