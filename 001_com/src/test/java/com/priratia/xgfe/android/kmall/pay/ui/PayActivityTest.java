/*
 * Opens PayActivity with hand-built intents and drives its WebView client directly instead of a
 * real cashier. open logs a buyer in, takes the activity through setup and drains the main looper
 * so the cashier URL has been loaded before any assertion. The recharge test reads that URL, feeds
 * its redr_url back through shouldOverrideUrlLoading as the cashier would, and expects a start of
 * RechargeResultActivity with a false result, while other URLs are left to the WebView. tearDown
 * destroys the controller unconditionally, so every test must call open.
 */
package com.priratia.xgfe.android.kmall.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.prepayment.ui.RechargeResultActivity;
import com.priratia.xgfe.android.kmall.repo.http.KMResPayBill;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The native pay page: the bill's cashier is loaded, and its answer goes to the result page of the kind of payment. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
    @Rule
    public final LocalBackend backend = new LocalBackend();

    private ActivityController<PayActivity> controller;

    @After
    public void tearDown() {
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        UserManager.getInstance().clearUserData();
    }

    private PayActivity open(Intent intent) {
        UserManager.getInstance().loginAsBuyer("buyer", "token-pay-page");
        // setup() takes the activity through creation to a resumed, visible state; the intent is
        // read during creation.
        controller = Robolectric.buildActivity(PayActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void anUnpaidRechargeEndsOnTheRechargeFailurePage() {
        KMResPayBill.NWPayBill bill = new KMResPayBill.NWPayBill();
        bill.setCashierTradeNo("T88001");
        bill.setCashierPayToken("pt-8");
        PayActivity page = open(new Intent()
                .putExtra(PayActivity.KEY_INT_OPEN_FROM, PayActivity.OPEN_FROM_RECHARGE)
                .putExtra(PayActivity.KEY_OBJECT_PAY_BILL, bill));

        WebView webView = page.findViewById(R.id.safeWebView);
        // The last URL the WebView loaded is the cashier; its query carries the trade number and
        // the failure address.
        Uri cashier = Uri.parse(shadowOf(webView).getLastLoadedUrl());
        assertEquals("T88001", cashier.getQueryParameter("tradeno"));

        // billing leaves the recharge unpaid: the cashier goes to its failure address
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, cashier.getQueryParameter("redr_url")));
        shadowOf(Looper.getMainLooper()).idle();

        // Robolectric only records the started intent; the result page itself is never created
        // here.
        Intent result = shadowOf(page).getNextStartedActivity();
        assertEquals(RechargeResultActivity.class.getName(), result.getComponent().getClassName());
        // The default is true, so a missing extra fails the assertion instead of passing on the
        // default.
        assertFalse(result.getBooleanExtra("RECHARGE_RESULT", true));
        // Any URL other than the failure address returns false, so the WebView loads it itself.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://shop.example/cashier/next"));
    }

    @Test
    public void withoutABillThePageSaysSoAndCloses() {
        // An empty intent carries no bill extra.
        PayActivity page = open(new Intent());

        // The page finishes already during setup and leaves a toast explaining why.
        assertTrue(page.isFinishing());
        assertTrue(ShadowToast.getLatestToast() != null);
    }
}
