/*
 * Runs RenewalSsoActivity against a local SsoAccountServer whose address reaches the code through
 * the ssologin.iam.url system property. Each test has a listener registered on the global
 * SsoGlobalConfig before the screen starts, and some save a tgc with TgcManager first. The screen
 * is then opened with a client id and polled until it finishes, and the test checks what reached
 * the listener. Teardown stops the server, clears the property and resets the global config, so
 * listeners and running state do not carry into the next test.
 */
package com.meituan.ssologin.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.meituan.ssologin.SsoGlobalConfig;
import com.meituan.ssologin.SsoListener;
import com.meituan.ssologin.entity.response.TgcLoginResponse;
import com.meituan.ssologin.server.SsoAccountServer;
import com.meituan.ssologin.utils.TgcManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Renewing the ssoid with the tgc of an earlier login, as the host starts the renewal screen. */
@RunWith(RobolectricTestRunner.class)
public class RenewalSsoActivityTest {
    /**
     * A fresh server per test; its start returns the base URL written to the property.
     */
    private SsoAccountServer server;
    /**
     * Written only by the listener callbacks; ssoid stays null and failureCode 0 until one runs.
     */
    private String ssoid;
    private int failureCode;
    private String failureMessage;

    @Before
    public void startServer() throws Exception {
        server = new SsoAccountServer();
        // The property is set before any screen is built, so renewals built afterwards can read
        // it.
        System.setProperty("ssologin.iam.url", server.start());
        listen();
    }

    /** A renewal tells its listeners once and drops them, so each renewal needs its own. */
    private void listen() {
        SsoGlobalConfig.getInstance().getListeners().add(new SsoListener() {
            @Override
            public void onSuccess(String id, long expireTime, String firstLoginType) {
                ssoid = id;
            }

            @Override
            public void onTgcLoginResponse(TgcLoginResponse response) {
            }

            @Override
            public void onFailure(int code, String message) {
                failureCode = code;
                failureMessage = message;
            }
        });
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("ssologin.iam.url");
        SsoGlobalConfig.getInstance().reset();
    }

    private ActivityController<RenewalSsoActivity> renew(String clientId) throws InterruptedException {
        // The client id travels in the key_client_id extra.
        Intent intent = new Intent().putExtra("key_client_id", clientId);
        ActivityController<RenewalSsoActivity> controller =
                Robolectric.buildActivity(RenewalSsoActivity.class, intent).setup();
        // the answer comes on the main thread, and the screen then finishes from a timer thread
        for (int i = 0; i < 500 && !controller.get().isFinishing(); i++) {
            // Up to 500 rounds of 10 ms, about five seconds, idling the main looper each round so
            // the answer posted there is handled; the loop stops once the screen is finishing.
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // A last idle runs anything posted while the screen was finishing.
        ShadowLooper.idleMainLooper();
        return controller;
    }

    @Test
    public void aKnownTgcRenewsTheSsoidAndClosesTheScreen() throws Exception {
        // The server issues a tgc for buyer01, and it is saved where the renewal reads it.
        String tgc = server.issueTgc("buyer01");
        TgcManager.getInstance().saveTgc(tgc);

        RenewalSsoActivity activity = renew("kmall").get();

        assertNotNull(ssoid);
        // The renewal keeps the same tgc and leaves the global running flag off.
        assertEquals(tgc, TgcManager.getInstance().getTgc());
        assertTrue(activity.isFinishing());
        assertFalse(SsoGlobalConfig.getInstance().isRunning());
    }

    @Test
    public void anUnknownTgcIsRefusedWithTheServersCode() throws Exception {
        TgcManager.getInstance().saveTgc("not-issued");

        RenewalSsoActivity activity = renew("kmall").get();

        // A tgc the server never issued comes back with CODE_TGC_EXPIRED and the message tgc
        // expired, and the screen still finishes.
        assertEquals(SsoAccountServer.CODE_TGC_EXPIRED, failureCode);
        assertEquals("tgc expired", failureMessage);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLoginResultHandedBackByIntentEndsTheRenewal() throws Exception {
        // Built with an empty intent, so the result arrives only through onNewIntent.
        RenewalSsoActivity activity = Robolectric.buildActivity(RenewalSsoActivity.class, new Intent()).setup().get();

        // A login_result JSON carrying ssoid and tgc reaches the listener as a success and saves
        // the tgc.
        activity.onNewIntent(new Intent().putExtra("login_result", "{\"ssoid\":\"s-1\",\"tgc\":\"t-1\"}"));
        assertEquals("s-1", ssoid);
        assertEquals("t-1", TgcManager.getInstance().getTgc());

        // The first result dropped the listener, so another is added before the second intent.
        listen();
        activity.onNewIntent(new Intent());
        // An intent with no login_result reports failure with code -1.
        assertEquals(-1, failureCode);
    }
}
