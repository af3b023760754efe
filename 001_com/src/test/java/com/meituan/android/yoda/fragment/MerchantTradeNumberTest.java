/*
 * Checks the merchant-order page, which shows one payment's details and passes once the typed
 * digits match the answer. The test registers the check with VerifyRequester and starts it through
 * YodaConfirm. It then reads the shown labels and types into the EditText inside the
 * TextInputView. Typing alone submits the digits; no button is pressed. idle moves the main-looper
 * clock 100 ms, so work posted with a short delay runs as well.
 */
package com.meituan.android.yoda.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.YodaConfirm;
import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.android.yoda.network.VerifyRequester;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.widget.view.TextInputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The merchant-order step of a Yoda check: a payment is shown, its order number's last digits are typed. */
@RunWith(RobolectricTestRunner.class)
public class MerchantTradeNumberTest {

    @Test
    public void paymentShowsAndOnlyItsOrderDigitsPassTheCheck() {
        // The payment map supplies the labels: paydate is shown after a prefix, and remaincount
        // supplies the count of 2 in the refresh label. payno is passed already partly masked with
        // stars.
        Map<String, Object> payment = new HashMap<>();
        payment.put("paytype", "微信");
        payment.put("paydate", "2026-12-01 10:00");
        payment.put("payno", "4200000001****");
        payment.put("remaincount", 2);
        // The answer 4321 is the four digits the user must type.
        VerifyRequester.getInstance().open("mt-1", VerifyRequester.TYPE_MERCHANT_ORDER, "4321", payment);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> passed = new ArrayList<>();
        YodaConfirm.getInstance(activity, new YodaResponseListener() {
            @Override
            public void onYodaResponse(String requestCode, String responseCode) {
                passed.add(requestCode);
            }

            @Override
            public void onError(String requestCode, Error error) {
            }

            @Override
            public void onCancel(String requestCode) {
            }
        }).startConfirm("mt-1");
        idle();

        View root = activity.getSupportFragmentManager().findFragmentByTag(YodaConfirm.PAGE_TAG).getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.yoda_merchantTradeNumber_content_viewGroup).getVisibility());
        assertEquals("付款时间：2026-12-01 10:00", ((TextView) root.findViewById(R.id.yoda_merchantTradeNumber_date)).getText().toString());
        assertEquals("换一笔（还剩2次）", ((TextView) root.findViewById(R.id.yoda_merchantTradeNumber_refresh_textView)).getText().toString());
        // The EditText that takes the digits is child 1 of the TextInputView.
        EditText field = (EditText) ((TextInputView) root.findViewById(R.id.yoda_merchantTradeNumber_textInputView)).getChildAt(1);

        // Four wrong digits submit by themselves. The refusal shows the toast with four tries left
        // and empties the field, so the next try starts blank.
        field.setText("1111");
        idle();
        assertEquals("信息有误，还可输入4次", ShadowToast.getTextOfLatestToast());
        assertEquals("", field.getText().toString());
        assertTrue(passed.isEmpty());

        // The right digits pass, and the listener receives the request code.
        field.setText("4321");
        idle();
        assertEquals("mt-1", passed.get(0));
    }

    /**
     * Unlike the other tests' idle, this advances the clock by 100 ms and runs every task posted
     * with a delay up to that.
     */
    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
