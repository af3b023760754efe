/*
 * Drives a subclass of the pretty login screen under Robolectric against a local account server.
 * The test types an account and password, submits them, and checks the User that reaches the
 * subclass's onSuccess and the login saved in AccountStorage. It then clicks the sign-up link and
 * checks which screen starts. setUp puts the server URL in a system property before installing the
 * SDK, then swaps the static theme; tearDown restores it. A second test sets its own theme before
 * building the screen and checks the window background colour that results.
 */
package com.meituan.epassport.component;

import static com.meituan.epassport.Screens.await;
import static com.meituan.epassport.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.EpassportException;
import com.meituan.epassport.HostParams;
import com.meituan.epassport.R;
import com.meituan.epassport.component.register.AbsPrettyRegisterActivity;
import com.meituan.epassport.component.register.DefaultRegisterActivity;
import com.meituan.epassport.libcore.network.EPassportEnv;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.server.EPassportAccountServer;
import com.meituan.epassport.theme.EPassportTheme;
import com.meituan.epassport.theme.ThemeConfig;
import com.meituan.epassport.utils.AccountStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pretty login screen as a host's login page extends it: sign-in, and its sign-up link. */
@RunWith(RobolectricTestRunner.class)
public class AbsPrettyLoginActivityTest {
    /**
     * Each test gets a fresh server holding one account, buyer01, with password "s3cret!" and a
     * phone number.
     */
    private EPassportAccountServer server;
    /**
     * The theme ThemeConfig held before setUp replaced it. ThemeConfig.theme is static, so
     * tearDown must write this back or the test theme would leak into later test classes.
     */
    private EPassportTheme installedTheme;

    @Before
    public void setUp() throws Exception {
        server = new EPassportAccountServer();
        server.addAccount("buyer01", "s3cret!", "Corner Shop", "13800000000");
        // The URL must be in the system property before install, and tearDown clears it only after
        // stopping the server.
        System.setProperty(EPassportEnv.API_URL_PROPERTY, server.start());
        EPassportSDK.getInstance().install(RuntimeEnvironment.getApplication(), new HostParams());
        installedTheme = ThemeConfig.theme;
        // Turns on the login warning text, which the first test relies on: register_warning_tv
        // must be VISIBLE before it can be clicked.
        ThemeConfig.theme = new EPassportTheme.Builder().showLoginWarningTxt(true).build();
    }

    @After
    public void tearDown() {
        ThemeConfig.theme = installedTheme;
        server.stop();
        System.clearProperty(EPassportEnv.API_URL_PROPERTY);
    }

    @Test
    public void theAccountSignsInAndTheSignUpLinkOpensTheRegisterScreen() {
        PrettyPage page = Robolectric.buildActivity(PrettyPage.class).setup().get();
        idle();

        ((TextView) page.findViewById(R.id.username)).setText("buyer01");
        ((TextView) page.findViewById(R.id.password)).setText("s3cret!");
        page.findViewById(R.id.account_controller_btn).performClick();
        // user is written from onSuccess and may arrive after the click returns, so the test waits
        // on it rather than asserting at once.
        await(() -> page.user != null);
        assertEquals("buyer01", page.user.getLogin());
        // A successful sign-in also leaves the login in AccountStorage, read back here through the
        // page as context.
        assertEquals("buyer01", AccountStorage.getLogin(page));

        View signUp = page.findViewById(R.id.register_warning_tv);
        assertEquals(View.VISIBLE, signUp.getVisibility());
        signUp.performClick();
        // With intentActivity returning null and onRegisterClick returning false, the link is
        // expected to start the SDK's own DefaultRegisterActivity.
        assertEquals(DefaultRegisterActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theConfiguredThemeStylesTheScreen() {
        // This replaces the theme from setUp and must come before buildActivity so the new screen
        // is created with it. With Theme_AppCompat, the decor background is expected to be the
        // dark material background colour.
        ThemeConfig.theme = new EPassportTheme.Builder().themeId(R.style.Theme_AppCompat).build();
        PrettyPage page = Robolectric.buildActivity(PrettyPage.class).setup().get();
        assertEquals(ContextCompat.getColor(page, R.color.background_material_dark),
                ((ColorDrawable) page.getWindow().getDecorView().getBackground()).getColor());
    }

    /** A host app's login page, with the SDK's own register screen. */
    public static class PrettyPage extends AbsPrettyLoginActivity {
        /**
         * Written by onSuccess and read by the awaited condition on the test thread, hence
         * volatile.
         */
        volatile User user;

        @Override
        public Class<? extends AbsPrettyRegisterActivity> intentActivity() {
            // Returning null here, together with false from onRegisterClick, leaves the sign-up
            // link to open the default register screen, as the first test asserts.
            return null;
        }

        @Override
        public boolean onRegisterClick(View view) {
            return false;
        }

        @Override
        public void onSuccess(User user) {
            this.user = user;
        }

        @Override
        public void onFailure(EpassportException e) {
        }
    }
}
