/*
 * Calls the mini-program payment bridge directly with a trade number and pay token, and records
 * its answer in a callback after idling the main looper so that answers posted there have arrived.
 * The shared payment manager can be given the next cashier result ahead of time; with none given,
 * the answer is a failure naming the cashier type. Tests check the success fields, the failure
 * codes and messages, and how a failure merges extra data from the cashier.
 */
package com.meituan.android.bizpaysdk.mmpbridge.mmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.meituan.android.bizpaysdk.manager.export.MTBizPayManager;
import com.meituan.android.bizpaysdk.model.CashierResultValue;
import com.meituan.mmp.main.IApiCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class MTMMPRequestBizPaymentApiTest {

    /** What the mini program hears back: the success object, or the failure object. */
    private static class Answer implements IApiCallback {
        /**
         * Stays null when only a failure was reported, which is how the tests tell the two
         * outcomes apart.
         */
        JSONObject success;
        JSONObject failure;

        @Override
        public void onSuccess(JSONObject result) {
            success = result;
        }

        @Override
        public void onFail(JSONObject error) {
            failure = error;
        }

        /**
         * The argument-less failure is recorded as an empty object, so failure is non-null
         * whichever onFail was called.
         */
        @Override
        public void onFail() {
            failure = new JSONObject();
        }
    }

    /**
     * A minimal order with only a trade number and pay token; tests change a field of the returned
     * object to vary one input.
     */
    private static MTMMPRequestBizPaymentApi.MTRequestBizPaymentParams order() {
        MTMMPRequestBizPaymentApi.MTRequestBizPaymentParams params = new MTMMPRequestBizPaymentApi.MTRequestBizPaymentParams();
        params.trade_no = "T2002";
        params.pay_token = "tok";
        return params;
    }

    private static Answer pay(MTMMPRequestBizPaymentApi.MTRequestBizPaymentParams params) {
        Answer answer = new Answer();
        // The bridge's own API name constant is passed. Idling afterwards lets an answer posted to
        // the main thread arrive before the caller reads it.
        new MTMMPRequestBizPaymentApi().onInvoke(MTMMPRequestBizPaymentApi.API_NAME, params, answer);
        shadowOf(Looper.getMainLooper()).idle();
        return answer;
    }

    @Test
    public void aMiniProgramAskingToPayGetsTheCashiersUnpaidAnswer() throws Exception {
        // No result is queued and no env is given, so the answer is a failure whose errMsg names
        // TRADITION_CASHIER. The next test sets env and expects FLOATING_CASHIER.
        Answer answer = pay(order());
        assertNull(answer.success);
        assertEquals(-1, answer.failure.getInt("errCode"));
        assertEquals("fail?cashier_type=TRADITION_CASHIER", answer.failure.getString("errMsg"));
    }

    @Test
    public void aPaidOrderWithAnEnvUsesTheFloatingCashierAndAnswersTokenTradeAndResult() throws Exception {
        // The success result is queued before pay, so the cashier gives it for this call.
        MTBizPayManager.INSTANCE.answerNextWith(CashierResultValue.CASHIER_RESULT_VALUE_SUCCESS);
        MTMMPRequestBizPaymentApi.MTRequestBizPaymentParams params = order();
        params.extParams = new HashMap<>();
        params.extParams.put("env", "test");
        JSONObject result = pay(params).success;
        // Joining four fields with slashes checks them all in one comparison:
        // T2002/tok/success/FLOATING_CASHIER.
        assertEquals("T2002/tok/success/FLOATING_CASHIER", result.getString("trade_no") + "/"
                + result.getString("pay_token") + "/" + result.getString("pay_result") + "/" + result.getString("cashier_type"));
    }

    @Test
    public void aCancelledPaymentAnswersCode300() throws Exception {
        MTBizPayManager.INSTANCE.answerNextWith(CashierResultValue.CASHIER_RESULT_VALUE_CANCELED);
        // A cancelled cashier result is expected to come back as a failure with errCode 300.
        assertEquals(300, pay(order()).failure.getInt("errCode"));
    }

    @Test
    public void noPayTokenAsksNothingAndABadEnvFailsWithMinusOne() throws Exception {
        MTMMPRequestBizPaymentApi.MTRequestBizPaymentParams noToken = order();
        // The token is empty rather than null. The failure then carries errno instead of errCode,
        // and success stays null.
        noToken.pay_token = "";
        Answer silent = pay(noToken);
        assertNull(silent.success);
        assertEquals(-1, silent.failure.getInt("errno"));

        MTMMPRequestBizPaymentApi.MTRequestBizPaymentParams badEnv = order();
        badEnv.extParams = new HashMap<>();
        // The env value is an Integer, not a String, and this also fails with errno -1.
        badEnv.extParams.put("env", 7);
        assertEquals(-1, pay(badEnv).failure.getInt("errno"));
    }

    @Test
    public void theFailureKeepsTheCashiersExtraDataButItsOwnCodeAndMessage() throws Exception {
        Answer answer = new Answer();
        // The extra data's own errCode of 1 is overwritten: the failure keeps the order field but
        // takes code 5 and message "no" from the arguments.
        MTMMPRequestBizPaymentApi.returnFailWithExtraData(5, "no", "{\"order\":\"T2002\",\"errCode\":1}", answer);
        assertEquals("T2002/5/no", answer.failure.getString("order") + "/" + answer.failure.getInt("errCode")
                + "/" + answer.failure.getString("errMsg"));

        // The same Answer is reused, since onFail replaces failure rather than merging into it. A
        // length of 2 means nothing from the unparseable text was kept.
        MTMMPRequestBizPaymentApi.returnFailWithExtraData(5, "no", "not json", answer);
        assertEquals(2, answer.failure.length());
    }
}
