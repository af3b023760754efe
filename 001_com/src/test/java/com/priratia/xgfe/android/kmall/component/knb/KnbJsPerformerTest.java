package com.priratia.xgfe.android.kmall.component.knb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.dianping.titans.js.BridgeManager;
import com.google.gson.Gson;
import com.meituan.epassport.Screens;
import com.meituan.epassport.base.login.EPassportLoginPresenter;
import com.meituan.epassport.server.EPassportAccountServer;
import com.priratia.xgfe.android.kmall.AppHornConfigs;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.home.MainMSCActivity;
import com.priratia.xgfe.android.kmall.login.adapter.MobileAccountLoginAdapter;
import com.priratia.xgfe.android.kmall.login.ui.activity.LoginActivity;
import com.priratia.xgfe.android.kmall.privacy.PrivacyState;
import com.priratia.xgfe.android.kmall.repo.http.KMResCoordinateInfo;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A web page's bridge calls reach the app's performer, which the app's start hands to the web container. */
@RunWith(RobolectricTestRunner.class)
public class KnbJsPerformerTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    private KNBWebViewActivity page;

    private EPassportAccountServer accounts;

    /**
     * Callback id counter shared by call() and answer(). call() bumps it before sending, so the
     * first call uses id 1 and calls always holds the id of the latest call.
     */
    private int calls;

    @Before
    public void signInStartTheAppAndOpenAPage() throws Exception {
        accounts = new EPassportAccountServer();
        accounts.addAccount("buyer01", "s3cret!", "Corner Shop", "13800000000");
        // start() gives the value put in the property, so the password sign-in later in the test
        // goes to this account server.
        System.setProperty(EPassportLoginPresenter.API_URL_PROPERTY, accounts.start());
        AppHornConfigs.serveEmpty();
        // the performer an earlier test's app start handed on: this start hands on its own
        BridgeManager.setJSBPerformer(null);
        // The buyer and city are set before the app start and the page opening, so the first
        // getUserInfo and getCityInfo calls answer with buyer-40 and city 110.
        UserManager.getInstance().loginAsBuyer("buyer-40", "token-40");
        UserManager.getInstance().setCoordinateInfo(new Gson().fromJson(
                "{\"data\":{\"cityId\":110,\"cityName\":\"北京\"}}", KMResCoordinateInfo.class));
        KmallApplication.getInstance().doOnCreate(true);
        page = Robolectric.buildActivity(KNBWebViewActivity.class,
                new Intent().putExtra("url", "https://shop.example/mall/promo?id=7")).setup().get();
    }

    @After
    public void signOut() throws Exception {
        // Undoes what setup put in process-wide state (the server, the system property and the
        // login) and also clears the privacy state, so the next test starts from scratch.
        accounts.stop();
        System.clearProperty(EPassportLoginPresenter.API_URL_PROPERTY);
        UserManager.getInstance().clearLogin();
        PrivacyState.forget();
    }

    /** What the page's script does: prompt() with the bridge message; the answer the page gets, or null. */
    private JSONObject call(String method, String args) throws Exception {
        WebView webView = page.knbCompat.getWebView();
        // The args are JSON placed in a query string, hence Uri.encode. With calls at 0, the
        // message ends in callbackId=1.
        String message = "js://_?method=" + method + "&args=" + Uri.encode(args) + "&callbackId=" + ++calls;
        shadowOf(webView).getWebChromeClient().onJsPrompt(webView, webView.getUrl(), message, "", null);
        return answer(calls);
    }

    /** The page's latest answer, if it is the one to that call. */
    private JSONObject answer(int call) throws Exception {
        String js = shadowOf(page.knbCompat.getWebView()).getLastEvaluatedJavascript();
        // The reply is a script whose arguments start with the quoted id. For a script like
        // cb("1",{"status":"success"}), the substring after the first comma, less the last
        // character, is the JSON object. A latest script for another id gives null.
        return js == null || !js.contains("(\"" + call + "\",") ? null
                : new JSONObject(js.substring(js.indexOf(',') + 1, js.length() - 1));
    }

    @Test
    public void thePagesBridgeCallsReachTheAppsPerformer() throws Exception {
        // signed in: the buyer's ids and token, and the app's city
        JSONObject user = call("getUserInfo", "{}");
        assertEquals("success", user.getString("status"));
        assertEquals("buyer-40", user.getString("userId"));
        assertEquals("token-40", user.getString("token"));
        JSONObject city = call("getCityInfo", "{}");
        assertEquals("110", city.getString("cityId"));
        assertEquals("北京", city.getString("cityName"));

        // share opens the share panel; WeChat, picked on it, gets the page's title and link
        assertEquals("success", call("share", "{\"title\":\"Fruit week\",\"url\":\"https://shop.example/mall/promo?id=7\"}").getString("status"));
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        shadowOf(page.getPackageManager()).installPackage(weixin);
        RecyclerView channels = panel.findViewById(R.id.shareRecyclerView);
        // A RecyclerView makes its view holders only in a layout pass, so without measure and
        // layout the holder lookup below returns null.
        channels.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        channels.layout(0, 0, 1080, 1920);
        channels.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgViewShareItem).performClick();
        // Runs the work the tap posted to the main thread, so the started activity is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent toWeChat = shadowOf(page).getNextStartedActivity();
        assertEquals("Fruit week", toWeChat.getStringExtra("_wxobject_title"));
        // The shared link keeps the page's URL and its query, with more parameters appended after
        // &.
        assertTrue(toWeChat.getStringExtra("_wxwebpageobject_webpageUrl").startsWith("https://shop.example/mall/promo?id=7&"));

        // login opens the login page; the page's call is answered once the buyer signs in there
        assertNull(call("login", "{}"));
        Intent toLogin = shadowOf(KmallApplication.getInstance()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        login.viewPager.setCurrentItem(1);
        MobileAccountLoginAdapter form = login.pagerAdapter;
        form.accountAgreeCheck.setChecked(true);
        form.usernameEdit.setText("buyer01");
        form.passwordEdit.setText("s3cret!");
        form.accountLoginButton.performClick();
        // Waits for the login activity to start finishing, the point at which the page's pending
        // call has its answer.
        Screens.await(login::isFinishing);
        // No call was made since login, so calls still holds its id and answer() finds the late
        // reply.
        assertEquals("success", answer(calls).getString("status"));
        // The user id is now the account server's id for buyer01 instead of setup's buyer-40.
        assertEquals("10001", call("getUserInfo", "{}").getString("userId"));

        // logout signs out and goes home
        shadowOf(KmallApplication.getInstance()).clearNextStartedActivities();
        assertEquals("success", call("logout", "{}").getString("status"));
        assertFalse(UserManager.getInstance().isLogin());
        assertEquals(MainMSCActivity.class.getName(),
                shadowOf(KmallApplication.getInstance()).getNextStartedActivity().getComponent().getClassName());
    }
}
