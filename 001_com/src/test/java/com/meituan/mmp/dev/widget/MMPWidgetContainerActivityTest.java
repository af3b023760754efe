/*
 * Drives MMPWidgetContainerActivity on the JVM through Robolectric and checks it by pressing its
 * buttons, then reading back the hosted fragment, shared preferences, toasts and layout params.
 * Each test builds its own activity, so no widget state carries from one test to the next. The
 * drag helper sends a down event and an up event straight to a view, which lets the resize test
 * reach the container's edge handling without a real touch screen.
 */
package com.meituan.mmp.dev.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.meituan.mmp.dev.R;
import com.meituan.mmp.lib.WidgetFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The MMP widget container: its widget, data sent to it, registered events and a second widget. */
@RunWith(RobolectricTestRunner.class)
public class MMPWidgetContainerActivityTest {

    @Test
    public void hostsTheDebugWidgetAndSendsItData() {
        MMPWidgetContainerActivity activity = Robolectric.buildActivity(MMPWidgetContainerActivity.class).setup().get();
        // The widget is found by its fragment tag, so the activity has to add it under that tag
        // during setup. The expected first page ends with a question mark even though no query is
        // given.
        WidgetFragment widget = (WidgetFragment) activity.getSupportFragmentManager().findFragmentByTag("mmp_widget");
        assertNotNull(widget);
        assertEquals("/index/index?", widget.getPages().get(0));

        ((EditText) activity.findViewById(R.id.dataEditText)).setText("{\"count\":2,\"tags\":[\"a\"]}");
        activity.findViewById(R.id.sendData).performClick();
        // The data map is expected to hold the parsed number as an Integer, because assertEquals
        // compares the boxed 2 with the stored object.
        assertEquals(2, widget.getData().get("count"));

        // The preference must match the editor text exactly, so saving stores the raw input rather
        // than a re-serialised copy.
        activity.findViewById(R.id.saveAsInitialData).performClick();
        assertEquals("{\"count\":2,\"tags\":[\"a\"]}",
                PreferenceManager.getDefaultSharedPreferences(activity).getString("mmpDebug_initialData", null));

        ((EditText) activity.findViewById(R.id.dataEditText)).setText("{not json");
        // Invalid JSON must leave the data from the earlier send untouched and report the error in
        // a toast that starts with the exception's class name.
        activity.findViewById(R.id.sendData).performClick();
        assertEquals(2, widget.getData().get("count"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("JSONException"));
    }

    @Test
    public void registeredEventsReachTheHostAndASecondWidgetOpens() {
        MMPWidgetContainerActivity activity = Robolectric.buildActivity(MMPWidgetContainerActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.eventEditText)).setText(" paid , closed ");
        activity.findViewById(R.id.registerEvent).performClick();
        // dispatchEvent returns true only for a registered name, and the host then shows a toast
        // with the name and the payload.
        assertTrue(activity.widgetFragment.dispatchEvent("paid", "{}"));
        assertEquals("event: paid, {}", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.widgetFragment.dispatchEvent("other", "{}"));

        ((EditText) activity.findViewById(R.id.secondWidgetUrl)).setText("exampleapp://mmp?targetPath=%2Fcart");
        activity.findViewById(R.id.addSecondWidget).performClick();
        // Adding the second widget leaves its work on the main looper, so the looper is drained
        // before visibility and pages are read.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.secondWidgetContainer).getVisibility());
        assertEquals("/cart", activity.secondWidgetFragment.getPages().get(0));
    }

    @Test
    public void aDragFromTheWidgetContainersEdgeResizesIt() {
        MMPWidgetContainerActivity activity = Robolectric.buildActivity(MMPWidgetContainerActivity.class).setup().get();
        ResizeableFrameLayout container = activity.findViewById(R.id.widgetContainer);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
        int width = lp.width;
        int height = lp.height;

        // Worked example: a drag that starts 5 px inside the right edge and runs from x = width −
        // 5 to width + 25, and from y 80 to 90, is expected to add the full 30 px to the width and
        // 10 px to the height.
        drag(container, width - 5, 80, width + 25, 90);
        assertEquals(width + 30, container.getLayoutParams().width);
        assertEquals(height + 10, container.getLayoutParams().height);

        // This drag starts 5 px from the left edge and moves 40 px right, so the width goes from
        // width + 30 to width − 10 and the left margin becomes 40.
        drag(container, 5, 80, 45, 80);
        lp = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
        assertEquals(width - 10, lp.width);
        assertEquals(40, lp.leftMargin);

        // A touch at x 150 lies near neither edge, so no resize may start and the width stays at
        // width − 10.
        drag(container, 150, 80, 200, 80);
        assertFalse(container.resizing);
        assertEquals(width - 10, container.getLayoutParams().width);
    }

    /**
     * Only a down and an up are sent, with no move in between, so the view has to work out the
     * resize from those two events. Both events are recycled after dispatch, as MotionEvent.obtain
     * requires.
     */
    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, toY, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }
}
