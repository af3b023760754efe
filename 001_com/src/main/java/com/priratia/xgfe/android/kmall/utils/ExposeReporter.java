package com.priratia.xgfe.android.kmall.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.priratia.xgfe.android.kmall.utils.widget.component.report.Reportable;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Exposure reports of the views that lists show.
 */
public final class ExposeReporter {

    private ExposeReporter() {
    }

    /**
     * Reports the exposure of view, shown in the list of the given scene, when it is a Reportable
     * that has not reported yet.
     */
    public static void report(View view, String scene) {
        if (view instanceof Reportable && !((Reportable) view).isReported()) {
            ((Reportable) view).reportExposure();
        }
    }

    /** The views being watched, each with the listener that waits for it to be drawn on screen. */
    private static final Map<View, ViewTreeObserver.OnPreDrawListener> TRACKED = new WeakHashMap<>();
    /** The scene of each watched view. */
    private static final Map<View, String> SCENES = new WeakHashMap<>();

    /**
     * Watches a view of the given scene (while it is attached): the first time it is drawn with a
     * part of it on screen, its exposure is reported as {@link #report} does, and the watch ends.
     */
    public static void register(View view, String scene) {
        unregister(view, scene);
        ViewTreeObserver.OnPreDrawListener listener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (view.isShown() && view.getGlobalVisibleRect(new Rect())) {
                    unregister(view, scene);
                    report(view, scene);
                }
                return true;
            }
        };
        TRACKED.put(view, listener);
        SCENES.put(view, scene);
        view.getViewTreeObserver().addOnPreDrawListener(listener);
    }

    /** Ends the watch of a view (it left the window); nothing happens for one not watched. */
    public static void unregister(View view, String scene) {
        SCENES.remove(view);
        ViewTreeObserver.OnPreDrawListener listener = TRACKED.remove(view);
        if (listener != null) {
            view.getViewTreeObserver().removeOnPreDrawListener(listener);
        }
    }

    /** Reports now each watched view of the scene that is on screen; the watch of each ends. */
    public static void report(String scene) {
        for (View view : new ArrayList<>(SCENES.keySet())) {
            if (view != null && scene.equals(SCENES.get(view)) && view.isShown()
                    && view.getGlobalVisibleRect(new Rect())) {
                unregister(view, scene);
                report(view, scene);
            }
        }
    }

    /** The page stops: every watch ends, so that no view reports while the page is away. */
    public static void stop() {
        for (View view : new ArrayList<>(TRACKED.keySet())) {
            if (view != null) {
                unregister(view, SCENES.get(view));
            }
        }
    }

    /** The page goes: every watch ends, as at stop, and no view is kept. */
    public static void release() {
        stop();
    }
}
