/*
 * Opens the use-rule page against a LocalBackend, and polls up to 600 times at 50 ms while idling
 * the main looper until its rule text is filled. Comparing the text with the
 * default_recharge_agreement string tells a rule loaded from the back end apart from the built-in
 * default.
 */
package com.priratia.xgfe.android.kmall.prepayment.ui;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The prepayment use-rule page shows the rule that the back end gives. */
@RunWith(RobolectricTestRunner.class)
public class UseRuleActivityTest {
    @Rule
    public final LocalBackend backend = new LocalBackend();

    @Test
    public void theUseRulePageShowsTheBackEndsRule() throws InterruptedException {
        UseRuleActivity page = Robolectric.buildActivity(UseRuleActivity.class).setup().get();
        for (int i = 0; i < 600 && page.ruleView.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(page.ruleView.getText().length() > 0);
        assertNotEquals(page.getString(R.string.default_recharge_agreement), page.ruleView.getText().toString());
    }
}
