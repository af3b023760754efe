/*
 * Checks the older login page with the same setup as the newer page's tests. That setup is a local
 * account server with one account, the SDK's API URL pointed at it, both sign-in stores cleared,
 * and the app's launch run; tearDown undoes each of these. The single test fills the account form
 * with the right password and waits until the page finishes, signed in with RESULT_OK.
 */
package com.priratia.xgfe.android.kmall.login.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.meituan.epassport.Screens;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.login.EPassportLoginPresenter;
import com.meituan.epassport.server.EPassportAccountServer;
import com.meituan.epassport.theme.BizThemeManager;
import com.meituan.epassport.theme.EPassportTheme;
import com.meituan.epassport.theme.ThemeConfig;
import com.priratia.xgfe.android.kmall.AppHornConfigs;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.privacy.PrivacyState;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.login.adapter.MobileAccountLoginAdapter;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older login page signs a buyer in through the account SDK and the app's back end. */
@RunWith(RobolectricTestRunner.class)
public class OldLoginActivityTest {

    /**
     * As a JUnit rule, the local back end is set up before and torn down after each test.
     */
    @Rule
    public final LocalBackend backend = new LocalBackend();

    private EPassportAccountServer server;
    private EPassportTheme defaultTheme;

    @Before
    public void setUp() throws Exception {
        server = new EPassportAccountServer();
        server.addAccount("buyer01", "s3cret!", "Corner Shop", "13800000000");
        // The server's address goes into the presenter's property before the launch below reads
        // the SDK setup.
        System.setProperty(EPassportLoginPresenter.API_URL_PROPERTY, server.start());
        // Signs out of the SDK, and then out of the app's user store, so the test starts signed
        // out.
        EPassportSdkManager.logout(EPassportSdkManager.getContext(), null);
        UserManager.getInstance().clearLoginInfo();
        defaultTheme = ThemeConfig.theme;
        // the app started with the agreement given: its launch sets the account SDK up
        AppHornConfigs.serveEmpty();
        KmallApplication.getInstance().doOnCreate(true);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // Clears the agreement state that the launch relied on, so it does not carry into the next
        // test.
        PrivacyState.forget();
        System.clearProperty(EPassportLoginPresenter.API_URL_PROPERTY);
        UserManager.getInstance().clearLoginInfo();
        // Both theme holders get back the theme saved in setUp.
        ThemeConfig.theme = BizThemeManager.THEME = defaultTheme;
    }

    @Test
    public void theRightPasswordSignsTheBuyerIn() {
        // Built directly and not through the router, so the page opens with no route target.
        OldLoginActivity page = Robolectric.buildActivity(OldLoginActivity.class).setup().get();
        MobileAccountLoginAdapter form = page.pagerAdapter;
        // The agreement box is ticked before the login tap.
        form.accountAgreeCheck.setChecked(true);

        form.usernameEdit.setText("buyer01");
        form.passwordEdit.setText("s3cret!");
        form.accountLoginButton.performClick();
        // Polls until the page finishes, after which its result code and the user store show the
        // sign-in.
        Screens.await(page::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(UserManager.getInstance().isLogin());
    }
}
