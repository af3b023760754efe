/*
 * Runs the older order list in an ObjectContainerActivity. setUp builds it through
 * newInstance(true, host) while signed out, so each test logs in, seeds orders and then asks the
 * list to refresh itself. The helpers row, state and button all lay the RecyclerView out first and
 * read only its first row. Most results are awaited because clicks and loads finish on the main
 * looper after back-end replies. The tests cover cancelling with a reason and then buying again,
 * paying, loading a second page, signed-out loading with reload, and the delivery query's phone
 * dialog.
 */
package com.priratia.xgfe.android.kmall.order.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.BoundClicks;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.cart.ui.activity.CartInnerActivity;
import com.priratia.xgfe.android.kmall.commonwidget.ObjectContainerActivity;
import com.priratia.xgfe.android.kmall.component.config.ConfigCache;
import com.priratia.xgfe.android.kmall.order.widget.view.OrderOperationPanel;
import com.priratia.xgfe.android.kmall.payment.ui.BizPayActivity;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMResConfig;
import com.priratia.xgfe.android.kmall.repo.http.KMReqCreateOrder;
import com.priratia.xgfe.android.kmall.repo.http.KMReqOrderCancel;
import com.priratia.xgfe.android.kmall.repo.http.KMReqUpdateShoppingCart;
import com.priratia.xgfe.android.kmall.repo.http.KMResPayBill;
import com.priratia.xgfe.android.kmall.repo.http.order.orderlist.NWOrderItem;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * The older order list (nothing in the app creates it; it is hosted here as its code expects: an
 * object-container activity, the host asking it to refresh) on the back end's orders.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderListBaseFragmentTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    private ObjectContainerActivity host;
    private OrderListBaseFragment list;

    @Before
    public void setUp() {
        BoundClicks.enable();
        UserManager.getInstance().clearLogin();
        // The fragment is attached before any test logs in, so its first load runs signed out;
        // that is why the tests call refreshIfLoggedIn after logging in.
        host = Robolectric.buildActivity(ObjectContainerActivity.class).setup().get();
        list = OrderListBaseFragment.newInstance(true, host);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        // Runs the work queued while the fragment was attached before the test body starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void logOut() {
        UserManager.getInstance().clearLogin();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Measures and lays out the list so its rows exist, then returns the first row, or null while
     * the list is empty. The await conditions depend on that null.
     */
    private View row() {
        list.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.recyclerView.layout(0, 0, 1080, 4000);
        return list.recyclerView.getChildCount() == 0 ? null : list.recyclerView.getChildAt(0);
    }

    /**
     * Returns null when there is no row yet, so "待支付".equals(state()) stays false instead of
     * throwing.
     */
    private String state() {
        View row = row();
        return row == null ? null : ((TextView) row.findViewById(R.id.tvOrderState)).getText().toString();
    }

    /**
     * Returns the index-th button in the first row's panel; the caller must make sure a row
     * exists, since row() can be null.
     */
    private TextView button(int index) {
        return (TextView) ((OrderOperationPanel) row().findViewById(R.id.flexLayoutOrderButtons)).getChildAt(index);
    }

    /**
     * Puts two of goods 1001 in the cart and orders the whole cart, returning the new order's id;
     * the cart is empty afterwards.
     */
    private static long order(KMallApiRepo api) {
        api.addShoppingCart(new KMReqUpdateShoppingCart.UpdateShoppingCartItem(1001, 2, 0)).toBlocking().first();
        return api.createOrder(new KMReqCreateOrder(null)).toBlocking().first().data.order.id;
    }

    @Test
    public void listsTheBuyersOrdersCancelsOneWithAReasonAndBuysItAgain() throws InterruptedException {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        KMallApiRepo api = KLBusinessApiService.getInstance().apiRepo();
        order(api);

        // Needed because the fragment was attached before the login above.
        list.refreshIfLoggedIn();
        await(() -> "待支付".equals(state()));
        assertEquals("我的订单", list.title.getText().toString());
        assertEquals(View.VISIBLE, list.btnBack.getVisibility());
        assertEquals("取消订单", button(0).getText().toString());

        // cancel: the check (an unpaid order, the back end's reasons) opens the reason dialog
        button(0).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        AlertDialog reasons = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(reasons.getListView().getCount() > 0);
        // Confirms the reason dialog, which sends the cancel to the back end.
        reasons.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // cancelled, the row is loaded again in place: now it can be bought again
        await(() -> "已取消".equals(state()));
        assertEquals("取消成功", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.kl_toast_text)).getText().toString());
        // The back end no longer lists any unpaid order, so the cancel really reached it.
        assertTrue(api.getUnpayOrderList().toBlocking().first().data.orderList.isEmpty());
        assertEquals("再来一单", button(0).getText().toString());

        // Buying again ends in the cart screen.
        button(0).performClick();
        await(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent cart = shadowOf(host).getNextStartedActivity();
        assertEquals(CartInnerActivity.class.getName(), cart.getComponent().getClassName());
    }

    @Test
    public void payFallsBackToTheOrdersOwnBillAndOpensTheCashier() throws InterruptedException {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        long unpaid = order(KLBusinessApiService.getInstance().apiRepo());
        list.refreshIfLoggedIn();
        await(() -> "待支付".equals(state()));

        // the back end's pay status offers no balance pay (the buyer's balance is empty): the order's pay bill goes to the cashier
        button(1).performClick();
        await(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent pay = shadowOf(host).getNextStartedActivity();
        assertEquals(BizPayActivity.class.getName(), pay.getComponent().getClassName());
        // The cashier gets the bill of the one unpaid order created above.
        assertEquals(unpaid, ((KMResPayBill.NWPayBill) pay.getParcelableExtra("key_object_pay_bill")).orderId);
    }

    /**
     * With eleven orders, the first page holds ten. Reaching the end of the laid-out list asks for
     * page two, which appends the last order and the footer.
     */
    @Test
    public void aListLongerThanAPageAsksForTheNextPageAtItsEndAndAppendsIt() throws InterruptedException {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        KMallApiRepo api = KLBusinessApiService.getInstance().apiRepo();
        for (int i = 0; i < 11; i++) {
            // One unit per order, added again each round because every createOrder empties the
            // cart.
            api.addShoppingCart(new KMReqUpdateShoppingCart.UpdateShoppingCartItem(1001, 1, 0)).toBlocking().first();
            long id = api.createOrder(new KMReqCreateOrder(null)).toBlocking().first().data.order.id;
            // Each order is cancelled so it does not stay unpaid.
            api.cancelOrder(new KMReqOrderCancel(id, null)).toBlocking().first();
        }
        list.refreshIfLoggedIn();
        // ten on the first page (no footer: more to come); laid out, the list's end is near and page 2
        // brings the last order, after which the footer says there is no more
        await(() -> row() != null && list.recyclerView.getAdapter().getItemCount() == 12);
        // Child 10 is the eleventh order and child 11 is the footer.
        assertEquals("已取消", ((TextView) list.recyclerView.getChildAt(10).findViewById(R.id.tvOrderState)).getText().toString());
        assertEquals("没有更多了", ((TextView) list.recyclerView.getChildAt(11).findViewById(R.id.tv_more)).getText().toString());
    }

    /**
     * Signed out, refreshIfLoggedIn leaves the reload button hidden.
     */
    @Test
    public void signedOutNothingLoadsAndAFailedFirstPageOffersAReloadThatLoadsIt() throws InterruptedException {
        list.refreshIfLoggedIn();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, list.loadingView.actionButton.getVisibility());

        // a pull to refresh asks anyway: the back end refuses, the page says so with a reload
        list.reloadFirstPage();
        await(() -> list.loadingView.actionButton.getVisibility() == View.VISIBLE);
        assertEquals("重新加载", list.loadingView.actionButton.getText().toString());
        assertTrue(list.loadingView.messageView.getText().length() > 0);

        // The reload button must load the first page once a session and an order exist.
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        order(KLBusinessApiService.getInstance().apiRepo());
        list.loadingView.actionButton.performClick();
        await(() -> "待支付".equals(state()));
        // After that successful load the reload layout is hidden again.
        assertEquals(View.GONE, list.loadingView.reloadLayout.getVisibility());
    }

    @Test
    public void aDeliveryQueryThatFindsNoDriverOffersToCallTheOrdersServicePhone() throws InterruptedException {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        order(KLBusinessApiService.getInstance().apiRepo());
        // the city's config turns the delivery query on
        KMResConfig.KMConfig track = new KMResConfig.KMConfig();
        track.page = "OrderList";
        track.component = "DeliveryTrackSwitch";
        track.content = "{\"open\":true}";
        KMResConfig.Data config = new KMResConfig.Data();
        config.configList = new ArrayList<>(Collections.singletonList(track));
        // Saved under city 41 and then loaded by ensureCityConfig, so the list built by the next
        // refresh sees the delivery switch turned on.
        config.latestUTime = new Date(1000L);
        ConfigCache.getInstance().saveConfigData(41L, config);
        ConfigCache.getInstance().ensureCityConfig(41L);
        list.refreshIfLoggedIn();
        await(() -> "待支付".equals(state()));

        // an order whose record names its service phone; the back end has no driver for it yet
        OrderOperationPanel panel = (OrderOperationPanel) row().findViewById(R.id.flexLayoutOrderButtons);
        ((NWOrderItem) panel.getInnerTag()).serviceTel = "400-800-1234";
        // Clicks with type 6 on the first row's panel, whose tagged order record was just given
        // its service phone.
        list.onItemClick(panel, button(0), 6);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.vContent) != null);
        // The dialog's content shows the phone set on the order record two lines above.
        assertEquals("400-800-1234", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.vContent)).getText().toString());
        // ConfigCache is reached through one shared instance, so the city config saved above is
        // cleared before the next test.
        ConfigCache.getInstance().clearCache();
    }
}
