/*
 * Runs the launch's config load against the local back end for a chosen city, then checks what the
 * config cache kept. The city comes from coordinate info set on the user singleton. The load's
 * observable is read with a blocking first, so the test waits for its single true or false answer.
 */
package com.priratia.xgfe.android.kmall.component.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.repo.http.KMResCoordinateInfo;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

/** The config load that the app's launch runs (AppConfigInit), against the back end. */
@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    /**
     * Only the city id is filled in; the rest of the coordinate info keeps its defaults.
     */
    private static void setCity(long cityId) {
        KMResCoordinateInfo info = new KMResCoordinateInfo();
        info.data = new KMResCoordinateInfo.DataBean();
        info.data.cityId = cityId;
        UserManager.getInstance().setCoordinateInfo(info);
    }

    @Test
    public void loadConfigFetchesAndKeepsTheConfigOfTheBuyersCity() {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        setCity(510L);

        assertTrue(ConfigManager.getInstance().loadConfig().toBlocking().first());
        // the newest entry's time is kept, so the next load asks only for what changed since
        assertEquals(1700086400L, ConfigCache.getInstance().getLatestUpdateTime(510L).getTime() / 1000);
    }

    @Test
    public void signedOutLoadsNothing() {
        // Signed out, the load answers false and stores no update time for the city.
        UserManager.getInstance().clearLogin();
        setCity(520L);

        assertFalse(ConfigManager.getInstance().loadConfig().toBlocking().first());
        assertNull(ConfigCache.getInstance().getLatestUpdateTime(520L));
    }
}
