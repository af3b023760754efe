/*
 * Signs a buyer in, opens PoiListActivity against LocalBackend, and waits until its adapter has
 * items. It then lays out the list so its view holders exist, checks the shops and the footer, and
 * taps a shop's receiver. The tap must route to the receiver edit page and record that shop's
 * customer id.
 */
package com.priratia.xgfe.android.kmall.usercenter.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.component.multiadapter.LoadMoreItem;
import com.priratia.xgfe.android.kmall.shop.ui.activity.ReceiverModifyActivity;
import com.priratia.xgfe.android.kmall.usercenter.OpenedRoutes;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.usercenter.widget.PoiListItemView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

/** The shops page lists the buyer's shops from the back end, page by page; a shop's receiver opens its edit page. */
@RunWith(RobolectricTestRunner.class)
public class PoiListActivityTest {
    @Rule
    public final LocalBackend backend = new LocalBackend();

    @After
    public void signOut() {
        UserManager.getInstance().clearUserData();
    }

    private static PoiListActivity openAndWait() throws InterruptedException {
        PoiListActivity page = Robolectric.buildActivity(PoiListActivity.class).setup().get();
        // Waits up to about 30 s for the first page of shops to fill the adapter; the caller's
        // asserts catch a timeout.
        for (int i = 0; i < 600 && page.poiAdapter.getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return page;
    }

    @Test
    public void theBuyersShopsAreListedAndAShopsReceiverOpensItsEditPage() throws InterruptedException {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());

        PoiListActivity page = openAndWait();
        // Measuring and laying out at 1080x1920 makes the RecyclerView bind view holders; without
        // this, findViewHolderForAdapterPosition returns null.
        page.poiRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.poiRecyclerView.layout(0, 0, 1080, 1920);

        assertEquals(View.VISIBLE, page.poiRecyclerView.getVisibility());
        assertEquals(2, page.poiListViewModel.getPoiList().size());
        // The two shops plus the load-more footer make three items, with the footer at index 2.
        assertEquals(3, page.poiAdapter.getItemCount());
        // The footer's text reports that there are no further pages.
        assertEquals("没有更多啦〜", ((LoadMoreItem) page.poiAdapter.getItems().get(2).getData()).getStatusText());
        // Adapter position 1 is the second shop.
        PoiListItemView second = (PoiListItemView) page.poiRecyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("总望京小超市", second.nameView.getText().toString());

        second.consigneeLayout.performClick();

        Intent edit = OpenedRoutes.opened("/mall/page/editReceiverInfo");
        assertEquals(ReceiverModifyActivity.class.getName(), edit.getComponent().getClassName());
        // The clicked shop's customer id, 7002, is recorded on the page.
        assertEquals(Long.valueOf(7002L), page.customerId);
    }
}
