/*
 * Drives the mini-program home activity under Robolectric. Each test builds it through `open`,
 * which runs the whole setup and then drains the main looper, so posted work has finished before
 * any assertion runs. `close` destroys that activity and sets the static `coolStart` flag back to
 * true, so the next test starts from the same state. The tests check opening on a routed tab
 * index, keeping the tab across a recreation, and the offline error page's reload and help
 * actions; connectivity is faked through the shadow `ConnectivityManager`.
 */
package com.priratia.xgfe.android.kmall.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.Touches;
import com.priratia.xgfe.android.kmall.component.config.ConfigCache;
import com.priratia.xgfe.android.kmall.component.router.RouteData;
import com.priratia.xgfe.android.kmall.component.router.XGRouter;
import com.priratia.xgfe.android.kmall.mmp.MMPUrlBuilder;
import com.priratia.xgfe.android.kmall.usercenter.OpenedRoutes;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The MMP home (/mall/page/mmpHome): the mini program's tab pages, and its error page's check. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Kept in a field so that `close` can destroy whatever activity the last `open` built; it
     * stays null when a test fails before opening one.
     */
    private ActivityController<MainActivity> controller;

    private MainActivity open(Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // `setup()` alone leaves tasks posted to the main looper pending; idling runs them, so the
        // tab page and the views are in place when `open` returns.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @After
    public void close() {
        if (controller != null) {
            controller.destroy();
        }
        // `coolStart` is static and outlives the activity, so it is set back to true after each
        // test.
        MainActivity.coolStart = true;
    }

    @Test
    public void theRouteOpensTheMiniProgramHomeOnTheTabOfItsIndex() {
        // The route carries index 1 and is navigated first; `OpenedRoutes.opened` then yields the
        // intent the router started for that path, which becomes the launch intent.
        RouteData route = new RouteData("/mall/page/mmpHome");
        route.putInt("index", 1);
        XGRouter.getInstance().navigation(route, RuntimeEnvironment.getApplication());
        MainActivity home = open(OpenedRoutes.opened("/mall/page/mmpHome"));

        // Index 1 maps to the category tab, and its page path is also the text shown in the
        // container view.
        assertEquals("/pages/category/index", home.getMmpController().y().getPagePath());
        assertEquals("/pages/category/index", ((TextView) home.findViewById(R.id.container)).getText().toString());
        // A gone `home_container` means no error page is showing.
        assertEquals(View.GONE, home.findViewById(R.id.home_container).getVisibility());
        assertSame(home, MainActivity.ACTIVITY_REGISTRY.activityRef.get());
    }

    @Test
    public void aRecreatedHomeReopensTheTabItWasOn() {
        MainActivity home = open(new Intent().putExtra("index", 1));
        // The tab is moved from the intent's 1 to 3 before recreating, so only restored state can
        // explain a 3 afterwards.
        home.setTabIndex(3);

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, controller.get().tabIndex);
    }

    @Test
    public void offlineTheErrorPageOffersAReloadThatOpensTheHomeOnceOnline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the activity see itself as offline at launch.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // `homeErrorPageType` 1 in the extras asks for the error page instead of the mini program.
        MainActivity home = open(new Intent().putExtra("homeErrorPageType", 1));

        assertTrue(home.isErrorMode());
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_container).getVisibility());
        assertEquals(home.getString(R.string.network_failure_please_retry), home.errorFragment.messageView.getText().toString());

        // Connectivity is switched to a connected Wi-Fi network before the reload is clicked, so
        // the retry finds the network and leaves error mode.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        home.errorFragment.primaryButton.performClick();
        // The reload's work is posted, so the looper is drained before the result is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(home.isErrorMode());
        assertEquals(View.GONE, home.findViewById(R.id.home_container).getVisibility());
        // After the reload the page is the default page, `MMPUrlBuilder.initUrl()`, not any tab
        // index.
        assertEquals(MMPUrlBuilder.initUrl(), home.getMmpController().y().getPagePath());
    }

    @Test
    public void theErrorPageHelpIsTappedAndAsksTheServiceLine() {
        // no city config read yet: online service is off, so help offers the service line
        ConfigCache.getInstance().clearCache();
        // Same offline set-up as the reload test; the error page needs a missing network to show
        // its network variant.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity home = open(new Intent().putExtra("homeErrorPageType", 1));
        // the network page hides the account actions' row, and its texts with it
        assertFalse(home.errorFragment.reconciliationText.isShown());

        // `Touches.tap` performs the tap on the help button, which opens a dialog rather than a
        // page.
        Touches.tap(home.errorFragment.helpButton);

        // The most recent dialog shown is looked up, and its title view is read by id.
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.kl_dialog_title);
        assertEquals("欢迎致电青禾客服", title.getText().toString());
    }
}
