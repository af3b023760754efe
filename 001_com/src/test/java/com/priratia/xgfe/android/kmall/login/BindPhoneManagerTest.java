/*
 * Before each test an EPassportAccountServer is started with two accounts, one with a phone and
 * one without, and the login presenter is pointed at its URL through a system property. After each
 * test the account is logged out, the server is stopped and the property is cleared. One test
 * signs in each account in turn and checks the bind-page intent. The other calls bindPhone while
 * signed out and expects the server's message in a toast and no started activity.
 */
package com.priratia.xgfe.android.kmall.login;

import static com.meituan.epassport.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.login.EPassportLoginPresenter;
import com.meituan.epassport.base.login.HostSignIn;
import com.meituan.epassport.server.EPassportAccountServer;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.login.ui.activity.ReBindPhoneActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The host's "bind phone": the account module reads the signed-in account and opens the bind page. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneManagerTest {
    private EPassportAccountServer server;
    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        server = new EPassportAccountServer();
        server.addAccount("buyer01", "s3cret!", "Corner Shop", "13800000000");
        server.addAccount("buyer02", "s3cret!", "Night Market", null);
        // start returns the server's URL, which must be set before any sign-in request is made.
        System.setProperty(EPassportLoginPresenter.API_URL_PROPERTY, server.start());
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Logging out leaves the next test signed out, which the refused-request test relies on.
        EPassportSdkManager.logout(EPassportSdkManager.getContext(), null);
        server.stop();
        System.clearProperty(EPassportLoginPresenter.API_URL_PROPERTY);
    }

    @Test
    public void aBoundPhoneOpensTheRebindPageWithItAndNoPhoneOpensTheBindPage() {
        HostSignIn.signIn("buyer01", "s3cret!");
        Intent rebind = bindPhone();
        assertEquals(ReBindPhoneActivity.class.getName(), rebind.getComponent().getClassName());
        assertTrue(rebind.getBooleanExtra("current_account_already_binded", false));
        assertEquals("13800000000", rebind.getStringExtra("phone_num"));
        // The bound account's intent also carries the inter_code 86 with its phone number.
        assertEquals(86, rebind.getIntExtra("inter_code", 0));

        HostSignIn.signIn("buyer02", "s3cret!");
        Intent bind = bindPhone();
        assertEquals(ReBindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        // For an account without a phone, the already-bound extra is absent, not just false.
        assertFalse(bind.hasExtra("current_account_already_binded"));
    }

    @Test
    public void aRefusedRequestShowsTheServersMessageAndOpensNothing() {
        BindPhoneManager.getInstance().bindPhone(host);

        // The refusal comes back asynchronously, so the toast is awaited before its text is read.
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("please sign in again",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.kl_toast_text)).getText().toString());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    private Intent bindPhone() {
        BindPhoneManager.getInstance().bindPhone(host);
        ShadowActivity shadow = shadowOf(host);
        // A one-element array lets the lambda store the intent it finds.
        Intent[] started = new Intent[1];
        // getNextStartedActivity hands each started intent out once, so the loop keeps the first
        // one that is not null.
        await(() -> (started[0] = shadow.getNextStartedActivity()) != null);
        return started[0];
    }
}
