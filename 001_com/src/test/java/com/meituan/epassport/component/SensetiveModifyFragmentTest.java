/*
 * Runs a v2 sign-in of official01 and works the SensetiveModifyFragment dialog that the sign-in
 * opens instead of finishing. A new login that clashes with an existing account is refused with a
 * toast and no User reaches the page. A free one ends the sign-in with the account under its new
 * login. tearDown logs out before stopping the server, so the completed sign-in does not carry
 * into other tests.
 */
package com.meituan.epassport.component;

import static com.meituan.epassport.Screens.await;
import static com.meituan.epassport.Screens.awaitToast;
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

/** A v2 sign-in of an account whose login the server flags: a free new login ends the sign-in. */
@RunWith(RobolectricTestRunner.class)
public class SensetiveModifyFragmentTest {
    private EPassportAccountServer server;

    @Before
    public void setUp() throws Exception {
        server = new EPassportAccountServer();
        // official01 is the login typed at sign-in; buyer01 exists only so the first rename has a
        // taken name to hit.
        server.addAccount("official01", "s3cret!", "Corner Shop", null);
        server.addAccount("buyer01", "s3cret!", "Night Market", null);
        System.setProperty(EPassportEnv.API_URL_PROPERTY, server.start());
        EPassportSDK.getInstance().install(RuntimeEnvironment.getApplication(), new HostParams());
    }

    @After
    public void tearDown() {
        // Logs out while the server still runs, then stops it and clears the URL property.
        EPassportSdkManager.logout(EPassportSdkManager.getContext(), null);
        server.stop();
        System.clearProperty(EPassportEnv.API_URL_PROPERTY);
    }

    @Test
    public void aFlaggedLoginIsReplacedBeforeTheSignInEnds() {
        // Reuses the v2 page from V2LoginActivityTest, which keeps onSuccess's User in a volatile
        // field.
        V2LoginActivityTest.SignInPage page = Robolectric.buildActivity(V2LoginActivityTest.SignInPage.class).setup().get();
        idle();
        ((TextView) page.findViewById(R.id.username)).setText("official01");
        ((TextView) page.findViewById(R.id.password)).setText("s3cret!");
        page.findViewById(R.id.account_controller_btn).performClick();
        String tag = SensetiveModifyFragment.class.getName();
        // The dialog is looked up by its class name as fragment tag once the sign-in reply has
        // shown it.
        await(() -> page.getSupportFragmentManager().findFragmentByTag(tag) != null);
        Fragment dialog = page.getSupportFragmentManager().findFragmentByTag(tag);

        ((TextView) dialog.getView().findViewById(R.id.et_account)).setText("buyer01");
        dialog.getView().findViewById(R.id.btn_modify).performClick();
        assertEquals("the account already exists", awaitToast());
        // The refused rename must not complete the sign-in.
        assertNull(page.user);

        ((TextView) dialog.getView().findViewById(R.id.et_account)).setText("corner01");
        dialog.getView().findViewById(R.id.btn_modify).performClick();
        await(() -> page.user != null);
        // The User handed to the page carries the new login, not the one typed at sign-in.
        assertEquals("corner01", page.user.getLogin());
    }
}
