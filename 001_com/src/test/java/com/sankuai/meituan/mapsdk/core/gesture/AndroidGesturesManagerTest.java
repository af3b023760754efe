/*
 * Drives AndroidGesturesManager with synthetic MotionEvents and records, in the shared list seen,
 * what its scroll, long-press, scale, rotate and multi-finger-tap listeners receive, in order. The
 * manager is built over a MapController that wraps the renderer, so the renderer's multi-touch
 * flag shows how the manager reacted. The main Looper is advanced by hand where a press has to
 * time out. downTime is reset before each new ACTION_DOWN so that the events of one gesture share
 * one down time.
 */
package com.sankuai.meituan.mapsdk.core.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

import com.sankuai.meituan.mapsdk.core.MapController;
import com.sankuai.meituan.mapsdk.core.render.MapRenderer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Touches fanned out by the map's gesture manager to its detectors, and what each reports. */
@RunWith(RobolectricTestRunner.class)
public class AndroidGesturesManagerTest {
    private MapRenderer renderer;
    private AndroidGesturesManager manager;
    /**
     * Listener calls in the order they arrive. Each test compares the whole list, so every
     * listener adds its entry in a fixed text form.
     */
    private final List<String> seen = new ArrayList<>();
    /**
     * Down time stamped on every event built by event().
     */
    private long downTime;

    @Before
    public void setUp() {
        renderer = new MapRenderer(1000, 1000, null);
        // A 1000 by 1000 renderer with no camera. The manager reaches it only through the
        // controller.
        manager = new AndroidGesturesManager(RuntimeEnvironment.getApplication(), new MapController("key", renderer));
        downTime = 1000;
    }

    /** One event with a finger at each (x, y) pair; the acting pointer is the last one. */
    private MotionEvent event(int action, long time, float... xy) {
        // Coordinates come as x, y pairs. An odd value left over at the end is dropped by the
        // integer division.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids equal their indices, so a finger keeps its id only while every finger
            // before it stays down.
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Pointer down and pointer up always act on the last pointer, so its index is packed into
        // the action bits. Plain down, move and up carry no index.
        if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP) {
            action |= (count - 1) << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        }
        // After the coordinates come meta state and button state 0, precisions 1 and 1, then
        // device, edge flags, source and flags, all 0.
        return MotionEvent.obtain(downTime, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private void touch(int action, long time, float... xy) {
        manager.onTouchEvent(event(action, time, xy));
    }

    @Test
    public void aDragScrollsByTheFingersTravelAndALongPressReportsItsThreeStates() {
        // The listener records the raw distances and returns true for each scroll.
        manager.scrollDetector.setListener(new ScrollGestureDetector.ScrollListener() {
            @Override
            public boolean onScroll(ScrollGestureDetector detector, float distanceX, float distanceY) {
                seen.add("scroll " + distanceX + "," + distanceY);
                return true;
            }

            @Override
            public void onScrollEnd(ScrollGestureDetector detector) {
                seen.add("end");
            }
        });
        // The distances are start minus end: 100 minus 70 gives 30, and 100 minus 200 gives -100.
        touch(MotionEvent.ACTION_DOWN, 1000, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 1010, 100, 140); // past the slop: the scroll starts
        touch(MotionEvent.ACTION_MOVE, 1020, 70, 200);
        touch(MotionEvent.ACTION_UP, 1030, 70, 200);
        // The first reported move covers the whole way from the finger's first point.
        assertEquals(List.of("scroll 30.0,-100.0", "end"), seen);

        seen.clear();
        // With the scroll listener removed, the long-press moves add no scroll entries.
        manager.scrollDetector.setListener(null);
        // Long-press entries take the form status@x,y.
        manager.setLongPressListener((x, y, status) -> seen.add(status + "@" + x + "," + y));
        downTime = 2000;
        touch(MotionEvent.ACTION_DOWN, 2000, 50, 60);
        touch(MotionEvent.ACTION_MOVE, 2100, 53, 64); // a small wobble keeps the press pending
        // Idling the main looper for 500 ms lets the pending press fire with status 0 at the
        // finger's latest point, 53,64.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The large move after the press is reported as status 1 and the lift as status 2, both at
        // 200,300.
        touch(MotionEvent.ACTION_MOVE, 2700, 200, 300);
        touch(MotionEvent.ACTION_UP, 2800, 200, 300);
        assertEquals(List.of("0@53,64", "1@200,300", "2@200,300"), seen);
    }

    @Test
    public void twoFingersTellTheMapStopTheScrollAndPinchTurnOrTap() {
        manager.scrollDetector.setListener(new ScrollGestureDetector.ScrollListener() {
            @Override
            public boolean onScroll(ScrollGestureDetector detector, float distanceX, float distanceY) {
                seen.add("scroll");
                return true;
            }

            @Override
            public void onScrollEnd(ScrollGestureDetector detector) {
            }
        });
        // The begin callbacks return true to accept the gesture.
        manager.setScaleListener(new ScaleGestureDetector.ScaleListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                seen.add("scale " + detector.getScaleFactor());
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                seen.add("scale end");
            }
        });
        manager.setRotateListener(new RotateGestureDetector.RotateListener() {
            @Override
            public boolean onRotateBegin(RotateGestureDetector detector) {
                return true;
            }

            @Override
            public boolean onRotate(RotateGestureDetector detector, float sinceLast, float sinceStart, float x, float y) {
                // Only the angle since the gesture began is recorded, rounded to whole degrees.
                seen.add("rotate " + Math.round(sinceStart));
                return true;
            }

            @Override
            public void onRotateEnd(RotateGestureDetector detector) {
            }
        });
        // The tap entry records the point the detector passes, which the test expects to be the
        // fingers' midpoint.
        manager.setMultiFingerTapListener((detector, x, y) -> seen.add("tap " + x + "," + y));

