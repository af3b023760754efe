/*
 * Checks that the page's own back button finishes it, the same way the back key does.
 */
package com.priratia.xgfe.android.kmall.login.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.priratia.xgfe.android.kmall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RiskControlErrorActivityTest {

    @Test
    public void theBackButtonLeavesThePageAsTheBackKeyDoes() {
        // The page is fully set up and not finishing before the tap.
        RiskControlErrorActivity page = Robolectric.buildActivity(RiskControlErrorActivity.class).setup().get();
        assertFalse(page.isFinishing());

        page.findViewById(R.id.btn_back).performClick();

        assertTrue(page.isFinishing());
    }
}
