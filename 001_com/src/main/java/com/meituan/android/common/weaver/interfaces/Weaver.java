package com.meituan.android.common.weaver.interfaces;

import android.support.annotation.NonNull;

import com.meituan.android.common.weaver.interfaces.feedbackblock.FeedbackBlockExtension;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Entry of the page monitor. Its measuring engine is not part of this app, so no event is woven;
 * the weaver keeps the listeners registered for each listener type, and the monitor's hooks that
 * the app drives (see FeedbackBlockExtension) hand their events to them.
 */
public class Weaver {
    private static final Map<Class<?>, List<Object>> sListeners = new ConcurrentHashMap<>();
    private static final IWeaver sWeaver = new EmptyWeaver() {
        @Override
        public <T> void registerListener(@NonNull T t, Class<T> clazz) {
            List<Object> list = sListeners.get(clazz);
            if (list == null) {
                sListeners.putIfAbsent(clazz, new CopyOnWriteArrayList<>());
                list = sListeners.get(clazz);
            }
            if (!list.contains(t)) {
                list.add(t);
            }
        }

        @Override
        public <T> void unregisterListener(@NonNull T t, Class<T> clazz) {
            List<Object> list = sListeners.get(clazz);
            if (list != null) {
                list.remove(t);
            }
        }
    };
    private static final FeedbackBlockExtension sExtension = new FeedbackBlockExtension();

    public static IWeaver getWeaver() {
        return sWeaver;
    }

    public static FeedbackBlockExtension getExtension() {
        return sExtension;
    }

    /** The listeners registered for that type, in order of registration. */
    public static <T> List<T> listeners(Class<T> clazz) {
        List<T> result = new ArrayList<>();
        List<Object> list = sListeners.get(clazz);
        if (list != null) {
            for (Object listener : list) {
                result.add(clazz.cast(listener));
            }
        }
        return result;
    }
}
