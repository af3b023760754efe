/*
 * Binds goods details into DetailAdapter inside a real RecyclerView hosted by an
 * ObjectContainerActivity, lays the list out by hand, and inspects the holders it creates. setUp
 * clears any login and builds a fresh list and adapter for each test. detail() builds one goods
 * with two description pictures, one property, one service, an arrival-time description and one
 * unreceived coupon. The first test logs in and takes the coupon row through its dialog to a
 * received coupon. The second strips the pictures, properties and services to check which rows
 * remain and which are hidden. layout, idle and waitFor let posted main-thread work run before
 * each check.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.BoundClicks;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.Touches;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.commonwidget.ObjectContainerActivity;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetail;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetailBase;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMServiceBean;
import com.priratia.xgfe.android.kmall.goodsdetail.widget.DetailCouponView;
import com.priratia.xgfe.android.kmall.goodsdetail.widget.GoodsDetailCouponDialog;
import com.priratia.xgfe.android.kmall.repo.http.KMCoupon;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/** The goods detail list: header, properties, description pictures and bottom block; the coupon row and its dialog. */
@RunWith(RobolectricTestRunner.class)
public class DetailAdapterTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    private RecyclerView list;
    private DetailAdapter adapter;

    @Before
    public void setUp() {
        BoundClicks.enable();
        // Each test starts as a guest, and the coupon test logs in on its own.
        UserManager.getInstance().clearLogin();
        ObjectContainerActivity activity = Robolectric.buildActivity(ObjectContainerActivity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new DetailAdapter();
        list.setAdapter(adapter);
        // Setting the list as content attaches it to the activity's window before it is measured
        // and laid out.
        activity.setContentView(list);
    }

    @Test
    public void aDetailShowsItsRowsAndTheCouponRowReceivesACouponOnce() throws Exception {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        adapter.setGoodsDetail(detail());
        layout();

        // header, properties, two pictures, bottom
        assertEquals(5, adapter.getItemCount());
        assertTrue(list.findViewHolderForAdapterPosition(0) instanceof DetailHeaderHolder);
        DetailHeaderHolder header = (DetailHeaderHolder) list.findViewHolderForAdapterPosition(0);
        DetailCouponView couponView = header.couponPromotionLayout.couponView;
        assertEquals(View.VISIBLE, couponView.getVisibility());
        // The detail carries a single coupon, so the coupon row holds one child view.
        assertEquals(1, couponView.vCouponLayout.getChildCount());
        assertEquals("领券", couponView.tvViewMore.getText().toString());

        // Clicking the coupon view opens its dialog, and idle runs the posted work before the
        // dialog is read.
        couponView.performClick();
        idle();
        GoodsDetailCouponDialog dialog = couponView.couponDialog;
        assertTrue(dialog.isShowing());
        // The dialog's list is not part of the activity's list, so it is laid out separately
        // before its first holder is looked up.
        layout(dialog.vRecyclerView);
        TextView receive = (TextView) dialog.vRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvAction);
        assertEquals("领券", receive.getText().toString());

        // Receiving a coupon finishes asynchronously, so the test polls until the button text
        // becomes 已领取 rather than asserting at once.
        receive.performClick();
        waitFor(() -> "已领取".equals(((TextView) dialog.vRecyclerView.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tvAction)).getText().toString()));
        // Once the coupon is received its button is disabled, which is how the coupon can be taken
        // only once.
        assertFalse(dialog.vRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvAction).isEnabled());

        Touches.tap(dialog.ivClose);
        // The close tap dismisses the dialog without any idling in between.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rowsFollowThePictureCountAndEmptyPropertiesHideTheirRow() {
        KMGoodsDetail detail = detail();
        // Null description pictures produce no picture rows.
        detail.setDescPics(null);
        KMGoodsDetailBase.Property empty = new KMGoodsDetailBase.Property();
        // A null entry and a property with no name or value: the properties row is still created
        // but hidden.
        detail.setPropList(Arrays.asList(null, empty));
        detail.serviceList = null;
        adapter.setGoodsDetail(detail);
        layout();

        // Three rows remain: the header, the hidden properties row and the bottom block, with no
        // picture rows.
        assertEquals(3, adapter.getItemCount());
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView.getVisibility());
        DetailAdapter.BottomHolder bottom = (DetailAdapter.BottomHolder) list.findViewHolderForAdapterPosition(2);
        // serviceList is null, so the service commitment block is hidden.
        assertEquals(View.GONE, bottom.mLayoutServiceCommitment.getVisibility());
        // no price description in the config: its row hides; the arrival time shows
        assertEquals(View.GONE, bottom.mLayoutPriceDescription.getVisibility());
        assertEquals(View.VISIBLE, bottom.layoutArrivalTimeDescription.getVisibility());
        assertEquals("次日达", bottom.tvArrivalTimeTitle.getText().toString());
    }

    /**
     * Builds the shared fixture. A test that needs fewer rows edits the returned object before
     * binding it.
     */
    private KMGoodsDetail detail() {
        KMGoodsDetail detail = new KMGoodsDetail();
        detail.setCsuId(1003L);
        detail.setDescPics(Arrays.asList("http://127.0.0.1/a.png", "http://127.0.0.1/b.png"));
        KMGoodsDetailBase.Property origin = new KMGoodsDetailBase.Property();
        origin.name = "产地";
        origin.value = "山东";
        detail.setPropList(Collections.singletonList(origin));
        KMServiceBean service = new KMServiceBean();
        service.name = "破损包赔";
        service.value = "<b>签收后24小时内</b>";
        detail.serviceList = Collections.singletonList(service);
        KMGoodsDetail.ArrivalTimeDescription arrival = new KMGoodsDetail.ArrivalTimeDescription();
        arrival.title = "次日达";
        detail.estimateArrivalTimeDesc = arrival;
        KMCoupon coupon = new KMCoupon();
        coupon.id = 803;
        coupon.couponId = 803;
        coupon.activityId = 851;
        coupon.couponName = "满50减5";
        coupon.subtractPrice = new BigDecimal("5.00");
        detail.couponUnreceiveList = Collections.singletonList(coupon);
        detail.couponSortList = Collections.singletonList("满50减5");
        return detail;
    }

    private void layout() {
        layout(list);
    }

    /**
     * Runs pending main-thread work first, then measures and lays out at 1080 by 20000 pixels.
     * That height is tall enough for every row to be laid out and get a holder.
     */
    private static void layout(RecyclerView view) {
        idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 20000);
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls done every 20 ms and idles the main looper after each sleep so results posted from
     * other threads are delivered. It fails with "timed out" after 30 seconds.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            idle();
        }
    }
}
