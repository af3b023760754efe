/*
 * Checks the A/B experiment cache against the local back end. A signed-in buyer triggers a fetch,
 * and the test polls until the "home_feed" experiment can be read by key. It then checks that an
 * unknown key gives null and that a newly built cache returns the same saved experiment. The
 * after-hook signs the buyer out so the login does not carry into other tests.
 */
package com.priratia.xgfe.android.kmall.component.abtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.repo.http.abtest.KMABTestConfig;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.UUID;

/** The A/B strategies the home page fetches (ABTestConfigCache.fetchConfig) and the app reads by key. */
@RunWith(RobolectricTestRunner.class)
public class ABTestConfigCacheTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    @After
    public void signOut() {
        UserManager.getInstance().clearUserData();
    }

    @Test
    public void fetchedStrategiesAnswerByKeyAndAreKeptForTheNextStart() throws InterruptedException {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        ABTestConfigCache cache = ABTestConfigCache.getInstance();

        cache.fetchConfig();
        // Polls up to 600 times at 50 ms each, about 30 seconds, and idles the main looper every
        // round so results posted to it are delivered. The loop stops as soon as the key answers.
        for (int i = 0; i < 600 && cache.getExp("home_feed") == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        KMABTestConfig.ABTestExp exp = cache.getExp("home_feed");
        assertTrue(Arrays.asList("A", "B").contains(exp.strategyKey));
        assertNull(cache.getExp("no_such_experiment"));
        // a new start reads the saved strategies before any fetch
        assertEquals(exp, new ABTestConfigCache().getExp("home_feed"));
    }
}
