package com.priratia.xgfe.android.kmall.component.appupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The app-update check, as the settings page asks for it (with a toast) and the home page does (without). */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateManagerTest {

    @Test
    public void aCheckThatFailsTellsTheAskingUserTheAppIsUpToDateAndLeavesTheStateAsItWas() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Boolean[] result = {null};
        AppUpdateManager manager = AppUpdateManager.getInstance();

        // the home page's silent check shows nothing
        manager.checkUpdate(activity, false, true, updated -> result[0] = updated);
        assertNull(ShadowToast.getLatestToast());

        manager.checkUpdate(activity, true, true, updated -> result[0] = updated);
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(result[0]);
        assertFalse(manager.getUpgrading());
        assertEquals(activity.getString(R.string.version_is_latest),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.kl_toast_text)).getText().toString());
    }
}
