/*
 * Drives the home screen's user tab in Robolectric against the LocalBackend rule and checks the
 * views it fills. showTab adds a UserFragment hidden, shows it in a second transaction, then idles
 * the main looper until the shop name has text and a little longer. Each test reads the page it
 * returns. The signed-in test logs a buyer into the UserManager singleton before showing the tab,
 * and the signed-out test shows it with no login. The @After signOut clears that singleton so one
 * test's buyer never reaches the next.
 */
package com.priratia.xgfe.android.kmall.usercenter.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.usercenter.OpenedRoutes;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

/**
 * The user tab as the home screen shows it (added hidden, then shown): the buyer's shop, coupons,
 * balance, services and message badge come from the back end; signed out, the page asks for a login.
 */
@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {
    /**
     * The rule supplies the back-end answers that the tab loads. It is an instance field, so JUnit
     * gives each test its own.
     */
    @Rule
    public final LocalBackend backend = new LocalBackend();

    @After
    public void signOut() {
        // UserManager is a singleton that outlives a test instance. Without this, the signed-out
        // test could find the previous test's buyer still logged in.
        UserManager.getInstance().clearUserData();
    }

    private static View showTab() throws InterruptedException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserFragment tab = new UserFragment();
        // commitNow runs each transaction at once, so the fragment's view exists when getView is
        // read. Adding hidden and then showing in a separate commit reproduces how the home screen
        // presents this tab.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab, "user").hide(tab).commitNow();
        host.getSupportFragmentManager().beginTransaction().show(tab).commitNow();
        View page = tab.getView();
        TextView shopName = page.findViewById(R.id.tv_shop_name);
        // Waits at most 600 rounds of 50 ms (30 s) for the shop name to get text. Each round idles
        // the main looper so answers posted there are applied. The loop stops at the first text
        // and does not fail on timeout; the asserts do.
        for (int i = 0; i < 600 && shopName.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A further 20 rounds (1 s) give the other requests time to land, since they may finish
        // after the shop name the loop above waited for.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return page;
    }

    private static String text(View page, int id) {
        // Casts without checking, so an id that is not a TextView fails with ClassCastException.
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void theSignedInBuyersShopAssetsServicesAndBadgeComeFromTheBackEnd() throws InterruptedException {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());

        View page = showTab();

        // The expected shop, coupon, balance and service values are the back end's fixed answers
        // for this buyer.
        assertEquals("朝阳便利店", text(page, R.id.tv_shop_name));
        assertEquals("朝阳路1号", text(page, R.id.tv_shop_address));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_switch_shop).getVisibility());
        assertEquals("2", text(page, R.id.tv_coupon_amount));
        assertEquals("张", text(page, R.id.tv_coupon_amount_unit));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_coupon_red_dot).getVisibility());
        assertEquals("0.00", text(page, R.id.tv_balance_amount));
        assertEquals(View.GONE, page.findViewById(R.id.rl_business_borrow).getVisibility());
        // no pay password yet: the settings icon carries a dot
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_setting_red_dot).getVisibility());
        // the unread coupons are the unread messages, counted on the message icon
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_message_badge).getVisibility());
        assertEquals("2", text(page, R.id.tv_message_badge));
        // one service module: its title, then a row with its four services
        ViewGroup services = page.findViewById(R.id.ll_config_container);
        // Two children: the module title at index 0 and the row of services at index 1.
        assertEquals(2, services.getChildCount());
        assertEquals("我的服务", ((TextView) services.getChildAt(0)).getText().toString());
        assertEquals(4, ((ViewGroup) services.getChildAt(1)).getChildCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_banner).getVisibility());

        // Tapping the balance row is checked through OpenedRoutes against the prepayment balance
        // route.
        page.findViewById(R.id.rl_balance).performClick();
        OpenedRoutes.opened("/mall/page/prepaymentBalance");
    }

    @Test
    public void signedOutThePageAsksForALoginAndTheCouponRowOpensIt() throws InterruptedException {
        View page = showTab();

        // Signed out, the shop-name field carries the login prompt. It is compared with the string
        // resource, not a literal, so the check follows the resource's text.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.click_to_login), text(page, R.id.tv_shop_name));
        assertEquals("0", text(page, R.id.tv_coupon_amount));
        assertEquals(View.GONE, page.findViewById(R.id.ll_config_container).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_message_badge).getVisibility());

        // With no buyer, the coupon row leads to the login route instead of the coupon page.
        page.findViewById(R.id.rl_coupon).performClick();
        OpenedRoutes.opened("/mall/page/login");
    }
}
