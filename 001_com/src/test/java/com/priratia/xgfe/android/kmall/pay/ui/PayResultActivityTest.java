/*
 * Checks PayResultActivity reached in two ways: through PayActivity's failure redirect, and
 * through XGRouterHelps.routeToPayResultByPay with a success flag, a message and an order id.
 * Robolectric only records started intents, so each routed intent is fed into a fresh controller
 * to build the page. await polls a condition while idling the main looper, for views filled after
 * asynchronous back-end answers; listedUnpaid asks the back end whether an order is still unpaid.
 * tearDown destroys the result page before the pay page and tolerates either being absent.
 */
package com.priratia.xgfe.android.kmall.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.Touches;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.promotion.continuousbuy.ui.ContinuousBuyDialog;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMReqCreateOrder;
import com.priratia.xgfe.android.kmall.repo.http.KMReqUpdateShoppingCart;
import com.priratia.xgfe.android.kmall.repo.http.KMResPayBill;
import com.priratia.xgfe.android.kmall.repo.http.KMResUnpayOrderList;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.usercenter.OpenedRoutes;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** The order pay result page, opened where the pay page sends an order's payment. */
@RunWith(RobolectricTestRunner.class)
public class PayResultActivityTest {
    @Rule
    public final LocalBackend backend = new LocalBackend();

    /**
     * Both controllers are fields so tearDown can destroy whichever pages the test built.
     */
    private ActivityController<PayActivity> payController;
    private ActivityController<PayResultActivity> resultController;

