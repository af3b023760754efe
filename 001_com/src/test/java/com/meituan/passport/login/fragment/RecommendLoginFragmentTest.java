/*
 * Drives the recommended-user sign-in page of LoginActivity under Robolectric, one test for each
 * way of signing in. Each test seeds shared singletons: the recommended user in
 * RecommendableUserManager, a carrier pre-login in OperatorManager and accounts in SignInService.
 * It then sets a login type on LoginNavigator, builds the activity, clicks the page's login button
 * and drains the main looper before asserting. Outcomes are read from the finishing activity's
 * result intent, the latest toast, the inline hint view or the page LoginNavigator reports as
 * current. Those singletons outlive a test, so setUp and tearDown both clear them.
 */
package com.meituan.passport.login.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.meituan.passport.LoginActivity;
import com.meituan.passport.LoginNavigator;
import com.meituan.passport.RecommendableUserManager;
import com.meituan.passport.login.LoginMode;
import com.meituan.passport.network.SignInService;
import com.meituan.passport.onekeylogin.OperatorManager;
import com.meituan.passport.onekeylogin.dialog.OperatorLoginDialogFragment;
import com.meituan.passport.pojo.RecommendBean;
import com.meituan.passport.view.RecommendInputView;
import com.priratia.xgfe.android.kmall.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The sign-in page recommends the last user; each way of signing in runs through its presenter. */
@RunWith(RobolectricTestRunner.class)
public class RecommendLoginFragmentTest {
    /**
     * Kept so a test can recreate the activity after open; each call to open replaces it.
     */
    private ActivityController<LoginActivity> controller;

    @Before
    public void setUp() {
        // Carrier state and registered accounts live in singletons shared by every test, so they
        // are cleared here as well as in tearDown.
        OperatorManager.INSTANCE.releaseOperator(null);
        SignInService.INSTANCE.clear();
        // Every test starts with this recommended user; its phone carries a country-code prefix
        // and a dash, which the SMS test expects split into 86 and the bare number.
        RecommendBean bean = new RecommendBean();
        bean.userName = "采购员";
        bean.phoneNum = "86-13800001234";
        RecommendableUserManager.getInstance().setRecommendBean(bean);
    }

    @After
    public void tearDown() {
        // Clears everything setUp touched, including a recommended user a test may have nulled
        // itself, as the restore test does.
        RecommendableUserManager.getInstance().setRecommendBean(null);
        OperatorManager.INSTANCE.releaseOperator(null);
        SignInService.INSTANCE.clear();
    }

