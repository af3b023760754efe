/*
 * Provides helpers that run the paused main looper for sign-in screen tests. await checks a
 * condition between idles, type and awaitToast build on it, and countdownButtonIn searches a view
 * tree.
 */
package com.meituan.epassport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.epassport.core.view.CountdownButton;

import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Drives the sign-in screens in tests: typing, and waiting up to 30 s for the back end's answers. */
public final class Screens {
    private Screens() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void await(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 30000;
        // After the 30 s deadline this gives up silently, so the caller's own assertion must
        // report a condition that never came true.
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            idle();
        }
        // One more idle runs any work queued by the step that met the condition.
        idle();
    }

    public static void type(Activity screen, int id, String text) {
        // Idles first so queued main-thread work runs before the view is looked up.
        idle();
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** The next toast's text, then forgotten. */
    public static String awaitToast() {
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        String text = ShadowToast.getTextOfLatestToast();
        // Reset so that the next call waits for a new toast instead of returning this one again.
        ShadowToast.reset();
        return text;
    }

    /** The code button (获取验证码) that a form field holds. */
    public static View countdownButtonIn(ViewGroup group) {
        // Searches depth-first in child order: the first CountdownButton found wins, and null
        // comes back when the tree holds none.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof CountdownButton) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = countdownButtonIn((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
