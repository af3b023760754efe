/*
 * Feeds synthetic touches to GestureDetector and checks the map gestures it hands to
 * MapGestureListener objects, which Recorder writes into the shared list seen. Listeners are
 * managed with addListener and removeListener. In these cases a listener added with true is called
 * before one added with false, and each gesture ends with onGestureEnd. The double-tap and
 * long-press cases take times from SystemClock and advance the main Looper by hand.
 */
package com.sankuai.meituan.mapsdk.core.gesture;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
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

/** Touches on the map turned into the map gestures its listeners act on. */
@RunWith(RobolectricTestRunner.class)
public class GestureDetectorTest {
    private GestureDetector detector;
    /**
     * Entries from all recorders, in the order they are called.
     */
    private final List<String> seen = new ArrayList<>();
    /**
     * Down time stamped on every event built by touch().
     */
    private long downTime;

    /** Records the gestures; takes a long press only when told to, intercepts nothing. */
    private class Recorder implements MapGestureListener {
        /**
         * Prefix of each entry, so the listeners can be told apart in seen.
         */
        final String name;
        /**
         * When false, onTapGesture records nothing and returns false.
         */
        boolean takesLongPress;

        Recorder(String name) {
            this.name = name;
        }

        /**
         * Records the entry and returns true, so each recorded callback reports its gesture as
         * handled.
         */
        private boolean add(String what) {
            seen.add(name + " " + what);
            return true;
        }

        @Override
        public boolean onScaleAnimate(double scale, double focusX, double focusY, int duration, boolean velocity) {
            return add("zoom " + scale + " at " + focusX + "," + focusY);
        }

        @Override
        public boolean onDragRect(double x, double y, double velocityX, double velocityY) {
            return add("fling");
        }

        @Override
        public boolean onDragBy(double x, double y) {
            return add("drag " + x + "," + y);
        }

        @Override
        public boolean onTapGesture(int x, int y, int gesture) {
            return takesLongPress && add("press " + gesture);
        }

        @Override
        public boolean onTouch(MotionEvent motionEvent) {
            return add("tap");
        }

        @Override
        public boolean onInterceptTouch(MotionEvent motionEvent) {
            return false;
        }

        @Override
        public void onMotionEvent(MotionEvent motionEvent) {
            // Only the x of the event is logged, which is enough to show where the long click
            // landed.
            add("long click " + motionEvent.getX());
        }

        /**
         * Scroll, scroll end and fling are not recorded; the expected lists rely on onDragBy
         * instead.
         */
        @Override
        public void onScroll(float distanceX, float distanceY) {
        }

        @Override
        public void onScrollEnd() {
        }

        @Override
        public void onFling(float velocityX, float velocityY) {
        }

        @Override
        public void onGestureEnd() {
            add("end");
        }

        @Override
        public boolean onZoom(double zoomDelta) {
            // The test expects the two-finger push to arrive here, so it is labelled tilt.
            return add("tilt " + zoomDelta);
        }

        @Override
        public boolean onRotateBy(double angle, float x, float y) {
            return add("rotate");
        }

        @Override
        public boolean onDoubleTap(float x, float y) {
            return add("double tap " + x + "," + y);
        }

        @Override
        public boolean onTwoFingerTap(float x, float y) {
            return add("two-finger tap");
        }
    }

    @Before
    public void setUp() {
        // The controller wraps a 1000 by 1000 renderer with no camera.
        detector = new GestureDetector(RuntimeEnvironment.getApplication(),
                new MapController("key", new MapRenderer(1000, 1000, null)));
    }

