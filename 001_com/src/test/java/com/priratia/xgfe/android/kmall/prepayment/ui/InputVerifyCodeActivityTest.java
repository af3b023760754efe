package com.priratia.xgfe.android.kmall.prepayment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.BoundClicks;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.usercenter.OpenedRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The native pay-password check: phone, SMS code, next; its requests are declared by no API. */
@RunWith(RobolectricTestRunner.class)
public class InputVerifyCodeActivityTest {

    @Before
    public void setUp() {
        BoundClicks.enable();
    }

    private static InputVerifyCodeActivity open(int openFrom) {
        Intent intent = new Intent().putExtra(InputVerifyCodeActivity.KEY_INT_OPEN_FROM, openFrom)
                .putExtra(InputVerifyCodeActivity.KEY_LONG_ORDER_ID, 77L);
        InputVerifyCodeActivity page = Robolectric.buildActivity(InputVerifyCodeActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return page;
    }

    private static String latestToast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void theRequestsFailAndTheCodeIsClearedForANewTry() {
        InputVerifyCodeActivity page = open(InputVerifyCodeActivity.OPEN_FROM_HOME);
        // the phone can't be had: the request's failure is shown, no phone to send a code to
        assertEquals("网络不太给力，请稍后再试", latestToast());
        assertEquals("", page.tvPhone.getText().toString());
        ShadowToast.reset();
        page.tvGetVerifyCode.performClick();
        ShadowLooper.idleMainLooper();
        assertNull(ShadowToast.getLatestToast());

        EditText code = page.findViewById(R.id.et_verify_code);
        code.setText("123456");
        assertEquals(R.drawable.shape_rounded_rectangle_2dp_red, shadowOf(page.tvNext.getBackground()).getCreatedFromResId());
        page.tvNext.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("", code.getText().toString());
        assertEquals(R.drawable.shape_round_corner_7ffa553c, shadowOf(page.tvNext.getBackground()).getCreatedFromResId());
        assertEquals("网络不太给力，请稍后再试", latestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void fromTheOrderConfirmationBackOrADoneCheckOpensThePaidOrder() {
        InputVerifyCodeActivity page = open(InputVerifyCodeActivity.OPEN_FROM_CONFIRM_ORDER);
        page.onBackPressed();
        Intent detail = OpenedRoutes.opened("/mall/page/orderDetail");
        assertEquals(77L, detail.getLongExtra("orderId", 0));
        assertTrue(detail.getBooleanExtra("key_open_home_when_back", false));

        InputVerifyCodeActivity fromHome = open(InputVerifyCodeActivity.OPEN_FROM_HOME);
        fromHome.onActivityResult(10086, Activity.RESULT_OK, null);
        assertTrue(fromHome.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
