/*
 * Checks that the rule page fetches its text from the local back end using the key in its intent
 * and shows the title from the same intent. It also checks that a page opened with no key finishes
 * during setup without creating its presenter. The first test signs in a buyer with a fresh random
 * token before building the activity.
 */
package com.priratia.xgfe.android.kmall.order.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

/** The coupon package rule page (/mall/page/CouponPackRule): the rule text the back end keeps under the page's key. */
@RunWith(RobolectricTestRunner.class)
public class CouponPackageProtocolActivityTest {
    @Rule
    public final LocalBackend backend = new LocalBackend();

    @Test
    public void theRulePageShowsTheBackEndsTextForItsKeyUnderItsTitle() throws InterruptedException {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        Intent intent = new Intent()
                .putExtra("protocol_title", "券包规则")
                .putExtra("protocol_key", "couponPackageProtocol");
        CouponPackageProtocolActivity page = Robolectric.buildActivity(CouponPackageProtocolActivity.class, intent).setup().get();
        // Polls up to 400 times, 50 ms apart, about 20 seconds in all, and drains the main looper
        // each round so the response posted back to the UI thread gets applied; it stops as soon
        // as the text view is non-empty.
        for (int i = 0; i < 400 && page.protocolView.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("券包购买协议：券包售出后不退不换。", page.protocolView.getText().toString());
        assertEquals("券包规则", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void withoutAKeyThePageClosesBeforeAnyRequest() {
        CouponPackageProtocolActivity page = Robolectric.buildActivity(CouponPackageProtocolActivity.class, new Intent()).setup().get();

        assertTrue(page.isFinishing());
        assertNull(page.presenter);
    }
}
