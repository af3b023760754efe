/*
 * Wraps an activity window's callback in a dynamic proxy the first time a touch listener is added
 * for that activity. The proxy feeds each dispatchTouchEvent MotionEvent to TouchEventProvider and
 * then to that activity's listeners, and forwards every call to the callback that was installed
 * before. Listener lists are keyed weakly by activity, and adding and wrapping run under the
 * instance lock.
 */
package com.meituan.metrics.window.callback;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.Window;

import com.meituan.metrics.view.event.TouchEventProvider;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Puts itself in front of an activity window's callback: each touch event is recorded and handed to
 * the activity's touch listeners before the window's own callback gets it.
 */
public class WindowCallbackManager {

    private static final WindowCallbackManager INSTANCE = new WindowCallbackManager();

    private final Map<Activity, List<WindowTouchListener>> listeners = new WeakHashMap<>();

    public static WindowCallbackManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addTouchListener(final Activity activity, WindowTouchListener listener) {
        if (activity == null || listener == null) {
            return;
        }
        List<WindowTouchListener> list = listeners.get(activity);
        // Only the first listener for an activity installs the proxy, so the callback is wrapped
        // once; later listeners join the same list, which the proxy reads at each event.
        if (list == null) {
            // A copy-on-write list lets the proxy iterate while another listener is being added,
            // without a ConcurrentModificationException.
            list = new CopyOnWriteArrayList<>();
            listeners.put(activity, list);
            Window window = activity.getWindow();
            final Window.Callback original = window.getCallback();
            final List<WindowTouchListener> activityListeners = list;
            window.setCallback((Window.Callback) Proxy.newProxyInstance(Window.Callback.class.getClassLoader(),
                    new Class<?>[]{Window.Callback.class}, new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            if ("dispatchTouchEvent".equals(method.getName()) && args != null && args[0] instanceof MotionEvent) {
                                MotionEvent event = (MotionEvent) args[0];
                                TouchEventProvider.getInstance().onTouch(activity, event);
                                for (WindowTouchListener l : activityListeners) {
                                    l.onTouch(activity, event);
                                }
                            }
                            try {
                                return method.invoke(original, args);
                            } catch (InvocationTargetException e) {
                                // Rethrowing the cause gives callers the original callback's own
                                // exception instead of the reflection wrapper.
                                throw e.getCause();
                            }
                        }
                    }));
        }
        list.add(listener);
    }
}
