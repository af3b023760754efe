/*
 * Checks the zoom control's buttons. A click before any listener is set is dropped, and later
 * clicks call zoomIn or zoomOut in click order. Disabling the control hides it.
 */
package com.sankuai.meituan.mapsdk.core.widgets;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZoomControlViewTest {

    @Test
    public void buttonsZoomTheListenerAndDisablingHidesTheControl() {
        ZoomControlView control = new ZoomControlView(RuntimeEnvironment.getApplication(), null);
        // No listener is set yet, so this click must neither throw nor be recorded.
        control.zoomInButton.performClick();
        StringBuilder zooms = new StringBuilder();
        control.setOnZoomListener(new ZoomControlView.ZoomListener() {
            @Override
            public void zoomIn() {
                zooms.append('+');
            }

            @Override
            public void zoomOut() {
                zooms.append('-');
            }
        });
        control.zoomInButton.performClick();
        control.zoomOutButton.performClick();
        control.zoomOutButton.performClick();
        // One '+' then two '−', so the click made before the listener was set left no mark.
        assertEquals("+--", zooms.toString());

        control.setEnabled(false);
        assertEquals(View.GONE, control.getVisibility());
    }
}
