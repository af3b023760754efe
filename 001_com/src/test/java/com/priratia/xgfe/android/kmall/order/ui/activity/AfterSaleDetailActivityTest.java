/*
 * Checks the after-sale detail page against the local back end. Opened with an order item id in
 * its intent, the page loads that item's after-sale records into its RecyclerView, or shows a
 * reload prompt in its loading view when the load fails. The tests read the page through texts(),
 * which collects the text of the visible TextViews under a view, and they wait for the
 * asynchronous load with await(). The first test makes an order, pays it and applies for an
 * after-sale through the API before opening the page; the second clears the login first and
 * expects the failed-load state.
 */
package com.priratia.xgfe.android.kmall.order.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.aftersale.data.req.KMReqAfterSale;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMReqCreateOrder;
import com.priratia.xgfe.android.kmall.repo.http.KMReqPayBill;
import com.priratia.xgfe.android.kmall.repo.http.KMReqUpdateShoppingCart;
import com.priratia.xgfe.android.kmall.repo.http.KMResCreateOrder;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/** The after-sale records of an order item, as the back end keeps them. */
@RunWith(RobolectricTestRunner.class)
public class AfterSaleDetailActivityTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    /**
     * This is assigned in signIn before each test, after the buyer has signed in.
     */
    private KMallApiRepo api;

    @Before
    public void signIn() {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        api = KLBusinessApiService.getInstance().apiRepo();
    }

    /**
     * The loop pumps the main looper and sleeps 10 ms per try, at most 3000 tries, then asserts
     * the condition, so a timeout fails the test instead of passing on.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The walk is depth-first: a visible TextView adds its text, and any other ViewGroup is
     * searched child by child whatever its own visibility. Only rows the RecyclerView has attached
     * are reached, so rows off screen are not seen.
     */
    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    /**
     * The item id is passed as a long under KEY_ORDER_ITEM_ID, and setup() runs the page through
     * create, start and resume.
     */
    private static AfterSaleDetailActivity open(long orderItemId) {
        return Robolectric.buildActivity(AfterSaleDetailActivity.class,
                new Intent().putExtra(AfterSaleDetailActivity.KEY_ORDER_ITEM_ID, orderItemId)).setup().get();
    }

    @Test
    public void anAppliedItemShowsItsStatusTypeRefundAndSteps() throws Exception {
        api.addShoppingCart(new KMReqUpdateShoppingCart.UpdateShoppingCartItem(1001, 2, 0)).toBlocking().first();
        KMResCreateOrder.NWOrder order = api.createOrder(new KMReqCreateOrder(null)).toBlocking().first().data.order;
        // The billing pay switch is on only for createPayBill, so the order ends up paid; finally
        // turns it off even if the call throws, so later tests start with it off.
        backend.server().setBillingPays(true);
        try {
            api.createPayBill(new KMReqPayBill(order.id, "")).toBlocking().first();
        } finally {
            backend.server().setBillingPays(false);
        }
        KMReqAfterSale apply = new KMReqAfterSale();
        apply.orderNo = order.orderNo;
        // The application names item 1001 as a string, the same item the page is then opened with
        // as a long.
        apply.orderItemId = "1001";
        apply.reasonId = 1;
        apply.applyQuantity = 1;
        api.createAfterSale(apply).toBlocking().first();

        AfterSaleDetailActivity page = open(1001);
        assertEquals("售后详情", page.tvTitle.getText().toString());
        // The status text only appears once the asynchronous load has bound the rows.
        await(() -> texts(page.recyclerView, new ArrayList<>()).contains("退款中"));
        List<String> shown = texts(page.recyclerView, new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("售后类型") && shown.contains("退款"));
        // The refund covers applyQuantity 1 of the two bought, so it is one unit's price, ¥89.90.
        assertTrue(shown.toString(), shown.contains("退款金额") && shown.contains("¥89.90"));

        // The step records sit at the end of the list and are only bound once scrolled into view,
        // since texts() sees attached rows only.
        page.recyclerView.scrollToPosition(page.controller.getAdapter().getItemCount() - 1);
        await(() -> texts(page.recyclerView, new ArrayList<>()).contains("售后申请已提交"));
        shown = texts(page.recyclerView, new ArrayList<>());
        // The record shows the order number and the order item id joined by a hyphen.
        assertTrue(shown.toString(), shown.contains(order.orderNo + "-1001"));
    }

    @Test
    public void aFailedLoadOffersAReload() throws Exception {
        // Clearing the login before opening makes the page's load fail.
        UserManager.getInstance().clearLogin();
        AfterSaleDetailActivity page = open(1001);
        // The test waits for the reload button to appear, then checks the messages beside it.
        await(() -> page.loadingView.actionButton.getVisibility() == View.VISIBLE);
        assertEquals("加载失败", page.loadingView.messageView.getText().toString());
        assertEquals("点击重新加载", page.loadingView.actionButton.getText().toString());
    }
}
