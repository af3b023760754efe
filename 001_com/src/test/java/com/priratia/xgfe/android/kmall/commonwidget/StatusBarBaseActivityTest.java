/*
 * Checks what StatusBarBaseActivity adds to a page: the page's content is wrapped under a
 * FakeStatusBar, onLoginStateChanged is called on every resume, loading is shown through one
 * reused dialog, and destroy dismisses that dialog and retires the page's service cards.
 * PageActivity stands in for a real screen, and an After method clears the UserManager login so
 * that a login does not carry into the next test.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.homepage.servicecard.ServiceCardState;
import com.priratia.xgfe.android.kmall.homepage.servicecard.ServiceCardStore;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.widget.FakeStatusBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class StatusBarBaseActivityTest {

    /** A page as the app's screens write one: content set in onCreate, login changes heard. */
    public static class PageActivity extends StatusBarBaseActivity {
        /**
         * The view the page sets as its content, kept so the test can find it inside the wrapper.
         */
        TextView content;
        /**
         * Counts calls to onLoginStateChanged, one for each resume in these tests.
         */
        int loginCalls;
        /**
         * The flag passed to the most recent onLoginStateChanged call.
         */
        boolean loginChanged;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            content = new TextView(this);
            // Content is set after super.onCreate, and the wrapper with the bar still ends up
            // around it.
            setContentView(content);
        }

        @Override
        public void onLoginStateChanged(boolean changed) {
            loginCalls++;
            loginChanged = changed;
        }
    }

    @After
    public void logOut() {
        // UserManager is a singleton, so without this a login in one test would still be active in
        // the next.
        UserManager.getInstance().clearLogin();
    }

    @Test
    public void aPageShowsItsContentUnderTheFakeStatusBarAndHearsLoginChangesOnResume() {
        ActivityController<PageActivity> controller = Robolectric.buildActivity(PageActivity.class).setup();
        PageActivity page = controller.get();

        // The bar is found through a tag equal to its class object.
        View bar = page.getWindow().getDecorView().findViewWithTag(FakeStatusBar.class);
        assertTrue(bar instanceof FakeStatusBar);
        LinearLayout wrapper = (LinearLayout) bar.getParent();
        assertEquals(LinearLayout.VERTICAL, wrapper.getOrientation());
        assertSame(bar, wrapper.getChildAt(0));
        // The wrapper is a vertical LinearLayout with the bar at index 0 and the page's content at
        // index 1, and the content is stretched to MATCH_PARENT height.
        assertSame(page.content, wrapper.getChildAt(1));
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, page.content.getLayoutParams().height);

        assertTrue(page.resumed);
        // The first resume calls onLoginStateChanged once with false, since the login has not
        // changed.
        assertEquals(1, page.loginCalls);
        assertFalse(page.loginChanged);

        // a login while the page is away is told when it comes back, once
        controller.pause();
        assertFalse(page.resumed);
        UserManager.getInstance().loginAsBuyer("buyer-1", "token-1");
        controller.resume();
        // A login made while the page was paused is reported as a change on the next resume.
        assertTrue(page.loginChanged);
        controller.pause().resume();
        assertEquals(3, page.loginCalls);
        // A further pause and resume with no new login gives a third call with false, so a change
        // is reported only once.
        assertFalse(page.loginChanged);
    }

    @Test
    public void closingThePageDismissesItsLoadingAndRetiresItsServiceCards() {
        ActivityController<PageActivity> controller = Robolectric.buildActivity(PageActivity.class).setup();
        PageActivity page = controller.get();
        page.showLoading();
        LoadingProgressDialog loading = page.loadingDialog;
        assertTrue(loading.isShowing());
        page.showLoading();
        // A second showLoading reuses the same dialog instead of creating another one.
        assertSame(loading, page.loadingDialog);

        ServiceCardStore card = new ServiceCardStore();
        page.serviceCards = new HashSet<>(Collections.singleton(card));
        // Running the page through pause, stop and destroy triggers the cleanup checked below.
        controller.pause().stop().destroy();

        assertFalse(loading.isShowing());
        assertNull(page.loadingDialog);
        assertNull(page.serviceCards);
        // Destroy dismisses the loading dialog and clears its field, sets every service card's
        // state to RETIRE, and drops the set.
        assertEquals(ServiceCardState.RETIRE, card.stateSubject.getValue());
    }
}
