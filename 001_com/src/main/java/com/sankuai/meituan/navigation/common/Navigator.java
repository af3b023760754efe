/*
 * Base class for a navigator: a subclass creates destinations of its own type, navigates to them,
 * pops its back stack, and may save and restore state in a Bundle. Results reach observers through
 * notifyNavigated, which passes a destination id and back-stack effect to each listener. Hooks
 * fire on the first added and last removed listener.
 */
package com.sankuai.meituan.navigation.common;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class Navigator<D extends NavDestination> {

    @Target({ElementType.TYPE})
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Name {
        String value();
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface BackStackEffect {
    }

    /**
     * A copy-on-write list lets listeners add or remove themselves during onNavigated without
     * disturbing notifyNavigated, which walks a snapshot.
     */
    private final CopyOnWriteArrayList<OnNavigatorListener> listeners = new CopyOnWriteArrayList();


    @NonNull
    public abstract D getCurrentDestination();

    /**
     * A new, empty destination of this navigator's kind, for the graph inflater to fill from an
     * element that bears this navigator's name.
     */
    @NonNull
    public abstract D createDestination();


    public interface OnNavigatorListener {
        void onNavigated(@NonNull Navigator navigator, @IdRes int destinationId, int backStackEffect);
    }


    public abstract void navigate(@NonNull D destination, @Nullable Bundle bundle, @Nullable NavOptions navOptions);

    @Nullable
    public Bundle onSaveState() {
        return null;
    }

    public void onRestoreState(@NonNull Bundle savedState) {
    }


    public abstract boolean popBackStack();


    public final void addListener(@NonNull OnNavigatorListener listener) {
        // add on this list always succeeds, so a listener added twice is stored and notified
        // twice; the hook runs only when the count goes from 0 to 1.
        if (this.listeners.add(listener) && this.listeners.size() == 1) {
            onFirstListenerAdded();
        }
    }


    public void onFirstListenerAdded() {
    }


    public final void notifyNavigated(@IdRes int destinationId, int effect) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((OnNavigatorListener) it.next()).onNavigated(this, destinationId, effect);
        }
    }

    public final void removeListener(@NonNull OnNavigatorListener listener) {
        // remove drops one occurrence, so the hook waits until every copy is gone.
        if (this.listeners.remove(listener) && this.listeners.isEmpty()) {
            onLastListenerRemoved();
        }
    }

    public void onLastListenerRemoved() {
    }
}
