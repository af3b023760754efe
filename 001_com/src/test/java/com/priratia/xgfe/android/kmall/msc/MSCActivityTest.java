/*
 * Starts MSCActivity, the mini-program page, and calls the native APIs a mini program would call
 * through the MsiApiDispatcher that the page exposes. The tests cover opening from a mini-program
 * link, dispatching APIs by name (including an unknown name), user info and session for a
 * signed-in and then signed-out buyer, and a login API call answered through the real login page
 * against a local account server. The LocalBackend rule serves requests. After each test,
 * forgetTheStart stops the account server and clears the login, the API URL property and the
 * privacy state.
 */
package com.priratia.xgfe.android.kmall.msc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonObject;
import com.meituan.epassport.Screens;
import com.meituan.epassport.base.login.EPassportLoginPresenter;
import com.meituan.epassport.server.EPassportAccountServer;
import com.meituan.msi.MsiApiDispatcher;
import com.meituan.msi.api.extension.kl.kluser.CheckSessionResponse;
import com.meituan.msi.api.extension.kl.kluser.GetUserInfoResponse;
import com.meituan.msi.bean.ApiContext;
import com.priratia.xgfe.android.kmall.AppHornConfigs;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.home.MainMSCActivity;
import com.priratia.xgfe.android.kmall.home.TransitActivity;
import com.priratia.xgfe.android.kmall.login.adapter.MobileAccountLoginAdapter;
import com.priratia.xgfe.android.kmall.login.ui.activity.LoginActivity;
import com.priratia.xgfe.android.kmall.msi.getHomeDataApi.GetHomeDataApiResult;
import com.priratia.xgfe.android.kmall.msi.login.LoginResult;
import com.priratia.xgfe.android.kmall.msi.userinfo.KLUserInfo;
import com.priratia.xgfe.android.kmall.preload.PreloadManager;
import com.priratia.xgfe.android.kmall.privacy.PrivacyState;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.priratia.xgfe.android.kmall.mmp.MMPUrlBuilder;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The app's mini-program page (route /msc) as a mini-program link opens it. */
@RunWith(RobolectricTestRunner.class)
public class MSCActivityTest {
    @Rule
    public final LocalBackend backend = new LocalBackend();

    /**
     * A local account server used by the login test; only that test starts it, and forgetTheStart
     * stops it after every test.
     */
    private final EPassportAccountServer accounts = new EPassportAccountServer();
    /**
     * The intent the home page started for a result, kept so that closeLoginPage can deliver the
     * login result under the same intent.
     */
    private Intent link;
    private ActivityController<LoginActivity> loginPage;

    @Test
    public void aMiniProgramLinkOpensItsPageAndThePageClosesCleanly() {
        // Only appId and targetPath are copied from the built link into the extras, which is how
        // the page receives them.
        Uri link = Uri.parse(MMPUrlBuilder.advancePayUrl());
        Intent intent = new Intent();
        intent.putExtra("appId", link.getQueryParameter("appId"));
        intent.putExtra("targetPath", link.getQueryParameter("targetPath"));

        ActivityController<MSCActivity> controller = Robolectric.buildActivity(MSCActivity.class, intent).setup();

        assertEquals("/msc", link.getPath());
        assertEquals("/packages/advance-pay/index", controller.get().l0());
        // The page must run through pause, stop and destroy without error and end up destroyed.
        controller.pause().stop().destroy();
        assertTrue(controller.get().isDestroyed());
    }

    @Test
    public void theMiniProgramCallsTheAppsMsiApisByNameThroughItsContainer() {
        // The getHomeData result's mmpVersion is expected to equal the city id set here.
        PreloadManager.getInstance().setCityId("110100");
        Intent intent = new Intent().putExtra("appId", "kmall").putExtra("targetPath", "/pages/index/index");
        MsiApiDispatcher apis = Robolectric.buildActivity(MSCActivity.class, intent).setup().get().getMsiApis();
        JsonObject args = new JsonObject();
        args.addProperty("url", "/api/home/none");

        // invoke returns an ApiContext whose status and data describe the result of the call.
        ApiContext call = apis.invoke("getHomeData", args);

        assertEquals(ApiContext.STATUS_SUCCESS, call.status);
        assertEquals("110100", ((GetHomeDataApiResult) call.data).mmpVersion);
        // These names are only checked for registration; they are not called.
        for (String name : new String[]{"clearUserData", "klChooseCity", "klChangePoiAddress", "setMscGrayParams"}) {
            assertTrue(name, apis.has(name));
        }
        // An unregistered name is answered with the ERROR_NOT_FOUND status, not with a thrown
        // exception.
        assertEquals(MsiApiDispatcher.ERROR_NOT_FOUND, apis.invoke("noSuchApi", args).status);
    }

