/*
 * Checks KMallCouponDialogActivity, opened with a KMCoupon under KEY_COUPON, against a
 * LocalBackend rule and a freshly logged-in buyer. Each coupon comes from the buyer's coupon list
 * through KMallApiRepo and is then given the status, type, name, prices, scope and validity the
 * test needs, so its ids are ones the backend knows. The tests read the dialog's texts and count
 * the page's view and click events on the statistics channel. They follow the button to the goods
 * page, to the coupon list, or to a plain close. The usable-coupon case also polls until the
 * backend lists the coupon as read.
 */
package com.priratia.xgfe.android.kmall.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.meituan.android.common.statistics.entity.EventName;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMCoupon;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.usercenter.OpenedRoutes;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The older version's dialog of one received coupon (route /mall/activity/kMallCouponDialog, the
 * coupon as the "kmCoupon" extra), its page graph from KmallApplication.getAppComponent.
 */
@RunWith(RobolectricTestRunner.class)
public class KMallCouponDialogActivityTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    private KMallApiRepo api;

    /**
     * Any earlier login is cleared first, and the random token differs on every run.
     */
    @Before
    public void signIn() {
        UserManager.getInstance().clearLogin();
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        // The repo is used to fetch the buyer's coupons and to re-read them while waiting for the
        // read mark.
        api = KLBusinessApiService.getInstance().apiRepo();
    }

    /**
     * Takes the first coupon on page 1 (page size 20) and overrides its fields on the fetched
     * object, for example a 199 minimum and 20.9 off with scope 2.
     */
    private KMCoupon coupon(int status, int couponType) {
        KMCoupon coupon = api.getMyCouponList(1, 20).toBlocking().first().getData().getCouponList().get(0);
        coupon.setStatus(status);
        coupon.setCouponType(couponType);
        coupon.setCouponName("满减券");
        coupon.setMatchPrice(new BigDecimal("199"));
        coupon.setSubtractPrice(new BigDecimal("20.9"));
        coupon.setScope(2);
        // GregorianCalendar counts months from zero, so the month argument is one less than the
        // month shown in the validity text.
        coupon.setUseBTime(new GregorianCalendar(2024, 4, 1).getTime());
        coupon.setUseETime(new GregorianCalendar(2024, 4, 31).getTime());
        return coupon;
    }

    /**
     * Returns the controller unstarted, so each test chooses setup() or only create(). A null
     * coupon leaves the extra out entirely.
     */
    private static ActivityController<KMallCouponDialogActivity> open(KMCoupon coupon) {
        Intent routed = new Intent(RuntimeEnvironment.getApplication(), KMallCouponDialogActivity.class);
        if (coupon != null) {
            routed.putExtra(KMallCouponDialogActivity.KEY_COUPON, coupon);
        }
        return Robolectric.buildActivity(KMallCouponDialogActivity.class, routed);
    }

    /**
     * Returns the events at or after index before that have the given name and the dialog's page
     * cid, in channel order.
     */
    private static List<EventInfo> eventsSince(int before, EventName name) {
        List<EventInfo> events = Statistics.getChannel().getEvents();
        List<EventInfo> named = new ArrayList<>();
        for (EventInfo event : events.subList(before, events.size())) {
            // only the dialog's own page: other pages still alive may report on the same channel
            if (event.nm == name && "page_csu_list".equals(event.val_cid)) {
                named.add(event);
            }
        }
        return named;
    }

    /**
     * Each coupon event's custom fields list holds the page id followed by the coupon's couponId
     * as a string.
     */
    @SuppressWarnings("unchecked")
    private static void assertCouponEvent(EventInfo event, long couponId) {
        assertEquals("page_csu_list", event.val_cid);
        Map<String, Object> custom = (Map<String, Object>) event.val_lab.get("custom");
        assertEquals(Arrays.asList("page_csu_list", String.valueOf(couponId)), custom.get("fields"));
    }

    /**
     * Polls up to 3000 times, 10 ms apart (about 30 s), idling the main looper on each round. It
     * returns once the coupon with that id is listed as READ, and fails otherwise.
     */
    private void awaitRead(long couponId) throws InterruptedException {
        for (int i = 0; i < 3000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (KMCoupon listed : api.getMyCouponList(1, 20).toBlocking().first().getData().getCouponList()) {
                if (listed.getId() == couponId && listed.getReadStatus() == KMCoupon.ReadStatus.READ) {
                    return;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("coupon " + couponId + " not marked read");
    }

    @Test
    public void aUsableCouponShowsItsTermsAndItsButtonOpensItsGoodsAndMarksItSeen() throws Exception {
        KMCoupon coupon = coupon(1, 1);
        int before = Statistics.getChannel().getEvents().size();
        ActivityController<KMallCouponDialogActivity> page = open(coupon).setup();
        KMallCouponDialogActivity dialog = page.get();

        assertEquals("恭喜获得优惠券", dialog.tvTitle.getText().toString());
        assertEquals("满减券", dialog.tvName.getText().toString());
        assertEquals("有效期:2024.05.01-2024.05.31", dialog.tvValidTime.getText().toString());
        assertEquals("满199可用，仅限正价商品", dialog.tvCondition.getText().toString());
        assertEquals("立即使用", dialog.tvGotoUse.getText().toString());
        // Together with the first resume in setup, this second resume gives the two MODEL_VIEW
        // events expected below.
        page.pause().resume();
        List<EventInfo> shown = eventsSince(before, EventName.MODEL_VIEW);
        assertEquals(2, shown.size());
        assertCouponEvent(shown.get(0), coupon.getCouponId());

        dialog.vGoToUse.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent goods = OpenedRoutes.opened("/mall/page/knbWebView");
        // The goods url ends with getId, while the events carry getCouponId; the two ids are
        // separate fields.
        assertTrue(goods.getStringExtra("url").endsWith("m/couponCut?couponId=" + coupon.getId()));
        List<EventInfo> dismissed = eventsSince(before, EventName.CLICK);
        // The button produces exactly one click event for the page.
        assertEquals(1, dismissed.size());
        assertCouponEvent(dismissed.get(0), coupon.getCouponId());
        assertTrue(dialog.isFinishing());
        // The read mark reaches the backend after the click, so the test polls instead of checking
        // once.
        awaitRead(coupon.getId());
    }

    @Test
    public void theButtonOfAnExpiredCouponOpensTheCouponListAndOfAnotherStatusOnlyCloses() {
        // Status 3 changes the button text and sends the button to the coupon list.
        KMallCouponDialogActivity listed = open(coupon(3, 1)).setup().get();
        assertEquals("查看详情", listed.tvGotoUse.getText().toString());
        listed.vGoToUse.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        OpenedRoutes.opened("/mall/page/couponList");
        assertTrue(listed.isFinishing());

        // a usable coupon of another type (not goods-bound): neither page, the dialog closes
        KMallCouponDialogActivity other = open(coupon(1, 2)).setup().get();
        other.vGoToUse.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(other.isFinishing());

        // The close icon opens nothing and only finishes the dialog.
        KMallCouponDialogActivity closed = open(coupon(1, 1)).setup().get();
        closed.vClose.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(closed.isFinishing());
    }

    @Test
    public void withoutACouponTheDialogClosesAtOnce() {
        // create() alone is enough: without the coupon extra, the activity is already finishing
        // after creation.
        KMallCouponDialogActivity dialog = open(null).create().get();
        assertTrue(dialog.isFinishing());
    }
}
