/*
 * Drives the order tab against the local back end through Robolectric. Each test logs a buyer in
 * and seeds orders with the repo's blocking calls. It then attaches the fragment to a plain
 * BaseActivity, selects a tab and polls with await until that tab's page adapter holds the
 * expected number of items. Row states are read only after the RecyclerView is measured and laid
 * out, because it creates no child rows before that. Pay clicks are judged by the next started
 * activity and the pay bill in its extras. Login is cleared before and after every test because
 * UserManager is reached through one shared instance.
 */
package com.priratia.xgfe.android.kmall.order.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.BoundClicks;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.commonwidget.BaseActivity;
import com.priratia.xgfe.android.kmall.order.widget.view.OrderOftenBuyLayout;
import com.priratia.xgfe.android.kmall.order.widget.view.OrderOperationPanel;
import com.priratia.xgfe.android.kmall.payment.ui.BizPayActivity;
import com.priratia.xgfe.android.kmall.repo.http.KMResPayBill;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMReqCreateOrder;
import com.priratia.xgfe.android.kmall.repo.http.KMReqOrderCancel;
import com.priratia.xgfe.android.kmall.repo.http.KMReqPayBill;
import com.priratia.xgfe.android.kmall.repo.http.KMReqUpdateShoppingCart;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/** The order tab on the back end's orders: its tabs by status, often-bought goods, an unpaid order's pay button and merge pay. */
@RunWith(RobolectricTestRunner.class)
public class NewOrderListBaseFragmentTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets a new LocalBackend; its
     * server() is used below to switch billing and to wait until requests settle.
     */
    @Rule
    public final LocalBackend backend = new LocalBackend();

    /**
     * Both fields are set inside each test rather than in setUp, because one test puts a
     * HomeOrderListFragment into tab instead.
     */
    private BaseActivity home;
    private NewOrderListBaseFragment tab;

    @Before
    public void setUp() {
        BoundClicks.enable();
        // Starts every test signed out, so only the tests that call loginAsBuyer have a session.
        UserManager.getInstance().clearLogin();
    }

    @After
    public void logOut() {
        UserManager.getInstance().clearLogin();
    }

    /**
     * Polls up to 500 times. Each round runs the main looper's queued work, where background
     * results are delivered, and then sleeps 10 ms, so the wait is at least about 5 s. It ends
     * with an assert, so a condition still false after the last round fails the test.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Returns null until the page fragment has created its view, which is why every await
     * condition checks page(i) for null before reading its adapter.
     */
    private RecyclerView page(int index) {
        AbstractOrderListPagerFragment page = (AbstractOrderListPagerFragment) tab.pagerAdapter.getItem(index);
        return page.getView() == null ? null : page.getView().findViewById(R.id.rv_order_pager);
    }

    /**
     * Returns the state text of each laid-out row in display order, for example [unpaid,
     * cancelled] as two strings.
     */
    private List<String> states(RecyclerView list) {
        List<String> states = new ArrayList<>();
        // The exact 1080 by 4000 size gives the rows room to be created; a row that falls below
        // 4000 px is never made a child and would be missing from the result.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            states.add(((TextView) list.getChildAt(i).findViewById(R.id.tvOrderState)).getText().toString());
        }
        return states;
    }

    /**
     * Seeds one cancelled and one unpaid order. Tab 0 must show both, tab 1 only the unpaid one,
     * and the pay button must open the cashier with that order's bill.
     */
    @Test
    public void theTabListsOrdersByStatusAndPayGoesToTheCashier() throws InterruptedException {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        KMallApiRepo api = KLBusinessApiService.getInstance().apiRepo();
        // createOrder takes its goods from the cart, so each order needs goods 1001 added first.
        api.addShoppingCart(new KMReqUpdateShoppingCart.UpdateShoppingCartItem(1001, 2, 0)).toBlocking().first();
        long cancelled = api.createOrder(new KMReqCreateOrder(null)).toBlocking().first().data.order.id;
        api.cancelOrder(new KMReqOrderCancel(cancelled, null)).toBlocking().first();
        // The cart is filled again because creating the first order emptied it.
        api.addShoppingCart(new KMReqUpdateShoppingCart.UpdateShoppingCartItem(1001, 2, 0)).toBlocking().first();
        long unpaid = api.createOrder(new KMReqCreateOrder(null)).toBlocking().first().data.order.id;

        home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        tab = new NewOrderListBaseFragment();
        // commitNow attaches the fragment at once, so tab.tabs exists on the next line; the idle
        // lets posted start-up work run.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, tab.tabs.getTabCount());
        tab.tabs.getTabAt(0).select();
        await(() -> page(0) != null && page(0).getAdapter() != null && page(0).getAdapter().getItemCount() == 2);
        // The later, unpaid order comes first and the cancelled one second.
        assertEquals("[待支付, 已取消]", states(page(0)).toString());

        tab.tabs.getTabAt(1).select();
        await(() -> page(1) != null && page(1).getAdapter() != null && page(1).getAdapter().getItemCount() == 1);
        assertEquals("[待支付]", states(page(1)).toString());

        // The first row's button panel: child 0 is the button clicked next, and child 1 must be
        // the pay button.
        OrderOperationPanel panel = page(1).getChildAt(0).findViewById(R.id.flexLayoutOrderButtons);
        assertEquals("去支付", ((TextView) panel.getChildAt(1)).getText().toString());
        // the tab's cancel button is one the page doesn't support: the order stays unpaid, nothing opens
        panel.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing was started and the back end still lists exactly one unpaid order, so the click
        // changed nothing.
        assertEquals(null, shadowOf(home).peekNextStartedActivity());
        assertEquals(1, api.getUnpayOrderList().toBlocking().first().data.orderList.size());
        panel.getChildAt(1).performClick();
        // The pay click reaches the back end before starting the cashier, so the started activity
        // is polled for rather than checked at once.
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent pay = shadowOf(home).getNextStartedActivity();
        assertEquals(BizPayActivity.class.getName(), pay.getComponent().getClassName());
        // The cashier gets the unpaid order's own id inside the pay bill extra.
        assertEquals(unpaid, ((KMResPayBill.NWPayBill) pay.getParcelableExtra("key_object_pay_bill")).orderId);
    }

    @Test
    public void theAddressCheckOfAnOrderEndsItsLoading() throws InterruptedException {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        KMallApiRepo api = KLBusinessApiService.getInstance().apiRepo();
        api.addShoppingCart(new KMReqUpdateShoppingCart.UpdateShoppingCartItem(1001, 2, 0)).toBlocking().first();
        api.createOrder(new KMReqCreateOrder(null)).toBlocking().first();
        home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        tab = new NewOrderListBaseFragment();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.tabs.getTabAt(1).select();
        await(() -> page(1) != null && page(1).getAdapter() != null && page(1).getAdapter().getItemCount() == 1);
        // Called only for its layout, so that getChildAt(0) below finds a row.
        states(page(1));
        OrderOperationPanel panel = page(1).getChildAt(0).findViewById(R.id.flexLayoutOrderButtons);

        // the check answers at once when the order's address is the current one, else after the shop request
        ((AbstractOrderListPagerFragment) tab.pagerAdapter.getItem(1)).onItemClick(panel, (TextView) panel.getChildAt(0), 3);
        // The loading dialog is already up when onItemClick returns; it has to close once the back
        // end has no request left.
        assertNotNull(ShadowDialog.getLatestDialog());
        LocalBackend.awaitQuiet(backend.server(), true);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theHomesOrderTabShownRemindsOfTheUnpaidOrder() throws InterruptedException {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        KMallApiRepo api = KLBusinessApiService.getInstance().apiRepo();
        api.addShoppingCart(new KMReqUpdateShoppingCart.UpdateShoppingCartItem(1001, 2, 0)).toBlocking().first();
        String orderNo = api.createOrder(new KMReqCreateOrder(null)).toBlocking().first().data.order.orderNo;
        home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // The home variant is put into the same tab field, so the page helpers and tabs still
        // apply to it.
        tab = new HomeOrderListFragment();
        // Added hidden and then shown in a second transaction, so the fragment goes through a
        // change from hidden to shown; the reminder is awaited after that change.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).hide(tab).commitNow();
        home.getSupportFragmentManager().beginTransaction().show(tab).commitNow();
        await(() -> tab.orderReminderView.getVisibility() == View.VISIBLE);
        // The reminder text sits three views deep: the reminder view, its first child, that
        // child's first child, and then its first child.
        TextView tip = (TextView) ((ViewGroup) ((ViewGroup) tab.orderReminderView.getChildAt(0)).getChildAt(0)).getChildAt(0);
        // The reminder text starts with the order number of the one unpaid order.
        assertTrue(tip.getText().toString().startsWith("订单" + orderNo + "待支付"));
    }

    /**
     * With no orders at all, the third tab's loading view shows the empty message and a button to
     * go and order.
     */
    @Test
    public void aTabWithoutOrdersSaysSoAndOffersTheHomePage() throws InterruptedException {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        tab = new NewOrderListBaseFragment();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.tabs.getTabAt(2).select();
        AbstractOrderListPagerFragment accepted = (AbstractOrderListPagerFragment) tab.pagerAdapter.getItem(2);
        // loadingView may not exist yet while the page builds, and the message is visible before
        // it has text, so all three checks are polled together.
        await(() -> accepted.loadingView != null && accepted.loadingView.messageView.getVisibility() == View.VISIBLE
                && accepted.loadingView.messageView.getText().length() > 0);
        assertEquals(" 你还没有相关的订单哦 ", accepted.loadingView.messageView.getText().toString());
        assertEquals("去下单", accepted.loadingView.actionButton.getText().toString());
    }

    /**
     * Two unpaid orders are picked in the unpaid tab and paid together; the cashier's bill must
     * carry both order numbers.
     */
    @Test
    public void twoPickedUnpaidOrdersArePaidOnOneBill() throws InterruptedException {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        KMallApiRepo api = KLBusinessApiService.getInstance().apiRepo();
        List<String> orderNos = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            api.addShoppingCart(new KMReqUpdateShoppingCart.UpdateShoppingCartItem(1001, 2, 0)).toBlocking().first();
            // Each number is inserted at the front, so the list ends up newest first, for example
            // [second, first], which is the order the list shows them in.
            orderNos.add(0, api.createOrder(new KMReqCreateOrder(null)).toBlocking().first().data.order.orderNo);
        }
        home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        tab = new NewOrderListBaseFragment();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.tabs.getTabAt(1).select();
        await(() -> page(1) != null && page(1).getAdapter() != null && page(1).getAdapter().getItemCount() == 2);
        UnPaidOrderListPagerFragment unpaid = (UnPaidOrderListPagerFragment) tab.pagerAdapter.getItem(1);
        // The merge pay control is visible once the unpaid tab holds two orders.
        assertEquals(View.VISIBLE, unpaid.tvMergePay.getVisibility());

        // Lays out the rows so that both children exist for the clicks below.
        states(page(1));
        for (int i = 0; i < 2; i++) {
            page(1).getChildAt(i).findViewById(R.id.merge_select_area).performClick();
        }
        unpaid.tvMergePay.performClick();
        // The cashier is started through the application, so the application's shadow is polled
        // here, not the activity's.
        await(() -> shadowOf(home.getApplication()).peekNextStartedActivity() != null);
        Intent pay = shadowOf(home.getApplication()).getNextStartedActivity();
        assertEquals(BizPayActivity.class.getName(), pay.getComponent().getClassName());
        // The bill's orderNos is the two numbers joined by a comma, newest first, for example
        // "second,first".
        assertEquals(String.join(",", orderNos), ((KMResPayBill.NWPayBill) pay.getParcelableExtra("key_object_pay_bill")).orderNos);
    }

    /**
     * A later page that fails must leave the rows already shown in place and report the failure,
     * instead of turning the page into the reload view.
     */
    @Test
    public void aFailedNextPageKeepsTheShownOrdersAndSaysSo() throws InterruptedException {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        KMallApiRepo api = KLBusinessApiService.getInstance().apiRepo();
        api.addShoppingCart(new KMReqUpdateShoppingCart.UpdateShoppingCartItem(1001, 2, 0)).toBlocking().first();
        api.createOrder(new KMReqCreateOrder(null)).toBlocking().first();
        home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        tab = new NewOrderListBaseFragment();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.tabs.getTabAt(1).select();
        await(() -> page(1) != null && page(1).getAdapter() != null && page(1).getAdapter().getItemCount() == 1);
        UnPaidOrderListPagerFragment unpaid = (UnPaidOrderListPagerFragment) tab.pagerAdapter.getItem(1);

        // the session ends before the list asks for its second page, which the back end refuses
        UserManager.getInstance().clearLogin();
        // Run after the session ends, so the back end refuses this request.
        unpaid.switchCategory(2);
        await(() -> ShadowToast.getLatestToast() != null);
        // The reload layout stays hidden and the single order is still listed; a toast alone
        // reports the failure.
        assertEquals(View.GONE, unpaid.loadingView.reloadLayout.getVisibility());
        assertEquals(1, page(1).getAdapter().getItemCount());
    }

    /**
     * A paid order puts an often-bought header above the rows in the all-orders tab.
     */
    @Test
    public void theAllOrdersTabIsHeadedByTheGoodsOfPaidOrders() throws InterruptedException {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        KMallApiRepo api = KLBusinessApiService.getInstance().apiRepo();
        api.addShoppingCart(new KMReqUpdateShoppingCart.UpdateShoppingCartItem(1001, 2, 0)).toBlocking().first();
        long paid = api.createOrder(new KMReqCreateOrder(null)).toBlocking().first().data.order.id;
        // The server pays this bill only while billing pays is switched on. The finally switches
        // it off even if createPayBill throws, so later requests in the test see the normal state.
        backend.server().setBillingPays(true);
        try {
            api.createPayBill(new KMReqPayBill(paid, "")).toBlocking().first();
        } finally {
            backend.server().setBillingPays(false);
        }
        home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        tab = new NewOrderListBaseFragment();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.tabs.getTabAt(0).select();
        // The two items are the often-bought header and the one paid order.
        await(() -> page(0) != null && page(0).getAdapter() != null && page(0).getAdapter().getItemCount() == 2);

        page(0).measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        page(0).layout(0, 0, 1080, 4000);
        // Child 0 is the header and child 1 is the order row.
        OrderOftenBuyLayout oftenBuy = (OrderOftenBuyLayout) page(0).getChildAt(0);
        assertEquals("常购清单", ((TextView) oftenBuy.findViewById(R.id.tv_title)).getText().toString());
        // The header's reason counts one earlier purchase, which is this single paid order.
        assertEquals("买过1次", ((TextView) oftenBuy.findViewById(R.id.tv_recommend_reason)).getText().toString());
        // Child 1's state text is the paid order's state, not the unpaid state.
        assertEquals("待配货", ((TextView) page(0).getChildAt(1).findViewById(R.id.tvOrderState)).getText().toString());
    }
}
