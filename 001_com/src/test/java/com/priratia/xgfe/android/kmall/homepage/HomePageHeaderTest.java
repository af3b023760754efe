/*
 * Checks that `HomePageHeader` lays out vertically and calls `onActiveChanged` only on real
 * transitions, whether the change comes from window focus or from visibility. A subclass records
 * each call instead of inflating child views.
 */
package com.priratia.xgfe.android.kmall.homepage;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomePageHeaderTest {

    /**
     * Replaces `initChildViews` to create the record list instead of inflating views; the test
     * uses the list right after construction, so that call must happen while the header is being
     * constructed.
     */
    static class RecordingHeader extends HomePageHeader {
        List<Boolean> changes;

        RecordingHeader(Context context) {
            super(context);
        }

        @Override
        public void initChildViews(Context context) {
            changes = new ArrayList<>();
        }

        @Override
        public void onActiveChanged(boolean value) {
            changes.add(value);
        }
    }

    @Test
    public void headerStacksVerticallyAndReportsOnlyActiveTransitions() {
        RecordingHeader header = new RecordingHeader(RuntimeEnvironment.getApplication());
        assertEquals(LinearLayout.VERTICAL, header.getOrientation());

        // Two focus gains and a visible event give a single true: repeats while already active are
        // not reported.
        header.onWindowFocusChanged(true);
        header.onWindowFocusChanged(true);
        header.onVisibilityChanged(header, View.VISIBLE);
        assertEquals("one transition to active", List.of(true), header.changes);

        // Going gone and then losing focus gives a single false, whichever of the two callbacks
        // reports it first.
        header.onVisibilityChanged(header, View.GONE);
        header.onWindowFocusChanged(false);
        assertEquals("one transition back, whichever callback reports it", List.of(true, false), header.changes);

        // With focus last reported lost, becoming invisible reports nothing, and becoming visible
        // again is still counted as one transition to active.
        header.onVisibilityChanged(header, View.INVISIBLE);
        header.onVisibilityChanged(header, View.VISIBLE);
        assertEquals(List.of(true, false, true), header.changes);
    }
}
