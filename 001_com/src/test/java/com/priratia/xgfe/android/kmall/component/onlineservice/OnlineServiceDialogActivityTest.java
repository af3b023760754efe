/*
 * Runs OnlineServiceDialogActivity against a local backend. paidOrder() builds a paid order
 * through the app's API, open() starts the page with the order number and source extras, and
 * waitFor() lets background answers land by idling the main looper. The page shows the auto
 * after-sale dialog for a paid order and otherwise hands on and finishes. The static starters use
 * the city config that cityConfig() seeds, either to open the page's route or to show a call
 * dialog. Tests sign out afterwards because UserManager is a shared singleton.
 */
package com.priratia.xgfe.android.kmall.component.onlineservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.Touches;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.component.config.ConfigCache;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMResConfig;
import com.priratia.xgfe.android.kmall.repo.http.KMResCreateOrder;
import com.priratia.xgfe.android.kmall.repo.http.KMReqCreateOrder;
import com.priratia.xgfe.android.kmall.repo.http.KMReqPayBill;
import com.priratia.xgfe.android.kmall.repo.http.KMReqUpdateShoppingCart;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.usercenter.OpenedRoutes;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/** The online-service page (route /mall/page/onlineService), opened with the extras its route fills. */
@RunWith(RobolectricTestRunner.class)
public class OnlineServiceDialogActivityTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    @After
    public void signOut() {
        UserManager.getInstance().clearUserData();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 600 times at 50 ms, about 30 seconds in all, idling the main looper each
        // round so callbacks posted by background requests run. On timeout it returns quietly and
        // the asserts after it fail.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static OnlineServiceDialogActivity open(String orderNo, String source) {
        // Either extra may be null, and the page then falls back, as the second test shows for the
        // source.
        Intent intent = new Intent().putExtra("orderNo", orderNo).putExtra("source", source);
        return Robolectric.buildActivity(OnlineServiceDialogActivity.class, intent).setup().get();
    }

    /** A paid order of two of goods 1001, as the buyer's cart and the pay bill make it. */
    private KMResCreateOrder.NWOrder paidOrder() {
        KMallApiRepo api = KLBusinessApiService.getInstance().apiRepo();
        // toBlocking().first() waits for each request, so the cart holds two of goods 1001 before
        // the order is created.
        api.addShoppingCart(new KMReqUpdateShoppingCart.UpdateShoppingCartItem(1001, 2, 0)).toBlocking().first();
        KMResCreateOrder.NWOrder order = api.createOrder(new KMReqCreateOrder(null)).toBlocking().first().data.order;
        // Billing is made to pay only around the pay-bill call and is reset in finally, so a
        // failed request still leaves later calls on the default.
        backend.server().setBillingPays(true);
        try {
            api.createPayBill(new KMReqPayBill(order.id, "")).toBlocking().first();
        } finally {
            backend.server().setBillingPays(false);
        }
        return order;
    }

    private static View findByText(View view, String text) {
        // contentEquals compares the TextView's CharSequence text without turning it into a String
        // first. The search is depth first and returns the first match in child order.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findByText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aPaidOrderGetsTheAutoAfterSaleDialogAndClosingItClosesThePage() throws InterruptedException {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        KMResCreateOrder.NWOrder order = paidOrder();

        OnlineServiceDialogActivity page = open(order.orderNo, OnlineServiceModel.Source.ORDER);
        // Waits until the page has set its dialog field before checking it.
        waitFor(() -> page.dialog != null);

        assertTrue(page.dialog.isShowing());
        assertEquals(View.GONE, page.progressLayout.getVisibility());
        assertEquals("自动售后", page.dialog.titleView.getText().toString());
        assertEquals(1, page.dialog.descLayout.getChildCount());
        // There is one description line for the order's single goods line, and its text ends with
        // the quantity of two.
        assertTrue(((TextView) page.dialog.descLayout.getChildAt(0)).getText().toString().endsWith(" ×2"));

        Touches.tap(page.dialog.closeView);
        assertFalse(page.dialog.isShowing());
        assertTrue(page.isFinishing());
    }

    @Test
    public void withoutAfterSaleThePageHandsOnTheServiceLinkAndCloses() throws InterruptedException {
        OnlineServiceDialogActivity page = open(null, null);
        waitFor(page::isFinishing);

        assertTrue(page.isFinishing());
        // neither the after-sale dialog nor the call dialog of a failed answer
        assertNull(page.dialog);
        assertNull(ShadowDialog.getLatestDialog());
        // the missing source extra is sent as the home source
        assertEquals(OnlineServiceModel.Source.HOME, page.source);
    }

    /** The city's home config with one component. */
    private static ConfigCache cityConfig(long cityId, String component, String content) {
        // Builds a one-entry config list for the Home page with the given component and JSON
        // content. latestUTime is a fixed date.
        KMResConfig.KMConfig config = new KMResConfig.KMConfig();
        config.page = "Home";
        config.component = component;
        config.content = content;
        KMResConfig.Data data = new KMResConfig.Data();
        data.configList = new ArrayList<>();
        data.configList.add(config);
        data.latestUTime = new Date(1000L);
        ConfigCache cache = ConfigCache.getInstance();
        // Saves the data for the city, then calls ensureCityConfig for the same id before the
        // cache is handed to the starters.
        cache.saveConfigData(cityId, data);
        cache.ensureCityConfig(cityId);
        return cache;
    }

    @Test
    public void withOnlineServiceOnTheRouterOpensThisPageWithTheOrderAndSource() {
        // The two starter tests use different city ids, 41 and 40.
        ConfigCache cache = cityConfig(41L, "OnlineService", "{\"onlineService\":true}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        OnlineServiceDialogActivity.startOnlineService(cache, activity, "NO-7", OnlineServiceModel.Source.DETAIL);

        Intent page = OpenedRoutes.opened("/mall/page/onlineService");
        assertEquals(OnlineServiceDialogActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("NO-7", page.getStringExtra("orderNo"));
        // The source constant goes through unchanged as a string extra.
        assertEquals(OnlineServiceModel.Source.DETAIL, page.getStringExtra("source"));
    }

    @Test
    public void withOnlineServiceOffTheCallDialogDialsTheConfiguredNumber() {
        ConfigCache cache = cityConfig(40L, "ServicerTel", "{\"telephone\":\"400-123\"}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        OnlineServiceDialogActivity.startOnlineServiceDefault(cache, activity, OnlineServiceModel.Source.USER);

        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        // The configured number appears as text somewhere in the dialog's view tree.
        assertTrue(findByText(root, "400-123") != null);
        findByText(root, "呼叫").performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Tapping the call button starts the dialer with tel: and the number, and the dialog is
        // dismissed.
        assertEquals("tel:400-123", dial.getDataString());
        assertFalse(dialog.isShowing());
    }
}
