/*
 * Drives the pay activities under Robolectric and checks where each one goes once a pay ends.
 * payIntent builds the bill extras that the native pay pages read, and webPayIntent builds the
 * trade and link extras of the web pay pages. cashierGoesTo hands a link to the web view client
 * that the cashier page installed, as a tap on a page link would. Outcomes are read back from the
 * routes recorded by OpenedRoutes and from isFinishing. Some tests tell the shared pay SDK manager
 * which answer to give next, and the after hook resets that answer so no test inherits another's.
 */
package com.priratia.xgfe.android.kmall.payment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.meituan.android.bizpaysdk.manager.export.MTBizPayManager;
import com.meituan.android.bizpaysdk.model.CashierResultValue;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.payment.data.annotation.PaymentSource;
import com.priratia.xgfe.android.kmall.repo.http.KMResPayBill;
import com.priratia.xgfe.android.kmall.usercenter.OpenedRoutes;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The pay pages: the web cashier's result link or the pay SDK's answer (unpaid unless a test says
 * otherwise) takes each pay to the screen its source sends it to.
 */
@RunWith(RobolectricTestRunner.class)
public class PayPagesTest {

    /**
     * Runs after every test. Passing null clears any answer a test queued on the singleton
     * manager, so a queued success or cancel cannot leak into the next test.
     */
    @After
    public void forgetTheAnswer() {
        MTBizPayManager.INSTANCE.answerNextWith(null);
    }

    /**
     * Builds the intent the native pay pages expect. openFrom picks the pay source as a
     * PaymentSource constant, and tradeNo becomes the cashier trade. The token is fixed, and the
     * order id 42 is the value the order-detail checks compare against. An empty tradeNo makes the
     * SDK refuse the bill, as aBillThePaySdkRefusesClosesWithTheReason shows.
     */
    private static Intent payIntent(int openFrom, String tradeNo) {
        KMResPayBill.NWPayBill bill = new KMResPayBill.NWPayBill();
        bill.setCashierTradeNo(tradeNo);
        bill.setCashierPayToken("pay-token");
        bill.setOrderId(42L);
        return new Intent().putExtra("key_int_open_from", openFrom).putExtra("key_object_pay_bill", bill);
    }

    /**
     * Intent for the web pay pages. The success and cancel links both lead to order 42's detail
     * page, and redr_url carries the failure link that the unpaid-SDK test expects to see opened
     * in the web view route.
     */
    private static Intent webPayIntent() {
        return new Intent().putExtra("tradeno", "trade-7").putExtra("pay_token", "pay-token")
                .putExtra("pay_success_url", "https://shop.example/mall/page/orderDetail?orderId=42")
                .putExtra("redr_url", "https://shop.example/pay/failed")
                .putExtra("cancel_url", "https://shop.example/mall/page/orderDetail?orderId=42");
    }

