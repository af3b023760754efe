package com.meituan.android.common.weaver.interfaces;

import android.support.annotation.NonNull;

/**
 * The page monitor: takes events and keeps the listeners registered for a listener type.
 */
public interface IWeaver {
    void weave(@NonNull WeaverEvent e);

    <T> void registerListener(@NonNull T t, Class<T> clazz);

    <T> void unregisterListener(@NonNull T t, Class<T> clazz);
}
