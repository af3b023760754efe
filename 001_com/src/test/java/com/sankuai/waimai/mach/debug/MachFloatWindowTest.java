/*
 * Covers the debug float window in two phases. Without overlay permission, showWithCallback shows
 * a dialog whose positive button opens the overlay permission settings, and the callback does not
 * run. With permission, it adds a button to the window manager, runs the callback and then handles
 * touches. A tap with no movement counts as a click, while a drag moves the button's layout params
 * and does not click.
 */
package com.sankuai.waimai.mach.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MachFloatWindowTest {

    /**
     * The down time and event time are both the current uptime, and the meta state is 0.
     */
    private static MotionEvent event(int action, float x, float y) {
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
    }

    @Test
    public void withoutThePermissionItAsksForItAndWithItShowsADraggableButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> calls = new ArrayList<>();
        // getInstance returns one shared window, and setOnClickListener returns that window so
        // calls can be chained.
        MachFloatWindow window = MachFloatWindow.getInstance().setOnClickListener(v -> calls.add("click"));

        ShadowSettings.setCanDrawOverlays(false);
        window.showWithCallback(activity, () -> calls.add("shown"));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button starts the overlay-permission settings screen and does not run the
        // shown callback.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(calls.isEmpty());

        ShadowSettings.setCanDrawOverlays(true);
        window.showWithCallback(activity, () -> calls.add("shown"));
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
        // The float button is the last view added to the window manager, and its layout params
        // start at y = 100.
        View button = views.get(views.size() - 1);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) button.getLayoutParams();
        assertEquals(100, params.y);

        button.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 5, 5));
        button.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 5, 5));
        // A down and an up at the same point first run the shown callback and then the click
        // listener.
        assertEquals("[shown, click]", calls.toString());

        button.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 5, 5));
        // Moving from 5,5 to 45,305 shifts x by 40, from 0 to 40.
        button.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 45, 305));
        assertEquals(40, params.x);
        button.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 45, 305));
        // A second after release, x is back to 0, and the drag added no click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, params.x);
        assertEquals("[shown, click]", calls.toString());
    }
}
