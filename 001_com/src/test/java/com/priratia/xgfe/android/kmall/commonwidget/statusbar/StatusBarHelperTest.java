/*
 * Robolectric checks of StatusBarHelper on a set-up Activity. applyImmersion should leave a
 * transparent status bar and the layout-fullscreen flag. setDarkTextMode and setLightTextMode set
 * and clear the light-status-bar flag. An Activity that is finishing is left untouched.
 */
package com.priratia.xgfe.android.kmall.commonwidget.statusbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatusBarHelperTest {

    @Test
    public void immersionLeavesATransparentBarAndTheTextModeSetsTheIconColour() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        StatusBarHelper.applyImmersion(activity);
        StatusBarHelper.setDarkTextMode(activity);
        View decor = activity.getWindow().getDecorView();
        // A colour value of 0 is fully transparent.
        assertEquals(0, activity.getWindow().getStatusBarColor());
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0);
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);

        StatusBarHelper.setLightTextMode(activity);
        assertFalse((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
    }

    @Test
    public void aFinishingPageIsLeftAlone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // finish() is called before the helper, so the Activity is already finishing. The
        // light-status-bar flag must then stay clear.
        activity.finish();

        StatusBarHelper.setDarkTextMode(activity);
        assertEquals(0, activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
