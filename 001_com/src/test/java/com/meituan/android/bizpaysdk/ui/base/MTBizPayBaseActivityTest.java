/*
 * Starts the pay base activity under Robolectric and checks that its support action bar shows only
 * a custom view holding the back button. Clicking that button is expected to leave the activity
 * running.
 */
package com.meituan.android.bizpaysdk.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.support.v7.app.ActionBar;

import com.meituan.android.bizpaysdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MTBizPayBaseActivityTest {

    @Test
    public void payScreenShowsItsOwnTitleBarWithABackButton() {
        MTBizPayBaseActivity activity = Robolectric.buildActivity(MTBizPayBaseActivity.class).setup().get();
        ActionBar actionBar = activity.getSupportActionBar();
        assertNotNull(actionBar);
        // Options equal to DISPLAY_SHOW_CUSTOM alone mean the title, home and every other display
        // flag are off.
        assertEquals(ActionBar.DISPLAY_SHOW_CUSTOM, actionBar.getDisplayOptions());
        assertNotNull(actionBar.getCustomView().findViewById(R.id.id_mt_biz_pay_back_btn));
        // The button is found through the activity here, so the custom view must sit in the
        // activity's window.
        activity.findViewById(R.id.id_mt_biz_pay_back_btn).performClick();
        assertFalse(activity.isFinishing());
    }
}