        // A pinch: the fingers spread from 200 to 400 and then to 800 pixels apart on a line.
        touch(MotionEvent.ACTION_DOWN, 1000, 400, 500);
        // The second finger at 600,500 switches the renderer's multi-touch flag on. The pointer up
        // below switches it off.
        touch(MotionEvent.ACTION_POINTER_DOWN, 1010, 400, 500, 600, 500);
        assertTrue(renderer.isMultiTouch());
        touch(MotionEvent.ACTION_MOVE, 1020, 300, 500, 700, 500);
        // Only one scale is recorded: 2.0, the span going from 400 to 800. The step from 200 to
        // 400 adds no entry.
        touch(MotionEvent.ACTION_MOVE, 1030, 100, 500, 900, 500);
        touch(MotionEvent.ACTION_POINTER_UP, 1040, 100, 500, 900, 500);
        assertFalse(renderer.isMultiTouch());
        // With one finger left the drag does not scroll until all fingers are up.
        touch(MotionEvent.ACTION_MOVE, 1050, 100, 800);
        touch(MotionEvent.ACTION_MOVE, 1055, 100, 900);
        touch(MotionEvent.ACTION_UP, 1060, 100, 900);
        assertEquals(List.of("scale 2.0", "scale end"), seen);

        // A turn: the line between the fingers goes from flat to 45 degrees, their span kept.
        seen.clear();
        downTime = 2000;
        touch(MotionEvent.ACTION_DOWN, 2000, 400, 500);
        touch(MotionEvent.ACTION_POINTER_DOWN, 2010, 400, 500, 600, 500);
        // 141.42 is 200 times the cosine and the sine of 45 degrees. The second finger therefore
        // keeps its 200 span and lies at 45 degrees. The move is sent twice but is recorded only
        // once.
        touch(MotionEvent.ACTION_MOVE, 2020, 400, 500, 541.42f, 641.42f);
        touch(MotionEvent.ACTION_MOVE, 2030, 400, 500, 541.42f, 641.42f);
        // The span never changes, so no scale entry appears for this turn.
        touch(MotionEvent.ACTION_UP, 2040, 400, 500);
        assertEquals(List.of("rotate 45"), seen);

