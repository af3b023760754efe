/*
 * Signs in a buyer and drives the store list activity against the local back end. It reads the
 * buyer's default store through the API to know which row counts as already picked. Opened from
 * the confirm-order entry, tapping the other store's row sets an OK result carrying that store and
 * raises a dialog. Opened from the mine entry, tapping a row's edit button opens the edit route
 * with that row's address id. Rows are found by their displayed store name or adapter position,
 * never by a fixed order.
 */
package com.priratia.xgfe.android.kmall.order.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.Touches;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMBuyer;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.shop.ui.activity.ReceiverModifyActivity;
import com.priratia.xgfe.android.kmall.usercenter.OpenedRoutes;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.UUID;
import java.util.function.BooleanSupplier;

/** Picking another store from the confirm-order page's store list. */
@RunWith(RobolectricTestRunner.class)
public class ReceiverListActivityTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    private KMallApiRepo api;

    @Before
    public void signIn() {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        api = KLBusinessApiService.getInstance().apiRepo();
    }

    /**
     * Polls up to 3000 rounds of 10 ms, draining the main looper each round, and fails if the
     * condition never holds.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void pickingAnotherStoreHandsItBackAndTheConfirmOrderPageAsksToConfirmTheChange() throws Exception {
        long chosen = api.getBuyerInfo().toBlocking().first().data.buyer.defaultPoiVo.getPoiAddressId();
        ReceiverListActivity page = Robolectric.buildActivity(ReceiverListActivity.class, new Intent()
                .putExtra(ReceiverListActivity.KEY_OPEN_FROM_USER, ReceiverListActivity.FROM_CONFIRMORDER_PAGE)
                .putExtra(ReceiverListActivity.KEY_PICKED_RECEIVER_ID, chosen)).setup().get();
        assertEquals("选择收货地址", page.tvPageTitle.getText().toString());
        // The back end is expected to give this buyer two stores; the test relies on that count
        // here and again in the row loop below.
        await(() -> page.adapter.getItemCount() == 2);

        // Takes whichever of the two stores isn't the default, so the test holds whatever order
        // the adapter returns.
        KMBuyer.KMPoi other = page.adapter.getPois().get(0).getPoiAddressId() == chosen
                ? page.adapter.getPois().get(1) : page.adapter.getPois().get(0);
        await(() -> page.rvAddressList.getChildCount() == 2);
        // Matches the row whose store text begins with the other store's name, since the on-screen
        // order isn't assumed.
        for (int i = 0; i < 2; i++) {
            View row = page.rvAddressList.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tvReceiverStore))
                    .getText().toString().startsWith(other.getPoiName())) {
                row.performClick();
            }
        }
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        KMBuyer.KMPoi picked = shadowOf(page).getResultIntent().getParcelableExtra(ReceiverListActivity.KEY_PICKED_ADDRESS);
        assertEquals(other.getPoiAddressId(), picked.getPoiAddressId());
    }

    @Test
    public void aRowsEditOpensThatReceiversEditPage() throws Exception {
        ReceiverListActivity page = Robolectric.buildActivity(ReceiverListActivity.class, new Intent()
                .putExtra(ReceiverListActivity.KEY_OPEN_FROM_USER, ReceiverListActivity.FROM_MINE_PAGE)).setup().get();
        await(() -> page.rvAddressList.getChildCount() == 2);
        View row = page.rvAddressList.getChildAt(1);
        // The row's adapter position maps it back to its store, so the expected id follows
        // whatever row sits second on screen.
        KMBuyer.KMPoi poi = page.adapter.getPois().get(page.rvAddressList.getChildAdapterPosition(row));

        // The edit route's intent is read back from OpenedRoutes after the tap; its address id
        // extra falls back to 0 if it is missing, which fails the comparison.
        Touches.tap(row.findViewById(R.id.btnEditReceiver));

        Intent edit = OpenedRoutes.opened("/mall/page/editReceiverInfo");
        assertEquals(poi.getPoiAddressId().longValue(), edit.getLongExtra(ReceiverModifyActivity.KEY_POI_ADDRESS_ID, 0));
    }
}
