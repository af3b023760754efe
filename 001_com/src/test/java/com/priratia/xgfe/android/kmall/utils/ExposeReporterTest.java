/*
 * Checks ExposeReporter's scene-based exposure reporting. Views register under a scene name, and
 * report(scene) calls reportExposure only on that scene's views that are on screen. stop() ends
 * the registrations, so later reports reach no view. Card is a bare Reportable that only records
 * in a flag whether it was reported.
 */
package com.priratia.xgfe.android.kmall.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.priratia.xgfe.android.kmall.utils.widget.component.report.Reportable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A scene's report reports its watched views on screen; a stopped page's views report nothing. */
@RunWith(RobolectricTestRunner.class)
public class ExposeReporterTest {

    static class Card extends View implements Reportable {
        /**
         * Set only by reportExposure and returned by isReported.
         */
        boolean reported;

        Card(Context context) {
            super(context);
        }

        @Override
        public void reportExposure() {
            reported = true;
        }

        @Override
        public boolean isReported() {
            return reported;
        }
    }

    @Test
    public void aScenesReportTakesOnlyItsViewsOnScreenAndStopEndsTheWatches() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        Card goods = new Card(activity);
        Card hidden = new Card(activity);
        Card other = new Card(activity);
        // Registered but GONE, so it shows that a watched view off screen is skipped.
        hidden.setVisibility(View.GONE);
        list.addView(goods, new LinearLayout.LayoutParams(100, 100));
        list.addView(hidden, new LinearLayout.LayoutParams(100, 100));
        list.addView(other, new LinearLayout.LayoutParams(100, 100));
        activity.setContentView(list);
        // Idling after setContentView lets the pending layout pass run, so the cards have their
        // size and position before they are registered and reported.
        shadowOf(Looper.getMainLooper()).idle();
        ExposeReporter.register(goods, "HOME_GOODS");
        ExposeReporter.register(hidden, "HOME_GOODS");
        // Registered under another scene, so the HOME_GOODS report must pass it over.
        ExposeReporter.register(other, "CATEGORY");

        ExposeReporter.report("HOME_GOODS");

        assertTrue(goods.reported);
        assertFalse(hidden.reported);
        assertFalse(other.reported);

        // After stop, both the formerly hidden card, now visible, and the CATEGORY card stay
        // unreported. This shows that the watches are gone, not just filtered by scene or
        // visibility.
        ExposeReporter.stop();
        hidden.setVisibility(View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle();
        ExposeReporter.report("CATEGORY");
        assertFalse(hidden.reported);
        assertFalse(other.reported);
    }
}
