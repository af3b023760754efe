/*
 * Calls the static HomeDialogs methods on a resumed RiskControlErrorActivity page. With
 * notifications off, showKeepAliveDialog prompts once; its positive button opens the app's
 * notification settings, and a second call shows nothing. showErrorDialog's positive button
 * restarts the app at TransitActivity with FLAG_ACTIVITY_CLEAR_TASK and finishes the page.
 */
package com.priratia.xgfe.android.kmall.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.provider.Settings;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.login.ui.activity.RiskControlErrorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The home page's dialogs: the prompt to turn notifications on, and the restart offer when the home fails. */
@RunWith(RobolectricTestRunner.class)
public class HomeDialogsTest {

    /**
     * A field initializer, so JUnit's new instance per test gives each test a fresh page.
     */
    private final Activity page = Robolectric.buildActivity(RiskControlErrorActivity.class).setup().get();

    @Test
    public void withNotificationsOffTheHomeAsksToTurnThemOnOnceAWeekAndOpensTheirSettings() {
        // The shadow NotificationManager reports notifications as off, the case in which the
        // prompt shows.
        shadowOf(page.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);

        HomeDialogs.showKeepAliveDialog(page);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.kl_dialog_positive_button).performClick();

        // The settings intent is read from the application's shadow, while the restart below is
        // read from the page's shadow.
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(page.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        // asked once: the next visit within the week shows nothing
        int shown = ShadowDialog.getShownDialogs().size();
        // getShownDialogs counts every dialog shown so far, so an unchanged count means this call
        // opened none.
        HomeDialogs.showKeepAliveDialog(page);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void theHomeErrorDialogRestartsTheAppFromItsLaunchPage() {
        HomeDialogs.showErrorDialog(page);
        ShadowDialog.getLatestDialog().findViewById(R.id.kl_dialog_positive_button).performClick();

        // The restart targets TransitActivity, with the clear-task flag set so the old task is
        // dropped.
        Intent restart = shadowOf(page).getNextStartedActivity();
        assertEquals(TransitActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The page finishes itself after starting the restart.
        assertTrue(page.isFinishing());
    }
}
