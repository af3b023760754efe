package com.priratia.xgfe.android.kmall.wxapi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** WeChat's pay entry page: it waits for WeChat's answer, hands it to the cashier and closes. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    @Test
    public void closesOnceWeChatAnswers() {
        ActivityController<WXPayEntryActivity> controller =
                Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()).setup();
        WXPayEntryActivity activity = controller.get();
        // an intent that WeChat did not send carries no answer
        assertFalse(activity.isFinishing());

        PayResp unpaid = new PayResp();
        unpaid.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
        activity.onResp(unpaid);
        assertTrue(activity.isFinishing());
    }
}
