/*
 * Tests the home's red-package popup, built from a list parsed with Gson and shown through
 * PopupViewManager. setUp subscribes to PopupViewModel's pairAction the way the home tab does.
 * Each pair received dismisses the popup and then calls the pair's action, so a card tap reaches
 * its target only through that subscription. The recycler holds an allowance, a full-cut promotion
 * and a coupon card. The tests check their texts, the card height, where each tap leads, and the
 * events for showing, tapping and closing.
 */
package com.priratia.xgfe.android.kmall.utils.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.priratia.xgfe.android.kmall.BoundClicks;
import com.priratia.xgfe.android.kmall.homepage.viewmodel.PopupViewModel;
import com.priratia.xgfe.android.kmall.homepage.widget.view.RedPackageAllowanceView;
import com.priratia.xgfe.android.kmall.homepage.widget.view.RedPackageCouponView;
import com.priratia.xgfe.android.kmall.homepage.widget.view.RedPackagePromotionView;
import com.priratia.xgfe.android.kmall.msc.MSCActivity;
import com.priratia.xgfe.android.kmall.repo.http.KMResRedPackageList;
import com.priratia.xgfe.android.kmall.usercenter.OpenedRoutes;
import com.priratia.xgfe.android.kmall.utils.widget.component.PopupViewManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action0;

