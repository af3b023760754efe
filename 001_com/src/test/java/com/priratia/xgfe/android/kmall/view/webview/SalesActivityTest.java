package com.priratia.xgfe.android.kmall.view.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.meituan.android.common.statistics.entity.EventName;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.viewmodel.CartButtonViewModel;
import com.priratia.xgfe.android.kmall.common.webview.InterceptionWebFragment;
import com.priratia.xgfe.android.kmall.repo.http.KMReqUpdateShoppingCart;
import com.priratia.xgfe.android.kmall.repo.http.KMResCoordinateInfo;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * The older version's promotion page (route /mall/activity/sales: "title", "url"): the promotion's
 * web page, its bridge to the cart, its links to goods, its cart badge; its graph from
 * KmallApplication.getAppComponent.
 */
@RunWith(RobolectricTestRunner.class)
public class SalesActivityTest {

    /**
     * The buyer's city, set in signIn; a promotion URL with another cityId makes the page close.
     */
    private static final long CITY = 110100;

    @Rule
    public final LocalBackend backend = new LocalBackend();

    @Before
    public void signIn() {
        UserManager.getInstance().clearLogin();
        // the cart the back end last answered is the app's (another buyer's lines in it would turn the add into an update)
        CartButtonViewModel.getInstance().reset();
        // Random UUIDs give each test a different buyer and token, so carts kept per buyer do not
        // carry over between tests.
        UserManager.getInstance().loginAsBuyer("sales-" + UUID.randomUUID(), "token-" + UUID.randomUUID());
        // Its cityId equals CITY, which matches the cityId in the URLs of the tests whose page
        // stays open.
        UserManager.getInstance().setCoordinateInfo(new Gson().fromJson(
                "{\"data\":{\"cityId\":" + CITY + ",\"cityName\":\"北京\",\"salesGridId\":1}}", KMResCoordinateInfo.class));
    }

