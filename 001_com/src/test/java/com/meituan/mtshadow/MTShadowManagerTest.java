/*
 * Checks MTShadowManager's start-up. initRaptor records an app id, and init starts RemoteService
 * with that id as an extra. Under the test runner, init is expected not to succeed, and the
 * native-backed queries answer with error strings or defaults. The manager's fields are static, so
 * state one test sets, such as sAppId, is visible to later tests.
 */
package com.meituan.mtshadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.meituan.mtshadow.remote.RemoteService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MTShadowManagerTest {
    /**
     * Fixed answers for city, business and user id. A non-null callback is needed for init to
     * start the service, as the second test shows by passing null.
     */
    private final UserInfoCallback user = new UserInfoCallback() {
        @Override
        public String getCityId() {
            return "10";
        }

        @Override
        public String getBusiniessId() {
            return "biz";
        }

        @Override
        public String getUserId() {
            return "42";
        }
    };

    @Test
    public void initStartsTheRemoteServiceWithTheRaptorAppIdAndFailsWithoutTheNativeLibrary() {
        Application app = RuntimeEnvironment.getApplication();
        MTShadowManager.initRaptor(app, 7);
        MTShadowManager.init(app, user, true);

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RemoteService.class.getName(), started.getComponent().getClassName());
        // The id 7 given to initRaptor reaches the service as the raptor_appId extra.
        assertEquals(7, started.getIntExtra("raptor_appId", 0));
        assertFalse(MTShadowManager.sInitSuccess);
        // sniffEnv returns an error string starting with "error:[sniffEnv_1" instead of a result,
        // and the click count of a fresh view reads 0.
        assertTrue(MTShadowManager.sniffEnv("pay", Arrays.asList("a", "b"), true).startsWith("error:[sniffEnv_1"));
        assertEquals(0, MTShadowManager.getUiTouchClickCount(new View(app)));
    }

    @Test
    public void initRaptorKeepsOnlyPositiveIdsAndInitNeedsACallback() {
        Application app = RuntimeEnvironment.getApplication();
        MTShadowManager.initRaptor(app, 5);
        // Passing 0 after 5 leaves sAppId at 5, so the non-positive id is not kept.
        MTShadowManager.initRaptor(app, 0);
        assertEquals(5, MTShadowManager.sAppId);

        MTShadowManager.init(app, null, true);
        assertNull(shadowOf(app).getNextStartedService());
        assertFalse(MTShadowManager.sInitSuccess);
    }

    @Test
    public void nativeQueriesAnswerFromTheJavaSide() {
        // main2 with 1 and no arguments answers "1.1.8". main1 with 3 returns an error string, and
        // main3 with 1 returns null.
        assertEquals("1.1.8", NBridge.main2(1, null));
        assertTrue(NBridge.main1(3, new Object[]{"x"}).startsWith("error:[main1"));
        assertNull(NBridge.main3(1, new Object[0]));
    }
}