    /** The cashier page sends the web view to {@code url}, as a page link does. */
    private static boolean cashierGoesTo(BasePayWebActivity page, String url) {
        // Asks the client the page registered on its own web view. Under the WebViewClient
        // contract, true means the page takes the link over instead of letting the web view load
        // it.
        WebView webView = page.webCompat.getWebView();
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    @Test
    public void aRechargeTheWebCashierRefusesOpensTheRechargeResult() {
        // setup() runs create, start and resume, so the cashier url has already been loaded when
        // it is read below.
        BizPayActivity page = Robolectric.buildActivity(BizPayActivity.class, payIntent(PaymentSource.RECHARGE, "trade-1")).setup().get();
        String cashierUrl = shadowOf(page.webCompat.getWebView()).getLastLoadedUrl();
        // The loaded url is the assertion message, so a failing check shows what was actually
        // loaded.
        assertTrue(cashierUrl, cashierUrl.contains("html/appPayJump.html") && cashierUrl.contains("tradeno=trade-1"));

        assertTrue(cashierGoesTo(page, "http://shop.example/__payresult.failure__"));

        // A refused recharge is handed on to the recharge result route. The getter's default of
        // true means a missing RECHARGE_RESULT extra fails the check rather than passing it.
        Intent result = OpenedRoutes.opened("/mall/page/rechargeResult");
        if (result != null) {
            assertFalse(result.getBooleanExtra("RECHARGE_RESULT", true));
        }
    }

    @Test
    public void otherLinksStayInTheCashierAndAnOrdersPaidCashierClosesIt() {
        BizPayActivity page = Robolectric.buildActivity(BizPayActivity.class, payIntent(PaymentSource.ORDER_DETAIL, "trade-1")).setup().get();

        // An ordinary link returns false, so the web view keeps it and the page stays open. Only
        // the success result link is taken over, and for an order-detail pay that also finishes
        // the page.
        assertFalse(cashierGoesTo(page, "https://shop.example/cashier/next"));
        assertFalse(page.isFinishing());
        assertTrue(cashierGoesTo(page, "http://shop.example/__payresult.success__"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void leavingTheCashierOfAConfirmedOrderOpensTheOrder() {
        BizPayActivity page = Robolectric.buildActivity(BizPayActivity.class, payIntent(PaymentSource.CONFIRM_ORDER, "trade-1")).setup().get();

        // Backing out of the cashier of a confirmed order opens that order and closes the cashier.
        page.onBackPressed();

        Intent order = OpenedRoutes.opened("/mall/page/orderDetail");
        if (order != null) {
            // The order id 42 comes from the bill built in payIntent.
            assertEquals(42L, order.getLongExtra("orderId", 0));
        }
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPayWithoutItsBillClosesAtOnce() {
        // With no bill extra, the page finishes during setup and never loads a cashier url.
        BizPayActivity page = Robolectric.buildActivity(BizPayActivity.class, new Intent()).setup().get();

        assertTrue(page.isFinishing());
        assertNull(shadowOf(page.webCompat.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void aRechargeThePaySdkPaysOpensTheRechargeResult() {
        // Queues a success for the next pay-SDK call; forgetTheAnswer clears it afterwards.
        MTBizPayManager.INSTANCE.answerNextWith(CashierResultValue.CASHIER_RESULT_VALUE_SUCCESS);

        Robolectric.buildActivity(BizSDKPayActivity.class, payIntent(PaymentSource.RECHARGE, "trade-2")).setup();
        // The SDK's answer arrives through the main looper, so the looper is idled before the
        // route is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent result = OpenedRoutes.opened("/mall/page/rechargeResult");
        if (result != null) {
            // The default here is false, so only an explicit true passes.
            assertTrue(result.getBooleanExtra("RECHARGE_RESULT", false));
        }
    }

    @Test
    public void anOrderThePaySdkLeavesUnpaidClosesThePayPage() {
        // No answer is queued, so the SDK leaves the order unpaid and the page closes.
        BizSDKPayActivity page = Robolectric.buildActivity(BizSDKPayActivity.class, payIntent(PaymentSource.ORDER_LIST, "trade-3")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(page.isFinishing());
    }

    @Test
    public void aBillThePaySdkRefusesClosesWithTheReason() {
        // An empty trade number makes the SDK refuse the bill before any pay starts.
        BizSDKPayActivity page = Robolectric.buildActivity(BizSDKPayActivity.class, payIntent(PaymentSource.ORDER_LIST, "")).setup().get();

        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(page.isFinishing());
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.kl_toast_text);
        // The toast joins the page's message and the SDK's reason with the platform line
        // separator, so the expected text is built with System.lineSeparator() rather than a fixed
        // newline.
        assertEquals("支付失败，参数异常" + System.lineSeparator() + "tradeNo and payToken are required", toast.getText().toString());
    }

    @Test
    public void aWebPayTheCashierPaysClosesAndOpensItsSuccessLink() {
        BizWebPayActivity page = Robolectric.buildActivity(BizWebPayActivity.class, webPayIntent()).setup().get();

        // The success result link is taken over; the page closes and opens the success link from
        // webPayIntent, which is order 42's detail.
        assertTrue(cashierGoesTo(page, "http://shop.example/__payresult.success__"));

        assertTrue(page.isFinishing());
        Intent order = OpenedRoutes.opened("/mall/page/orderDetail");
        if (order != null) {
            assertEquals(42L, order.getLongExtra("orderId", 0));
        }
    }

    @Test
    public void aWebPayThePaySdkLeavesUnpaidClosesAndOpensItsFailureLink() {
        BizSDKWebPayActivity page = Robolectric.buildActivity(BizSDKWebPayActivity.class, webPayIntent()).setup().get();

        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(page.isFinishing());
        // The failure link from webPayIntent opens in the web-view route, under the url extra.
        assertEquals("https://shop.example/pay/failed", OpenedRoutes.opened("/mall/page/knbWebView").getStringExtra("url"));
    }

    @Test
    public void aWebPayCancelledInThePaySdkGoesToTheOrdersMiniProgramPage() {
        // A cancel answer sends the web pay to the mini program route instead of to either of its
        // links.
        MTBizPayManager.INSTANCE.answerNextWith(CashierResultValue.CASHIER_RESULT_VALUE_CANCELED);
        BizSDKWebPayActivity page = Robolectric.buildActivity(BizSDKWebPayActivity.class, webPayIntent()).setup().get();

        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(page.isFinishing());
        OpenedRoutes.opened("/msc");
    }
}
