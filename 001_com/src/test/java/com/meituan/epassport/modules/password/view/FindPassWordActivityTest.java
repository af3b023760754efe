/*
 * Tests the find-password activity in its two launch modes against a local EPassportAccountServer.
 * The displayed child of the mFlipper ViewFlipper marks the step: 0 asks for the account or phone,
 * 1 takes the code, 2 takes the new password. The default mode starts from a login and texts that
 * account's phone. TYPE_PHONE starts from a phone and lists the accounts it owns. Both tests
 * finish by signing in with the new password, which proves it was set.
 */
package com.meituan.epassport.modules.password.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.HostParams;
import com.meituan.epassport.R;
import com.meituan.epassport.Screens;
import com.meituan.epassport.base.login.HostSignIn;
import com.meituan.epassport.libcore.network.EPassportEnv;
import com.meituan.epassport.server.EPassportAccountServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SDK's older find-password screen by account: the account's phone proves its code, then a new password is set. */
@RunWith(RobolectricTestRunner.class)
public class FindPassWordActivityTest {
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
    public void theAccountsPhoneProvesItThenANewPasswordIsSet() {
        FindPassWordActivity screen = Robolectric.buildActivity(FindPassWordActivity.class).setup().get();
        // The flipper's displayed child index is the only step marker the test reads.
        ViewFlipper steps = screen.findViewById(R.id.mFlipper);
        Screens.type(screen, R.id.account_edit, "buyer01");
        Screens.idle();
        // Commit with a login looks up the account. The wait ends when the flipper shows step 1.
        screen.findViewById(R.id.commit_btn).performClick();
        Screens.await(() -> steps.getDisplayedChild() == 1);
        assertEquals(1, steps.getDisplayedChild());

        // The code is read without a separate wait, because by step 1 the server has already
        // recorded it for the account's phone.
        Screens.type(screen, R.id.captcha_edit, server.lastCode("13800000000"));
        Screens.idle();
        screen.findViewById(R.id.commit_btn).performClick();
        Screens.await(() -> steps.getDisplayedChild() == 2);
        assertEquals(2, steps.getDisplayedChild());

        Screens.type(screen, R.id.reset_password, "n3w-Secret");
        Screens.idle();
        screen.findViewById(R.id.commit_btn).performClick();
        // This wait ends once the fragment manager holds a fragment under that tag. The sign-in
        // below is the actual check that the password changed.
        Screens.await(() -> screen.getSupportFragmentManager().findFragmentByTag("") != null);
        // Succeeds only if the account now takes n3w-Secret.
        HostSignIn.signInToSdk("buyer01", "n3w-Secret");
    }

    @Test
    public void byPhoneTheProvedPhonesAccountGetsANewPassword() {
        // TYPE_PHONE switches the screen to start from a phone number rather than a login.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindPassWordActivity.class)
                .putExtra(FindPassWordActivity.LAUNCH_TYPE, FindPassWordActivity.TYPE_PHONE);
        FindPassWordActivity screen = Robolectric.buildActivity(FindPassWordActivity.class, intent).setup().get();
        ViewFlipper steps = screen.findViewById(R.id.mFlipper);
        // In this mode code_edit takes the phone and, below, account_edit takes the texted code,
        // so the field ids do not match their roles.
        Screens.type(screen, R.id.code_edit, "13800000000");
        Screens.idle();
        screen.findViewById(R.id.code_btn).performClick();
        Screens.await(() -> server.lastCode("13800000000") != null);
        Screens.type(screen, R.id.account_edit, server.lastCode("13800000000"));
        Screens.idle();
        screen.findViewById(R.id.commit_btn).performClick();
        ListView accounts = screen.findViewById(R.id.account_list);
        Screens.await(() -> accounts.getAdapter() != null && accounts.getAdapter().getCount() > 0);
        // One account, buyer01, owns 13800000000, so the list has one row.
        assertEquals(1, accounts.getAdapter().getCount());
        // Picking row 0 goes straight to step 2, the new-password step. The null view is enough
        // for the item click to be handled.
        accounts.performItemClick(null, 0, 0);
        Screens.idle();
        assertEquals(2, steps.getDisplayedChild());

        Screens.type(screen, R.id.reset_password, "n3w-Secret");
        Screens.idle();
        screen.findViewById(R.id.commit_btn).performClick();
        Screens.await(() -> screen.getSupportFragmentManager().findFragmentByTag("") != null);
        HostSignIn.signInToSdk("buyer01", "n3w-Secret");
    }
}
