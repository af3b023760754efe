/*
 * Tests the SMS step of an account sign-in against a local EPassportAccountServer. setUp registers
 * a login callback on the SDK, because this test starts the screen directly rather than through
 * login(). Opening the screen alone makes the server record a code for the account's phone. The
 * test then tries an empty code, a wrong code and the recorded code in turn.
 */
package com.meituan.epassport.modules.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The SMS check of an account sign-in: the code texted to the account's phone ends the sign-in. */
@RunWith(RobolectricTestRunner.class)
public class SmsVerifyActivityTest {
    private EPassportAccountServer server;
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new EPassportAccountServer();
        server.addAccount("buyer01", "s3cret!", "Corner Shop", "13800000000");
        System.setProperty(EPassportEnv.API_URL_PROPERTY, server.start());
        EPassportSDK.getInstance().install(RuntimeEnvironment.getApplication(), new HostParams());
        // The outcome of this screen is reported through this callback, so it must be set before
        // the screen opens.
        EPassportSDK.getInstance().setLoginCallback(new EPassportSDK.ILoginCallback() {
            @Override
            public void onLoginSuccess(FragmentActivity context, User user) {
                results.add("signed in " + user.getLogin());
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
    public void theTextedCodeSignsInAnEmptyOrWrongOneDoesNot() {
        // The intent carries the login and password of the sign-in in progress, plus a masked
        // phone. The code itself goes to the account's full number, 13800000000.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmsVerifyActivity.class)
                .putExtra(SmsVerifyActivity.LOGIN, "buyer01").putExtra(SmsVerifyActivity.PASSWORD, "s3cret!")
                .putExtra(SmsVerifyActivity.MASK_MOBILE, "138****0000");
        SmsVerifyActivity screen = Robolectric.buildActivity(SmsVerifyActivity.class, intent).setup().get();
        // No button is pressed first, so the wait shows that opening the screen is enough to send
        // the code.
        Screens.await(() -> server.lastCode("13800000000") != null);

        screen.findViewById(R.id.commit_btn).performClick();
        // An empty code is stopped with a toast, and no login callback fires.
        assertEquals(screen.getString(R.string.epassport_error_captcha_blank), ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.captcha_edit)).setText("wrong1");
        screen.findViewById(R.id.commit_btn).performClick();
        Screens.await(() -> !results.isEmpty());
        // A wrong code comes back as onLoginFailure with CODE_WRONG_SMS_CODE, and the screen stays
        // open.
        assertEquals("refused " + EPassportAccountServer.CODE_WRONG_SMS_CODE, results.remove(0));
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.captcha_edit)).setText(server.lastCode("13800000000"));
        screen.findViewById(R.id.commit_btn).performClick();
        Screens.await(() -> !results.isEmpty());
        // The recorded code completes the sign-in. The screen then finishes.
        assertEquals("signed in buyer01", results.remove(0));
        assertTrue(screen.isFinishing());
    }
}
