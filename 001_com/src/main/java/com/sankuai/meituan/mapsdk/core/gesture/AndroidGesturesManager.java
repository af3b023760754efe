/*
 * Owns the map's touch gesture detectors and feeds each MotionEvent to them in a fixed order. The
 * constructor builds eight detectors that all refer back to this manager, optionally applies
 * default thresholds, and reads logging and movement-threshold switches from MapConfig for the
 * controller's map key. onTouchEvent first logs and notifies the MapController when a second
 * finger goes down or up. It then passes the event to each detector, skipping the scroll detector
 * once a second pointer has gone down. Listeners are attached through the setters.
 */
package com.sankuai.meituan.mapsdk.core.gesture;

import android.content.Context;
import android.support.annotation.UiThread;
import android.view.MotionEvent;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.meituan.mapsdk.core.MapController;
import com.sankuai.meituan.mapsdk.mapcore.config.MapConfig;
import com.sankuai.meituan.mapsdk.mapcore.utils.MapLogger;
import com.priratia.xgfe.android.kmall.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * <code>AndroidGesturesManager</code> is the main entry point for androids touch-gestures.
 */
@UiThread
public class AndroidGesturesManager {

    public final MapController mapController;
    /**
     * Sets of pointer ids grouped together. A pointer in a group is blocked while a progressive
     * detector handling any member of that group is in progress.
     */
    public final List<Set<Integer>> pointerGroups = new ArrayList<>();
    /**
     * Each event is delivered to the detectors in this list's order, and BaseGestureDetector scans
     * the list when checking whether a pointer is blocked.
     */
    public final List<BaseGestureDetector> gestureDetectors = new ArrayList<>();

    public final ScaleGestureDetector scaleDetector;
    public final RotateGestureDetector rotateDetector;
    public final MultiFingerTapGestureDetector multiFingerTapDetector;
    public final MoveGestureDetector moveDetector;
    public final ShoveGestureDetector shoveDetector;
    public final ScrollGestureDetector scrollDetector;
    public final TiltGestureDetector tiltDetector;
    public final LongPressGestureDetector longPressDetector;

    /**
     * Copied from MapConfig for the map key at construction; it switches on the [gesture] log
     * lines in onTouchEvent.
     */
    public boolean gestureLogEnabled = false;
    /**
     * Set when a second pointer goes down and cleared only on ACTION_UP; while it is set, the
     * scroll detector receives no events.
     */
    public boolean pointerDown = false;
    /**
     * Starts true, so the first ACTION_MOVE after a down is logged. That move clears the flag, and
     * the next ACTION_DOWN sets it again.
     */
    public boolean actionDown = true;

    /**
     * Holds a dimension resource id, not a pixel value. It is chosen by
     * MapConfig.useLastMovementThreshold and handed to the multi-finger tap detector.
     */
    public final int multiTapThreshold;

    static {
        PaladinLoader.load(2922292953847107445L);
    }

    public AndroidGesturesManager(Context context, MapController mapController) {
        this(context, mapController, true);
    }

    public AndroidGesturesManager(Context context, MapController mapController, boolean defaultConfiguration) {
        this(context, mapController, new ArrayList<Set<Integer>>(), defaultConfiguration);
    }

    public AndroidGesturesManager(Context context, MapController mapController, List<Set<Integer>> pointerGroups, boolean defaultConfiguration) {

        // The outer list is copied, so later changes to the caller's list do not reach this
        // manager; the sets inside are shared.
        this.pointerGroups.addAll(pointerGroups);

        rotateDetector = new RotateGestureDetector(context, this);
        scaleDetector = new ScaleGestureDetector(context, this);
        shoveDetector = new ShoveGestureDetector(context, this);
        moveDetector = new MoveGestureDetector(context, this);
        multiFingerTapDetector = new MultiFingerTapGestureDetector(context, this);
        scrollDetector = new ScrollGestureDetector(context, this);
        tiltDetector = new TiltGestureDetector(context, this);
        longPressDetector = new LongPressGestureDetector(context, this);

        gestureDetectors.add(shoveDetector);
        gestureDetectors.add(moveDetector);
        gestureDetectors.add(rotateDetector);
        gestureDetectors.add(scaleDetector);
        gestureDetectors.add(multiFingerTapDetector);
        // 1 指拖拽
        gestureDetectors.add(scrollDetector);
        gestureDetectors.add(tiltDetector);
        gestureDetectors.add(longPressDetector);

        // A null controller falls back to an empty map key for both MapConfig lookups.
        String mapKey = mapController != null ? mapController.getMapKey() : "";
        boolean useLastMovementThreshold = MapConfig.useLastMovementThreshold(mapKey);
        multiTapThreshold = useLastMovementThreshold ? R.dimen.mtmapsdk_defaultMultiTapMovementThresholdBackup : R.dimen.mtmapsdk_defaultMultiTapMovementThreshold;
        MapLogger.i("[MTMapSDK] AndroidGesturesManager useLastMovementThreshold=" + useLastMovementThreshold);

        // Thresholds are applied only with the default configuration; otherwise each detector
        // keeps whatever it was constructed with.
        if (defaultConfiguration) {
            configureDetectors();
        }

        // Assigned only after the detectors are built and configured, so nothing above reads this
        // field.
        this.mapController = mapController;

        gestureLogEnabled = MapConfig.isGestureLog(mapKey);
    }

    public List<BaseGestureDetector> getGestureDetectors() {
        return gestureDetectors;
    }

    public MapController getMapController() {
        return mapController;
    }

