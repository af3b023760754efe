package com.priratia.xgfe.android.kmall.login.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.meituan.epassport.Screens;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.login.EPassportLoginPresenter;
import com.meituan.epassport.server.EPassportAccountServer;
import com.meituan.android.talmetia.BuilderKey;
import com.rentenia.android.wrapper.epassport.EPassportInitAdapter;
import com.priratia.xgfe.android.kmall.init.InitEventHandler;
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
import org.robolectric.RuntimeEnvironment;

/** The login page signs a buyer in through the account SDK and the app's back end. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    private EPassportAccountServer server;

    @Before
    public void setUp() throws Exception {
        server = new EPassportAccountServer();
        server.addAccount("buyer01", "s3cret!", "Corner Shop", "13800000000");
        System.setProperty(EPassportLoginPresenter.API_URL_PROPERTY, server.start());
        EPassportSdkManager.logout(EPassportSdkManager.getContext(), null);
        UserManager.getInstance().clearLoginInfo();
        // the account SDK set up with the app's theme (phone login first), as the app's init does
        defaultTheme = com.meituan.epassport.theme.ThemeConfig.theme;
        EPassportInitAdapter.setUp(RuntimeEnvironment.getApplication(), null, new InitEventHandler()
                .f(new BuilderKey(EPassportInitAdapter.class, "epassport.setup", "theme")));
    }

    private com.meituan.epassport.theme.EPassportTheme defaultTheme;

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(EPassportLoginPresenter.API_URL_PROPERTY);
        UserManager.getInstance().clearLoginInfo();
        com.meituan.epassport.theme.ThemeConfig.theme = com.meituan.epassport.theme.BizThemeManager.THEME = defaultTheme;
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneSignsTheBuyerIn() throws InterruptedException {
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class).setup().get();
        MobileAccountLoginAdapter form = page.pagerAdapter;
        form.accountAgreeCheck.setChecked(true);

        form.usernameEdit.setText("buyer01");
        form.passwordEdit.setText("guess");
        form.accountLoginButton.performClick();
        // the form puts the server's refusal on the field of the page it takes for the current one
        Screens.await(() -> refusal(form) != null);
        assertEquals("wrong account or password", refusal(form));
        assertFalse(UserManager.getInstance().isLogin());
        assertFalse(page.isFinishing());

        form.passwordEdit.setText("s3cret!");
        Thread.sleep(1100);
        form.accountLoginButton.performClick();
        Screens.await(page::isFinishing);

        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(UserManager.getInstance().isLogin());
    }

    private static String refusal(MobileAccountLoginAdapter form) {
        for (com.priratia.xgfe.android.kmall.login.widget.view.KLEditText field
                : new com.priratia.xgfe.android.kmall.login.widget.view.KLEditText[]{form.passwordEdit, form.smsCodeEdit}) {
            if (field != null && field.errorMessageView.getVisibility() == View.VISIBLE) {
                return field.errorMessageView.getText().toString();
            }
        }
        return null;
    }

    @Test
    public void anEmptyPasswordKeepsTheLoginButtonOff() {
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class).setup().get();
        MobileAccountLoginAdapter form = page.pagerAdapter;

        form.usernameEdit.setText("buyer01");
        Screens.idle();
        assertFalse(form.accountLoginButton.isEnabled());

        form.passwordEdit.setText("s3cret!");
        Screens.idle();
        assertTrue(form.accountLoginButton.isEnabled());
    }
}
