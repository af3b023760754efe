/*
 * Runs LoginMethodProvider.Account against a local server with one account, invoking it with
 * AccountLoginInfo values the way a login page would. The outcome is read from the LoginPage host.
 * An empty password produces neither a refusal nor a sign-in. A wrong password is refused with the
 * server's message, and the right one signs the account in. The three calls share one provider and
 * one host in that order.
 */
package com.meituan.epassport.core.presenter;

import static com.meituan.epassport.Screens.await;
import static com.meituan.epassport.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.HostParams;
import com.meituan.epassport.LoginPage;
import com.meituan.epassport.libcore.network.EPassportEnv;
import com.meituan.epassport.modules.login.model.AccountLoginInfo;
import com.meituan.epassport.server.EPassportAccountServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The v2 controllers' account sign-in, as a login page runs it through LoginMethodProvider. */
@RunWith(RobolectricTestRunner.class)
public class LoginMethodProviderTest {
    private EPassportAccountServer server;
    private FragmentActivity page;
    private LoginPage host;

    @Before
    public void setUp() throws Exception {
        server = new EPassportAccountServer();
        server.addAccount("buyer01", "s3cret!", "Corner Shop", "13800000000");
        System.setProperty(EPassportEnv.API_URL_PROPERTY, server.start());
        EPassportSDK.getInstance().install(RuntimeEnvironment.getApplication(), new HostParams());
        page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host = new LoginPage(page);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(EPassportEnv.API_URL_PROPERTY);
    }

    @Test
    public void anEmptyFieldSendsNothingAWrongPasswordIsRefusedAndTheRightOneSignsIn() {
        // The provider is bound to the host, which receives both the refusal and the sign-in.
        LoginMethodProvider.Account login = new LoginMethodProvider.Account(host);

        // With an empty password, draining the looper once leaves both of the host's fields null.
        login.invoke(account("buyer01", ""));
        idle();
        assertNull(host.refused);
        assertNull(host.signedIn);

        login.invoke(account("buyer01", "wrong"));
        // The refusal is awaited because the server's reply comes back after invoke returns.
        await(() -> host.refused != null);
        assertEquals("账号或密码错误", host.refused.getShowMessage());

        login.invoke(account("buyer01", "s3cret!"));
        await(() -> host.signedIn != null);
        assertEquals("buyer01", host.signedIn.getData().getLogin());
    }

    /**
     * Builds sign-in info with an empty part key, the same for every call in this test.
     */
    private static AccountLoginInfo account(String login, String password) {
        AccountLoginInfo info = new AccountLoginInfo();
        info.setLogin(login);
        info.setPassword(password);
        info.setPartKey("");
        return info;
    }
}
