/*
 * Opens SettingActivity through route2Setting and the intent OpenedRoutes reads, against
 * LocalBackend. It checks the shop and account rows, log-out, cache clearing, the upload-log entry
 * and the signed-out page. One test runs a full phone sign-in through a local
 * EPassportAccountServer, with a freshly created push manager. The @After cleanup for that server,
 * the API property, PrivacyState and PushTokenManager runs only when `accounts` was set. waitFor
 * gives up after about 30 s without failing, so the tests assert afterwards.
 */
package com.priratia.xgfe.android.kmall.usercenter.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dianping.base.push.pushservice.g;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.login.EPassportLoginPresenter;
import com.meituan.epassport.server.EPassportAccountServer;
import com.priratia.xgfe.android.kmall.AppHornConfigs;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.appinit.SessionInitializer;
import com.priratia.xgfe.android.kmall.component.push.PushTokenManager;
import com.priratia.xgfe.android.kmall.component.router.RouteData;
import com.priratia.xgfe.android.kmall.component.router.XGRouter;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.login.adapter.MobileAccountLoginAdapter;
import com.priratia.xgfe.android.kmall.login.ui.activity.LoginActivity;
import com.priratia.xgfe.android.kmall.login.viewmodel.LoginViewModel;
import com.priratia.xgfe.android.kmall.privacy.PrivacyState;
import com.priratia.xgfe.android.kmall.usercenter.OpenedRoutes;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.talmetia.android.wrapper.push.PushManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * The settings page (/mall/page/my/setting, from the user tab): the chosen shop and the account's
 * settings come from the back end; log-out, cache clearing and the signed-out page.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Rule
    public final LocalBackend backend = new LocalBackend();

    private EPassportAccountServer accounts;

    @After
    public void signOut() {
        UserManager.getInstance().clearUserData();
        if (accounts != null) {
            accounts.stop();
            System.clearProperty(EPassportLoginPresenter.API_URL_PROPERTY);
            PrivacyState.forget();
            PushTokenManager.instance = null;
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static SettingActivity open() {
        // The page is reached the way the user tab reaches it, and the intent the router started
        // is then used to build the activity.
        XGRouterHelps.getInstance().route2Setting(RuntimeEnvironment.getApplication());
        Intent intent = OpenedRoutes.opened("/mall/page/my/setting");
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    @Test
    public void theShopAndAccountSettingsComeFromTheBackEndAndLogOutGoesHome() throws InterruptedException {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        SettingActivity page = open();
        // Waits for both conditions, so the shop and the account settings have both arrived before
        // the asserts.
        waitFor(() -> page.storeName.getText().length() > 0 && page.logoffLayout.getVisibility() == View.VISIBLE);

        assertEquals("朝阳便利店", page.storeName.getText().toString());
        assertEquals("张三 13900000001", page.consigneeInfo.getText().toString());
        assertEquals("便利店", page.poiName.getText().toString());
        assertEquals(View.VISIBLE, page.loginLayout.getVisibility());
        assertEquals(page.getString(R.string.update_phone), page.updatePhone.getText().toString());
        // no pay password set yet
        assertEquals(View.VISIBLE, page.payPasswordRedDot.getVisibility());
        assertEquals(View.GONE, page.businessLicenseLayout.getVisibility());

        page.logoutButton.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Confirming in the dialog is what starts the log-out.
        confirm.findViewById(R.id.kl_dialog_positive_button).performClick();
        waitFor(() -> !UserManager.getInstance().isLogin());

        assertFalse(UserManager.getInstance().isLogin());
        // After log-out, the router must have opened the home page.
        OpenedRoutes.opened("/mall/page/home");
    }

    @Test
    public void signingOutUnbindsTheBuyersPushTokenAndEndsSignedOutOnTheHomeWithNoLoginPage() throws Exception {
        // a new process, started with the agreement given: the push SDK registers its token
        Field held = Class.forName(PushManager.class.getName() + "$SingletonHolder").getDeclaredField("instance");
        // The holder's field is replaced through reflection, so the push SDK starts from a new
        // instance, as it would in a new process.
        held.setAccessible(true);
        held.set(null, new PushManager());
        // These singletons are nulled so that doOnCreate builds them again.
        PushTokenManager.instance = null;
        SessionInitializer.instance = null;
        LoginViewModel.instance = null;
        accounts = new EPassportAccountServer();
        accounts.addAccount("buyer01", "s3cret!", "Corner Shop", "13800000000");
        // Points the login presenter at the local account server.
        System.setProperty(EPassportLoginPresenter.API_URL_PROPERTY, accounts.start());
        AppHornConfigs.serveEmpty();
        KmallApplication app = KmallApplication.getInstance();
        app.doOnCreate(true);
        // Waits until g.f(app) is non-empty; that value is what the test later looks for among the
        // buyer's tokens on the back end.
        waitFor(() -> !g.f(app).isEmpty());
        // the buyer signs in on the login page's phone form, which reports the push token for the buyer
        XGRouter.getInstance().navigation(new RouteData("/mall/page/login"), app);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, OpenedRoutes.opened("/mall/page/login")).setup().get();
        // Page 0 of the login pager holds the phone form.
        login.viewPager.setCurrentItem(0);
        MobileAccountLoginAdapter form = login.pagerAdapter;
        // The agreement box must be ticked before the phone login goes ahead.
        form.mobileAgreeCheck.setChecked(true);
        form.phoneNumberEdit.setText("13800000000");
        form.sendCodeButton.performClick();
        // The code is read back from the account server once it has been sent.
        waitFor(() -> accounts.lastCode("13800000000") != null);
        form.smsCodeEdit.setText(accounts.lastCode("13800000000"));
        form.mobileLoginButton.performClick();
        // Waits for both the sign-in and the back end binding the token to the buyer.
        waitFor(() -> UserManager.getInstance().isLogin()
                && backend.pushTokens(UserManager.getInstance().getToken()).contains(g.f(app)));
        String buyer = UserManager.getInstance().getToken();
        assertTrue(backend.pushTokens(buyer).contains(g.f(app)));
        // Lets the back end's pending requests finish before the pages the sign-in started are
        // drained below.
        LocalBackend.awaitQuiet(backend.server(), true);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the pages the sign-in opened
        }

        SettingActivity page = open();
        page.logoutButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.kl_dialog_positive_button).performClick();
        // the login is cleared once the account server has signed the account out, after the unbind has left
        assertTrue(UserManager.getInstance().isLogin());
        waitFor(() -> !UserManager.getInstance().isLogin() && !backend.pushTokens(buyer).contains(g.f(app)));
        LocalBackend.awaitQuiet(backend.server(), true);

        assertFalse(backend.pushTokens(buyer).contains(g.f(app)));
        assertFalse(UserManager.getInstance().isLogin());
        // The passport SDK's token is emptied as well.
        assertEquals("", EPassportSdkManager.getToken());
        OpenedRoutes.opened("/mall/page/home");
        // Nothing starts after home, so no login page follows the log-out.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void clearingTheCacheEmptiesTheCacheFolder() throws InterruptedException, IOException {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        // A file in a subfolder of the cache directory, so the test can check that the folder
        // itself goes as well.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "images/a.png");
        // The folder may already exist from an earlier test, which is why either outcome passes.
        assertTrue(cached.getParentFile().mkdirs() || cached.getParentFile().isDirectory());
        assertTrue(cached.createNewFile());
        SettingActivity page = open();

        page.findViewById(R.id.tv_clear_cache).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("缓存清理成功", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.kl_toast_text)).getText().toString());
        assertFalse(cached.exists());
        // The subfolder is removed too, not just the file in it.
        assertFalse(cached.getParentFile().exists());
    }

    @Test
    public void theUploadLogEntryComesBackFiveSecondsAfterATap() {
        SettingActivity page = open();

        page.uploadLog.performClick();
        // The entry is disabled right after the tap and comes back only after five seconds of
        // looper time.
        assertFalse(page.uploadLog.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(page.uploadLog.isEnabled());
        // When re-enabled, it shows its original label again.
        assertEquals(page.getString(R.string.upload_log), page.uploadLog.getText().toString());
    }

    @Test
    public void signedOutTheAccountRowsAreHiddenAndTheButtonOpensTheLogin() {
        // No one signs in during this test, and the previous test's @After has cleared the user
        // data.
        SettingActivity page = open();

        assertEquals(View.GONE, page.loginLayout.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.layout_store_detail).getVisibility());
        assertEquals(page.getString(R.string.click_to_login), page.logoutButton.getText().toString());

        page.logoutButton.performClick();
        // The button's tap must route to the login page, read here as the next started page.
        OpenedRoutes.opened("/mall/page/login");
    }
}
