/*
 * Implements IWeaver with bodies that do nothing, so woven events and registered or unregistered
 * listeners are all ignored.
 */
package com.meituan.android.common.weaver.interfaces;

import android.support.annotation.NonNull;

public class EmptyWeaver implements IWeaver {

    @Override
    public void weave(@NonNull WeaverEvent e) {
        // do nothing
    }

    @Override
    public <T> void registerListener(@NonNull T t, Class<T> clazz) {
        // do nothing
    }

    @Override
    public <T> void unregisterListener(@NonNull T t, Class<T> clazz) {
        // do nothing
    }

}
