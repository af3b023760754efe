/*
 * Feeds commands straight into SharkPushManager.onReceive as UTF-8 JSON, then looks for a
 * TopNotificationView in the current activity's window. push drains the main looper after each
 * command, so UI work it posts runs before the window is searched. A type 2 notification command
 * shows a banner that is gone after six seconds of looper time, while a type 1 notice and an
 * unknown command show none.
 */
package com.priratia.xgfe.android.kmall.component.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.priratia.xgfe.android.kmall.component.notification.TopNotificationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** Commands the shark push channel hands to the app. */
@RunWith(RobolectricTestRunner.class)
public class SharkPushManagerTest {

    /**
     * Searches depth first and returns the first TopNotificationView in the view or any of its
     * descendants, or null when there is none.
     */
    private static TopNotificationView bannerIn(View view) {
        if (view instanceof TopNotificationView) {
            return (TopNotificationView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TopNotificationView found = bannerIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void push(String command, String json) {
        SharkPushManager.getInstance().onReceive(command, json.getBytes(StandardCharsets.UTF_8));
        // Idling right after the call runs whatever onReceive posted to the main thread, so
        // callers can inspect the window immediately.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNotificationPushShowsABannerOverTheCurrentScreenThatLeavesByItself() {
        // A plain activity, set up until resumed, serves as the screen in front.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

        push("kuailv_common_notification", "{\"data\":{\"type\":2,\"title\":\"Order shipped\",\"content\":\"On its way\"}}");

        TopNotificationView banner = bannerIn(screen.getWindow().getDecorView());
        assertEquals("Order shipped", banner.titleView.getText().toString());
        assertEquals("On its way", banner.contentView.getText().toString());
        // idleFor moves the looper clock ahead 6 s and runs delayed work due in that span, so the
        // banner's timed removal fires without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(bannerIn(screen.getWindow().getDecorView()));
    }

    @Test
    public void closingTimeNoticesAndOtherCommandsShowNothing() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

        // The timestamp lies 600000 ms, ten minutes, ahead of now, yet this type 1 notice still
        // puts no banner up.
        push("kuailv_common_notification", "{\"data\":{\"type\":1,\"title\":\"Closing soon\",\"timestamp\":" + (System.currentTimeMillis() + 600000) + "}}");
        // Well-formed data under an unknown command name must be ignored as well.
        push("kuailv_unknown", "{\"data\":{\"type\":2,\"title\":\"t\"}}");

        assertNull(bannerIn(screen.getWindow().getDecorView()));
    }
}
