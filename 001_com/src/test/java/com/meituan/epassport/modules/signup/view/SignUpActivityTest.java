/*
 * Tests the older sign-up flow, started from a bare host through EPassportSDK.signUp, against a
 * local EPassportAccountServer. Robolectric records the start, and the test builds SignUpActivity
 * from that intent. The flipper shows step 0 for the phone and its code, and step 1 for login and
 * password. Failures come back as strings in results. Success is read from AccountStorage, because
 * the success callback cannot be relied on to have run.
 */
package com.meituan.epassport.modules.signup.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ViewFlipper;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.HostParams;
import com.meituan.epassport.R;
import com.meituan.epassport.Screens;
import com.meituan.epassport.libcore.network.EPassportEnv;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.network.errorhanding.ServerException;
import com.meituan.epassport.server.EPassportAccountServer;
import com.meituan.epassport.utils.AccountStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The SDK's older sign-up, opened by EPassportSDK.signUp: a phone proves its code, then the account is opened. */
@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {
    private EPassportAccountServer server;
    /**
     * One string per sign-up callback. Each check removes the head it reads.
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
    public void aProvedPhoneOpensAnAccountUnderAFreeLoginNotATakenOne() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EPassportSDK.getInstance().signUp(host, new EPassportSDK.ISignUpCallback() {
            @Override
            public void onSignUpSuccess(FragmentActivity context, User user) {
                results.add("opened " + user.getLogin());
            }

            @Override
            public void onSignUpFailure(FragmentActivity context, Throwable e) {
                // The failure is cast to ServerException to read its code, so any other Throwable
                // here fails the test with a ClassCastException.
                results.add("refused " + ((ServerException) e).code);
            }
        });
        Intent started = shadowOf(host).getNextStartedActivity();
        SignUpActivity screen = Robolectric.buildActivity(SignUpActivity.class, started).setup().get();
        // 13600000000 belongs to no account, so it can open a new one.
        Screens.type(screen, R.id.phone_edit, "13600000000");
        Screens.idle();
        screen.findViewById(R.id.captcha_btn).performClick();
        Screens.await(() -> server.lastCode("13600000000") != null);
        Screens.type(screen, R.id.msg_edit, server.lastCode("13600000000"));
        Screens.idle();
        screen.findViewById(R.id.commit_btn).performClick();
        ViewFlipper steps = screen.findViewById(R.id.mFlipper);
        // Step 1 holds the login and password fields.
        Screens.await(() -> steps.getDisplayedChild() == 1);
        assertEquals(1, steps.getDisplayedChild());

        Screens.type(screen, R.id.account_edit, "buyer01");
        Screens.type(screen, R.id.password_edit, "");
        Screens.idle();
        // A login with an empty password keeps commit_btn disabled.
        assertFalse(screen.findViewById(R.id.commit_btn).isEnabled());

        Screens.type(screen, R.id.password_edit, "n3w-Secret");
        Screens.idle();
        screen.findViewById(R.id.commit_btn).performClick();
        Screens.await(() -> !results.isEmpty());
        // buyer01 is already taken, so the server refuses with CODE_ACCOUNT_EXISTS and the form
        // stays on step 1.
        assertEquals("refused " + EPassportAccountServer.CODE_ACCOUNT_EXISTS, results.remove(0));

        Screens.type(screen, R.id.account_edit, "newshop");
        Screens.idle();
        screen.findViewById(R.id.commit_btn).performClick();
        // Success is detected by the stored user changing to newshop. This wait does not read
        // results.
        Screens.await(() -> AccountStorage.getUser(screen) != null && "newshop".equals(AccountStorage.getUser(screen).getLogin()));
        assertEquals("newshop", AccountStorage.getUser(screen).getLogin());
    }
}
