/*
 * Exercises the MSC home shell, whose tab page is read through its page dispatcher. `open` builds
 * the activity with full setup and drains the main looper. `close` destroys it and resets the
 * static `coolStart` flag, so tests don't leak launch state into each other. The tests switch tabs
 * by launch index, `switchTab`, push links and new intents. They also cover the check that follows
 * a login, restoring the tab after recreation, and the two-press back exit.
 */
package com.priratia.xgfe.android.kmall.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dianping.titans.utils.StorageUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The home shell: the mini program's five tab pages, switched by index, by link and by new intents. */
@RunWith(RobolectricTestRunner.class)
public class MainMSCActivityTest {

    private ActivityController<MainMSCActivity> controller;

    private MainMSCActivity open(Intent intent) {
        controller = Robolectric.buildActivity(MainMSCActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Reads the path of the page now showing through the dispatcher's accessor chain; every tab
     * assertion in this class goes through here.
     */
    private static String pagePath(MainMSCActivity home) {
        return home.pageDispatcher.g().C().getPagePath();
    }

    @After
    public void close() {
        if (controller != null) {
            controller.destroy();
        }
        MainMSCActivity.coolStart = true;
    }

    @Test
    public void theHomeOpensTheTabOfItsIndexAndSwitchesTabs() throws Exception {
        MainMSCActivity home = open(new Intent().putExtra("index", 1));

        // Index 1 opens the category page; tab 2 is the shopping cart and tab 4 the profile page.
        assertEquals("/pages/category/index", pagePath(home));
        assertSame(home, MainMSCActivity.activityHolder.activityRef.get());
        home.switchTab(2);
        assertEquals("/packages/shopping-cart/index/shopping-cart", pagePath(home));
        // a logged-out buyer still reaches the profile tab
        home.switchTab(4);
        assertEquals("/pages/profile/index", pagePath(home));
        // Records the value the dispatcher reports once the profile tab has been opened while
        // logged out.
        assertEquals(1, home.pageDispatcher.J().c1());
    }

    @Test
    public void aPushLinkOpensItsTabUnlessThePageIsInAnErrorState() {
        MainMSCActivity home = open(new Intent().putExtra("KEY_ROUTE_URL", "kuailv://shoppingCart"));
        assertEquals(2, home.tabIndex);
        assertNull(home.pushRouteUrl);

        // With `homeErrorPageType` 3 in the same intent, the link is only stored in `pushRouteUrl`
        // and the tab stays at 2.
        home.onNewIntent(new Intent().putExtra("KEY_ROUTE_URL", "kuailv://user").putExtra("homeErrorPageType", 3));
        assertEquals("kuailv://user", home.pushRouteUrl);
        assertEquals(2, home.tabIndex);
    }

    @Test
    public void aLoginPutsTheHomeIntoItsCheckWhichThenReopensTheTab() {
        MainMSCActivity home = open(new Intent().putExtra("index", 3));

        // The login change puts the page into its error state synchronously; the check finishes
        // only when the looper is drained, and then tab 3's page shows again.
        home.onLoginStateChanged(true);
        assertTrue(home.isPageInErrorState());
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(home.isPageInErrorState());
        assertEquals("/pages/skuList/index", pagePath(home));
    }

    @Test
    public void aNewIntentWithAnIndexSwitchesTabsAndKeepsAKnownOrderCategory() {
        MainMSCActivity home = open(new Intent());
        // Only the prefix of the default tab's path is compared, so anything appended after it
        // doesn't affect the check.
        assertEquals("/pages/index/index", pagePath(home).substring(0, "/pages/index/index".length()));

        // A new intent with index 3 switches to that tab, and its `orderCategory` "1" ends up in
        // the shared storage under the same key.
        home.onNewIntent(new Intent().putExtra("index", 3).putExtra("orderCategory", "1"));
        assertEquals("/pages/skuList/index", pagePath(home));
        assertEquals("1", StorageUtil.getSharedValue(home, "orderCategory"));
    }

    @Test
    public void aRecreatedHomeReopensTheTabItWasOn() throws Exception {
        MainMSCActivity home = open(new Intent().putExtra("index", 1));
        // The tab is moved away from the launch index so that recreation has to restore 3, not the
        // intent's 1.
        home.switchTab(3);

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, controller.get().tabIndex);
        assertEquals("/pages/skuList/index", pagePath(controller.get()));
    }

    @Test
    public void theFirstBackOnATabShowsTheExitHintAndTheSecondLeaves() {
        MainMSCActivity home = open(new Intent());

        // The first back press only shows the exit toast and leaves the activity running; a second
        // press finishes it.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertTrue(home.exitToast != null);
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