    @After
    public void tearDown() {
        if (resultController != null) {
            resultController.destroy();
        }
        if (payController != null) {
            payController.destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
        UserManager.getInstance().clearUserData();
    }

    /**
     * Checks the condition before every round, so an already true condition returns without
     * idling; otherwise up to 500 rounds of idle plus 10 ms, about 5 seconds, and then the final
     * assertion fails the test.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Fetches the unpaid list once, blocking, and scans it for the id; an order absent from the
     * list gives false.
     */
    private static boolean listedUnpaid(KMallApiRepo api, long orderId) {
        for (KMResUnpayOrderList.NWUnpayOrder order : api.getUnpayOrderList().toBlocking().first().data.orderList) {
            if (order.id == orderId) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void anUnpaidOrderEndsOnTheFailurePageAndStaysUnpaid() throws Exception {
        UserManager.getInstance().loginAsBuyer("buyer", "token-pay-result");
        KMallApiRepo api = KLBusinessApiService.getInstance().apiRepo();
        // Cart and order calls block in turn, so orderId names a real order at the back end before
        // any payment.
        api.addShoppingCart(new KMReqUpdateShoppingCart.UpdateShoppingCartItem(1001, 2, 0)).toBlocking().first();
        long orderId = api.createOrder(new KMReqCreateOrder(null)).toBlocking().first().data.order.id;

        // Only trade number, pay token and order id are set on this hand-made bill.
        KMResPayBill.NWPayBill bill = new KMResPayBill.NWPayBill();
        bill.setCashierTradeNo("T77001");
        bill.setCashierPayToken("pt-7");
        bill.setOrderId(orderId);
        // Opened as if from order detail; the assertion below shows this kind of payment routes to
        // PayResultActivity.
        payController = Robolectric.buildActivity(PayActivity.class, new Intent()
                .putExtra(PayActivity.KEY_INT_OPEN_FROM, PayActivity.OPEN_FROM_ORDER_DETAIL)
                .putExtra(PayActivity.KEY_OBJECT_PAY_BILL, bill)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = payController.get().findViewById(R.id.safeWebView);
        Uri cashier = Uri.parse(shadowOf(webView).getLastLoadedUrl());
        // billing leaves the order unpaid: the cashier goes to its failure address
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, cashier.getQueryParameter("redr_url"));
        shadowOf(Looper.getMainLooper()).idle();

        // Unlike PayActivityTest, the return value of shouldOverrideUrlLoading above is ignored;
        // only the routed intent is checked.
        Intent routed = shadowOf(payController.get()).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), routed.getComponent().getClassName());
        // The result page is built from the routed intent itself, so it sees exactly the extras
        // the pay page sent.
        resultController = Robolectric.buildActivity(PayResultActivity.class, routed).setup();
        PayResultActivity page = resultController.get();
        // Idling after setup lets work posted during creation finish before the fields are read.
        shadowOf(Looper.getMainLooper()).idle();

        // The page's fields are read directly, since this test shares the page's package.
        assertFalse(page.paySuccess);
        assertEquals("支付失败", page.tvTitle.getText().toString());
        assertEquals("订单未支付成功，请重新支付", page.tvInfo.getText().toString());
        assertEquals(View.VISIBLE, page.btnOrder.getVisibility());
        // Reaching the failure page changes nothing at the back end: the order is still listed
        // unpaid.
        assertTrue(listedUnpaid(api, orderId));

        // the order still waits for payment: "view order" takes the buyer to the home's order tab
        page.btnOrder.performClick();
        // Finishing is awaited instead of asserted at once, and the started intent is read only
        // after the page is finishing.
        await(page::isFinishing);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(3, next.getIntExtra("index", -1));
    }

    @Test
    public void aPaidOrderShowsSuccessAndOffersWeChatWhichNeedsTheApp() throws Exception {
        UserManager.getInstance().loginAsBuyer("buyer", "token-pay-result-ok");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // A success with a custom message, which the page shows unchanged as its info line.
        XGRouterHelps.getInstance().routeToPayResultByPay(true, "已支付 ¥12.00", 42L, from);
        Intent routed = shadowOf(from).getNextStartedActivity();
        resultController = Robolectric.buildActivity(PayResultActivity.class, routed).setup();
        PayResultActivity page = resultController.get();

        assertEquals("支付成功", page.tvTitle.getText().toString());
        assertEquals("已支付 ¥12.00", page.tvInfo.getText().toString());
        // the back end's buyer has neither bound nor followed WeChat: the follow banner shows
        await(() -> page.llWXBind.getVisibility() == View.VISIBLE);
        assertEquals("关注公众号", page.tvBindWXTitle.getText().toString());
        // the wallet is empty: the back end's balance tip is the reminder to recharge
        await(() -> page.llPrepayRemind.getVisibility() == View.VISIBLE);
        assertEquals("充值后下单更便捷", page.tvPrepayTips.getText().toString());
        assertEquals("去充值", page.tvPrepayOperate.getText().toString());

        // not bound yet, so the button starts a bind, which needs WeChat on the device
        page.btnBindWXAction.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The toast's text is read through its view, cast to TextView.
        assertEquals("您还没有安装微信", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }

    @Test
    public void theBuyersPaidOrderShowsTheContinuousBuyActivityInItsDialog() throws Exception {
        UserManager.getInstance().loginAsBuyer("buyer", "token-pay-result-continuous");
        KMallApiRepo api = KLBusinessApiService.getInstance().apiRepo();
        api.addShoppingCart(new KMReqUpdateShoppingCart.UpdateShoppingCartItem(1001, 2, 0)).toBlocking().first();
        long orderId = api.createOrder(new KMReqCreateOrder(null)).toBlocking().first().data.order.id;
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Pays with the real order id created above instead of a fixed one.
        XGRouterHelps.getInstance().routeToPayResultByPay(true, "已支付 ¥169.80", orderId, from);
        resultController = Robolectric.buildActivity(PayResultActivity.class, shadowOf(from).getNextStartedActivity()).setup();

        // The dialog appears later, so the wait needs both conditions: the latest dialog is a
        // ContinuousBuyDialog and it is showing.
        await(() -> ShadowDialog.getLatestDialog() instanceof ContinuousBuyDialog && ShadowDialog.getLatestDialog().isShowing());
        ContinuousBuyDialog dialog = (ContinuousBuyDialog) ShadowDialog.getLatestDialog();
        assertEquals("连续下单领好券", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // a touch on its close closes it
        Touches.tap(dialog.findViewById(R.id.iv_close));
        assertFalse(dialog.isShowing());

        // the page shows it again for the next payment: its button says what it opens, and opens it
        resultController.destroy();
        XGRouterHelps.getInstance().routeToPayResultByPay(true, "已支付 ¥169.80", orderId, from);
        resultController = Robolectric.buildActivity(PayResultActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        // Comparing with the first dialog keeps the closed one from being taken for the new one.
        await(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
        ContinuousBuyDialog again = (ContinuousBuyDialog) ShadowDialog.getLatestDialog();
        // The button's label is its first child view.
        ViewGroup toActivity = again.findViewById(R.id.view_to_activity);
        assertEquals("查看活动", ((TextView) toActivity.getChildAt(0)).getText().toString());
        Touches.tap(toActivity);
        OpenedRoutes.opened("/mall/page/couponList");
        // Opening the activity's page also closes the dialog.
        assertFalse(again.isShowing());
    }
}