    /**
     * With setup true the activity runs create, start and resume; with false it runs only create,
     * which the test whose page closes uses. Idling the main looper then runs the work the page
     * queued while starting.
     */
    private static SalesActivity open(String url, boolean setup) {
        Intent routed = new Intent(RuntimeEnvironment.getApplication(), SalesActivity.class)
                .putExtra(SalesActivity.KEY_TITLE, "春季促销")
                .putExtra(SalesActivity.KEY_URL, url);
        SalesActivity page = setup ? Robolectric.buildActivity(SalesActivity.class, routed).setup().get()
                : Robolectric.buildActivity(SalesActivity.class, routed).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static WebView webView(SalesActivity page) {
        return ((InterceptionWebFragment) page.getSupportFragmentManager().findFragmentByTag("SalesFragment")).getWebView();
    }

    /** The page's script calls a native handler, as the bridge's link; the answer it got back. */
    private static String call(SalesActivity page, String handler, String data, String callbackId) {
        WebView webView = webView(page);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The data is URI-encoded so its braces and quotes stay one query value; the assertion
        // requires the client to claim the URL rather than load it.
        assertTrue(client.shouldOverrideUrlLoading(webView, "kmbridge://" + handler + "?data=" + Uri.encode(data)
                + "&callbackId=" + callbackId));
        shadowOf(Looper.getMainLooper()).idle();
        // The reply looks like window.kmBridge&&window.kmBridge.onResult("7",true,"{}"): the
        // callback id, a success flag and a JSON string.
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Runs up to 3000 rounds of idling plus a 10 ms sleep, about 30 seconds; the final
        // assertion fails the test if the condition never held.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Scans from the newest event back to index before, so only this test's events count, and
     * returns the custom fields of the latest event with that name under the page_landing cid.
     */
    @SuppressWarnings("unchecked")
    private static List<Object> fieldsOfLast(int before, EventName name) {
        List<EventInfo> events = Statistics.getChannel().getEvents();
        for (int i = events.size() - 1; i >= before; i--) {
            if (events.get(i).nm == name && "page_landing".equals(events.get(i).val_cid)) {
                return (List<Object>) ((Map<String, Object>) events.get(i).val_lab.get("custom")).get("fields");
            }
        }
        throw new AssertionError("no " + name + " event under page_landing");
    }

    @Test
    public void aPromotionsPageLoadsAndPutsGoodsInTheCartThroughItsBridgeAndOpensItsGoods() throws Exception {
        // Taken before opening so that the page view logged on opening falls within the searched
        // range.
        int before = Statistics.getChannel().getEvents().size();
        SalesActivity page = open("http://localhost/m/sales?promotionId=88&cityId=" + CITY, true);

        assertEquals("春季促销", page.tvTitle.getText().toString());
        String loaded = shadowOf(webView(page)).getLastLoadedUrl();
        // The routed URL stays a prefix; the page appends its own parameters after it, such as
        // forkmallapp=1.
        assertTrue(loaded, loaded.startsWith("http://localhost/m/sales?promotionId=88&cityId=" + CITY));
        assertEquals("1", Uri.parse(loaded).getQueryParameter("forkmallapp"));
        // The page view's fields hold the promotionId 88 from the URL.
        assertEquals(Arrays.asList((Object) "88"), fieldsOfLast(before, EventName.PAGE_VIEW));

        String answer = call(page, "setCartNumber", "{\"quantity\":2,\"csuInfo\":{\"csuResVos\":[{\"csuCode\":1001}]}}", "7");
        assertEquals("window.kmBridge&&window.kmBridge.onResult(\"7\",true,\"{}\")", answer);
        // The click fields are csuCode, promotionId and cid, in that order.
        assertEquals(Arrays.asList((Object) "1001", "88", "page_landing"), fieldsOfLast(before, EventName.CLICK));
        // Each \\\" in the literal matches a backslash and a quote, because the cart JSON sits
        // escaped inside the JS string argument; the cart must map 1001 to 2.
        await(() -> call(page, "getCartInfo", "", "8").contains("{\\\"1001\\\":2}"));
        TextView badge = page.tvShoppingCartCount;
        // The badge is polled too, and it must read 2 and be visible.
        await(() -> "2".contentEquals(badge.getText()));
        assertEquals(View.VISIBLE, badge.getVisibility());

        WebView webView = webView(page);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // A goods link is claimed and starts a native activity.
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://localhost/m/goods?csuCode=1001&forkmallapp=1"));
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(String.valueOf(detail), detail != null);
        // Other URLs are not claimed, so the web view loads them and the page stays open; a URL
        // with closewebpage=1 is claimed and finishes the page.
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://localhost/m/other"));
        assertFalse(page.isFinishing());
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://localhost/m/sales?closewebpage=1"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aBuyerWhoSignsInAfterAnotherPutsTheGoodsInHisOwnCart() throws Exception {
        // the cart the app last had answered is another buyer's, with the goods in it
        CartButtonViewModel.getInstance().modifyCart(null, null, null, 1001L, 1, 0, 0).toBlocking().first();
        // The view model now holds the previous buyer's cart with 1001 in it; the new buyer's own
        // cart gets 1003 straight through the API.
        UserManager.getInstance().loginAsBuyer("sales-" + UUID.randomUUID(), "token-" + UUID.randomUUID());
        KLBusinessApiService.getInstance().apiRepo()
                .addShoppingCart(new KMReqUpdateShoppingCart.UpdateShoppingCartItem(1003L, 1, 0)).toBlocking().first();
        SalesActivity page = open("http://localhost/m/sales?promotionId=88&cityId=" + CITY, true);
        // Seeing 1003 with quantity 1 shows that the page reads the new buyer's cart, not the
        // stale one.
        await(() -> call(page, "getCartInfo", "", "1").contains("\\\"1003\\\":1"));

        call(page, "setCartNumber", "{\"quantity\":2,\"csuInfo\":{\"csuResVos\":[{\"csuCode\":1001}]}}", "2");
        await(() -> call(page, "getCartInfo", "", "3").contains("\\\"1001\\\":2"));
    }

    @Test
    public void aPromotionOfAnotherCityHasEndedAndThePageCloses() {
        // cityId 310100 differs from CITY, and only create runs; the further idle runs any queued
        // work before the checks.
        SalesActivity page = open("http://localhost/m/sales?promotionId=88&cityId=310100", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("该活动已下线",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.kl_toast_text)).getText().toString());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPromotionOpensForABuyerWithoutACityAndRetryReloadsTheAppsPage() {
        // As the test name says, this leaves the buyer without a city; the URL has no cityId
        // either, yet the page stays open.
        UserManager.getInstance().clearCache();
        SalesActivity page = open("http://localhost/m/sales?promotionId=88", true);
        assertFalse(page.isFinishing());

        // Retry reloads the page, and the reloaded URL again carries forkmallapp=1.
        page.findViewById(R.id.btnRetry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", Uri.parse(shadowOf(webView(page)).getLastLoadedUrl()).getQueryParameter("forkmallapp"));
    }

    @Test
    public void aLoggedOutBuyerIsAskedToLoginBeforeGoodsGoInTheCart() {
        SalesActivity page = open("http://localhost/m/sales?promotionId=88", true);
        // Logging out after opening makes the next bridge calls see a logged-out buyer.
        UserManager.getInstance().clearLogin();

        // Reading the cart still succeeds, with an empty object, while setting a quantity fails
        // and shows the login dialog.
        assertEquals("window.kmBridge&&window.kmBridge.onResult(\"3\",true,\"{}\")", call(page, "getCartInfo", "", "3"));
        String answer = call(page, "setCartNumber", "{\"quantity\":1,\"csuInfo\":{}}", "4");
        assertEquals("window.kmBridge&&window.kmBridge.onResult(\"4\",false,\"{}\")", answer);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您尚未登录", ((TextView) dialog.findViewById(R.id.vContent)).getText().toString());
        // Its positive button starts an activity whose class name contains Login.
        dialog.findViewById(R.id.btnPositive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(String.valueOf(login), login != null && login.getComponent().getClassName().contains("Login"));
        // an unknown handler answers failure
        assertEquals("window.kmBridge&&window.kmBridge.onResult(\"5\",false,\"{}\")", call(page, "noSuchHandler", "", "5"));
    }
}
