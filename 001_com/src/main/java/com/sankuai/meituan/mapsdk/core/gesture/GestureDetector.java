/*
 * Every touch event passes through onTouchEvent, which offers it to the listeners' intercepts and
 * then feeds it to both detectors; their callbacks, set up once in the constructor, fan the
 * results out over the shared listener list. The multiFinger flag is the only state shared between
 * the touch path and the callbacks: onTouchEvent writes it before the detectors run, and the fling
 * callback reads it. Listeners can be added, removed or reordered at any time, even from inside a
 * callback.
 */
package com.sankuai.meituan.mapsdk.core.gesture;

import android.content.Context;
import android.view.MotionEvent;

import com.sankuai.meituan.mapsdk.core.MapController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The map's gesture detector: every touch goes first to the listeners' intercept, then to
 * Android's tap detector (single tap, double tap, fling) and to the map's gesture manager (drag,
 * pinch, turn, two-finger push, two-finger tap, long press); what they detect is handed to the
 * listeners as map gestures, in their order, a listener added on top coming first.
 * A drag gives onScroll and onDragBy with the scroll distances (last point less the new one);
 * a one-finger fling onFling and onDragRect with the finger's velocity; a pinch onScaleAnimate with the zoom
 * change (log2 of the span ratio) around the fingers' midpoint; a turn onRotateBy with the
 * degrees since the last move; a two-finger push onZoom (the map's tilt) with the pixels moved
 * up; a long press onTapGesture (0 start, 1 move, 2 end) and, when no listener takes its start,
 * onMotionEvent; the end of a touch onGestureEnd.
 */
public class GestureDetector {
    private final AndroidGesturesManager gesturesManager;
    private final android.view.GestureDetector tapDetector;
    /**
     * Copy-on-write: each loop runs over a snapshot, so a listener that adds or removes listeners
     * during a callback causes no ConcurrentModificationException and doesn't change the current
     * dispatch.
     */
    private final CopyOnWriteArrayList<MapGestureListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * True once a second finger has gone down in the current touch; cleared by the next
     * first-finger down.
     */
    private boolean multiFinger;

    public GestureDetector(Context context, MapController mapController) {
        gesturesManager = new AndroidGesturesManager(context, mapController);
        tapDetector = new android.view.GestureDetector(context, new android.view.GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // The first listener whose onTouch returns true takes the tap; the ones after it
                // never see it.
                for (MapGestureListener listener : listeners) {
                    if (listener.onTouch(e)) {
                        return true;
                    }
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // As with single taps, the first listener that returns true stops the dispatch.
                for (MapGestureListener listener : listeners) {
                    if (listener.onDoubleTap(e.getX(), e.getY())) {
                        return true;
                    }
                }
                return false;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling in a touch that ever had two fingers is dropped, so lifting from a pinch
                // or turn doesn't throw the map.
                if (multiFinger) {
                    return false;
                }
                // Unlike taps, no listener can take a fling: every listener gets both calls, and
                // the fling always counts as handled.
                for (MapGestureListener listener : listeners) {
                    listener.onFling(velocityX, velocityY);
                    listener.onDragRect(e2.getX(), e2.getY(), velocityX, velocityY);
                }
                return true;
            }
        });
        gesturesManager.scrollDetector.setListener(new ScrollGestureDetector.ScrollListener() {
            @Override
            public boolean onScroll(ScrollGestureDetector detector, float distanceX, float distanceY) {
                // Every listener gets both calls with the same distances; none can stop the
                // others.
                for (MapGestureListener listener : listeners) {
                    listener.onScroll(distanceX, distanceY);
                    listener.onDragBy(distanceX, distanceY);
                }
                return true;
            }

            @Override
            public void onScrollEnd(ScrollGestureDetector detector) {
                for (MapGestureListener listener : listeners) {
                    listener.onScrollEnd();
                }
            }
        });
        gesturesManager.setScaleListener(new ScaleGestureDetector.ScaleListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The scale factor becomes a zoom change as its base-2 log, so a factor of 2 gives
                // +1, 0.5 gives -1 and 1 gives 0.
                double zoomDelta = Math.log(detector.getScaleFactor()) / Math.log(2);
                for (MapGestureListener listener : listeners) {
                    listener.onScaleAnimate(zoomDelta, detector.getFocusX(), detector.getFocusY(), 0, false);
                }
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
            }
        });
        gesturesManager.setRotateListener(new RotateGestureDetector.RotateListener() {
            @Override
            public boolean onRotateBegin(RotateGestureDetector detector) {
                return true;
            }

            @Override
            public boolean onRotate(RotateGestureDetector detector, float degreesSinceLast, float degreesSinceStart,
                                    float focusX, float focusY) {
                for (MapGestureListener listener : listeners) {
                    // Only the degrees since the last move are passed on; the running total since
                    // the start is dropped.
                    listener.onRotateBy(degreesSinceLast, focusX, focusY);
                }
                return true;
            }

            @Override
            public void onRotateEnd(RotateGestureDetector detector) {
            }
        });
        gesturesManager.setShoveListener(new ShoveGestureDetector.ShoveListener() {
            @Override
            public boolean onShoveBegin(ShoveGestureDetector detector) {
                return true;
            }

            @Override
            public boolean onShove(ShoveGestureDetector detector, float deltaPixelsSinceLast, float deltaPixelsSinceStart) {
                for (MapGestureListener listener : listeners) {
                    // Each step passes only the pixels moved since the last event, not the total
                    // since the shove began.
                    listener.onZoom(deltaPixelsSinceLast);
                }
                return true;
            }

            @Override
            public void onShoveEnd(ShoveGestureDetector detector) {
            }
        });
        gesturesManager.setMultiFingerTapListener((detector, focusX, focusY) -> {
            for (MapGestureListener listener : listeners) {
                if (listener.onTwoFingerTap(focusX, focusY)) {
                    return true;
                }
            }
            return false;
        });
        // The first listener that takes a long-press status ends the dispatch; if none does, each
        // listener gets the raw event, but only at the start (status 0) and only when the detector
        // still holds one.
        gesturesManager.setLongPressListener((x, y, status) -> {
            for (MapGestureListener listener : listeners) {
                if (listener.onTapGesture(x, y, status)) {
                    return true;
                }
            }
            MotionEvent event = gesturesManager.longPressDetector.getCurrentEvent();
            if (status == 0 && event != null) {
                for (MapGestureListener listener : listeners) {
                    listener.onMotionEvent(event);
                }
            }
            return false;
        });
    }

    public void addListener(MapGestureListener listener, boolean isTop) {
        // Null and duplicate listeners are ignored, so a listener is never called twice for one
        // event.
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        // A top listener goes in at index 0 and is therefore offered intercepts, taps and long
        // presses before all others.
        if (isTop) {
            listeners.add(0, listener);
        } else {
            listeners.add(listener);
        }
    }

    public void removeListener(MapGestureListener listener) {
        listeners.remove(listener);
    }

    /**
     * Returns the live list, not a copy: changes made through it take effect on the next dispatch.
     */
    public List<MapGestureListener> getListeners() {
        return listeners;
    }

    public boolean onTouchEvent(MotionEvent event) {
        // An intercepted event reaches neither detector, leaves multiFinger as it is, and fires no
        // onGestureEnd, even when it is an up or a cancel.
        for (MapGestureListener listener : listeners) {
            if (listener.onInterceptTouch(event)) {
                return true;
            }
        }
        // The flag is set before the detectors run, so a fling raised by this same event already
        // sees it.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            multiFinger = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            multiFinger = true;
        }
        boolean handled = tapDetector.onTouchEvent(event);
        // The or-assign (rather than a short-circuit or) makes sure the gesture manager gets every
        // event, even one the tap detector handled; otherwise its drags and pinches would lose
        // track of the touch.
        handled |= gesturesManager.onTouchEvent(event);
        int action = event.getActionMasked();
        // Runs after both detectors, so their own end callbacks for this event come before
        // onGestureEnd.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            for (MapGestureListener listener : listeners) {
                listener.onGestureEnd();
            }
        }
        return handled;
    }
}
