/*
 * Tests the SDK's older add-account screen against a local account server holding buyer02. setUp
 * points EPassportEnv's API property at the server, installs the SDK and sets a login callback
 * that writes each outcome as a line into results. The test signs in with buyer02's login and
 * password and waits for that callback to report. tearDown stops the server and clears the
 * property.
 */
package com.meituan.epassport.modules.addAccount;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.HostParams;
import com.meituan.epassport.R;
import com.meituan.epassport.Screens;
import com.meituan.epassport.libcore.network.EPassportEnv;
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

/** The SDK's older add-account screen: another account is added by signing in to it. */
@RunWith(RobolectricTestRunner.class)
public class AddAccountActivityTest {
    private EPassportAccountServer server;
    /**
     * Filled by the login callback and polled by the test: "added <login>" on success, "refused
     * <code>" on failure.
     */
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new EPassportAccountServer();
        server.addAccount("buyer02", "s3cret!", "Other Shop", "13900000000");
        System.setProperty(EPassportEnv.API_URL_PROPERTY, server.start());
        EPassportSDK.getInstance().install(RuntimeEnvironment.getApplication(), new HostParams());
        // The screen reports only through the SDK-wide login callback, so the test learns the
        // outcome there.
        EPassportSDK.getInstance().setLoginCallback(new EPassportSDK.ILoginCallback() {
            @Override
            public void onLoginSuccess(FragmentActivity context, User user) {
                results.add("added " + user.getLogin());
            }

            @Override
            public void onLoginFailure(FragmentActivity context, BizApiException exception) {
                results.add("refused " + exception.getCode());
            }
        });
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(EPassportEnv.API_URL_PROPERTY);
    }

    @Test
    public void anotherAccountIsAddedBySigningInToIt() {
        AddAccountActivity screen = Robolectric.buildActivity(AddAccountActivity.class).setup().get();
        Screens.type(screen, R.id.biz_tv_username, "buyer02");
        Screens.type(screen, R.id.biz_tv_password, "s3cret!");
        Screens.idle();
        screen.findViewById(R.id.biz_login_btn_account).performClick();
        // The answer comes back asynchronously, so the test polls until the callback has written a
        // line.
        Screens.await(() -> !results.isEmpty());
        // remove(0) takes the first outcome; "added buyer02" means the sign-in to buyer02
        // succeeded and the account was added.
        assertEquals("added buyer02", results.remove(0));
    }
}
