/*
 * Tests that the app's init is held back until the privacy agreement is given and then runs once.
 * A task added at the create stage records each run, so the tests can count how often that stage's
 * tasks run. Other tests run the launch tasks through doOnCreate(true) and check what those tasks
 * leave behind: the Wi-Fi watch, bus statistics, DNS report, restored user, share token,
 * downloader, remote switches, background storage cleanup and the resting screenshot watch. Before
 * each test the app's remote configs are served empty. After each test the agreement is forgotten
 * and the state the tests set is cleared, so the next test starts unagreed.
 */
package com.priratia.xgfe.android.kmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.meituan.android.aurora.b;
import com.meituan.android.aurora.h;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornConfiguration;
import com.meituan.android.sakbus.recce.bridge.SakBusBridgeProvider;
import com.meituan.android.sakbus.statistics.utils.BusStatisticsUtil;
import com.meituan.msc.extern.MSCEnvHelper;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.appinit.HornConfigModule;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.clean.storage.CleanTimeStore;
import com.priratia.xgfe.android.kmall.clean.storage.StorageCleanConfig;
import com.priratia.xgfe.android.kmall.clean.storage.StorageCleaner;
import com.priratia.xgfe.android.kmall.component.riskcontrol.WiFiStatusManager;
import com.priratia.xgfe.android.kmall.home.TransitActivity;
import com.priratia.xgfe.android.kmall.privacy.PrivacyHelper;
import com.priratia.xgfe.android.kmall.privacy.PrivacyState;
import com.priratia.xgfe.android.kmall.screenshot.utils.XGScreenShotManager;
import com.priratia.xgfe.android.kmall.usercenter.model.ShareTokenModel;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.cat.DnsMonitorManager;
import com.rentenia.android.ui.klprivacydialog.ui.PrivacyActivity;
import com.sankuai.meituan.arbiter.hook.ArbiterHook;
import com.sankuai.meituan.retrofit2.downloader.RetrofitDownloader;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** The app's init runs only once the privacy agreement is given, and then once. */
@RunWith(RobolectricTestRunner.class)
public class KmallApplicationStartTest {

    /**
     * As a JUnit rule it wraps each test, giving the launch tasks' calls a local back end to
     * reach.
     */
    @Rule
    public final LocalBackend backend = new LocalBackend();

    @Before
    public void serveTheAppsRemoteConfig() throws Exception {
        // Each remote config type the launch asks for is then answered, so none is dropped as
        // missing.
        AppHornConfigs.serveEmpty();
    }

    @After
    public void forgetTheAgreement() throws Exception {
        PrivacyState.forget();
        // Overwrites the switch config that the switches test serves with preload_home_info true.
        AppHornConfigs.serveEmpty();
        // Cleared as the switches test does before its launch, so no switch state carries into the
        // next test.
        HornConfigModule.getInstance().hornSwitchConfig = null;
        // Removes the clean config set by the background test, so later launches don't clean with
        // it.
        StorageCleaner.setCleanConfig(null);
    }

