/*
 * Process-wide registry that maps activity class names to lifecycle listeners. Activities call
 * notifyFinish and notifyDestroy with their class name, and each looks the name up through
 * findListener and calls the matching callback if one is registered. The map holds one listener
 * per name, so a later register for the same name replaces the earlier one. Listeners are never
 * removed by the code here.
 */
package com.priratia.xgfe.android.kmall.component.router;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public final class RouteManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Keyed by the class name string that BaseRouteActivity.getClassName reports; the map is
     * created in the private constructor.
     */
    public Map<String, LifecycleListener> listeners;

    static {
        com.meituan.android.paladin.b.c(-1937271741155741656L);
    }

    /**
     * Holder idiom: the JVM initialises INSTANCE on the first getInstance call, and class
     * initialisation runs only once, so a single RouteManager exists.
     */
    private static final class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final RouteManager INSTANCE = new RouteManager();

        public static RouteManager getInstance() {
            return INSTANCE;
        }
    }

    public static RouteManager getInstance() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = RouteManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 9730387)) {
            return (RouteManager) PatchProxy.accessDispatch(args, null, redirect, 9730387);
        }
        return InstanceHolder.getInstance();
    }

    private RouteManager() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = RouteManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3670191)) {
            PatchProxy.accessDispatch(args, this, redirect, 3670191);
            return;
        }
        listeners = new HashMap<>();
    }

    /**
     * Returns null for a null name, a null map or an unregistered name, and both notify methods
     * then just skip the callback.
     */
    private LifecycleListener findListener(String className) {
        Object[] args = {className};
        ChangeQuickRedirect redirect = RouteManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16347713)) {
            return (LifecycleListener) PatchProxy.accessDispatch(args, this, redirect, 16347713);
        }
        if (className == null) {
            return null;
        }
        return listeners != null ? listeners.get(className) : null;
    }

    public void register(String className, LifecycleListener listener) {
        Object[] args = {className, listener};
        ChangeQuickRedirect redirect = RouteManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11561924)) {
            PatchProxy.accessDispatch(args, this, redirect, 11561924);
            return;
        }
        listeners.put(className, listener);
    }

    /**
     * Called from BaseRouteActivity.finish; a name with no registered listener is ignored.
     */
    public void notifyFinish(String className) {
        Object[] args = {className};
        ChangeQuickRedirect redirect = RouteManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11840602)) {
            PatchProxy.accessDispatch(args, this, redirect, 11840602);
            return;
        }
        LifecycleListener listener = findListener(className);
        if (listener != null) {
            listener.onFinish();
        }
    }

    public void notifyDestroy(String className) {
        Object[] args = {className};
        ChangeQuickRedirect redirect = RouteManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1792444)) {
            PatchProxy.accessDispatch(args, this, redirect, 1792444);
            return;
        }
        LifecycleListener listener = findListener(className);
        if (listener != null) {
            listener.onDestroy();
        }
    }

    /**
     * Callbacks run on whatever thread calls notifyFinish or notifyDestroy, which in
     * BaseRouteActivity means from finish and onDestroy.
     */
    public interface LifecycleListener {
        void onFinish();

        void onDestroy();
    }
}
