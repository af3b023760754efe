/*
 * Opens the voice-code sign-in dialog for a LoginPage wrapping an empty activity. It runs against
 * a local server whose one account has the phone 13800000000. Requesting a code makes the server
 * record one for that phone. A wrong code must reach LoginPage as a refusal with the server's
 * message. The recorded code must sign in buyer01, the account owning the phone. LoginPage holds
 * what was refused and what was signed in.
 */
package com.meituan.epassport.component.voice;

import static com.meituan.epassport.Screens.await;
import static com.meituan.epassport.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.EpassportException;
import com.meituan.epassport.HostParams;
import com.meituan.epassport.LoginPage;
import com.meituan.epassport.R;
import com.meituan.epassport.libcore.network.EPassportEnv;
import com.meituan.epassport.server.EPassportAccountServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Signing in with a phone and a code read out by a voice call, in the dialog a login page opens for "no SMS?". */
@RunWith(RobolectricTestRunner.class)
public class YodaVoiceFragmentTest {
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
    public void theCodeOfTheVoiceCallSignsThePhonesAccountInAndAWrongOneIsRefused() throws EpassportException {
        // show is expected to report true, meaning the dialog was put up for the host.
        assertTrue(YodaVoiceFragment.show(host, null));
        idle();
        // The dialog is looked up under the tag "YodaVoiceFragment" after the looper has run the
        // fragment transaction.
        View dialog = page.getSupportFragmentManager().findFragmentByTag("YodaVoiceFragment").getView();

        ((TextView) dialog.findViewById(R.id.phone_number)).setText("13800000000");
        dialog.findViewById(R.id.button_getCode).performClick();
        // The server records the code per phone, so a stored code means the request reached it.
        await(() -> server.lastCode("13800000000") != null);

        ((TextView) dialog.findViewById(R.id.sms_code)).setText("1234567");
        dialog.findViewById(R.id.mobile_controller_btn).performClick();
        await(() -> host.refused != null);
        assertEquals("wrong verification code", host.refused.getShowMessage());

        ((TextView) dialog.findViewById(R.id.sms_code)).setText(server.lastCode("13800000000"));
        dialog.findViewById(R.id.mobile_controller_btn).performClick();
        await(() -> host.signedIn != null);
        // signedIn wraps the result; its data is the User owning the phone, buyer01.
        assertEquals("buyer01", host.signedIn.getData().getLogin());
    }
}
