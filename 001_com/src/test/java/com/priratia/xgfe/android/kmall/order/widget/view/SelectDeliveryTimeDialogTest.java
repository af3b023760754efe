/*
 * Checks SelectDeliveryTimeDialog under Robolectric with two delivery products parsed from
 * PRODUCTS by Gson. show takes that list and the page's current choice as a DeliveryTimeVo. Tab
 * positions and fyContainer children follow the product list's order, and only the opened
 * product's content is VISIBLE. The helpers walk a view tree for shown time_text views, so times
 * in a hidden product's content are not counted. A confirmed pick must arrive through the listener
 * as a separate value and leave the page's own DeliveryTimeVo unchanged.
 */
package com.priratia.xgfe.android.kmall.order.widget.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.DeliveryTimeVo;
import com.priratia.xgfe.android.kmall.repo.http.KMResPreviewOrder;
import com.priratia.xgfe.android.kmall.repo.http.order.KMDeliveryProductInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/** The confirm-order page's delivery time picker (new delivery version). */
@RunWith(RobolectricTestRunner.class)
public class SelectDeliveryTimeDialogTest {

    /**
     * Index 0 is the day product, with two enabled times on one date. Index 1 is the fast product,
     * the only one marked defaultSelected, whose single time is already selected; the second test
     * relies on that default.
     */
    private static final String PRODUCTS = "["
            + "{\"deliveryProduct\":\"day\",\"deliveryProductTitle\":\"次日达\",\"deliveryProductTip\":\"次日送达\","
            + "\"multiDeliveryCalendar\":[{\"deliveryDate\":\"2026-12-16\",\"deliveryDateShow\":\"明天\","
            + "\"deliveryTimeList\":[{\"deliveryDate\":\"2026-12-16\",\"deliveryTime\":\"08:00-10:00\",\"deliveryProduct\":\"day\",\"enable\":true},"
            + "{\"deliveryDate\":\"2026-12-16\",\"deliveryTime\":\"10:00-12:00\",\"deliveryProduct\":\"day\",\"enable\":true}]}]},"
            + "{\"deliveryProduct\":\"fast\",\"deliveryProductTitle\":\"极速达\",\"defaultSelected\":true,"
            + "\"multiDeliveryCalendar\":[{\"deliveryDate\":\"2026-12-15\",\"deliveryDateShow\":\"今天\","
            + "\"deliveryTimeList\":[{\"deliveryDate\":\"2026-12-15\",\"deliveryTime\":\"20:00-21:00\",\"deliveryProduct\":\"fast\",\"enable\":true,\"selected\":true}]}]}]";

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns every shown time_text view under root, depth first in child order, so index 0 is the
     * first time on screen.
     */
    private static List<TextView> times(View root) {
        List<TextView> found = new ArrayList<>();
        collect(root, found);
        return found;
    }

    private static void collect(View view, List<TextView> found) {
        // isShown is false when the view or any ancestor is not visible, which keeps a hidden
        // product's times out of the result.
        if (view.getId() == R.id.time_text && view.isShown()) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    @Test
    public void theChosenProductsTimesShowAndAConfirmedPickLeavesThePagesChoiceAlone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<KMDeliveryProductInfoBean> products = new Gson().fromJson(PRODUCTS,
                new TypeToken<List<KMDeliveryProductInfoBean>>() { }.getType());
        // the page's choice: the day product's first time
        DeliveryTimeVo chosen = new DeliveryTimeVo(new KMResPreviewOrder.Data());
        chosen.setDeliveryProduct("day");
        chosen.setSelectedDeliveryDate("2026-12-16");
        chosen.setSelectedDeliveryTime("08:00-10:00");
        List<DeliveryTimeVo> confirmed = new ArrayList<>();

        SelectDeliveryTimeDialog dialog = new SelectDeliveryTimeDialog(activity);
        dialog.listener = confirmed::add;
        dialog.show(products, chosen);
        idle();

        // the day product's tab opens, with its two times; the chosen one is marked
        assertEquals(0, dialog.tabLayout.getSelectedTabPosition());
        View content = dialog.fyContainer.getChildAt(0);
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, dialog.fyContainer.getChildAt(1).getVisibility());
        List<TextView> times = times(content);
        assertEquals(2, times.size());
        // The time that matches the page's chosen date and time is the one marked.
        assertTrue(times.get(0).isSelected());
        assertFalse(times.get(1).isSelected());

        // Picking the second time and confirming reports that time; the date stays the same
        // because both times share it.
        times.get(1).performClick();
        idle();
        ((SelectDeliveryContentView) content).btConfirm.performClick();
        idle();

        // Exactly one callback for one confirm.
        assertEquals(1, confirmed.size());
        assertEquals("10:00-12:00", confirmed.get(0).getSelectedDeliveryTime());
        assertEquals("2026-12-16", confirmed.get(0).getSelectedDeliveryDate());
        // the page keeps its time until the order is recalculated
        assertEquals("08:00-10:00", chosen.getSelectedDeliveryTime());
    }

    @Test
    public void withoutAChosenProductTheDefaultProductOpensOnItsSelectedTime() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<KMDeliveryProductInfoBean> products = new Gson().fromJson(PRODUCTS,
                new TypeToken<List<KMDeliveryProductInfoBean>>() { }.getType());
        DeliveryTimeVo none = new DeliveryTimeVo(new KMResPreviewOrder.Data());
        // A DeliveryTimeVo built from an empty preview has no product, so the dialog must fall
        // back to the defaultSelected product.
        assertNull(none.getDeliveryProduct());

        SelectDeliveryTimeDialog dialog = new SelectDeliveryTimeDialog(activity);
        dialog.show(products, none);
        idle();

        // Fast, the defaultSelected product at index 1, opens.
        assertEquals(1, dialog.tabLayout.getSelectedTabPosition());
        List<TextView> times = times(dialog.fyContainer.getChildAt(1));
        assertEquals(1, times.size());
        assertTrue(times.get(0).isSelected());
        // With its one time already selected, the confirm button is enabled without any tap.
        assertTrue(((SelectDeliveryContentView) dialog.fyContainer.getChildAt(1)).btConfirm.isEnabled());
    }
}