    public List<Set<Integer>> getPointerGroups() {
        return pointerGroups;
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (mapController != null) {
            // Stays -1 unless a second finger goes down (10) or lifts while two pointers are
            // counted (11); only then is the controller notified.
            int touchType = -1;
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Only the first move after a down is logged, giving one log line per gesture
                // rather than one per move event.
                if (actionDown) {
                    if (isGestureLogEnabled()) {
                        MapLogger.i("[gesture]" + "MapViewImpl@" + mapController.hashCode() + " onTouchEvent:" + MotionEvent.actionToString(event.getAction()));
                    }
                    actionDown = false;
                }
            } else {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    actionDown = true;
                }

                int pointerCount = event.getPointerCount();
                // Masking drops the pointer index bits, so a second finger at any index matches
                // ACTION_POINTER_DOWN.
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN && pointerCount == 2) {
                    touchType = 10;
                } else if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP && pointerCount == 2) {
                    touchType = 11;
                }

                if (isGestureLogEnabled()) {
                    MapLogger.i("[gesture]" + "MapViewImpl@" + mapController.hashCode() + " onTouchEvent:" + MotionEvent.actionToString(event.getAction()));
                }

                // 第二根手指按下或抬起时通知地图控制器
                if (touchType != -1) {
                    mapController.notifyGestureEvent(touchType, null);
                }
            }
        }

        boolean handlerResult = false;
        for (BaseGestureDetector detector : gestureDetectors) {

            // Checked inside the loop, so the flag is already set for this same event when the
            // scroll detector, sixth in the list, is reached.
            if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
                pointerDown = true;
            }

            // if there is another detector handling a gesture with multiple fingers, we'll stop the current scroll gesture
            if (pointerDown && detector instanceof ScrollGestureDetector) {
                continue;
            }

            // Every detector that is not skipped sees the event, even after an earlier one
            // returned true; the results are ORed.
            if (detector.onTouchEvent(event)) {
                handlerResult = true;
            }
        }

        // The unmasked ACTION_UP value only arrives when the last finger lifts, so the scroll
        // detector resumes with the next gesture.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            pointerDown = false;
        }

        return handlerResult;
    }

    public boolean isGestureLogEnabled() {
        return gestureLogEnabled;
    }

    public void setLongPressListener(LongPressGestureDetector.OnLongPressListener longPressListener) {
        longPressDetector.setListener(longPressListener);
    }

    public void setMultiFingerTapListener(MultiFingerTapGestureDetector.MultiFingerTapListener multiFingerTapListener) {
        multiFingerTapDetector.setListener(multiFingerTapListener);
    }

    public void setRotateListener(RotateGestureDetector.RotateListener rotateListener) {
        rotateDetector.setListener(rotateListener);
    }

    public void setShoveListener(ShoveGestureDetector.ShoveListener shoveListener) {
        shoveDetector.setListener(shoveListener);
    }

    public void setMoveListener(MoveGestureDetector.MoveListener moveListener) {
        moveDetector.setListener(moveListener);
    }

    public void setTiltListener(TiltGestureDetector.TiltListener tiltListener) {
        tiltDetector.setListener(tiltListener);
    }

    public void setScaleListener(ScaleGestureDetector.ScaleListener scaleListener) {
        scaleDetector.setListener(scaleListener);
    }

    /**
     * Runs once from the constructor. Detectors are matched by instanceof, so a subclass of one of
     * these types receives that type's thresholds too.
     */
    private void configureDetectors() {
        for (BaseGestureDetector baseGestureDetector : gestureDetectors) {
            if (baseGestureDetector instanceof MultiFingerTapGestureDetector) {
                ((MultiFingerTapGestureDetector) baseGestureDetector).setSpanThresholdResource(R.dimen.mtmapsdk_defaultMutliFingerSpanThreshold);
            }

            if (baseGestureDetector instanceof ScaleGestureDetector) {
                ((ScaleGestureDetector) baseGestureDetector).setSpanSinceStartThresholdResource(R.dimen.mtmapsdk_defaultScaleSpanSinceStartThreshold);
            }

            if (baseGestureDetector instanceof ShoveGestureDetector) {
                ((ShoveGestureDetector) baseGestureDetector).setShovePixelThresholdResource(R.dimen.mtmapsdk_defaultShovePixelThreshold);
                ((ShoveGestureDetector) baseGestureDetector).setShoveThreshold(100);
            }

            if (baseGestureDetector instanceof MoveGestureDetector) {
                ((MoveGestureDetector) baseGestureDetector).setMovePixelThresholdResource(R.dimen.mtmapsdk_defaultShovePixelThreshold);
                ((MoveGestureDetector) baseGestureDetector).setMoveThreshold(100);
            }

            // multiTapThreshold is the resource id chosen in the constructor, so the MapConfig
            // switch takes effect here.
            if (baseGestureDetector instanceof MultiFingerTapGestureDetector) {
                ((MultiFingerTapGestureDetector) baseGestureDetector).setMovementThresholdResource(multiTapThreshold);
                ((MultiFingerTapGestureDetector) baseGestureDetector).setTimeThreshold(1500);
            }

            if (baseGestureDetector instanceof RotateGestureDetector) {
                ((RotateGestureDetector) baseGestureDetector).setAngleThreshold(7);
            }
        }
    }

    /**
     * Replaces the groups in place. The list returned by getPointerGroups stays the same object,
     * so detectors see the new groups on their next check.
     */
    public void setPointerGroups(List<Set<Integer>> pointerGroups) {
        this.pointerGroups.clear();
        this.pointerGroups.addAll(pointerGroups);
    }

    /**
     * Marker annotation with no members and source retention, so it is not kept in compiled
     * classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface GestureType {
    }
}