    /**
     * The login type is set before the activity is built so the page created during setup can use
     * it; idling afterwards runs work posted during setup before the page is looked up.
     */
    private LoginActivity open(int loginType) {
        LoginNavigator.getInstance().setLoginType(loginType);
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Looks the page up by the tag LoginMode.Recommend supplies, so it yields null if the activity
     * shows some other page.
     */
    private RecommendLoginFragment page(LoginActivity activity) {
        return (RecommendLoginFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(LoginMode.Recommend.getPageName());
    }

    /**
     * Idling after the click runs whatever the click posted to the main looper, so the assertions
     * see the dialog, toast or navigation it caused.
     */
    private void tapLogin(RecommendLoginFragment page) {
        page.loginButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void carrierOneKeyLoginSignsInWithTheCarriersNumber() {
        // Seeds a pre-login of operator type 1; the page must show its number masked to the first
        // three and last four digits, so 13800001234 becomes 138****1234.
        OperatorManager.INSTANCE.setPreLogin(1, "13800001234", "app-1");
        LoginActivity activity = open(300);
        RecommendLoginFragment page = page(activity);
        assertEquals("138****1234", page.maskPhoneNumText.getText().toString());
        assertEquals("本机号码一键登录", page.loginButton.getText().toString());
        // The one-key variant asks for no password, so the input area is hidden and the agreement
        // text names the carrier.
        assertEquals(View.GONE, page.passwordInputArea.getVisibility());
        assertTrue(page.privacyAgreementMessage.getText().toString().contains("中国移动"));

        tapLogin(page);
        // Tapping login opens a confirmation dialog fragment that repeats the masked number before
        // anything is submitted.
        OperatorLoginDialogFragment dialog = (OperatorLoginDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("OperatorLoginDialogFragment");
        AlertDialog alert = (AlertDialog) dialog.getDialog();
        assertTrue(alert.isShowing());
        assertEquals("138****1234", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());

        // Confirming signs in with the full, unmasked number: the activity finishes with RESULT_OK
        // and a mobile extra of 13800001234.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alert.isShowing());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("13800001234", shadowOf(activity).getResultIntent().getStringExtra("mobile"));
    }

    @Test
    public void oneKeyLoginWithoutACarrierNumberOffersNoPage() {
        // No pre-login was seeded, so tapping login only shows a failure toast; no dialog opens
        // and the activity stays.
        LoginActivity activity = open(300);
        tapLogin(page(activity));
        assertEquals("本机号码获取失败，请使用其他方式登录", ShadowToast.getTextOfLatestToast());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("OperatorLoginDialogFragment"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void carrierTokenIsTakenOnce() {
        OperatorManager.INSTANCE.setPreLogin(1, "13800001234", "app-1");
        LoginActivity activity = open(300);
        tapLogin(page(activity));
        OperatorLoginDialogFragment dialog = (OperatorLoginDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("OperatorLoginDialogFragment");
        // the carrier restarts before the user confirms: its earlier token is void
        OperatorManager.INSTANCE.releaseOperator(null);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming after the release shows the one-key failure toast and leaves the activity
        // open instead of signing in.
        assertEquals("一键登录失败，请重试", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void passwordLoginShowsTheServicesErrorThenSignsIn() {
        // Registers the recommended number with password secret1, so the service refuses any other
        // password.
        SignInService.INSTANCE.addAccount("13800001234", "secret1");
        LoginActivity activity = open(100);
        RecommendLoginFragment page = page(activity);
        assertEquals("密码登录", page.loginButton.getText().toString());
        assertEquals("采购员", page.avatarTitle.getText().toString());
        RecommendInputView input = page.passwordInputArea;
        assertEquals(View.VISIBLE, input.getVisibility());

        input.getEditText().setText("wrong");
        // Any non-empty password enables the button, so the wrong one is still sent and the
        // service's error can be shown.
        assertTrue(page.loginButton.isEnabled());
        tapLogin(page);
        // A refused password puts the service's error inline under the input and keeps the page
        // open.
        assertEquals(View.VISIBLE, page.inputErrorHint.getVisibility());
        assertEquals("账号或密码错误", page.inputErrorHint.getText().toString());
        assertFalse(activity.isFinishing());

        // Emptying the input both disables the button and hides the earlier error.
        input.getEditText().setText("");
        assertFalse(page.loginButton.isEnabled());
        assertEquals(View.GONE, page.inputErrorHint.getVisibility());
        // The right password finishes the activity and returns the recommended number as mobile,
        // without its 86- prefix.
        input.getEditText().setText("secret1");
        tapLogin(page);
        assertTrue(activity.isFinishing());
        assertEquals("13800001234", shadowOf(activity).getResultIntent().getStringExtra("mobile"));
    }

    @Test
    public void smsLoginOpensTheCodePageForTheRecommendedNumber() {
        SignInService.INSTANCE.addAccount("13800001234", "secret1");
        LoginActivity activity = open(0);
        RecommendLoginFragment page = page(activity);
        assertEquals("获取短信验证码", page.loginButton.getText().toString());
        tapLogin(page);
        // The tap moves the navigator to DynamicVerify, with countryCode 86, mobile 13800001234,
        // quickLogin true and a non-empty value argument.
        assertEquals(LoginMode.DynamicVerify.getPageName(), LoginNavigator.getInstance().getCurrentPage());
        Bundle args = LoginNavigator.getInstance().getCurrentArguments();
        assertEquals("13800001234", args.getString("mobile"));
        assertEquals("86", args.getString("countryCode"));
        assertTrue(args.getBoolean("quickLogin"));
        assertFalse(args.getString("value").isEmpty());
    }

    @Test
    public void smsLoginOnAPageRestoredWithoutTheStoredUserStaysOnThePage() {
        // The SMS page is opened first so that the recreate below restores it from saved state.
        open(0);
        // the process was gone: the page comes back, the recommended user does not
        RecommendableUserManager.getInstance().setRecommendBean(null);
        // After recreate the restored page has no recommended user, so the tap keeps the navigator
        // on Recommend and the activity open.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        tapLogin(page(controller.get()));
        assertEquals(LoginMode.Recommend.getPageName(), LoginNavigator.getInstance().getCurrentPage());
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void otherLoginTypesOpenTheNumberPage() {
        LoginActivity activity = open(0);
        // The other-ways link leads to DynamicAccount instead of signing in.
        page(activity).otherLoginTypeLayout.performClick();
        assertEquals(LoginMode.DynamicAccount.getPageName(), LoginNavigator.getInstance().getCurrentPage());
    }
}
