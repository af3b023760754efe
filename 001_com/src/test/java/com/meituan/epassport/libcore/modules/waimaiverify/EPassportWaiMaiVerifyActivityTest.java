/*
 * Covers the WaiMai account check screen, where an account and password are entered, against a
 * local server holding buyer01 with password s3cret!. setUp points EPassportEnv's API property at
 * the server and installs the SDK before any screen is built. The first test opens the screen as
 * startWaiMaiVerifyActivity does and walks the agreement gate, a wrong password and then the right
 * one. The second builds the screen bare and calls the fragment's send-SMS callback directly to
 * check the countdown button.
 */
package com.meituan.epassport.libcore.modules.waimaiverify;

import static com.meituan.epassport.Screens.awaitToast;
import static com.meituan.epassport.Screens.idle;
import static com.meituan.epassport.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.HostParams;
import com.meituan.epassport.R;
import com.meituan.epassport.libcore.network.EPassportEnv;
import com.meituan.epassport.modules.login.model.SendSmsResult;
import com.meituan.epassport.server.EPassportAccountServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The WaiMai account check, opened as the SDK's startWaiMaiVerifyActivity opens it: account and password. */
@RunWith(RobolectricTestRunner.class)
public class EPassportWaiMaiVerifyActivityTest {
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
    public void theAgreementMustBeTickedAWrongPasswordIsRefusedAndTheRightOneVerifies() throws InterruptedException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EPassportSDK.getInstance().startWaiMaiVerifyActivity(host);
        // The SDK only fires an intent; the activity is built from it so it gets the same extras.
        Intent intent = shadowOf(host).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(EPassportWaiMaiVerifyActivity.class, intent).setup().get();
        idle();
        type(screen, R.id.username, "buyer01");
        type(screen, R.id.password, "wrong");

        screen.findViewById(R.id.login_btn).performClick();
        // The agreement is not yet ticked, so the tap is refused with the read-and-agree toast.
        assertEquals(screen.getString(R.string.epassport_read_and_agree_protocol), awaitToast());

        // The agreement is ticked by tapping the whole protocol container.
        screen.findViewById(R.id.protocol_container).performClick();
        // the login button lets one tap through a second
        Thread.sleep(1100);
        screen.findViewById(R.id.login_btn).performClick();
        // A wrong password reaches the server, whose refusal text arrives as a toast while the
        // screen stays open.
        assertEquals("账号或密码错误", awaitToast());
        assertFalse(screen.isFinishing());

        type(screen, R.id.password, "s3cret!");
        Thread.sleep(1100);
        screen.findViewById(R.id.login_btn).performClick();
        // With the right password the check passes and the screen closes.
        assertEquals(screen.getString(R.string.epassport_validate_success), awaitToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aSentCodeStartsTheButtonsCountdown() {
        // Built with no intent, as this test needs only the fragment inside the container.
        FragmentActivity screen = Robolectric.buildActivity(EPassportWaiMaiVerifyActivity.class).setup().get();
        idle();
        ((EPassportWaiMaiVerifyFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container))
                .onSendSmsSuccess(new SendSmsResult());
        // An empty SendSmsResult is enough to start the countdown, which disables the button.
        assertFalse(screen.findViewById(R.id.countdown_btn).isEnabled());
    }
}
