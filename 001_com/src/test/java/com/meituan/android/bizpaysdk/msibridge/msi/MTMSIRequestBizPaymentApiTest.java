/*
 * Calls the MSI payment bridge with an order and an f built from two null arguments. It idles the
 * main looper so posted answers land, then reads status, errorMsg or data back from that f. Before
 * each test the payment manager gets a config adapter wrapping a null delegate. A last test checks
 * that the reporter's parameter builder drops empty keys and null values, and that a report adds
 * the common fields.
 */
package com.meituan.android.bizpaysdk.msibridge.msi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.meituan.android.bizpaysdk.delegate.BizPayConfigDelegate;
import com.meituan.android.bizpaysdk.interfaceimpl.config.LiteConfigDelegateAdapter;
import com.meituan.android.bizpaysdk.manager.export.MTBizPayManager;
import com.meituan.android.bizpaysdk.model.CashierResultValue;
import com.meituan.android.bizpaysdk.utils.BizPayReporter;
import com.meituan.msi.bean.f;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class MTMSIRequestBizPaymentApiTest {

    @Before
    public void setUpPaySdk() {
        // Set before every test, so each payment call runs with this config adapter on the shared
        // manager.
        MTBizPayManager.INSTANCE.setMtBizPayConfigDelegate(new LiteConfigDelegateAdapter((BizPayConfigDelegate) null));
    }

    private static MTMSIRequestBizPaymentParams order() {
        MTMSIRequestBizPaymentParams params = new MTMSIRequestBizPaymentParams();
        params.trade_no = "T1001";
        params.pay_token = "tok";
        // extra_data is held as JSON text, not as a parsed object.
        params.extra_data = "{\"from\":\"cart\"}";
        return params;
    }

    private static f pay(MTMSIRequestBizPaymentParams params) {
        f request = new f(null, null);
        new MTMSIRequestBizPaymentApi().mtRequestBizPayment(params, request);
        shadowOf(Looper.getMainLooper()).idle();
        return request;
    }

    @Test
    public void aPageAskingToPayGetsTheCashiersUnpaidAnswerWithItsCashierType() {
        f request = pay(order());
        // With no queued result the status is -1, and the message names FLOATING_CASHIER, where
        // the mini-program bridge's unpaid answer named TRADITION_CASHIER.
        assertEquals(-1, request.status);
        assertEquals("fail?cashier_type=FLOATING_CASHIER", request.errorMsg);
    }

    @Test
    public void aPaidOrderAnswersTheTokenTradeAndResult() {
        MTBizPayManager.INSTANCE.answerNextWith(CashierResultValue.CASHIER_RESULT_VALUE_SUCCESS);
        MTMSIRequestBizPaymentResult result = (MTMSIRequestBizPaymentResult) pay(order()).data;
        // Four fields are joined with slashes so one comparison checks them all.
        assertEquals("T1001/tok/success/FLOATING_CASHIER",
                result.trade_no + "/" + result.pay_token + "/" + result.pay_result + "/" + result.cashier_type);
    }

    @Test
    public void aCancelledPaymentAlwaysAnswersCode300() {
        MTBizPayManager.INSTANCE.answerNextWith(CashierResultValue.CASHIER_RESULT_VALUE_CANCELED);
        // A cancel gives status 300, the same code the mini-program bridge answers.
        assertEquals(300, pay(order()).status);
    }

    @Test
    public void missingParamsOrAFailingPayCallAnswerMinusOne() {
        f request = new f(null, null);
        // Null params fail at once, before any looper idle, and the message begins with the params
        // class name.
        new MTMSIRequestBizPaymentApi().mtRequestBizPayment(null, request);
        assertEquals(-1, request.status);
        assertTrue(request.errorMsg.startsWith("MTMSIRequestBizPaymentParams"));

        MTMSIRequestBizPaymentParams noToken = order();
        // A null token also ends in status -1.
        noToken.pay_token = null;
        assertEquals(-1, pay(noToken).status);
    }

    @Test
    public void reportsKeepNoEmptyKeysOrNullsAndCarryTheCommonFields() {
        // Of the three entries put, the empty key and the null value are expected to be dropped;
        // only pay_cashier_sdk_source stays.
        HashMap<String, Object> params = new BizPayReporter.ParamsBuilder()
                .put("", "x").put("errorMsg", null).put("pay_cashier_sdk_source", "mmp").getParams();
        // The checks read the common fields back from params, so the report call adds them into
        // that same map.
        BizPayReporter.reportSimpleEvent(null, "bizpay.bridge.start", params);
        assertEquals("bizpay.bridge.start|bizpay.bridge.start|false|false|bizpay|android|false",
                params.get("event") + "|" + params.get("name") + "|" + params.get("isRebuild") + "|"
                        + params.get("bundle_name") + "|" + params.get("container") + "|"
                        + params.get("nb_platform") + "|" + params.get("debug"));
        assertTrue(!params.containsKey("") && !params.containsKey("errorMsg"));
    }
}
