/*
 * Tests the older login flow against a local EPassportAccountServer. In the first test,
 * EPassportSDK.login starts LoginActivity from a bare host. Robolectric records that start instead
 * of running it, so the test builds the activity from the recorded intent. The sign-in outcome
 * arrives as strings in results. The second test mounts AccountLoginFragment alone and records
 * what its listener is given. The third opens LoginActivity with no extras.
 */
package com.meituan.epassport.modules.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.HostParams;
import com.meituan.epassport.R;
import com.meituan.epassport.Screens;
import com.meituan.epassport.libcore.network.EPassportEnv;
import com.meituan.epassport.modules.login.model.AccountLoginInfo;
import com.meituan.epassport.modules.login.model.AccountLoginViewState;
import com.meituan.epassport.modules.login.model.MobileLoginInfo;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.network.errorhanding.BizApiException;
import com.meituan.epassport.server.EPassportAccountServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The SDK's older login screen, opened by EPassportSDK.login: account and password sign-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private EPassportAccountServer server;
    /**
     * Holds one string per callback, in order. Each check removes the head, so the next wait only
     * sees new outcomes.
     */
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new EPassportAccountServer();
        server.addAccount("buyer01", "s3cret!", "Corner Shop", "13800000000");
        System.setProperty(EPassportEnv.API_URL_PROPERTY, server.start());
        EPassportSDK.getInstance().install(RuntimeEnvironment.getApplication(), new HostParams());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(EPassportEnv.API_URL_PROPERTY);
    }

    @Test
    public void anEmptyFieldOrARefusedPasswordDoesNotSignIn() {
        // The host only gives login a context to start from. The activity it starts is read back
        // through shadowOf.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EPassportSDK.getInstance().login(host, new EPassportSDK.ILoginCallback() {
            @Override
            public void onLoginSuccess(FragmentActivity context, User user) {
                results.add("signed in " + user.getLogin());
            }

            @Override
            public void onLoginFailure(FragmentActivity context, BizApiException exception) {
                results.add("refused " + exception.getCode());
            }
        });
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        // Built from the recorded intent, so any extras the SDK put on it reach the screen.
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
        Screens.idle();

        Screens.type(screen, R.id.biz_tv_username, "buyer01");
        Screens.type(screen, R.id.biz_tv_password, "");
        Screens.idle();
        // An empty password keeps the account button disabled even when a login is typed.
        assertFalse(screen.findViewById(R.id.biz_login_btn_account).isEnabled());

        Screens.type(screen, R.id.biz_tv_password, "wrong");
        Screens.idle();
        screen.findViewById(R.id.biz_login_btn_account).performClick();
        Screens.await(() -> !results.isEmpty());
        // A wrong password ends in onLoginFailure with the server's CODE_WRONG_PASSWORD, and the
        // screen stays usable for the next try.
        assertEquals("refused " + EPassportAccountServer.CODE_WRONG_PASSWORD, results.remove(0));

        Screens.type(screen, R.id.biz_tv_password, "s3cret!");
        Screens.idle();
        screen.findViewById(R.id.biz_login_btn_account).performClick();
        Screens.await(() -> !results.isEmpty());
        // The right password ends in onLoginSuccess with the account's login.
        assertEquals("signed in buyer01", results.remove(0));
    }

    @Test
    public void withTheTenantShownAnEmptyPasswordIsNotSent() {
        List<AccountLoginInfo> sent = new ArrayList<>();
        AccountLoginFragment form = AccountLoginFragment.newInstance(null, new EPassportSDK.LoginBtnClickListener() {
            @Override
            public void onAccountLoginClick(AccountLoginInfo info) {
                sent.add(info);
            }

            @Override
            public void onMobileLoginClick(MobileLoginInfo info) {
            }
        }, 0).setViewState(new AccountLoginViewState.Builder().keepTenantInput(true).build());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views exist before the test types into
        // them.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, form).commitNow();
        Screens.type(host, R.id.biz_tv_tenant, "shop01");
        Screens.type(host, R.id.biz_tv_username, "buyer01");
        Screens.idle();
        host.findViewById(R.id.biz_login_btn_account).performClick();
        // With tenant and login filled but the password empty, the click hands nothing to the
        // listener.
        assertEquals(0, sent.size());

        Screens.type(host, R.id.biz_tv_password, "s3cret!");
        Screens.idle();
        host.findViewById(R.id.biz_login_btn_account).performClick();
        // The tenant text reaches the listener as the part key.
        assertEquals("shop01", sent.get(0).getPartKey());
    }

    @Test
    public void openedWithoutExtrasTheFormIsStillThere() {
        // No intent extras: the account form must still be built.
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.idle();
        assertNotNull(screen.findViewById(R.id.biz_tv_username));
    }
}
