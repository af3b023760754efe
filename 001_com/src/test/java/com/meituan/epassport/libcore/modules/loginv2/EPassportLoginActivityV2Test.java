package com.meituan.epassport.libcore.modules.loginv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import com.meituan.epassport.R;
import com.meituan.epassport.base.login.EPassportLoginPresenter;
import com.meituan.epassport.server.EPassportAccountServer;
import com.meituan.epassport.widgets.edittext.EPassportFormEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Signing in with account and password on the v2 login screen, against the account server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EPassportLoginActivityV2Test {
    private EPassportAccountServer server;
    private EPassportLoginActivityV2 activity;

    @Before
    public void setUp() throws Exception {
        server = new EPassportAccountServer();
        server.addAccount("buyer01", "s3cret!", "Corner Shop", "13800000000");
        System.setProperty(EPassportLoginPresenter.API_URL_PROPERTY, server.start());
        activity = Robolectric.buildActivity(EPassportLoginActivityV2.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(EPassportLoginPresenter.API_URL_PROPERTY);
    }

    @Test
    public void accountLoginSignsInAndClosesTheScreen() {
        login("buyer01", "s3cret!");

        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.epassport_login_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyFieldOrARefusedPasswordKeepsTheScreenOpen() throws InterruptedException {
        login("", "s3cret!");
        assertEquals(activity.getString(R.string.epassport_login_username_hint), ShadowToast.getTextOfLatestToast());

        // the login button lets one tap through a second
        Thread.sleep(1100);
        login("buyer01", "wrong");
        assertEquals("wrong account or password", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    private void login(String account, String password) {
        ((EPassportFormEditText) activity.findViewById(R.id.pfet_input_account)).setText(account);
        ((EPassportFormEditText) activity.findViewById(R.id.pfet_input_password)).setText(password);
        ShadowToast.reset();
        ((Button) activity.findViewById(R.id.account_login_btn)).performClick();
        long deadline = System.currentTimeMillis() + 30000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < deadline);
    }
}
