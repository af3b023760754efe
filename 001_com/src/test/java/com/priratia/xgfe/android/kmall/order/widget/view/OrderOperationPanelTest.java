/*
 * Checks OrderOperationPanel, built on the application context under Robolectric. Operations are
 * set twice, and the panel must show only the second list, one TextView child per operation in
 * list order. Clicking the first button must hand that operation's number, here 2, to the panel's
 * listener once the main looper is idled.
 */
package com.priratia.xgfe.android.kmall.order.widget.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.BoundClicks;
import com.priratia.xgfe.android.kmall.repo.vo.config.OrderOrderOperation.Operation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderOperationPanelTest {

    @Test
    public void anOrdersOperationsBecomeButtonsThatHandTheirOperateToTheListener() {
        BoundClicks.enable();
        OrderOperationPanel panel = new OrderOperationPanel(RuntimeEnvironment.getApplication());
        List<Integer> clicked = new ArrayList<>();
        panel.setOnPanelItemClickListener((p, item, operate) -> clicked.add(operate));

        panel.setOperations(Arrays.asList(new Operation("cancel", 3), new Operation("buy again", 1)));
        // The second call must replace the first list: if it appended, there would be four buttons
        // instead of two.
        panel.setOperations(Arrays.asList(new Operation("pay", 2), new Operation("buy again", 1)));

        assertEquals(2, panel.getChildCount());
        TextView pay = (TextView) panel.getChildAt(0);
        assertEquals("pay", pay.getText().toString());
        pay.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the clicked button reports, with the number given as the Operation's second
        // argument.
        assertEquals(Arrays.asList(2), clicked);
    }
}
