/*
 * Drives SplashActivity under Robolectric and checks which page it routes to. Each start uses a
 * VIEW intent carrying LAUNCH_LINK, and the back end comes from the LocalBackend rule. Every test
 * begins from the @Before state: empty remote configs, a set of granted permissions, and the
 * agreement and guide-version preferences deleted, so the first-start path applies unless a test
 * marks those steps done through UserRepo. start() builds the page, awaitAgreement() waits for the
 * PrivacyDialog, and OpenedRoutes reports which page the router started. PrivacyState is reset
 * after every test.
 */
package com.priratia.xgfe.android.kmall.splash.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.meituan.epassport.Screens;
import com.priratia.xgfe.android.kmall.AppHornConfigs;
import com.priratia.xgfe.android.kmall.appinit.HornConfigModule;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.privacy.PrivacyDialog;
import com.priratia.xgfe.android.kmall.privacy.PrivacyState;
import com.priratia.xgfe.android.kmall.repo.UserRepo;
import com.priratia.xgfe.android.kmall.repo.mtservice.HornSwitchBean;
import com.priratia.xgfe.android.kmall.splash.data.storage.SplashAdvertDataStorage;
import com.priratia.xgfe.android.kmall.splash.viewmodel.SplashDataManager;
import com.priratia.xgfe.android.kmall.usercenter.OpenedRoutes;
import com.squareup.picasso.a;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The start page: the user agreement from the back end on a first start, then the guide or the
 * home page, each handed the launch link.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Every test launches with this link and expects it back as the opened page's KEY_ROUTE_URL
     * extra, which shows that the splash hands the link on unchanged.
     */
    private static final String LAUNCH_LINK = "kuailv://home?tab=0";

    @Rule
    public final LocalBackend backend = new LocalBackend();

    @Before
    public void firstStart() throws Exception {
        // Only the advert test serves a switch config of its own; the other tests run with nothing
        // served.
        AppHornConfigs.serveEmpty();
        // Granted on the shadow application before any page starts, so the page's checks for these
        // permissions find them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the app's store outlives a test's Application: start from a fresh install's answers
        UserRepo.getInstance().rxSharedPreferences.getBoolean("showUserAgreement").delete();
        // Deleting the guide version makes the guide count as unseen, which is why the first test
        // ends on the guide page and not on home.
        UserRepo.getInstance().rxSharedPreferences.getInteger("lastGuideVersion").delete();
    }

    @After
    public void forgetTheAgreement() {
        PrivacyState.forget();
    }

    @Test
    public void aFirstStartAsksForTheAgreementThenOpensTheGuideWithTheLaunchLink() {
        SplashActivity page = start();
        PrivacyDialog agreement = awaitAgreement();
        // A non-empty body shows that the agreement text reached the dialog before it is accepted.
        assertTrue(agreement.tvContent.getText().length() > 0);

        // Agreeing is what lets the page finish, and the isFinishing wait below depends on it.
        agreement.tvAgree.performClick();
        Screens.await(page::isFinishing);

        // With the guide unseen, the route is the guide, and the launch link travels along with
        // it.
        assertEquals(LAUNCH_LINK, OpenedRoutes.opened("/mall/page/guide").getStringExtra("KEY_ROUTE_URL"));
        // Agreeing is stored, so the next start would not ask again.
        assertEquals(false, UserRepo.getInstance().showUserAgreement());
    }

    @Test
    public void withTheAgreementAndGuideDoneAndNoAdvertDueItGoesStraightHome() {
        // Both steps are marked done, so neither the dialog nor the guide stands between the
        // splash and home.
        UserRepo.getInstance().userAgreementPassed();
        UserRepo.getInstance().setGuideIntroShown();
        SplashActivity page = start();
        Screens.await(page::isFinishing);

        assertEquals(LAUNCH_LINK, OpenedRoutes.opened("/mall/page/home").getStringExtra("KEY_ROUTE_URL"));
    }

    @Test
    public void decliningTheAgreementStillGoesOnButAsksAgainNextTime() {
        // Only the guide is marked done, so the agreement dialog still appears.
        UserRepo.getInstance().setGuideIntroShown();
        SplashActivity page = start();
        awaitAgreement().tvDisagree.performClick();
        Screens.await(page::isFinishing);

        // OpenedRoutes.opened asserts that the started page is the home page; the intent it
        // returns is not needed here.
        OpenedRoutes.opened("/mall/page/home");
        // Declining leaves the flag set, so the dialog comes back on the next start.
        assertTrue(UserRepo.getInstance().showUserAgreement());
    }

    @Test
    public void anAdvertWhoseImageTheHomePreloadedIsShownBeforeHome() throws Exception {
        // the remote switch that lets adverts show, read as the launch's Horn task reads it
        AppHornConfigs.serve("kl_mall_android_switch_config", "{\"splash_enabled\": true}");
        // init reads the config that was just served, the same way the launch task reads it.
        HornConfigModule.getInstance().init(RuntimeEnvironment.getApplication());
        // an earlier start's switches stand until the new answer is read
        Screens.await(() -> HornConfigModule.getInstance().getHornSwitchConfig() != null
                && HornConfigModule.getInstance().getHornSwitchConfig().splashEnabled);
        // Kept so the finally block can switch the flag off on this same shared object.
        HornSwitchBean switches = HornConfigModule.getInstance().getHornSwitchConfig();
        try {
            assertTrue(switches.splashEnabled);
            UserRepo.getInstance().userAgreementPassed();
            UserRepo.getInstance().setGuideIntroShown();
            // the home page's preload puts the adverts' images in the image cache
            int loaded = a.a().loaded();
            SplashDataManager.getInstance().preLoadSplashAdvertData();
            Screens.await(() -> a.a().loaded() > loaded);

            SplashActivity page = start();
            // skipTime appears only once the advert is on screen; the check below then confirms
            // its root view.
            Screens.await(() -> page.findViewById(R.id.skipTime).getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, page.findViewById(R.id.adpageRoot).getVisibility());
            // Moves the main looper's clock forward five seconds without a skip tap, after which
            // the page must finish on its own.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            Screens.await(page::isFinishing);
            assertEquals(LAUNCH_LINK, OpenedRoutes.opened("/mall/page/home").getStringExtra("KEY_ROUTE_URL"));
        } finally {
            // Undoes the flag, the served switch config and the stored advert, so later tests in
            // the same process do not start with adverts on.
            switches.splashEnabled = false;
            AppHornConfigs.serve("kl_mall_android_switch_config", "{}");
            SplashAdvertDataStorage.getInstance().clearSplashAdvertData();
        }
    }

    private static SplashActivity start() {
        Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse(LAUNCH_LINK));
        // setup() takes the activity through create, start and resume before returning it.
        return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    }

    private static PrivacyDialog awaitAgreement() {
        // Both checks are needed, because the latest dialog may be of another type or may already
        // be dismissed.
        Screens.await(() -> ShadowDialog.getLatestDialog() instanceof PrivacyDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (PrivacyDialog) ShadowDialog.getLatestDialog();
    }
}
