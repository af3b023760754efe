/*
 * Signs buyer02 in through the v2 page with the password "12345678", which leads to a
 * WeakPasswordFragment dialog rather than a User. The test fills the dialog's old and new password
 * fields and presses its complete button. Only then does onSuccess deliver the User. tearDown logs
 * out before stopping the server so the signed-in account does not carry over.
 */
package com.meituan.epassport.component;

import static com.meituan.epassport.Screens.await;
import static com.meituan.epassport.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.HostParams;
import com.meituan.epassport.R;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.libcore.network.EPassportEnv;
import com.meituan.epassport.server.EPassportAccountServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A v2 sign-in with a weak password: the new password is set first, then the sign-in ends. */
@RunWith(RobolectricTestRunner.class)
public class WeakPasswordFragmentTest {
    private EPassportAccountServer server;

    @Before
    public void setUp() throws Exception {
        server = new EPassportAccountServer();
        // The only account, created without a phone; its password is the one the sign-in is
        // expected to stop on.
        server.addAccount("buyer02", "12345678", "Night Market", null);
        System.setProperty(EPassportEnv.API_URL_PROPERTY, server.start());
        EPassportSDK.getInstance().install(RuntimeEnvironment.getApplication(), new HostParams());
    }

    @After
    public void tearDown() {
        EPassportSdkManager.logout(EPassportSdkManager.getContext(), null);
        server.stop();
        System.clearProperty(EPassportEnv.API_URL_PROPERTY);
    }

    @Test
    public void aWeakPasswordIsChangedBeforeTheSignInEnds() {
        V2LoginActivityTest.SignInPage page = Robolectric.buildActivity(V2LoginActivityTest.SignInPage.class).setup().get();
        idle();
        ((TextView) page.findViewById(R.id.username)).setText("buyer02");
        ((TextView) page.findViewById(R.id.password)).setText("12345678");
        page.findViewById(R.id.account_controller_btn).performClick();
        // The dialog is found by its class name as fragment tag. Finding it while user is still
        // null shows the sign-in paused there.
        await(() -> page.getSupportFragmentManager().findFragmentByTag(WeakPasswordFragment.class.getName()) != null);
        assertNull(page.user);

        Fragment dialog = page.getSupportFragmentManager().findFragmentByTag(WeakPasswordFragment.class.getName());
        ((TextView) dialog.getView().findViewById(R.id.v2_origin_pwd)).setText("12345678");
        ((TextView) dialog.getView().findViewById(R.id.v2_new_pwd)).setText("n3wPass9");
        dialog.getView().findViewById(R.id.v2_complete_button).performClick();
        // The User arrives only after the change and keeps the login typed at sign-in.
        await(() -> page.user != null);
        assertEquals("buyer02", page.user.getLogin());
    }
}
