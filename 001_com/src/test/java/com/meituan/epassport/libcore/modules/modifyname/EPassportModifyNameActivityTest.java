/*
 * Tests EPassportModifyNameActivity, opened from a host activity through the SDK's
 * startModifyNameActivity, against a local EPassportAccountServer. The single test opens the
 * screen twice. While signed out, the submitted name is refused with a sign-in message and the
 * screen stays open. After HostSignIn signs buyer01 in, a fresh screen saves the name and the
 * server's record shows it. tearDown logs the SDK out so that sign-in does not reach other tests.
 */
package com.meituan.epassport.libcore.modules.modifyname;

import static com.meituan.epassport.Screens.awaitToast;
import static com.meituan.epassport.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.R;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.login.EPassportLoginPresenter;
import com.meituan.epassport.base.login.HostSignIn;
import com.meituan.epassport.server.EPassportAccountServer;
import com.meituan.epassport.widgets.edittext.EPassportFormEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The contact-name change of the signed-in account, as the host opens it from the SDK. */
@RunWith(RobolectricTestRunner.class)
public class EPassportModifyNameActivityTest {
    private EPassportAccountServer server;

    @Before
    public void setUp() throws Exception {
        server = new EPassportAccountServer();
        server.addAccount("buyer01", "s3cret!", "Corner Shop", "13800000000");
        System.setProperty(EPassportLoginPresenter.API_URL_PROPERTY, server.start());
    }

    @After
    public void tearDown() {
        EPassportSdkManager.logout(EPassportSdkManager.getContext(), null);
        server.stop();
        System.clearProperty(EPassportLoginPresenter.API_URL_PROPERTY);
    }

    @Test
    public void aSignedInAccountChangesItsNameAndASignedOutOneIsRefused() throws InterruptedException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // No account is signed in yet, so this first screen runs without one.
        Activity screen = open(host);
        submit(screen, "Ann Lee");
        // The refusal comes back as the server's sign-in message, and the screen is not closed.
        assertEquals("please sign in again", awaitToast());
        assertFalse(screen.isFinishing());

        HostSignIn.signIn("buyer01", "s3cret!");
        // A new screen is opened after signing in; the first one is left unused from here on.
        screen = open(host);
        submit(screen, "Ann Lee");
        assertEquals(screen.getString(R.string.epassport_name_changed), awaitToast());
        assertTrue(screen.isFinishing());
        // nameOf reads the contact name the server stores for buyer01, which confirms the change
        // reached it.
        assertEquals("Ann Lee", server.nameOf("buyer01"));
    }

    private static Activity open(FragmentActivity host) {
        // Starts the screen with 0 as the second argument, then builds it from the intent the host
        // recorded so the SDK's extras come through.
        EPassportSDK.getInstance().startModifyNameActivity(host, 0);
        return Robolectric.buildActivity(EPassportModifyNameActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private static void submit(Activity screen, String name) throws InterruptedException {
        // the complete button lets one tap through a second
        Thread.sleep(1100);
        // Drains the main looper so the screen's views are set up before the text goes into the
        // field.
        idle();
        ((EPassportFormEditText) screen.findViewById(R.id.ep_name_edit)).setText(name);
        screen.findViewById(R.id.new_name_complete_button).performClick();
    }
}
