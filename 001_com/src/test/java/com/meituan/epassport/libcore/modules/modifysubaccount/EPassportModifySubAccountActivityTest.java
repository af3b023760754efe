/*
 * Tests EPassportModifySubAccountActivity against a local EPassportAccountServer; the SDK's
 * startModifySubAccActivity opens it with a sub-account login. The server holds two main accounts
 * with one sub-account each. setUp signs boss01 in, so every screen in these tests acts for
 * boss01. The tests check that another main account's sub-account is refused and closes the
 * screen, that boss01's own sub-account loads its name and phone and takes a new name and
 * password, and that the code area opens a popup.
 */
package com.meituan.epassport.libcore.modules.modifysubaccount;

import static com.meituan.epassport.Screens.await;
import static com.meituan.epassport.Screens.awaitToast;
import static com.meituan.epassport.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.R;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.login.EPassportLoginPresenter;
import com.meituan.epassport.base.login.HostSignIn;
import com.meituan.epassport.server.EPassportAccountServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A main account changes one of its sub-accounts, and is turned away from another's. */
@RunWith(RobolectricTestRunner.class)
public class EPassportModifySubAccountActivityTest {
    private EPassportAccountServer server;

    @Before
    public void setUp() throws Exception {
        server = new EPassportAccountServer();
        server.addAccount("boss01", "s3cret!", "Corner Shop", "13800000000");
        // clerk01 belongs to boss01 and has a phone; clerk02 belongs to boss02 and has none.
        server.addSubAccount("boss01", "clerk01", "s3cret!", "Clerk One", "13800000001");
        server.addAccount("boss02", "s3cret!", "Night Market", null);
        server.addSubAccount("boss02", "clerk02", "s3cret!", "Clerk Two", null);
        System.setProperty(EPassportLoginPresenter.API_URL_PROPERTY, server.start());
        HostSignIn.signIn("boss01", "s3cret!");
    }

    @After
    public void tearDown() {
        EPassportSdkManager.logout(EPassportSdkManager.getContext(), null);
        server.stop();
        System.clearProperty(EPassportLoginPresenter.API_URL_PROPERTY);
    }

    @Test
    public void theMainAccountChangesItsSubAccountAndNotAnothersOne() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Activity other = open(host, "clerk02");
        // The server answers boss01's request for clerk02 with its not-found message, and the
        // screen closes itself.
        assertEquals("account does not exist", awaitToast());
        assertTrue(other.isFinishing());

        Activity screen = open(host, "clerk01");
        // The sub-account's details load asynchronously; once the name shows, the phone field is
        // checked for the number the server holds.
        await(() -> "Clerk One".equals(((TextView) screen.findViewById(R.id.nickname_et)).getText().toString()));
        assertEquals("13800000001", ((TextView) screen.findViewById(R.id.mobile_et)).getText().toString());
        type(screen, R.id.nickname_et, "Till Clerk");
        type(screen, R.id.password_et, "n3wPass9");
        type(screen, R.id.confirm_password_et, "n3wPass9");
        // The new name and a matching password and confirmation are all entered before the single
        // modify tap.
        screen.findViewById(R.id.modify_btn).performClick();
        // The password-change success toast ends the flow, and the server now holds the new name
        // for clerk01.
        assertEquals(screen.getString(R.string.epassport_change_pwd_success), awaitToast());
        assertTrue(screen.isFinishing());
        assertEquals("Till Clerk", server.nameOf("clerk01"));
    }

    @Test
    public void aTapOnTheCodeAreaOpensTheCodeList() {
        Activity screen = open(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "clerk01");
        screen.findViewById(R.id.international_code_container).performClick();
        // getLatestPopupWindow returns the last popup the application showed; it must be showing
        // right after the tap, with no looper drain.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    private static Activity open(FragmentActivity host, String login) {
        // Builds the screen from the intent the SDK started on the host for the given sub-account
        // login.
        EPassportSDK.getInstance().startModifySubAccActivity(host, login);
        return Robolectric.buildActivity(EPassportModifySubAccountActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
    }
}
