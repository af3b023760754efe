/*
 * Tests for the permission prompt added to the framework FragmentManager under the tag
 * "sharePermission", clicking each of its two buttons on the inflated view. "Not now" must report
 * close() and remove the dialog. "Open" must launch the app details settings page for this package
 * and, once the storage permission is granted and the activity resumes, report onGranted() and
 * remove the dialog. The answers list keeps callback order, so an extra or missing callback
 * changes its string.
 */
package com.sankuai.android.share.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.priratia.xgfe.android.kmall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SharePermissionDialogTest {

    /**
     * Holds each callback name in order; JUnit makes a new test instance per method, so every test
     * starts with an empty list.
     */
    private final List<String> answers = new ArrayList<>();

    /**
     * Shows the dialog with a recording callback, idles the looper so the add commits, then
     * fetches the dialog by its tag.
     */
    private SharePermissionDialog show(Activity activity) {
        SharePermissionDialog.showPermissionDialog(activity.getFragmentManager(), new SharePermissionDialog.PermissionCallback() {
            @Override
            public void onGranted() {
                answers.add("granted");
            }

            @Override
            public void close() {
                answers.add("closed");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return (SharePermissionDialog) activity.getFragmentManager().findFragmentByTag("sharePermission");
    }

    @Test
    public void notNowClosesTheDialogAndTellsTheCaller() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharePermissionDialog dialog = show(activity);
        dialog.getView().findViewById(R.id.notOpenView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[closed]", answers.toString());
        assertNull(activity.getFragmentManager().findFragmentByTag("sharePermission"));
    }

    @Test
    public void openSettingsLeadsToTheAppsSettingsAndAnswersOnReturn() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        SharePermissionDialog dialog = show(activity);
        dialog.getView().findViewById(R.id.openView).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings page is chosen by a package: URI naming this app.
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());

        // The permission is granted before returning, so the check made on resume finds it held.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Pausing and resuming stands in for coming back from the settings screen, which is when
        // the dialog must answer.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[granted]", answers.toString());
        FragmentManager fragments = activity.getFragmentManager();
        assertNull(fragments.findFragmentByTag("sharePermission"));
    }
}
