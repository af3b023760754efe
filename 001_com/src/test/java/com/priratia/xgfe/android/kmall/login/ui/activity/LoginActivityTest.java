/*
 * Runs the login page end to end under Robolectric, against a local account server and a
 * LocalBackend rule that stands in for the app's back end. startTheApp seeds two accounts and
 * points the SDK's API URL property at the server. It then signs out of both the SDK and
 * UserManager and runs the app's launch, so each test starts signed out on a fresh server.
 * tearDown undoes each of those globals and puts back the theme that a test may replace. Tests
 * reach the page through openLoginFor, fill the phone or account form, and poll with
 * Screens.await. They then check the signed-in user id and the page started next.
 */
package com.priratia.xgfe.android.kmall.login.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.epassport.Screens;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.login.EPassportLoginPresenter;
import com.meituan.epassport.libcore.modules.bindphonev2.EPassportBindPhoneActivityV2;
import com.meituan.epassport.modules.password.view.V2FindPasswordActivity;
import com.meituan.epassport.server.EPassportAccountServer;
import com.meituan.epassport.theme.BizThemeManager;
import com.meituan.epassport.theme.EPassportTheme;
import com.meituan.epassport.theme.ThemeConfig;
import com.meituan.epassport.widgets.edittext.EPassportFormEditText;
import com.priratia.xgfe.android.kmall.AppHornConfigs;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.Touches;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.component.knb.KNBWebViewActivity;
import com.priratia.xgfe.android.kmall.component.router.RouteData;
import com.priratia.xgfe.android.kmall.component.router.XGRouter;
import com.priratia.xgfe.android.kmall.login.LoginUrls;
import com.priratia.xgfe.android.kmall.login.adapter.MobileAccountLoginAdapter;
import com.priratia.xgfe.android.kmall.login.widget.view.LoginProblemDialog;
import com.priratia.xgfe.android.kmall.privacy.PrivacyState;
import com.priratia.xgfe.android.kmall.usercenter.OpenedRoutes;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.usercenter.ui.activity.PoiListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The login page of the started app (agreement given, launch run: the account SDK set up as the
 * app's init does) signs buyers of the account server in through the app's back end.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * As a JUnit rule, the local back end is set up before and torn down after each test.
     */
    @Rule
    public final LocalBackend backend = new LocalBackend();

    /**
     * A new server for each test. Tests read sent SMS codes, bound phones and account names back
     * from it.
     */
    private EPassportAccountServer server;
    /**
     * The theme in force before the test, restored in tearDown because one test switches to an
     * account-first theme.
     */
    private EPassportTheme defaultTheme;

    @Before
    public void startTheApp() throws Exception {
        server = new EPassportAccountServer();
        // the server numbers its accounts in the order they are opened: 10001, 10002
        server.addAccount("buyer01", "s3cret!", "Corner Shop", "13800000000");
        server.addAccount("buyer02", "pa55word", "Second Shop", "13800000002");
        // start() returns the server's address. The address is stored in the login presenter's API
        // URL property before the launch below runs.
        System.setProperty(EPassportLoginPresenter.API_URL_PROPERTY, server.start());
        // Clears any sign-in that an earlier test left in the SDK, and then in the app's user
        // store.
        EPassportSdkManager.logout(RuntimeEnvironment.getApplication(), null);
        UserManager.getInstance().clearLoginInfo();
        defaultTheme = ThemeConfig.theme;
        AppHornConfigs.serveEmpty();
        // Runs the app's launch with the agreement given. It comes last so that it sees the server
        // address and the signed-out state.
        KmallApplication.getInstance().doOnCreate(true);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // Cleared so that a later test class does not reach a stopped server.
        System.clearProperty(EPassportLoginPresenter.API_URL_PROPERTY);
        UserManager.getInstance().clearLoginInfo();
        PrivacyState.forget();
        // Both theme holders get the saved theme back.
        ThemeConfig.theme = BizThemeManager.THEME = defaultTheme;
    }

    /** Opens the route's page as the router does; signed out, a page that needs a buyer gets the login page first. */
    private static LoginActivity openLoginFor(String path) {
        XGRouter.getInstance().navigation(new RouteData(path), RuntimeEnvironment.getApplication());
        // For the login route itself, the page is the next activity the application started. For
        // any other route, the login page is found with OpenedRoutes.nextStartedPastBareLogins.
        Intent login = "/mall/page/login".equals(path)
                ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() : OpenedRoutes.nextStartedPastBareLogins();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Builds the page from the very intent that was started, so it sees everything the router
        // put there.
        return Robolectric.buildActivity(LoginActivity.class, login).setup().get();
    }

    /**
     * Returns the password field's error text while its error view is visible, and null otherwise,
     * so Screens.await can poll for a refusal.
     */
    private static String refusal(MobileAccountLoginAdapter form) {
        return form.passwordEdit.errorMessageView.getVisibility() == View.VISIBLE
                ? form.passwordEdit.errorMessageView.getText().toString() : null;
    }

    @Test
    public void theLoginPageOpensOnThePhoneFormAndTheAccountFormMasksThePassword() {
        LoginActivity page = openLoginFor("/mall/page/login");

        // Under the default theme, the tab bar shows the SMS form as page 0 and the account form
        // as page 1, and the password field masks its text.
        assertEquals(View.VISIBLE, page.tabLayout.getVisibility());
        assertEquals(page.getString(R.string.login_use_sms_validate), page.pagerAdapter.getPageTitle(0));
        assertEquals(page.getString(R.string.login_use_account_and_password), page.pagerAdapter.getPageTitle(1));
        assertTrue(page.pagerAdapter.passwordEdit.getEditText().getTransformationMethod()
                instanceof PasswordTransformationMethod);
    }

    @Test
    public void anAccountFirstLoginPageOpensOnTheAccountFormWithItsTip() {
        // Must be set before the page opens. An account-first theme puts the account form on page
        // 0 and shows the tip for unregistered users.
        ThemeConfig.theme = new EPassportTheme.Builder().loginType(EPassportTheme.LoginType.ACCOUNT_MOBILE).build();
        LoginActivity page = openLoginFor("/mall/page/login");

        assertEquals(page.getString(R.string.login_use_account_and_password), page.pagerAdapter.getPageTitle(0));
        assertEquals("未注册的用户请选手机登录将自动注册", page.pagerAdapter.accountTipView.getText().toString());
    }

    @Test
    public void aWrongPasswordIsRefusedTwiceOffersFindingItAnEmptyOneIsAskedForAndTheRightOneSignsIn()
            throws InterruptedException {
        LoginActivity page = openLoginFor("/mall/page/login");
        // Page 1 is the account form under the default theme.
        page.viewPager.setCurrentItem(1);
        MobileAccountLoginAdapter form = page.pagerAdapter;
        // Each login tap in these tests comes after the agreement box is ticked.
        form.accountAgreeCheck.setChecked(true);
        form.usernameEdit.setText("buyer01");

        // With no password, the tap disables the button. Once the main looper idles, the password
        // hint shows in the toast's custom text view.
        form.accountLoginButton.performClick();
        assertFalse(form.accountLoginButton.isEnabled());
        Screens.idle();
        assertEquals(page.getString(R.string.epassport_login_password_hint), ((TextView) ShadowToast.getLatestToast()
                .getView().findViewById(R.id.kl_toast_text)).getText().toString());

        form.passwordEdit.setText("guess");
        // Each retry waits over a second after the previous tap.
        Thread.sleep(1100);
        form.accountLoginButton.performClick();
        // The first wrong password shows the expected refusal under the field and opens no dialog.
        // The second wrong one opens LoginProblemDialog under the "dialogFragment" tag.
        Screens.await(() -> refusal(form) != null);
        assertEquals("账号或密码错误", refusal(form));
        assertFalse(UserManager.getInstance().isLogin());
        assertEquals(null, page.getSupportFragmentManager().findFragmentByTag("dialogFragment"));
        Thread.sleep(1100);
        form.accountLoginButton.performClick();
        Screens.await(() -> page.getSupportFragmentManager().findFragmentByTag("dialogFragment") != null);
        assertTrue(page.getSupportFragmentManager().findFragmentByTag("dialogFragment") instanceof LoginProblemDialog);

        form.passwordEdit.setText("s3cret!");
        Thread.sleep(1100);
        form.accountLoginButton.performClick();
        // The right password finishes the page with RESULT_OK. It signs in as 10001, the first
        // account the server opened.
        Screens.await(page::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(UserManager.getInstance().isLogin());
        assertEquals("10001", UserManager.getInstance().getUserId());
    }

    /** Sends the phone a code on the page's phone form and taps 登录 with it. */
    private void signInWithCode(LoginActivity page, String phone) {
        // Page 0 is the phone form. The agreement box, the phone and the code the server recorded
        // for that phone are all filled before the login tap.
        page.viewPager.setCurrentItem(0);
        MobileAccountLoginAdapter form = page.pagerAdapter;
        form.mobileAgreeCheck.setChecked(true);
        form.phoneNumberEdit.setText(phone);
        form.sendCodeButton.performClick();
        // The code exists only once the server has handled the send, so it is polled for and not
        // read at once.
        Screens.await(() -> server.lastCode(phone) != null);
        form.smsCodeEdit.setText(server.lastCode(phone));
        form.mobileLoginButton.performClick();
    }

    /** The shops page that the login page opened for, after the home that a buyer in another city gets first. */
    private static PoiListActivity storesOpened() {
        // Skips started activities until it finds a PoiListActivity, since other pages may start
        // first. The assertion fails if none is left.
        Intent next = OpenedRoutes.nextStartedPastBareLogins();
        while (next != null && !PoiListActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = OpenedRoutes.nextStartedPastBareLogins();
        }
        assertNotNull(next);
        PoiListActivity stores = Robolectric.buildActivity(PoiListActivity.class, next).setup().get();
        // Waits until the list holds two shops, the count the callers then check.
        Screens.await(() -> stores.poiListViewModel.getPoiList().size() == 2);
        return stores;
    }

    @Test
    public void aPageThatNeedsABuyerOpensOnceTheBuyerSignsInWithPhoneAndCode() {
        LoginActivity page = openLoginFor("/mall/page/poiList");
        // A code sign-in with buyer02's phone gives that account's id, 10002, and then opens the
        // shops page the route asked for.
        signInWithCode(page, "13800000002");
        Screens.await(page::isFinishing);

        assertEquals("10002", UserManager.getInstance().getUserId());
        assertEquals(2, storesOpened().poiListViewModel.getPoiList().size());
    }

    @Test
    public void anAccountWithoutAPhoneBindsOneWithItsCodeAndIsThenSignedInAsItself() throws InterruptedException {
        // This account has no phone, so the account sign-in sends the page to the bind screen.
        // Being the third account opened, it gets the id 10003.
        server.addAccount("buyer03", "s3cret!", "Third Shop", null);
        LoginActivity page = openLoginFor("/mall/page/poiList");
        page.viewPager.setCurrentItem(1);
        MobileAccountLoginAdapter form = page.pagerAdapter;
        form.accountAgreeCheck.setChecked(true);
        form.usernameEdit.setText("buyer03");
        form.passwordEdit.setText("s3cret!");

        form.accountLoginButton.performClick();
        // the bind page among those the page starts (an earlier test's sign-out may send it to login too)
        Intent[] bind = new Intent[1];
        // Polls the page's started activities and keeps only the bind screen's intent. A
        // one-element array holds it because the lambda cannot assign a local variable.
        Screens.await(() -> {
            Intent next = shadowOf(page).getNextStartedActivity();
            if (next != null && EPassportBindPhoneActivityV2.class.getName().equals(next.getComponent().getClassName())) {
                bind[0] = next;
            }
            return bind[0] != null;
        });
        Activity bindPage = Robolectric.buildActivity(EPassportBindPhoneActivityV2.class, bind[0]).setup().get();
        fill(bindPage, R.id.phoneEt, "13900000003");
        // The send-code button sits inside the code field and is found by
        // Screens.countdownButtonIn.
        Screens.countdownButtonIn((ViewGroup) bindPage.findViewById(R.id.smsCodeEt)).performClick();
        Screens.await(() -> server.lastCode("13900000003") != null);
        // A code that differs from the one sent is refused with a toast and leaves the buyer
        // signed out.
        fill(bindPage, R.id.smsCodeEt, "1234567");
        bindPage.findViewById(R.id.bindBut).performClick();
        assertEquals("wrong verification code", Screens.awaitToast());
        assertFalse(UserManager.getInstance().isLogin());

        Thread.sleep(1100);
        fill(bindPage, R.id.smsCodeEt, server.lastCode("13900000003"));
        bindPage.findViewById(R.id.bindBut).performClick();
        Screens.await(bindPage::isFinishing);
        // Robolectric does not deliver activity results on its own, so the bind page's result code
        // is handed back to the login page here.
        shadowOf(page).receiveResult(bind[0], shadowOf(bindPage).getResultCode(), null);
        Screens.await(page::isFinishing);

        // The server now stores the new phone for buyer03, and the session carries that account's
        // own id.
        assertEquals("13900000003", server.phoneOf("buyer03"));
        assertEquals("10003", UserManager.getInstance().getUserId());
        // The same skip as in storesOpened, ending at the shops page the route asked for.
        Intent next = OpenedRoutes.nextStartedPastBareLogins();
        while (next != null && !PoiListActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = OpenedRoutes.nextStartedPastBareLogins();
        }
        PoiListActivity stores = Robolectric.buildActivity(PoiListActivity.class, next).setup().get();
        Screens.await(() -> stores.poiListViewModel.getPoiList().size() == 2);
        assertEquals(2, stores.poiListViewModel.getPoiList().size());
    }

    private static void fill(Activity screen, int id, String text) {
        // Lets pending main-looper work run before the field is filled.
        Screens.idle();
        ((EPassportFormEditText) screen.findViewById(id)).getEditText().setText(text);
    }

    @Test
    public void aNewPhoneSignsUpIsRegisteredOnThisLoginPageAndThenSignsInToItsShops() throws InterruptedException {
        LoginActivity page = openLoginFor("/mall/page/poiList");
        signInWithCode(page, "13900000009");
        Intent[] next = new Intent[1];
        // Polls the application for its next started activity and keeps it in next[0].
        Screens.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);

        // the back end has no buyer for the new account (405): the page registers it and opens the
        // shop-info page (no city is named, so registration is open), with no login page over it
        assertEquals("13900000009", server.nameOf("13900000009"));
        assertEquals(KNBWebViewActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(LoginUrls.getPoiInfoUrl(), next[0].getStringExtra("url"));
        assertFalse(page.isFinishing());
        assertFalse(UserManager.getInstance().isLogin());

        // registered, the account signs in and the page asked for shows the buyer's shops
        Thread.sleep(1100);
        // A second code sign-in for the now-registered phone. This one finishes the page.
        signInWithCode(page, "13900000009");
        Screens.await(page::isFinishing);
        assertTrue(UserManager.getInstance().isLogin());
        // storesOpened waits for two shops, and the first one's name is the one the back end gives
        // this new buyer.
        assertEquals("朝阳便利店", storesOpened().poiListViewModel.getPoiList().get(0).poiName);
    }

    @Test
    public void findPasswordOffersThePhoneFormAndTheResetWhoseCodeStepAsksForTheCodeAndThePhoneFormsLinkCallsWithACode() {
        LoginActivity page = openLoginFor("/mall/page/login");
        page.viewPager.setCurrentItem(1);
        MobileAccountLoginAdapter form = page.pagerAdapter;

        // Phone verification in the problem dialog moves the pager to the phone form, page 0.
        // Reset then starts the account reset screen.
        problemDialogItem(page, form, R.id.tvPhoneVerify).performClick();
        assertEquals(0, page.viewPager.getCurrentItem());
        problemDialogItem(page, form, R.id.tvResetPassWord).performClick();
        Intent reset = shadowOf(page).getNextStartedActivity();
        assertEquals(V2FindPasswordActivity.class.getName(), reset.getComponent().getClassName());
        // its first step proves the phone by an SMS code: 下一步 with none asks for the code
        Activity codeStep = Robolectric.buildActivity(V2FindPasswordActivity.class, reset).setup().get();
        // A phone is entered but no code, so the commit tap is refused with the code prompt.
        Screens.type(codeStep, R.id.phone_number_ict, "13800000000");
        Touches.tap(codeStep.findViewById(R.id.commit_btn));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        // The phone form's problem view holds the voice-code link as its first child.
        View link = form.mobileProblemView.getChildAt(0);
        assertEquals(page.getString(R.string.epassport_login_mobile_yoda_voice), ((TextView) link).getText().toString());
        form.phoneNumberEdit.setText("13800000000");
        // With a phone filled in, the tap shows a confirm dialog, and its positive button makes
        // the server issue a code for that phone.
        form.mobileProblemView.performClick();
        Screens.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.kl_dialog_positive_button_style).performClick();
        Screens.await(() -> server.lastCode("13800000000") != null);
        assertNotNull(server.lastCode("13800000000"));
    }

    /** An item of the dialog that the account form's "找回密码" opens. */
    private static View problemDialogItem(LoginActivity page, MobileAccountLoginAdapter form, int id) {
        // Opens the dialog afresh on each call and reads the item from the fragment tagged
        // "dialogFragment".
        form.accountProblemView.performClick();
        Screens.idle();
        LoginProblemDialog dialog = (LoginProblemDialog) page.getSupportFragmentManager().findFragmentByTag("dialogFragment");
        return dialog.getDialog().findViewById(id);
    }
}