    @Test
    public void theAppStartsBehindThePrivacyAgreementAndGoesOnOnceItIsGiven() throws Exception {
        KmallApplication app = KmallApplication.getInstance();
        final List<String> ran = new ArrayList<>();
        // The callback adds its name on each run, so ran.size() counts the create stage's runs.
        b.e().add(app, KmallApplication.STAGE_CREATE, new h("create.task") {
            @Override
            public void b(Application application) {
                ran.add(getName());
            }
        });
        // Holds only because the agreement was forgotten after any earlier test.
        assertFalse(PrivacyHelper.getInstance().isPrivacyAgreed());
        Intent launch = new Intent().setClassName(app, TransitActivity.class.getName());
        // Asked for the launcher page before the agreement, the activity-launch hook gives the
        // privacy page instead.
        Activity first = ArbiterHook.newActivity(getClass().getClassLoader(), TransitActivity.class.getName(), launch);
        assertTrue(first instanceof PrivacyActivity);

        // Idling runs the work the page posted, so the zero below shows nothing ran before the
        // tap.
        PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(0, ran.size());
        page.findViewById(R.id.btn_agree).performClick();

        // One run after the tap; the page then starts TransitActivity anew.
        assertEquals(1, ran.size());
        assertTrue(PrivacyHelper.getInstance().isPrivacyAgreed());
        assertEquals(TransitActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void initWaitsForThePrivacyAgreementAndRunsOnce() {
        KmallApplication app = KmallApplication.getInstance();
        final List<String> ran = new ArrayList<>();
        b.e().add(app, KmallApplication.STAGE_CREATE, new h("create.task") {
            @Override
            public void b(Application application) {
                ran.add(getName());
            }
        });
        // Without the agreement the create stage's tasks stay unrun.
        app.doOnCreate(false);
        assertEquals(0, ran.size());
        app.doOnCreate(true);
        // A second agreed call must not rerun them: the count stays 1, not 2.
        app.doOnCreate(true);
        assertEquals(1, ran.size());
    }

    @Test
    public void theLaunchTasksStartTheWifiWatchTheBusAndTheDnsReportRestoreTheUserAndFetchTheShareToken() throws InterruptedException {
        // A fresh buyer session, so the restored user's init result begins with loginType=BUYER.
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        // Token, bus config and DNS subscription are cleared first, so each assertion below shows
        // the launch set it.
        ShareTokenModel.getInstance().clearToken();
        BusStatisticsUtil.config = null;
        DnsMonitorManager.getInstance().stop();

        KmallApplication.getInstance().doOnCreate(true);

        // started (stop had cleared it); a host that fails to resolve may have ended it since
        assertNotNull(DnsMonitorManager.getInstance().subscription);
        assertTrue(UserManager.getInstance().getInitResult().startsWith("loginType=BUYER"));

        assertTrue(WiFiStatusManager.getInstance().initialized.get());
        assertEquals(110, BusStatisticsUtil.config.getAppId());
        boolean busBridge = false;
        // Checks every provider listed, so busBridge turns true if any one is a
        // SakBusBridgeProvider, whatever its place.
        for (Object provider : com.meituan.android.recce.bridge.b.providers()) {
            busBridge |= provider instanceof SakBusBridgeProvider;
        }
        assertTrue(busBridge);
        // The token comes in off this thread; the loop polls up to 200 times at 100 ms, about 20
        // s, before asserting.
        for (int i = 0; i < 200 && ShareTokenModel.getInstance().shareToken == null; i++) {
            Thread.sleep(100);
        }
        assertTrue(ShareTokenModel.getInstance().shareToken.startsWith("KL"));
        // the downloader init set up the app's file downloader
        assertNotNull(RetrofitDownloader.getDownloader());
    }

    @Test
    public void theLaunchReadsTheAppsSwitchesFromTheRemoteConfig() throws Exception {
        // Served before Horn is set up, so the launch's read finds preload_home_info true.
        AppHornConfigs.serve("kl_mall_android_switch_config", "{\"preload_home_info\":true}");
        Horn.init(KmallApplication.getInstance(), new HornConfiguration() {
            @Override
            public int getDeviceLevel() {
                return 10;
            }
        });
        // Cleared so the value seen below comes from this launch's read, not from an earlier one.
        HornConfigModule.getInstance().hornSwitchConfig = null;

        KmallApplication.getInstance().doOnCreate(true);

        // The switch is read off this thread, so this polls up to 20 s before asserting.
        for (int i = 0; i < 200 && !KmallApplication.getInstance().isPreloadHomeInfoEnabled(); i++) {
            Thread.sleep(100);
        }
        assertTrue(KmallApplication.getInstance().isPreloadHomeInfoEnabled());
    }

    @Test
    public void whenTheAppGoesToTheBackgroundTheLaunchedStorageCleanupRunsAndTheScreenshotWatchRests() throws Exception {
        // Sets the earliest time, so no recent enterBackground cleanup is on record.
        CleanTimeStore.setLastCleanTime("enterBackground", 0);
        // activities of earlier tests that were never stopped still count as shown
        AppModule.getKmallUtils().foregroundCount = 0;
        // A 1 KB file in the app's klmall-mmp temp dir, whose removal shows the cleanup ran.
        File dir = MSCEnvHelper.tempDir(KmallApplication.getInstance(), "klmall-mmp");
        dir.mkdirs();
        File temp = new File(dir, "page.tmp");
        try (FileOutputStream out = new FileOutputStream(temp)) {
            out.write(new byte[1024]);
        }

        KmallApplication.getInstance().doOnCreate(true);
        // Enables the cleanup with a tempDirSizeLimit of -1 for enterBackground, under which the
        // file is removed.
        StorageCleaner.setCleanConfig(StorageCleaner.getGson().fromJson(
                "{\"enable\":true,\"limitSizeConfig\":{\"enterBackground\":{\"tempDirSizeLimit\":-1}}}", StorageCleanConfig.class));
        // One shown activity puts the app in the foreground; with the count reset to 0, stopping
        // it puts the app in the background.
        ActivityController<Activity> shown = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(temp.exists());
        assertFalse(XGScreenShotManager.getInstance().paused);
        // Pausing and stopping the only shown activity sends the app to the background, where the
        // cleanup and the screenshot pause happen.
        shown.pause().stop();

        assertFalse(temp.exists());
        // the screenshot watch, started by the launch, rests while the app is in the background
        assertTrue(XGScreenShotManager.getInstance().paused);
    }
}
