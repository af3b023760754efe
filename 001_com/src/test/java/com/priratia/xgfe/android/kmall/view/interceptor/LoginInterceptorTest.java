/*
 * Tests the login interceptor by calling process directly with hand-built postcards for one order
 * route and recording the callback in Outcome. setUp clears the login and calls init with the
 * application before any process call, so each test starts logged out. route sets the postcard's
 * extra flags and an optional openIndex int. A stop is recognised by an interrupt carrying
 * RouteNeedLoginException together with a started login activity. Logged out, extra 1 stops and
 * extra 3 with openIndex 2 stops, while extra 0, extra 2, and extra 3 with openIndex 1 continue.
 * Logged in, extra 3 with openIndex 2 continues.
 */
package com.priratia.xgfe.android.kmall.view.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older version's login check on routed navigation, set up by its host's init and run by process. */
@RunWith(RobolectricTestRunner.class)
public class LoginInterceptorTest {

    private Application app;
    private LoginInterceptor interceptor;

    /** What the interceptor told the navigation: the postcard to go on with, or why it stopped. */
    private static final class Outcome implements InterceptorCallback {
        /**
         * Stays null unless onContinue ran; the tests tell the two outcomes apart by which field
         * is set.
         */
        Postcard continued;
        Throwable interrupted;

        @Override
        public void onContinue(Postcard postcard) {
            continued = postcard;
        }

        @Override
        public void onInterrupt(Throwable exception) {
            interrupted = exception;
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        UserManager.getInstance().clearLogin();
        interceptor = new LoginInterceptor();
        interceptor.init(app);
    }

    /**
     * When openIndex is null the key is left off the postcard entirely, so the interceptor sees no
     * tab at all rather than a default value.
     */
    private Outcome route(int extra, Integer openIndex) {
        Postcard postcard = new Postcard("/mall/page/order", "mall");
        postcard.setExtra(extra);
        if (openIndex != null) {
            postcard.withInt("openIndex", openIndex);
        }
        Outcome outcome = new Outcome();
        interceptor.process(postcard, outcome);
        return outcome;
    }

    /**
     * getNextStartedActivity also consumes the intent it returns, so a later check in the same
     * test sees only later starts.
     */
    private void assertSentToLogin(Outcome outcome) {
        assertNull(outcome.continued);
        assertTrue(outcome.interrupted instanceof LoginInterceptor.RouteNeedLoginException);
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals("com.priratia.xgfe.android.kmall.login.ui.activity.LoginActivity", login.getComponent().getClassName());
    }

    @Test
    public void aLoggedOutBuyerIsSentToLoginOnlyWhereTheRouteNeedsIt() {
        // init wires in the shared UserManager instance itself, not another object.
        assertSame(UserManager.getInstance(), interceptor.userModel);

        assertSentToLogin(route(1, null));

        // Extra 0 marks a route with no login need, so it continues and starts nothing.
        Outcome open = route(0, null);
        assertNotNull(open.continued);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theForcedCheckLetsTheFirstTwoTabsThroughAndAsksLoginForTheOthers() {
        // Both postcards continue, and the empty started-activity queue confirms that neither one
        // opened login.
        assertNotNull(route(2, null).continued);
        assertNotNull(route(3, 1).continued);
        assertNull(shadowOf(app).getNextStartedActivity());

        assertSentToLogin(route(3, 2));
    }

    @Test
    public void aLoggedInBuyerPassesWhateverTheFlags() {
        UserManager.getInstance().loginAsBuyer("1001", "token-1001");

        Outcome outcome = route(3, 2);
        assertEquals("/mall/page/order", outcome.continued.getPath());
        assertNull(outcome.interrupted);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
