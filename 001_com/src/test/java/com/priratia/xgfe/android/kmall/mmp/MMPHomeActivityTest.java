/*
 * Exercises the home screen MMPHomeActivity against a LocalBackend rule that serves the app's
 * requests. The tests cover switching between the native home tab and the mini program's order
 * tab, the new-customer image and the continuous-buy float across list refreshes, and the
 * stop-order strip versus the promotion notice for hours set on the backend. The signed-in user
 * and the skin are singletons, so both are reset after each test. Tests wait for the backend to go
 * quiet before tear-down, so no late answer lands after that reset. Asynchronous UI is awaited
 * with CartButtonBaseTest's await, and main-thread work is flushed by idling the main looper.
 */
package com.priratia.xgfe.android.kmall.mmp;

import static com.priratia.xgfe.android.kmall.commonwidget.cartbutton.CartButtonBaseTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.changeskin.SkinManager;
import com.priratia.xgfe.android.kmall.changeskin.data.KMResSkinInfo;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;
import com.priratia.xgfe.android.kmall.homepage.MainListFragment;
import com.priratia.xgfe.android.kmall.homepage.ui.activity.CouponListDialogActivity;
import com.priratia.xgfe.android.kmall.homepage.ui.fragment.MainFragment;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** The home: it opens on the home tab with its list; the order tab (the mini program's) and back; its stop-order strip and promotion notice. */
@RunWith(RobolectricTestRunner.class)
public class MMPHomeActivityTest {

    /**
     * Formats times as hour and minute for the backend's stop-order window, for example 14:05.
     */
    private static final DateTimeFormatter HH_MM = DateTimeFormatter.ofPattern("HH:mm");

    /**
     * A JUnit rule wrapped around each test. Its server() is what awaitQuiet watches for requests
     * still in flight.
     */
    @Rule
    public final LocalBackend backend = new LocalBackend();

    @After
    public void logOut() {
        // Clears the buyer and applies an empty default skin so neither singleton carries over
        // into the next test.
        UserManager.getInstance().clearLogin();
        SkinManager.getInstance().applySkin(new KMResSkinInfo.Data());
    }

    @Test
    public void theHomeOpensOnItsListAndSwitchesToTheOrderTabAndBack() throws InterruptedException {
        // Clears any earlier user first. The random token makes each sign-in distinct from any
        // previous one.
        UserManager.getInstance().clearLogin();
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        // the skin is fetched once a run: fetched here, so no answer lands after the test's reset
        List<KMResSkinInfo.Data> skins = new ArrayList<>();
        // Applies the default skin first. skip(1) then discards the stream's first emission, so
        // skins fills only from a later change such as the refresh.
        SkinManager.getInstance().applySkin(new KMResSkinInfo.Data());
        SkinManager.getInstance().getSkinProvider().observeSkinChanges().skip(1).subscribe(skins::add);
        // Forces the fetch, and await blocks until the fetched skin reaches the skins list.
        SkinManager.getInstance().refresh(true);
        await(() -> !skins.isEmpty());
        ActivityController<MMPHomeActivity> controller = Robolectric.buildActivity(MMPHomeActivity.class).setup();
        MMPHomeActivity home = controller.get();
        // Flushes posted fragment transactions so MainFragment is attached and visible when it is
        // looked up by its class-name tag.
        shadowOf(Looper.getMainLooper()).idle();
        MainFragment main = (MainFragment) home.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
        assertTrue(main != null && main.isVisible());
        assertTrue(main.getChildFragmentManager().findFragmentByTag(MainListFragment.class.getName()) != null);

        // the order tab is the mini program's order list: the native tabs' container steps aside
        home.bottomTabLayout.selectTab(3);
        // Index 3 is the order tab. Idling applies the switch before visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, home.findViewById(R.id.home_container).getVisibility());
        assertFalse(main.isVisible());

        // Index 0 is the home tab. Switching back must restore both the container and
        // MainFragment's visibility.
        home.bottomTabLayout.selectTab(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_container).getVisibility());
        assertTrue(main.isVisible());
        controller.pause().stop().destroy();
    }

    @Test
    public void aRefreshShowsANewBuyerTheNewCustomerImageWhoseCouponsLetTheContinuousBuyFloatThrough() throws InterruptedException {
        UserManager.getInstance().clearLogin();
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        ActivityController<MMPHomeActivity> controller = Robolectric.buildActivity(MMPHomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        MainFragment main = (MainFragment) controller.get().getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
        MainListFragment list = (MainListFragment) main.getChildFragmentManager().findFragmentByTag(MainListFragment.class.getName());
        View image = main.getView().findViewById(R.id.new_customer_iv);
        View buyFloat = main.getView().findViewById(R.id.fl_continuous_buy_float);
        RmbView total = main.getView().findViewById(R.id.view_rmb);
        // Before any refresh the float starts hidden.
        assertEquals(View.GONE, buyFloat.getVisibility());

        // a buyer who has neither ordered nor taken the coupons: the image, and no float beside it
        list.refresh();
        // await polls until the refreshed data makes the new-customer image visible.
        await(() -> image.getVisibility() == View.VISIBLE);
        // Waits until the backend has no request in flight, so the GONE read next is the settled
        // state and not just an early one.
        LocalBackend.awaitQuiet(backend.server(), true);
        assertEquals(View.GONE, buyFloat.getVisibility());

        // a tap receives the coupons into the coupon-list dialog; a second refresh shows the float
        image.performClick();
        // The tap hides the image and starts the coupon-list dialog activity, which
        // getNextStartedActivity then reports.
        await(() -> image.getVisibility() == View.GONE);
        assertEquals(CouponListDialogActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        // A second refresh, now that the buyer holds the coupons, brings the float into view.
        list.refresh();
        // Once the float is visible its total is checked with BigDecimal.compareTo, so 30 and
        // 30.00 both match the sum 5 + 10 + 15.
        await(() -> buyFloat.getVisibility() == View.VISIBLE);

        // the catalogue's three ladders: 5 + 10 + 15
        assertEquals(0, new BigDecimal(30).compareTo(total.getPrice()));
        assertEquals("连续购", ((TextView) main.getView().findViewById(R.id.tv_desc)).getText().toString());
        // the home's other answers (its skin among them) land before the skin is reset
        LocalBackend.awaitQuiet(backend.server(), true);
        controller.pause().stop().destroy();
    }

    @Test
    public void theHomeShowsTheStopOrderWindowOpenNowOverThePromotionNotice() throws InterruptedException {
        // The window is built around the current time, from one hour before to one hour after, so
        // now falls inside it. At 10:30 it reads 09:30 to 11:30. LocalTime wraps at midnight, so
        // at 00:30 it reads 23:30 to 01:30.
        LocalTime now = LocalTime.now();
        // The third argument is the strip's text, which is expected back verbatim below.
        backend.setStopOrderHours(now.minusHours(1).format(HH_MM), now.plusHours(1).format(HH_MM), "系统结算，暂停接单");
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        ActivityController<MMPHomeActivity> controller = Robolectric.buildActivity(MMPHomeActivity.class).setup();
        // stopOrderNoticeView holds both the stop-order strip and the promotion notice. Each test
        // expects exactly one of them shown.
        View notices = controller.get().stopOrderNoticeView;
        // the strip is laid out shown; its text comes with the back end's answer
        TextView content = notices.findViewById(R.id.tvStopOrderContent);
        await(() -> content.getText().length() > 0);
        assertEquals("系统结算，暂停接单", content.getText().toString());
        assertEquals(View.VISIBLE, notices.findViewById(R.id.vStopOrder).getVisibility());
        // While the stop-order window is open, the promotion notice is hidden.
        assertEquals(View.GONE, notices.findViewById(R.id.vPromotionNotice).getVisibility());
        controller.pause().stop().destroy();
    }

    @Test
    public void outsideTheStopOrderHoursTheHomeNoticesTheBuyersUsableCoupons() throws InterruptedException {
        LocalTime now = LocalTime.now();
        // The window starts two hours from now, so now lies outside it. At 10:00 it reads 12:00 to
        // 13:00.
        backend.setStopOrderHours(now.plusHours(2).format(HH_MM), now.plusHours(3).format(HH_MM), "系统结算，暂停接单");
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        ActivityController<MMPHomeActivity> controller = Robolectric.buildActivity(MMPHomeActivity.class).setup();
        View notices = controller.get().stopOrderNoticeView;
        TextView notice = notices.findViewById(R.id.tvNotice);
        // Waits for the notice text, which arrives with the backend's answer rather than at
        // layout.
        await(() -> notice.getText().length() > 0);
        // The notice carries the buyer's usable-coupon count as the backend reports it, 2 here.
        assertEquals("您有2张优惠券可用", notice.getText().toString());
        assertEquals(View.VISIBLE, notices.findViewById(R.id.vPromotionNotice).getVisibility());
        assertEquals(View.GONE, notices.findViewById(R.id.vStopOrder).getVisibility());
        controller.pause().stop().destroy();
    }
}
