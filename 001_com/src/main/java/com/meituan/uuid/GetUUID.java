package com.meituan.uuid;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's entry to its uuid: computed and kept by UuidStorage, handed to listeners, and a change
 * against the uuid handed out before is told to the registered change listeners.
 */
public class GetUUID {
    private static final GetUUID sInstance = new GetUUID();
    private final List<UUIDChangedListener> mChangedListeners = new CopyOnWriteArrayList<>();
    private volatile String mLastUuid;

    public static GetUUID getInstance() {
        return sInstance;
    }

    public String getUUID(Context context) {
        if (context == null) {
            return mLastUuid;
        }
        String uuid = UuidStorage.getUuid(ContextUtil.wrap(context));
        String old = mLastUuid;
        mLastUuid = uuid;
        if (!TextUtils.isEmpty(old) && !old.equals(uuid)) {
            for (UUIDChangedListener listener : mChangedListeners) {
                listener.notifyChanged(old, uuid);
            }
        }
        return uuid;
    }

    public String getSyncUUID(Context context, UUIDListener listener) {
        String uuid = getUUID(context);
        if (listener != null) {
            listener.notify(context, uuid);
        }
        return uuid;
    }

    public void registerUUIDChangedListener(UUIDChangedListener listener) {
        if (listener != null && !mChangedListeners.contains(listener)) {
            mChangedListeners.add(listener);
        }
    }
}
