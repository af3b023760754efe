/*
 * The LocalBackend rule and AppHornConfigs serve the back end and the remote configs. The test
 * serves an enabled defender config, starts Horn, and clears that type's cache. It then registers
 * for the type and blocks until the config arrives. After a buyer signs in, it runs the
 * application's onCreate, creates an activity, and polls the defender's reporter until its config
 * is set. The after step forgets the privacy agreement and the login, so neither reaches other
 * tests.
 */
package com.priratia.xgfe.android.kmall.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.common.horn.HornConfiguration;
import com.meituan.android.common.horn2.InnerHorn;
import com.meituan.metrics.LaunchDefender;
import com.priratia.xgfe.android.kmall.AppHornConfigs;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.privacy.PrivacyState;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The launch's lifecycle task tells the launch defender who runs the app once the first page is created. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleInitTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    @Before
    public void serveTheAppsRemoteConfig() throws Exception {
        AppHornConfigs.serveEmpty();
        LaunchDefender.m().i().b(null);
        LaunchDefender.m().i().d(null);
    }

    @After
    public void forgetTheAgreement() throws Exception {
        PrivacyState.forget();
        UserManager.getInstance().clearLoginInfo();
    }

    @Test
    public void theFirstPageOfTheLaunchHandsTheUserTheDeviceAndTheCachedSwitchesToTheDefender() throws Exception {
        // Served values: enabled, a sample of 30, and a freeze threshold of 6000.
        AppHornConfigs.serve("klmall_defender", "{\"enable\":true,\"sample\":30,\"freeze_threshold\":6000}");
        Horn.init(KmallApplication.getInstance(), new HornConfiguration() {
            @Override
            public int getDeviceLevel() {
                return 10;
            }
        });
        // Horn answers a type that an earlier start fetched from its cache for the type's cache time:
        // without that cache, the register below fetches what is served now
        InnerHorn.invalidateCache("klmall_defender");
        // The latch is counted down once a successful change brings a result containing "enable".
        final CountDownLatch cached = new CountDownLatch(1);
        Horn.register("klmall_defender", new HornCallback() {
            @Override
            public void onChanged(boolean isSuccess, String result) {
                if (isSuccess && result != null && result.contains("enable")) {
                    cached.countDown();
                }
            }
        });
        // If the config does not arrive within 30 s, the test fails here instead of hanging.
        assertTrue(cached.await(30, TimeUnit.SECONDS));
        // The buyer signs in before onCreate, so the user id the defender receives is "buyer-7".
        UserManager.getInstance().loginAsBuyer("buyer-7", "token-7");

        KmallApplication.getInstance().doOnCreate(true);
        // Creating an activity is the first page of the launch, and that is what hands the values
        // to the defender.
        Robolectric.buildActivity(Activity.class).create();

        LaunchDefender.Reporter defender = LaunchDefender.m().i();
        // Up to 300 polls 100 ms apart give the defender about 30 s to receive its config.
        for (int i = 0; i < 300 && defender.config == null; i++) {
            Thread.sleep(100);
        }
        assertEquals("buyer-7", defender.userId);
        assertFalse(defender.uuid.isEmpty());
        assertNotNull(defender.config);
        assertTrue(defender.config.e());
        assertEquals(30, defender.config.p());
        // no device level recorded: the threshold is scaled as for a middle device
        assertEquals(9000, defender.config.l());
    }
}
