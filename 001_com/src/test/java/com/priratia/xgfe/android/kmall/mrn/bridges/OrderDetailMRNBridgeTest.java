/*
 * Drives OrderDetailMRNBridge.clickOperButton the way the React Native order detail page does,
 * against orders created on the LocalBackend rule for a buyer who is signed in afresh before each
 * test. Each test creates an order through the API repository, taps one operation code with a
 * detail map, then idles the main looper and waits until the bridge's asynchronous work shows up.
 * That result can be a started activity, a dialog, a toast or a value passed to the JS callback.
 * Callback answers collect in heard in arrival order, so a test can check how several taps were
 * answered.
 */
package com.priratia.xgfe.android.kmall.mrn.bridges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.cart.data.resp.CartListResponseData;
import com.priratia.xgfe.android.kmall.cart.ui.activity.CartInnerActivity;
import com.priratia.xgfe.android.kmall.payment.ui.BizPayActivity;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMReqCreateOrder;
import com.priratia.xgfe.android.kmall.repo.http.KMReqUpdateShoppingCart;
import com.priratia.xgfe.android.kmall.repo.http.KMResCreateOrder;
import com.priratia.xgfe.android.kmall.repo.http.KMResPayBill;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/** The RN order detail's buttons (OrderDetailMRNBridge.clickOperButton) on an order of the local back end. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailMRNBridgeTest {

    /**
     * Serves the API repository's requests locally for each test; order() creates its cart and
     * order there, and the back end's refusals are what the cancel and receipt tests expect to
     * see.
     */
    @Rule
    public final LocalBackend backend = new LocalBackend();

    /**
     * setUp resumes this context with page, and the tests look for started activities on that
     * page; destroying the context is how a test closes the page mid-request.
     */
    private final ReactApplicationContext host = new ReactApplicationContext(RuntimeEnvironment.getApplication());
    private final OrderDetailMRNBridge bridge = new OrderDetailMRNBridge(host);
    /**
     * Only the first argument of each JS callback call is kept, in the order the bridge answered.
     */
    private final List<Object> heard = new ArrayList<>();
    private Activity page;
    private KMallApiRepo api;

    @Before
    public void setUp() {
        // Any earlier login is cleared and a buyer signs in with a random token, so each test runs
        // in its own session; one test later clears the login again to make a request fail.
        UserManager.getInstance().clearLogin();
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        api = KLBusinessApiService.getInstance().apiRepo();
        // The activity is set up and resumed into the host before any click, because every test
        // reads started activities from this page.
        page = Robolectric.buildActivity(Activity.class).setup().get();
        host.onHostResume(page);
        // Shadow dialog and toast state is static and outlives a test, so it is reset here;
        // otherwise getLatestDialog or toastText could return a previous test's dialog or toast.
        ShadowDialog.reset();
        ShadowToast.reset();
    }

    /**
     * Adds goods 1001 to the cart with the arguments 1001, 2, 0, then creates an order from the
     * cart and returns it. Both calls block on their first emission, so the order exists on the
     * back end before any click. The buy-again test later expects a cart quantity of 2.
     */
    private KMResCreateOrder.NWOrder order() {
        api.addShoppingCart(new KMReqUpdateShoppingCart.UpdateShoppingCartItem(1001, 2, 0)).toBlocking().first();
        return api.createOrder(new KMReqCreateOrder(null)).toBlocking().first().data.order;
    }

    /** A button tap as RN sends it: the operation and the page's order detail, numbers as doubles. */
    private void click(int operate, JavaOnlyMap detail) {
        // operate goes across as a double because JS numbers arrive as doubles. The callback keeps
        // only args[0]. Idling runs whatever the bridge posted to the main thread right away;
        // answers that come later from the back end are left to await.
        bridge.clickOperButton(JavaOnlyMap.of("operate", (double) operate), detail, args -> heard.add(args[0]));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the detail map with id (as a double) and orderNo first, then appends any extra
     * key-value pairs in order. JavaOnlyMap.of reads the array as alternating keys and values, so
     * more must hold an even count; detailOf(order, "serviceTel", "4000000000") yields a
     * six-element array.
     */
    private static JavaOnlyMap detailOf(KMResCreateOrder.NWOrder order, Object... more) {
        Object[] all = new Object[4 + more.length];
        all[0] = "id";
        all[1] = (double) order.id;
        all[2] = "orderNo";
        all[3] = order.orderNo;
        System.arraycopy(more, 0, all, 4, more.length);
        return JavaOnlyMap.of(all);
    }

    /**
     * Polls up to 500 rounds. Each round idles the main looper so results posted back from
     * background threads run, checks done, then sleeps 10 ms, about five seconds in all. On a
     * time-out the failure message is the latest toast text, which usually says why the bridge
     * gave up.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        boolean ok = false;
        for (int i = 0; i < 500 && !ok; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ok = done.getAsBoolean();
            Thread.sleep(10);
        }
        assertTrue(toastText(), ok);
    }

    /**
     * Returns null when no toast has been shown; otherwise it casts the toast's view to a TextView
     * and returns its text.
     */
    private static String toastText() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void payOpensTheCashierOnTheOrdersBill() throws InterruptedException {
        KMResCreateOrder.NWOrder order = order();
        // Operation 2 fetches the order's bill before starting the cashier, so the started
        // activity is polled for instead of read at once.
        click(2, detailOf(order));
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(page).getNextStartedActivity()) != null);

        assertEquals(BizPayActivity.class.getName(), next[0].getComponent().getClassName());
        // The bill arrives as a parcelable extra and has to belong to the order that was tapped.
        KMResPayBill.NWPayBill bill = next[0].getParcelableExtra("key_object_pay_bill");
        assertEquals(order.id, bill.orderId);
        // The open-from extra must be 4; the 0 default would show up if the extra were missing.
        assertEquals(4, next[0].getIntExtra("key_int_open_from", 0));
    }

    @Test
    public void aPageClosedBeforeTheBillComesOpensNoCashier() throws InterruptedException {
        KMResCreateOrder.NWOrder order = order();
        click(2, detailOf(order));
        // The host is destroyed right after the tap, before the bill answer is processed, so
        // nothing may be started from the dead page and the bridge's orderDetailComponent must end
        // up null.
        host.onHostDestroy();
        // This loop waits the full half second instead of using await, because it checks that
        // nothing happens.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNull(shadowOf(page).getNextStartedActivity());
        assertNull(bridge.orderDetailComponent);
    }

    @Test
    public void cancelWithAPickedReasonCancelsOnceAndTellsJs() throws InterruptedException {
        KMResCreateOrder.NWOrder order = order();
        // Operation 1 first loads the cancel reasons and shows them as a four-row list dialog.
        // Confirming the dialog sends the cancel, and JS hears true along with the success toast.
        click(1, detailOf(order));
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog reasons = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(4, reasons.getListView().getAdapter().getCount());
        assertEquals("不想要了", reasons.getListView().getAdapter().getItem(0));
        reasons.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !heard.isEmpty());
        assertEquals(true, heard.get(0));
        assertEquals("取消成功", toastText());

        // cancelled, the order refuses a second cancel: JS hears false with the back end's reason
        click(1, detailOf(order));
        // The first dialog stays the latest until the second tap's reasons load, so the wait is
        // for a different instance.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != reasons);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> heard.size() == 2);
        assertEquals(false, heard.get(1));
        assertEquals("订单当前状态不可取消", toastText());
    }

    @Test
    public void cancelWhoseReasonsDontLoadTellsJsFalse() throws InterruptedException {
        KMResCreateOrder.NWOrder order = order();
        // Signing out after the order exists makes the reason request fail. No reason dialog is
        // expected, only a false answer to JS.
        UserManager.getInstance().clearLogin();
        click(1, detailOf(order));
        await(() -> !heard.isEmpty());
        assertEquals(false, heard.get(0));
    }

    @Test
    public void buyAgainPutsTheGoodsBackInTheCartAndOpensIt() throws InterruptedException {
        KMResCreateOrder.NWOrder order = order();
        // Operation 3 puts the order's goods back and opens the cart page. The cart is then read
        // from the back end to confirm the quantity the order was built with.
        click(3, detailOf(order));
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(page).getNextStartedActivity()) != null);

        assertEquals(CartInnerActivity.class.getName(), next[0].getComponent().getClassName());
        CartListResponseData cart = api.getCartList().toBlocking().first();
        assertEquals(2, cart.data.enableGroupList.get(0).cartItemList.get(0).goodsItem.quantity.intValue());
    }

    @Test
    public void contactDriverCallsTheBatchsDriverElseAsksTheService() {
        KMResCreateOrder.NWOrder order = order();
        // When currentSplitInfo carries splitDriverTel, operation 5 shows that number under the
        // driver title, and the positive button dials it as a tel: URI. The dialog is read right
        // after click without polling, so this path finishes within the looper idle.
        click(5, detailOf(order, "serviceTel", "4000000000",
                "currentSplitInfo", Map.of("splitDriverTel", "13700000007")));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("联系司机", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("13700000007", ((TextView) dialog.findViewById(R.id.tvContent)).getText().toString());
        dialog.findViewById(R.id.btnPositive).performClick();
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals("tel:13700000007", dial.getDataString());

        // Without currentSplitInfo the same operation falls back to the detail's serviceTel, under
        // the delivery query title.
        click(5, detailOf(order, "serviceTel", "4000000000"));
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(page.getString(R.string.order_delivery_query_dialog_title),
                ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("4000000000", ((TextView) dialog.findViewById(R.id.tvContent)).getText().toString());
    }

    @Test
    public void confirmingTheReceiptOfAnUnpaidOrderFailsAndJsHearsFalse() throws InterruptedException {
        // Operation 7 asks for confirmation first. Confirming sends the request, which the back
        // end refuses for an unpaid order, so JS hears exactly one false and the
        // confirm_receipt_error_toast text is shown.
        click(7, detailOf(order()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确认收货", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        dialog.findViewById(R.id.btnPositive).performClick();
        await(() -> !heard.isEmpty());
        assertEquals(List.of(false), heard);
        assertEquals(page.getString(R.string.confirm_receipt_error_toast), toastText());
    }
}
