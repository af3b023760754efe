/*
 * Drives the app-update check through real screens against the local back end's latest-version
 * record. Before each test, a deep copy of that record is saved and the shared upgrading flag is
 * reset. Each test then edits the record or stops the back end, opens the home or the settings
 * page, and polls the main looper until a dialog, a flag or a toast appears. Teardown destroys the
 * home, writes the saved fields back, clears the weekly prompt's preference, resets the flag and
 * calls the back end's static start, so the next test begins from the same state.
 */
package com.priratia.xgfe.android.kmall.component.appupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.backend.KmallBackend;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.component.env.KMallEnv;
import com.priratia.xgfe.android.kmall.home.MainMSCActivity;
import com.priratia.xgfe.android.kmall.msi.KlRequestConfigProvider;
import com.priratia.xgfe.android.kmall.usercenter.ui.activity.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/**
 * The app-update check against the back end's latest version record: the home's check at its start,
 * and the settings page's check with a toast.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateManagerTest {
    @Rule
    public final LocalBackend backend = new LocalBackend();

    /**
     * The manager is a singleton shared by every test, which is why both setUp and tearDown reset
     * its upgrading flag.
     */
    private final AppUpdateManager manager = AppUpdateManager.getInstance();
    private JsonObject record;
    private ActivityController<MainMSCActivity> home;

    @Before
    public void setUp() {
        // This is a deep copy, so a test's edits to the live record do not reach the values that
        // tearDown writes back.
        record = backend.server().latestVersion().deepCopy();
        manager.setUpgrading(false);
    }

    @After
    public void tearDown() throws Exception {
        if (home != null) {
            home.destroy();
        }
        // Puts the static cold-start flag back to true for the next home a test opens.
        MainMSCActivity.coolStart = true;
        // the prompt is asked once a week, in preferences the app keeps for the whole run
        AppModule.getKmallPreferences().edit().remove("keepAliveDialogCheck").commit();
        // Writes each saved field back onto the live record. JsonObject.add replaces an existing
        // key, so a versionCode raised by a test returns to its saved value.
        record.entrySet().forEach(e -> backend.server().latestVersion().add(e.getKey(), e.getValue()));
        manager.setUpgrading(false);
        LocalBackend.start();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 400 times at 25 ms each, about 10 seconds, and idles the main looper every
        // round. On timeout it returns quietly, so the assertion after the call is what fails.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The home as it starts, with notifications off: its answer to "no update" is to ask for them. */
    private void openHome() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class))
                .setNotificationsEnabled(false);
        home = Robolectric.buildActivity(MainMSCActivity.class).setup();
    }

    private static Dialog keepAlivePrompt() {
        // Searches every dialog shown so far in the run and matches the prompt by its title text.
        // Dialogs that lack the title view are skipped.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView title = dialog.findViewById(R.id.kl_dialog_title);
            if (title != null && "打开消息通知".contentEquals(title.getText())) {
                return dialog;
            }
        }
        return null;
    }

    private static boolean toasted(String text) {
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // A toast with no custom view, or whose view lacks the app's toast text view, is
            // passed over.
            TextView view = toast.getView() == null ? null : toast.getView().findViewById(R.id.kl_toast_text);
            if (view != null && text.contentEquals(view.getText())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void withTheLatestVersionTheHomeHearsNoUpdateAndAsksForNotifications() throws Exception {
        // The flag is set to true first, so the assertion below proves the check cleared it.
        manager.setUpgrading(true);
        openHome();
        waitFor(() -> keepAlivePrompt() != null);

        assertNotNull(keepAlivePrompt());
        assertFalse(manager.getUpgrading());
    }

    @Test
    public void aNewerVersionMarksTheAppUpgradingForTheMiniPrograms() throws Exception {
        backend.server().latestVersion().addProperty("versionCode", 44701);

        openHome();
        waitFor(manager::getUpgrading);

        assertTrue(manager.getUpgrading());
        // The upgrading flag also reaches the request parameters the config provider hands out,
        // under CAN_UPDATE.
        assertEquals(true, new KlRequestConfigProvider().getParams(null).get("CAN_UPDATE"));
        assertNull(keepAlivePrompt());
    }

    @Test
    public void withTheBackEndStoppedTheSettingsPageCheckFailsAsUpToDate() throws Exception {
        // Starts a second server and stops it at once, then points the app's environment at it so
        // the settings page's request fails.
        KmallBackend stopped = KmallBackend.start();
        stopped.stop();
        KMallEnv.getInstance().updateEnv(LocalBackend.environment(stopped));
        manager.setUpgrading(true);
        SettingActivity page = Robolectric.buildActivity(SettingActivity.class).setup().get();

        page.findViewById(R.id.rl_check_update).performClick();
        waitFor(() -> toasted(page.getString(R.string.version_is_latest)));

        assertTrue(toasted(page.getString(R.string.version_is_latest)));
        // a failed check leaves the last answer as it was
        assertTrue(manager.getUpgrading());
    }
}