/**
 * The home's red-package popup, handed the back end's list as the home tab does; a card's tap goes
 * through the popups' pairAction to the home tab, which closes the popup and runs the card's task.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPackageListPopupViewTest {

    /**
     * One response with a package of each type 1 to 3 plus a received coupon entry. The literal
     * LINK inside couponBtnLink is replaced in each test, either with a link or with an empty
     * string.
     */
    private static final String LIST = "{\"code\":0,\"data\":{\"titleImg\":\"\",\"redPackageList\":["
            + "{\"type\":1,\"allowance\":{\"csuCode\":1001,\"spuTitle\":\"金龙鱼大米\",\"tag\":\"补贴\",\"salesPrice\":\"39.9\","
            + "\"skuUnit\":\"袋\",\"originPrice\":\"49.9\"}},"
            + "{\"type\":2,\"fullCutActivity\":{\"activityId\":77,\"title\":\"满200减20\",\"subtractPrice\":\"20\"}},"
            + "{\"type\":3,\"coupon\":{\"id\":5,\"couponName\":\"满100减10\",\"subtractPrice\":\"10\",\"matchPrice\":\"满100可用\","
            + "\"couponBtnLink\":\"LINK\"}}],"
            + "\"receiveCouponList\":[{\"id\":5,\"couponId\":15}]}}";

    private Activity home;
    private PopupViewManager popups;
    /**
     * Reassigned by each show. The pairAction subscriber dismisses whichever popup is current when
     * the tap arrives.
     */
    private RedPackageListPopupView popup;
    /**
     * Kept so tearDown can end the subscription on the shared PopupViewModel instance, which would
     * otherwise keep dismissing into later tests.
     */
    private Subscription homeTab;

    @Before
    public void setUp() {
        BoundClicks.enable();
        home = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(home);
        home.setContentView(container);
        // Popups added through the manager go into this container on the home activity.
        popups = new PopupViewManager(container);
        // as MainFragment.handlePairResult: a card's task closes the popup, then runs
        homeTab = PopupViewModel.getInstance().pairAction.subscribe((Pair<Integer, Action0> pair) -> {
            popup.dismiss();
            pair.second.call();
        });
    }

    @After
    public void tearDown() {
        homeTab.unsubscribe();
    }

    private void show(String link) {
        KMResRedPackageList list = new Gson().fromJson(LIST.replace("LINK", link), KMResRedPackageList.class);
        popup = new RedPackageListPopupView(home, list);
        // addPopup must accept the popup. The idle then lets the recycler lay out its cards before
        // they are looked up.
        assertTrue(popups.addPopup(popup));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each recycler row wraps its card as the first child. Returns the first card of the asked
     * type, or fails the test if there is none.
     */
    private <T extends View> T card(Class<T> type) {
        for (int i = 0; i < popup.redPackageRV.getChildCount(); i++) {
            View row = ((ViewGroup) popup.redPackageRV.getChildAt(i)).getChildAt(0);
            if (type.isInstance(row)) {
                return type.cast(row);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private void assertCouponListOpened() {
        Intent next = shadowOf(home.getApplication()).getNextStartedActivity();
        assertEquals(MSCActivity.class.getName(), next.getComponent().getClassName());
        // The started intent's URI doubles as the failure message and must mention my-coupon-list.
        assertTrue(next.toUri(0), next.toUri(0).contains("my-coupon-list"));
    }

    /**
     * No cid is checked here. Returns the custom map's value under key for every event with the
     * matching bid.
     */
    private static List<Object> reported(int from, String bid, String key) {
        List<EventInfo> events = Statistics.getChannel().getEvents();
        List<Object> values = new ArrayList<>();
        for (EventInfo event : events.subList(from, events.size())) {
            if (bid.equals(event.val_bid)) {
                values.add(((Map<?, ?>) event.val_lab.get("custom")).get(key));
            }
        }
        return values;
    }

    @Test
    public void eachPackageShowsAsItsCardAndTheCouponsTapOpensItsLink() {
        int before = Statistics.getChannel().getEvents().size();
        show("https://shop.example/m/couponCut?couponId=5");
        assertSame(popup, popups.getShowing());
        // One show event whose types value lists the package types in order: 1, 2, 3.
        assertEquals("[[1, 2, 3]]", reported(before, "b_red_package_popup_mv", "types").toString());

        RedPackageAllowanceView allowance = card(RedPackageAllowanceView.class);
        assertEquals("金龙鱼大米", allowance.goodsTitleTV.getText().toString());
        // The origin price uses the fullwidth yen sign ￥, while the coupon's subtract price uses
        // ¥.
        assertEquals("￥49.9", allowance.originPriceTV.getText().toString());
        // a card is 17.3% of the screen's width high
        int screenWidth = home.getResources().getDisplayMetrics().widthPixels;
        // For a 1080-pixel-wide screen, 1080 × 0.173 = 186.84, which rounds to 187.
        assertEquals(Math.round(screenWidth * 0.173f), allowance.getLayoutParams().height);
        assertEquals("满200减20", card(RedPackagePromotionView.class).promotionNameTV.getText().toString());
        RedPackageCouponView coupon = card(RedPackageCouponView.class);
        assertEquals("¥10", coupon.subtractPriceTV.getText().toString());
        assertEquals("满100可用", coupon.matchPriceTV.getText().toString());

        // The tap goes through pairAction. The subscriber dismisses the popup and runs the card's
        // action, and the idle lets the route open.
        coupon.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent page = OpenedRoutes.opened("/mall/page/knbWebView");
        // A coupon with a link opens that link in the web view route instead of the coupon list.
        assertTrue(page.getStringExtra("url").endsWith("m/couponCut?couponId=5"));
        assertNull(popups.getShowing());
        // One tap event is reported, with type 3 for the coupon.
        assertEquals("[3]", reported(before, "b_red_package_mc", "type").toString());
    }

    @Test
    public void theOtherCardsOpenTheirGoodsOrTheCouponListAndTheButtonsOnlyClose() {
        // With an empty string in place of LINK, the coupon card has no link.
        show("");
        card(RedPackageAllowanceView.class).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The allowance card opens the goods detail route with its csuCode 1001 and closes the
        // popup.
        Intent detail = OpenedRoutes.opened("/mall/page/csuDetail");
        assertEquals(1001L, detail.getExtras().getLong("csuCode"));
        assertNull(popups.getShowing());

        // a coupon without a link and a full-cut activity: the buyer's coupon list
        show("");
        card(RedPackageCouponView.class).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertCouponListOpened();
        // Each tap dismisses the popup, so a new one is shown before the next card is tapped.
        show("");
        card(RedPackagePromotionView.class).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertCouponListOpened();

        // The count is taken here so that only the close and button events below are looked at.
        int before = Statistics.getChannel().getEvents().size();
        show("");
        popup.closeIV.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(popups.getShowing());
        show("");
        popup.bottomButtonIV.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(popups.getShowing());
        // No activity start is pending after the two button taps; the coupon-list starts were
        // already consumed above.
        assertNull(shadowOf(home.getApplication()).getNextStartedActivity());
        // Each button reports its own click event exactly once. The key x is read only to count
        // matching events.
        assertEquals(1, reported(before, "b_red_package_popup_close_mc", "x").size());
        assertEquals(1, reported(before, "b_red_package_popup_button_mc", "x").size());
    }
}
