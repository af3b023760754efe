/*
 * Builds a subclass of the v2 login activity that records what reaches its onSuccess and onFailure
 * callbacks. It signs in through the account page's fields and button against a local account
 * server. A wrong password must come back as a failure showing the server's message. The right
 * password must come back as a User whose login is also saved in AccountStorage. Both attempts run
 * on the same page, so the second sign-in follows a failure on the same screen.
 */
package com.meituan.epassport.component;

import static com.meituan.epassport.Screens.await;
import static com.meituan.epassport.Screens.idle;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.EpassportException;
import com.meituan.epassport.HostParams;
import com.meituan.epassport.R;
import com.meituan.epassport.libcore.network.EPassportEnv;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.server.EPassportAccountServer;
import com.meituan.epassport.utils.AccountStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The v2 login screen as a host app's login page extends it: account sign-in through its pager. */
@RunWith(RobolectricTestRunner.class)
public class V2LoginActivityTest {
    private EPassportAccountServer server;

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
    public void aRefusedPasswordComesBackAsAFailureAndTheRightOneSignsTheAccountIn() {
        SignInPage page = Robolectric.buildActivity(SignInPage.class).setup().get();
        // Drains the main looper so work posted while the activity was set up runs before its
        // fields are used.
        idle();

        login(page, "buyer01", "wrong");
        await(() -> page.failure != null);
        // getShowMessage is expected to give the refusal text the server returns for a bad
        // password.
        assertEquals("账号或密码错误", page.failure.getShowMessage());

        login(page, "buyer01", "s3cret!");
        await(() -> page.user != null);
        assertEquals("buyer01", page.user.getLogin());
        // The successful sign-in also stores the login where AccountStorage reads it back.
        assertEquals("buyer01", AccountStorage.getLogin(page));
    }

    /**
     * Types both fields and clicks the account login button; the account page's views must be in
     * the activity for findViewById to reach them.
     */
    private static void login(SignInPage page, String login, String password) {
        ((TextView) page.findViewById(R.id.username)).setText(login);
        ((TextView) page.findViewById(R.id.password)).setText(password);
        page.findViewById(R.id.account_controller_btn).performClick();
    }

    /** A host app's login page. */
    public static class SignInPage extends V2LoginActivity {
        /**
         * Both fields are set from callbacks and read by awaited conditions on the test thread,
         * hence volatile. Neither is ever cleared, so a later failure just replaces the earlier
         * one.
         */
        volatile User user;
        volatile EpassportException failure;

        @Override
        public void onSuccess(User user) {
            this.user = user;
        }

        @Override
        public void onFailure(EpassportException e) {
            failure = e;
        }
    }
}