        // A quick two-finger tap at their midpoint; a slow one, or fingers that slide, is none.
        seen.clear();
        downTime = 3000;
        touch(MotionEvent.ACTION_DOWN, 3000, 400, 500);
        // The fingers come down 10 ms apart, lift 90 ms later and never move, giving one tap at
        // the midpoint 500,500.
        touch(MotionEvent.ACTION_POINTER_DOWN, 3010, 400, 500, 600, 500);
        touch(MotionEvent.ACTION_POINTER_UP, 3100, 400, 500, 600, 500);
        touch(MotionEvent.ACTION_UP, 3110, 400, 500);
        downTime = 4000;
        touch(MotionEvent.ACTION_DOWN, 4000, 400, 500);
        touch(MotionEvent.ACTION_POINTER_DOWN, 4010, 400, 500, 600, 500);
        // The fingers stay down for 1590 ms after the second one lands, against 90 ms in the tap
        // that counted.
        touch(MotionEvent.ACTION_UP, 5600, 400, 500);
        downTime = 6000;
        touch(MotionEvent.ACTION_DOWN, 6000, 400, 500);
        touch(MotionEvent.ACTION_POINTER_DOWN, 6010, 400, 500, 600, 500);
        // Both fingers slide 100 pixels right with their span unchanged. No tap, scroll, scale or
        // rotate entry comes of it.
        touch(MotionEvent.ACTION_MOVE, 6020, 500, 500, 700, 500);
        touch(MotionEvent.ACTION_UP, 6030, 400, 500);
        assertEquals(List.of("tap 500.0,500.0"), seen);
    }

    @Test
    public void aTurnAfterAThirdFingerCameAndWentIsMeasuredFromTheFingersLeft() {
        manager.setRotateListener(new RotateGestureDetector.RotateListener() {
            @Override
            public boolean onRotateBegin(RotateGestureDetector detector) {
                return true;
            }

            @Override
            public boolean onRotate(RotateGestureDetector detector, float sinceLast, float sinceStart, float x, float y) {
                seen.add("rotate " + Math.round(sinceStart));
                return true;
            }

            @Override
            public void onRotateEnd(RotateGestureDetector detector) {
            }
        });
        // Fingers 0 and 1 form the measured line. Finger 2 at 500,800 only rides along.
        touch(MotionEvent.ACTION_DOWN, 1000, 400, 500);
        touch(MotionEvent.ACTION_POINTER_DOWN, 1010, 400, 500, 600, 500);
        // the two fingers turn by 45 degrees while a third one is down, then it lifts
        touch(MotionEvent.ACTION_POINTER_DOWN, 1020, 400, 500, 600, 500, 500, 800);
        touch(MotionEvent.ACTION_MOVE, 1030, 400, 500, 541.42f, 641.42f, 500, 800);
        // Following event(), the pointer up lifts the last finger, finger 2.
        touch(MotionEvent.ACTION_POINTER_UP, 1040, 400, 500, 541.42f, 641.42f, 500, 800);
        // The turn made while three fingers were down is never recorded: the list ends with a
        // single entry.
        touch(MotionEvent.ACTION_MOVE, 1050, 400, 500, 541.42f, 641.42f);
        touch(MotionEvent.ACTION_MOVE, 1060, 400, 500, 541.42f, 641.42f);
        // from there, a turn to 90 degrees is one of 45
        touch(MotionEvent.ACTION_MOVE, 1070, 400, 500, 400, 700);
        // 400,700 is straight below 400,500 at the same 200 span, which is 90 degrees from flat.
        touch(MotionEvent.ACTION_MOVE, 1080, 400, 500, 400, 700);
        touch(MotionEvent.ACTION_UP, 1090, 400, 700);
        assertEquals(List.of("rotate 45"), seen);
    }
}
