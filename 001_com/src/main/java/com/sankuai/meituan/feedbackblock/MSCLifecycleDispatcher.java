/*
 * Fans MSC page lifecycle callbacks out to every registered LifecycleListener in registration
 * order. The a to e callbacks forward destroyed, view-attached, hidden, shown and created events.
 * The listener list is static, so every dispatcher instance notifies the same listeners.
 */
package com.sankuai.meituan.feedbackblock;

import android.os.IBinder;
import android.view.ViewGroup;

import com.meituan.android.paladin.b;
import com.meituan.msc.lib.interfaces.MSCPageListener;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class MSCLifecycleDispatcher implements MSCPageListener {
    /**
     * Copy-on-write, so each dispatch iterates a snapshot. A listener added mid-dispatch misses
     * that event, and adding never breaks an ongoing loop.
     */
    private static final CopyOnWriteArrayList<LifecycleListener> listeners;

    static {
        b.c(-7411992611153237213L);
        listeners = new CopyOnWriteArrayList<>();
    }

    @Override
    public void a(String appId, IBinder iBinder) {
        Iterator<LifecycleListener> it = listeners.iterator();
        while (it.hasNext()) {
            it.next().onPageDestroyed(appId, iBinder);
        }
    }

    @Override
    public void b(String appId, String pagePath, ViewGroup viewGroup) {
        Iterator<LifecycleListener> it = listeners.iterator();
        while (it.hasNext()) {
            it.next().onViewAttached(appId, pagePath, viewGroup);
        }
    }

    @Override
    public void c(String appId, String pagePath, IBinder iBinder) {
        Iterator<LifecycleListener> it = listeners.iterator();
        while (it.hasNext()) {
            it.next().onPageHidden(appId, pagePath, iBinder);
        }
    }

    @Override
    public void d(String appId, String pagePath, IBinder iBinder) {
        Iterator<LifecycleListener> it = listeners.iterator();
        while (it.hasNext()) {
            it.next().onPageShown(appId, pagePath, iBinder);
        }
    }

    @Override
    public void e(String appId, IBinder iBinder) {
        Iterator<LifecycleListener> it = listeners.iterator();
        while (it.hasNext()) {
            it.next().onPageCreated(appId, iBinder);
        }
    }

    /**
     * There is no removal or duplicate check. A listener added twice gets every event twice.
     */
    public static void addListener(LifecycleListener lifecycleListener) {
        listeners.add(lifecycleListener);
    }

    /**
     * Created, destroyed and view-attached default to MscLifecycleHooks, passing the listener
     * itself. Hidden and shown must be implemented.
     */
    public interface LifecycleListener {
        default void onPageCreated(String appId, IBinder iBinder) {
            MscLifecycleHooks.onBindStart(this, appId, iBinder);
        }

        default void onPageDestroyed(String appId, IBinder iBinder) {
            MscLifecycleHooks.onBindEnd(this, appId, iBinder);
        }

        void onPageHidden(String appId, String pagePath, IBinder iBinder);

        void onPageShown(String appId, String pagePath, IBinder iBinder);

        default void onViewAttached(String appId, String pagePath, ViewGroup viewGroup) {
            MscLifecycleHooks.onViewCreated(this, appId, pagePath, viewGroup);
        }
    }
}