    @Test
    public void theMiniProgramGetsTheSignedInBuyerAndTellsASignedOutOne() {
        UserManager.getInstance().loginAsBuyer("buyer-41", "token-41");
        Intent intent = new Intent().putExtra("appId", "kmall").putExtra("targetPath", "/pages/index/index");
        MsiApiDispatcher apis = Robolectric.buildActivity(MSCActivity.class, intent).setup().get().getMsiApis();

        // The async and sync user-info calls both have to return the signed-in buyer, and errorMsg
        // is shown if either fails.
        for (String name : new String[]{"getUserInfo", "getUserInfoSync"}) {
            ApiContext call = apis.invoke(name, new JsonObject());
            assertEquals(call.errorMsg, ApiContext.STATUS_SUCCESS, call.status);
            // the buyer's ids stand in extraInfo whichever user-info mode the remote config picks
            KLUserInfo.ExtraInfo extra = (KLUserInfo.ExtraInfo) ((GetUserInfoResponse) call.data).extraInfo;
            assertEquals("buyer-41", extra.userId);
            assertEquals("token-41", extra.token);
        }
        // checkSession is called with null arguments and returns the current token.
        assertEquals("token-41", ((CheckSessionResponse) apis.invoke("checkSession", null).data).token);

        // Once the user data is cleared, checkSession fails with status 0.
        UserManager.getInstance().clearUserData();
        assertEquals(0, apis.invoke("checkSession", null).status);
    }

    @After
    public void forgetTheStart() {
        // Runs after every test, including those that never started the server, set the property
        // or signed in.
        accounts.stop();
        System.clearProperty(EPassportLoginPresenter.API_URL_PROPERTY);
        UserManager.getInstance().clearLoginInfo();
        PrivacyState.forget();
    }

    @Test
    public void theMiniProgramsLoginOpensTheLoginPageAndIsAnsweredWhenTheBuyerSignsInOrBacksOut() throws Exception {
        // This account and password are what the login form later submits.
        accounts.addAccount("buyer01", "s3cret!", "Corner Shop", "13800000000");
        System.setProperty(EPassportLoginPresenter.API_URL_PROPERTY, accounts.start());
        // Empty remote configs are served and application start-up runs again with no login; the
        // home page is then built from the intent that the launcher starts.
        AppHornConfigs.serveEmpty();
        UserManager.getInstance().clearLoginInfo();
        KmallApplication.getInstance().doOnCreate(true);
        TransitActivity launcher = Robolectric.buildActivity(TransitActivity.class, new Intent(Intent.ACTION_MAIN)).create().get();
        ActivityController<MainMSCActivity> home =
                Robolectric.buildActivity(MainMSCActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
        MsiApiDispatcher apis = home.get().getMsiApis();

        // backing out of the login page fails the call with code 0; a login while that page is in front is refused
        ApiContext call = apis.invoke("login", new JsonObject());
        LoginActivity login = openLoginPage(home);
        assertEquals(0, apis.invoke("login", new JsonObject()).status);
        login.onBackPressed();
        closeLoginPage(home);
        assertEquals(0, call.status);

        // signing in there answers the call
        call = apis.invoke("login", new JsonObject());
        login = openLoginPage(home);
        // The pager's second page holds the account-password form. The agreement box is checked
        // and the fields are filled before the login button is pressed.
        login.viewPager.setCurrentItem(1);
        MobileAccountLoginAdapter form = login.pagerAdapter;
        form.accountAgreeCheck.setChecked(true);
        form.usernameEdit.setText("buyer01");
        form.passwordEdit.setText("s3cret!");
        form.accountLoginButton.performClick();
        // Login goes to the account server off the main thread, so the test waits until the page
        // finishes itself.
        Screens.await(login::isFinishing);
        closeLoginPage(home);
        assertEquals(call.errorMsg, ApiContext.STATUS_SUCCESS, call.status);
        assertEquals("10001", UserManager.getInstance().getUserId());
        // The answered call must carry the token that UserManager stored for the new login.
        assertEquals(UserManager.getInstance().getToken(), ((LoginResult) call.data).token);
    }

    /** The page that the home started for a result, as Android finds it by its link, comes in front. */
    private LoginActivity openLoginPage(ActivityController<MainMSCActivity> home) {
        // Resolving the started intent through the package manager checks that the link is
        // declared for LoginActivity, not merely that a class was named.
        link = shadowOf(home.get()).getNextStartedActivityForResult().intent;
        String taker = home.get().getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY)
                .activityInfo.name;
        assertEquals(LoginActivity.class.getName(), taker);
        // Home is paused before the login page is built and stopped after it, the order Android
        // follows when one activity covers another.
        home.pause();
        loginPage = Robolectric.buildActivity(LoginActivity.class, new Intent(link).setClassName(home.get(), taker)).setup();
        home.stop();
        return loginPage.get();
    }

    /** The finished login page hands its result back to the home, which comes in front again. */
    private void closeLoginPage(ActivityController<MainMSCActivity> home) {
        // The result code and intent are read from the login page and delivered to home under the
        // saved link. Home is restarted and resumed before the login page is stopped and
        // destroyed, matching Android's order when the top activity finishes.
        ShadowActivity page = shadowOf(loginPage.get());
        loginPage.pause();
        shadowOf(home.get()).receiveResult(link, page.getResultCode(), page.getResultIntent());
        home.restart().resume();
        loginPage.stop().destroy();
    }
}