    private void touch(int action, long time, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP) {
            // Pointer ids equal their indices, and pointer down or up packs the last pointer's
            // index into the action, as in the manager test.
            action |= (count - 1) << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        }
        detector.onTouchEvent(MotionEvent.obtain(downTime, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void dragPinchPushAndTapsBecomeMapGesturesForTheListenersInOrder() {
        Recorder map = new Recorder("map");
        Recorder top = new Recorder("top");
        detector.addListener(map, false);
        detector.addListener(top, true);
        detector.addListener(map, false); // added once only

        // A slow one-finger drag: the map is dragged by the scroll distances, the finger's way back.
        long now = SystemClock.uptimeMillis();
        downTime = now;
        touch(MotionEvent.ACTION_DOWN, now, 100, 100);
        // Moves 400 ms apart keep the drag slow, and no fling entry appears.
        touch(MotionEvent.ACTION_MOVE, now + 400, 100, 140);
        touch(MotionEvent.ACTION_MOVE, now + 800, 70, 200);
        touch(MotionEvent.ACTION_UP, now + 1200, 70, 200);
        // The single drag per listener carries the whole travel reversed: 100 minus 70 gives 30,
        // and 100 minus 200 gives -100. The top listener comes first.
        assertEquals(List.of("top drag 30.0,-100.0", "map drag 30.0,-100.0", "top end", "map end"), seen);

        // A pinch to twice the span zooms one level in around the fingers' midpoint; two fingers
        // pushed down together tilt by the pixels moved.
        detector.removeListener(top);
        // With top removed, only map entries appear from here on.
        seen.clear();
        now += 5000;
        downTime = now;
        touch(MotionEvent.ACTION_DOWN, now, 400, 500);
        touch(MotionEvent.ACTION_POINTER_DOWN, now + 10, 400, 500, 600, 500);
        touch(MotionEvent.ACTION_MOVE, now + 20, 300, 500, 700, 500);
        // As in the manager test, only the step from 400 to 800 produces the recorded zoom, sent
        // at the midpoint 500,500.
        touch(MotionEvent.ACTION_MOVE, now + 30, 100, 500, 900, 500);
        touch(MotionEvent.ACTION_POINTER_UP, now + 40, 100, 500, 900, 500);
        touch(MotionEvent.ACTION_UP, now + 50, 100, 500);
        now += 5000;
        downTime = now;
        touch(MotionEvent.ACTION_DOWN, now, 400, 500);
        touch(MotionEvent.ACTION_POINTER_DOWN, now + 10, 400, 500, 600, 500);
        touch(MotionEvent.ACTION_MOVE, now + 20, 400, 540, 600, 540);
        // The fingers move down 40 and then 20 pixels with the span kept at 200. The recorded tilt
        // is the last 20-pixel step, negated.
        touch(MotionEvent.ACTION_MOVE, now + 30, 400, 560, 600, 560);
        touch(MotionEvent.ACTION_UP, now + 40, 400, 560);
        assertEquals(List.of("map zoom 1.0 at 500.0,500.0", "map end", "map tilt -20.0", "map end"), seen);

        // Two quick taps at one place are a double tap at the first; a long press nobody drags is a
        // long click.
        seen.clear();
        now += 5000;
        downTime = now;
        touch(MotionEvent.ACTION_DOWN, now, 300, 300);
        touch(MotionEvent.ACTION_UP, now + 50, 300, 300);
        downTime = now + 150;
        // The second tap comes 150 ms after the first and is 2 pixels right and 1 down. It is
        // reported as a double tap at the first tap's point.
        touch(MotionEvent.ACTION_DOWN, now + 150, 302, 301);
        touch(MotionEvent.ACTION_UP, now + 200, 302, 301);
        // After a one-second idle, still no single-tap entry has appeared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("map end", "map double tap 300.0,300.0", "map end"), seen);

        seen.clear();
        // Read after the looper has idled, so the press starts on the advanced clock.
        downTime = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, downTime, 250, 260);
        // The finger is held still for 600 ms before the up at 700 ms, and the long click fires
        // while it is down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        touch(MotionEvent.ACTION_UP, downTime + 700, 250, 260);
        assertEquals(List.of("map long click 250.0", "map end"), seen);

        // A listener that drags a marker takes the long press: no long click.
        map.takesLongPress = true;
        seen.clear();
        downTime = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, downTime, 250, 260);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        touch(MotionEvent.ACTION_UP, downTime + 700, 250, 260);
        // With takesLongPress set, the press arrives as onTapGesture with status 0 and then 2, and
        // onMotionEvent is not called.
        assertEquals(List.of("map press 0", "map press 2", "map end"), seen);
    }
}
