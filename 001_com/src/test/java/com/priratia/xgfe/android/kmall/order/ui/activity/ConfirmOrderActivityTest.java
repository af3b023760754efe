/*
 * Drives the confirm-order page against the local back end, from the moment the cart's settle
 * route opens it. settle() builds the page from the intent the router starts; each test then works
 * one row (payment type, coupon, delivery time, comment, shop) or submits, and reads the outcome
 * from the page's fields, its laid-out rows or the back end's order list. Answers arrive
 * asynchronously, so await() pumps the main looper until a condition holds, and results of pages
 * started for a result are handed back through onActivityResult by hand. One test skips the cart
 * and opens the page on a fixed preview JSON.
 */
package com.priratia.xgfe.android.kmall.order.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.BoundClicks;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.Touches;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.cart.data.resp.CartPreviewRequestData;
import com.priratia.xgfe.android.kmall.cart.viewmodel.CartViewModel;
import com.priratia.xgfe.android.kmall.component.router.NavigationRouter;
import com.priratia.xgfe.android.kmall.coupon.ui.activity.OrderCouponActivity;
import com.priratia.xgfe.android.kmall.prepayment.ui.dialog.PrepaymentBalanceDialog;
import com.priratia.xgfe.android.kmall.repo.http.prepayment.KMReqVerifyPassword;
import com.priratia.xgfe.android.kmall.utils.PageRefreshBus;
import com.priratia.xgfe.android.kmall.commonwidget.TimeSelectorDialog;
import com.priratia.xgfe.android.kmall.payment.ui.BizPayActivity;
import com.priratia.xgfe.android.kmall.msi.KlChangePoiAddressApi.KlChangePoiAddressApiParams;
import com.priratia.xgfe.android.kmall.order.widget.view.SelectDeliveryContentView;
import com.priratia.xgfe.android.kmall.order.widget.view.SelectDeliveryTimeDialog;
import com.priratia.xgfe.android.kmall.repo.KMReqChangeReceiveAddress;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMResPayBill;
import com.priratia.xgfe.android.kmall.repo.http.KMReqUpdateShoppingCart;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.shop.data.bean.AddressSelectResult;
import com.priratia.xgfe.android.kmall.shop.data.resp.KMResPoiInfo;
import com.priratia.xgfe.android.kmall.usercenter.OpenedRoutes;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The confirm-order page on the back end's preview of the cart's settle: payment, coupon and delivery time changes
 * worked out again, a refresh, another shop's copy of the cart, submit making the order and paying it at the cashier or the balance.
 * The screen is tall enough to show the whole order, so its rows are tapped where they stand.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class ConfirmOrderActivityTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    /**
     * This is assigned by settleOilAndSoySauce, submitToTheCashier and the balance test after
     * signing in; statusOf needs it set, and the two tests that keep a local api leave it
     * untouched.
     */
    private KMallApiRepo api;

    @Before
    public void setUp() {
        BoundClicks.enable();
        // Each test starts signed out, and the helpers that need a buyer sign in with a fresh
        // random token.
        UserManager.getInstance().clearLogin();
    }

    @After
    public void logOut() {
        // Signing out after each test keeps the next one from finding this test's buyer.
        UserManager.getInstance().clearLogin();
    }

    /**
     * The loop pumps the main looper and sleeps 10 ms per try, at most 500 tries, then asserts the
     * condition, so a timeout fails the test.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The cart's settle as the cart page makes it: the route it starts, and the confirm page built on it. */
    private static ConfirmOrderActivity settle(KMallApiRepo api) throws InterruptedException {
        Activity cart = Robolectric.buildActivity(Activity.class).setup().get();
        // The preview request is built from the cart list as the back end holds it at this moment.
        CartPreviewRequestData request = CartPreviewRequestData.createData(api.getCartList().toBlocking().first().data, null);
        NavigationRouter.getInstance().openOrderPreview(CartViewModel.PREVIEW_URL, request, cart);
        // The router answers asynchronously, so the page is built only once an activity has been
        // started, and that intent is first checked to target ConfirmOrderActivity.
        await(() -> shadowOf(cart).peekNextStartedActivity() != null);
        Intent open = shadowOf(cart).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), open.getComponent().getClassName());
        ConfirmOrderActivity page = Robolectric.buildActivity(ConfirmOrderActivity.class, open).setup().get();
        // One more idle lets the page's first posted work run before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static void awaitTotal(ConfirmOrderActivity page, String total) throws InterruptedException {
        // The wait continues while orderPreview is still null; compareTo treats 169.8 and 169.80
        // as equal, which BigDecimal.equals would not.
        await(() -> page.orderPreview != null && new BigDecimal(total).compareTo(page.orderPreview.actualAmount) == 0);
    }

    /** Taps the page's coupon row, which opens the coupon page, taps the coupon at that position of its list and brings its result back. */
    private static void tapOnTheCouponPage(ConfirmOrderActivity page, int position) throws InterruptedException {
        // the list back at the screen's size, after shown() laid it out as on a wider one
        page.recyclerView.requestLayout();
        // The idle applies the pending layout before the coupon row is looked up and tapped.
        shadowOf(Looper.getMainLooper()).idle();
        Touches.tap(page.recyclerView.findViewById(R.id.ll_coupon_container));
        // The coupon page is started for a result, and its request code is kept so the answer can
        // be handed back.
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        shadowOf(page).getNextStartedActivity();
        OrderCouponActivity coupons = Robolectric.buildActivity(OrderCouponActivity.class, pick.intent).setup().get();
        RecyclerView list = coupons.findViewById(R.id.rv_coupon_list);
        // The coupon list is measured and laid out at 720 by 2000 by hand, so its rows are
        // attached and findViewHolderForAdapterPosition can return them; position 0 is the store's
        // header.
        list.measure(0, 0);
        list.layout(0, 0, 720, 2000);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Clicking a coupon finishes the coupon page, and the test waits for that before reading
        // its result.
        await(coupons::isFinishing);
        // Robolectric does not pass a result between activities built separately, so it is
        // delivered here with the original request code.
        page.onActivityResult(pick.requestCode, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
    }

    /** The text of the page's row view of that id, with the whole list laid out as on a tall screen. */
    private static String shown(ConfirmOrderActivity page, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        // An exact 1080 by 5000 layout keeps every row of the order attached, so findViewById over
        // the list reaches rows far down the page; the idle first lets pending binds run.
        page.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        page.recyclerView.layout(0, 0, 1080, 5000);
        return ((TextView) page.recyclerView.findViewById(id)).getText().toString();
    }

    private static String couponRow(ConfirmOrderActivity page) {
        // The two halves are joined by a space, so an empty left half gives the leading space of "
        // 未使用".
        return shown(page, R.id.tv_coupon_left_message) + " " + shown(page, R.id.tv_coupon_right_message);
    }

    /** Signed in, with 4 x 花生油 5L (89.90) and 2 x 生抽 (15.80) in the cart: 391.20, 351.20 with 满300减40. */
    private ConfirmOrderActivity settleOilAndSoySauce() throws InterruptedException {
        // 4 x 89.90 = 359.60 plus 2 x 15.80 = 31.60 gives 391.20, and 满300减40 takes 40 off for
        // 351.20.
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        api = KLBusinessApiService.getInstance().apiRepo();
        api.addShoppingCart(new KMReqUpdateShoppingCart.UpdateShoppingCartItem(1001, 4, 0)).toBlocking().first();
        api.addShoppingCart(new KMReqUpdateShoppingCart.UpdateShoppingCartItem(1003, 2, 0)).toBlocking().first();
        ConfirmOrderActivity page = settle(api);
        // The helper returns only once the back end's preview carries the reduced total.
        awaitTotal(page, "351.20");
        return page;
    }

    @Test
    public void theCartsSettleShowsTheOrderAndAPaymentOrCouponChangeIsWorkedOutByTheBackEnd() throws InterruptedException {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        KMallApiRepo api = KLBusinessApiService.getInstance().apiRepo();
        api.addShoppingCart(new KMReqUpdateShoppingCart.UpdateShoppingCartItem(1001, 2, 0)).toBlocking().first();
        ConfirmOrderActivity page = settle(api);

        // 2 x 89.90 less the coupon of 10 the cart picked
        assertEquals(View.VISIBLE, page.vBottomPanel.getVisibility());
        // The goods title is read from the preview data the page holds, not from a row on screen.
        assertEquals("花生油 5L", page.previewOrderData.cartItemList.get(0).spuTitle);
        awaitTotal(page, "169.80");
        // the bill row names the bill the back end offers
        assertEquals("电子配送单", shown(page, R.id.choice_content));

        // pay on delivery takes no coupon: confirmed, the back end works the total out again
        page.onClickPaymentType();
        ((ViewGroup) page.paymentTypeDialog.findViewById(R.id.ll_choice_list)).getChildAt(2).performClick();
        // The third choice is confirmed through the positive button of the latest dialog; the
        // total becomes 179.80, the full 2 x 89.90 with no coupon, and the payment type reads 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        awaitTotal(page, "179.80");
        assertEquals(1, page.controller.getCurrentPayment().paymentType);

        // online pay again takes the usable coupon; on the coupon page dropping it gives the total without
        page.onClickPaymentType();
        ((ViewGroup) page.paymentTypeDialog.findViewById(R.id.ll_choice_list)).getChildAt(0).performClick();
        // No confirm button is tapped for the first choice, yet the total still goes back to
        // 169.80.
        awaitTotal(page, "169.80");
        // Position 1 is the coupon the page holds, and tapping it again on the coupon page drops
        // it.
        tapOnTheCouponPage(page, 1);
        awaitTotal(page, "179.80");

        // a refresh fetches the cart's preview again, which takes its coupon anew
        PageRefreshBus.INSTANCE.confirmOrderRefresh.emit("test");
        // The refresh bus makes the page fetch its preview again, and the back end picks the
        // coupon once more.
        awaitTotal(page, "169.80");
    }

    @Test
    public void theCouponRowOpensTheCouponPageWhoseChoiceRedrawsTheRowAndTheTotal() throws InterruptedException {
        ConfirmOrderActivity page = settleOilAndSoySauce();
        // Of the two coupons, the preview picks 满300减40 for the 391.20 order.
        assertEquals("满300减40 -¥40.00", couponRow(page));

        // the store's header, then 满100减10 and 满300减40: the first taken, then tapped again to take none
        tapOnTheCouponPage(page, 1);
        // 381.20 is 391.20 less 10, and the bottom total view shows the same amount.
        awaitTotal(page, "381.20");
        assertEquals("满100减10 -¥10.00", couponRow(page));
        assertEquals(0, new BigDecimal("381.20").compareTo(page.totalRmbView.getPrice()));
        tapOnTheCouponPage(page, 1);
        // Tapping the coupon already taken drops it, so nothing comes off 391.20 and the left half
        // of the row is empty.
        awaitTotal(page, "391.20");
        assertEquals(" 未使用", couponRow(page));
    }

    @Test
    public void theDeliveryTimeRowOpensItsDialogWhoseCloseClosesIt() throws InterruptedException {
        ConfirmOrderActivity page = settleOilAndSoySauce();

        // rl_container is the delivery-time row; tapping it shows the dialog the page keeps in
        // deliveryTimeDialog.
        Touches.tap(page.recyclerView.findViewById(R.id.rl_container));
        SelectDeliveryTimeDialog dialog = page.deliveryTimeDialog;
        assertTrue(dialog.isShowing());

        Touches.tap(dialog.ivClose);
        assertFalse(dialog.isShowing());
    }

    /** The text of the page's reminder bar. */
    private static String reminder(ConfirmOrderActivity page) {
        // The reminder view's first child holds the reminder rows; an empty one reads as an empty
        // string, otherwise the first row's first TextView is read and trimmed.
        ViewGroup flipper = (ViewGroup) page.orderReminderView.getChildAt(0);
        return flipper.getChildCount() == 0 ? "" : ((TextView) ((ViewGroup) flipper.getChildAt(0)).getChildAt(0)).getText().toString().trim();
    }

    @Test
    public void aTimePickedInTheDeliveryDialogIsWorkedOutAndShowsOnTheRowAndTheReminder() throws InterruptedException {
        ConfirmOrderActivity page = settleOilAndSoySauce();
        Touches.tap(page.recyclerView.findViewById(R.id.rl_container));
        SelectDeliveryTimeDialog dialog = page.deliveryTimeDialog;
        // The first tab is titled 次日达, and its date and time lists sit in the first child of
        // fyContainer.
        assertEquals("次日达", ((TextView) dialog.tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_title)).getText().toString());
        SelectDeliveryContentView times = (SelectDeliveryContentView) dialog.fyContainer.getChildAt(0);

        // tomorrow's last time is booked up: a touch doesn't take it
        Touches.tap(times.rvTimeList.getChildAt(2).findViewById(R.id.time_text));
        assertEquals("09:00-12:00", times.deliveryTimeVo.getSelectedDeliveryTime());

        // the third day's second time, confirmed
        String day = LocalDate.now().plusDays(3).toString();
        // Index 2 of the date list is expected to be three days after today, so it pairs with
        // LocalDate.now().plusDays(3); that day's second time is 12:00-15:00.
        Touches.tap(times.rvDataList.getChildAt(2));
        Touches.tap(times.rvTimeList.getChildAt(1).findViewById(R.id.time_text));
        Touches.tap(times.btConfirm);
        // The page takes the date asynchronously after the confirm, so the test waits for it.
        await(() -> day.equals(page.deliveryTimeVo.getSelectedDeliveryDate()));
        // The row shows the date and the time joined by a space.
        assertEquals(day + " 12:00-15:00", shown(page, R.id.tv_delivery_time));
        // The reminder bar updates on its own, so it is awaited separately from the row.
        await(() -> reminder(page).equals("预计" + day + " 12:00-15:00送达，请保持电话畅通"));
    }

    @Test
    public void theCommentRowOpensTheCommentPageWhoseNoteFinishShowsOnTheRow() throws InterruptedException {
        ConfirmOrderActivity page = settleOilAndSoySauce();
        // view_root is the comment row, and tapping it starts the comment page for a result.
        Touches.tap(page.recyclerView.findViewById(R.id.view_root));
        ShadowActivity.IntentForResult open = shadowOf(page).getNextStartedActivityForResult();
        BuyerCommentActivity comment = Robolectric.buildActivity(BuyerCommentActivity.class, open.intent).setup().get();

        comment.commentEdit.setText("请放门口，谢谢");
        assertEquals("完成", comment.finishText.getText().toString());
        Touches.tap(comment.finishText);
        assertTrue(comment.isFinishing());
        // The comment page's result goes back by hand, with the request code it was started with.
        page.onActivityResult(open.requestCode, shadowOf(comment).getResultCode(), shadowOf(comment).getResultIntent());

        assertEquals("请放门口，谢谢", shown(page, R.id.order_comment_content));
        // The controller holds the same note the row shows.
        assertEquals("请放门口，谢谢", page.controller.getBuyerComment());
        // opened again, with the list back at the screen's size, the page holds the note to edit
        page.recyclerView.requestLayout();
        // The second start's intent carries the saved note back into the comment page.
        Touches.tap(page.recyclerView.findViewById(R.id.view_root));
        Intent again = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("请放门口，谢谢", Robolectric.buildActivity(BuyerCommentActivity.class, again).setup().get().commentEdit.getText().toString());
    }

    @Test
    public void submitWithNoCouponChosenMakesTheOrderAtTheTotalThePageShows() throws InterruptedException {
        ConfirmOrderActivity page = settleOilAndSoySauce();
        // Position 2 is 满300减40, the coupon the preview took, so tapping it drops it and nothing
        // comes off.
        tapOnTheCouponPage(page, 2);
        awaitTotal(page, "391.20");

        page.findViewById(R.id.confirm_order_send_order).performClick();
        // Submit starts the next page only after the order is made, so any started activity means
        // the order exists.
        await(() -> shadowOf(page).peekNextStartedActivity() != null);

        // The newest order in the first page of ten carries the page's total.
        assertEquals("391.20", api.getOrderList(0, 1, 10).toBlocking().first().data.orderList.get(0).total);
    }

    @Test
    public void submitMakesTheOrderWithTheNoteTheDeliveryTimeAndTheBillThePageShows() throws Exception {
        ConfirmOrderActivity page = settleOilAndSoySauce();
        // the comment page's answer to the page's request for a note
        page.onActivityResult(12289, Activity.RESULT_OK, new Intent().putExtra("key_comment", "请放门口，谢谢"));
        // The note shows on the row straight away, before submit.
        assertEquals("请放门口，谢谢", shown(page, R.id.order_comment_content));

        Touches.tap(page.findViewById(R.id.confirm_order_send_order));
        await(() -> shadowOf(page).peekNextStartedActivity() != null);

        String orderNo = api.getOrderList(0, 1, 10).toBlocking().first().data.orderList.get(0).orderNo;
        String order;
        // The order is read back as JSON from the back end's order item endpoint, using the
        // buyer's token.
        try (InputStream in = new URL(backend.server().baseUrl() + "api/order/item?orderNo=" + orderNo
                + "&bdToken=" + UserManager.getInstance().getBuyerToken()).openStream()) {
            order = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The test picks no date, time or bill, so whatever the page had selected by default is
        // what the order must carry.
        assertTrue(order, order.contains("\"remark\":\"请放门口，谢谢\"")
                && order.contains("\"deliveryDate\":\"" + page.deliveryTimeVo.getSelectedDeliveryDate() + "\"")
                && order.contains("\"deliveryTimeList\":[\"" + page.deliveryTimeVo.getSelectedDeliveryTime() + "\"]")
                && order.contains("\"deliveryBillType\":1"));
    }

    @Test
    public void anotherShopPickedOnThePageGetsTheCartCopiedAndItsPreview() throws InterruptedException {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        KMallApiRepo api = KLBusinessApiService.getInstance().apiRepo();
        api.addShoppingCart(new KMReqUpdateShoppingCart.UpdateShoppingCartItem(1001, 2, 0)).toBlocking().first();
        ConfirmOrderActivity page = settle(api);
        awaitTotal(page, "169.80");

        // the mini program's address page, opened from this page, switches to the second shop and returns
        KMReqChangeReceiveAddress second = new KMReqChangeReceiveAddress();
        // Both the back end's receiver and UserManager's address move to 6002 before the page
        // hears of it, so the page's new preview is built for that shop.
        second.poiAddressId = 6002;
        api.selectReceiver(second).toBlocking().first();
        KlChangePoiAddressApiParams.PoiParams shop = new KlChangePoiAddressApiParams.PoiParams();
        shop.poiAddressData = new KMResPoiInfo.AddressInfo();
        shop.poiAddressData.poiAddressId = 6002;
        UserManager.getInstance().updatePoiAddress(shop);
        // The address result reaches onActivityResult with request code 1 and result code 20481,
        // after which the page fetches its preview again.
        page.onActivityResult(1, 20481, new Intent().putExtra("select_address_result", new AddressSelectResult(6001, 5)));

        // The preview switches to shop 6002 while keeping the same goods, and the page stays open.
        await(() -> page.previewOrderData.buyer.defaultPoiVo.poiAddressId == 6002);
        assertEquals("望京小超市", page.previewOrderData.buyer.defaultPoiVo.poiName);
        assertEquals("花生油 5L", page.previewOrderData.cartItemList.get(0).spuTitle);
        assertFalse(page.isFinishing());
    }

    /** Settles the cart of two bottles of 1001, submits it on the confirm-order page and opens the cashier it starts. */
    private BizPayActivity submitToTheCashier() throws InterruptedException {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        // This sets the shared api field, so statusOf can read this buyer's orders.
        api = KLBusinessApiService.getInstance().apiRepo();
        api.addShoppingCart(new KMReqUpdateShoppingCart.UpdateShoppingCartItem(1001, 2, 0)).toBlocking().first();

        ConfirmOrderActivity page = settle(api);
        // With the default payment, submit starts the cashier.
        page.findViewById(R.id.confirm_order_send_order).performClick();
        await(() -> shadowOf(page).peekNextStartedActivity() != null);

        Intent cashier = shadowOf(page).getNextStartedActivity();
        assertEquals(BizPayActivity.class.getName(), cashier.getComponent().getClassName());
        // The cashier is built from that intent, so its web view has loaded the pay page's URL.
        return Robolectric.buildActivity(BizPayActivity.class, cashier).setup().get();
    }

    /**
     * What the web view does with the cashier page it loaded from the back end: shows the bill and
     * follows the page's refresh link, which its client may take.
     */
    private static String followTheCashierPage(BizPayActivity cashier) throws IOException {
        // The HTML is fetched again from the URL the web view last loaded, because Robolectric's
        // WebView only records loads and does not fetch pages.
        WebView webView = cashier.webCompat.getWebView();
        String html;
        try (InputStream in = new URL(shadowOf(webView).getLastLoadedUrl()).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The target of the refresh meta tag is taken from the HTML, and &amp; is turned back into
        // & before it is handed to the client.
        Matcher refresh = Pattern.compile("http-equiv=\"refresh\" content=\"\\d+;url=([^\"]*)\"").matcher(html);
        assertTrue(html, refresh.find());
        // shouldOverrideUrlLoading is where the cashier's client acts on the URL; its return value
        // is not used here.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, refresh.group(1).replace("&amp;", "&"));
        return html;
    }

    /** The order's status as the buyer's order list shows it. */
    private String statusOf(long orderId) {
        // Only the first page of ten orders is searched, and a missing id fails with
        // AssertionError.
        return api.getOrderList(0, 1, 10).toBlocking().first().data.orderList.stream()
                .filter(o -> o.id == orderId).findFirst().orElseThrow(AssertionError::new).statusDesc;
    }

    @Test
    public void submitMakesTheOrderWhoseCashierLeavesItUnpaid() throws Exception {
        BizPayActivity cashier = submitToTheCashier();
        KMResPayBill.NWPayBill bill = cashier.payBill;
        // The first unpaid order in the list is the one just submitted, and the bill is for it.
        long unpaid = api.getUnpayOrderList().toBlocking().first().data.orderList.get(0).getId();
        assertEquals(unpaid, bill.orderId);

        String html = followTheCashierPage(cashier);

        // The back end's page names the bill's cashier trade number and reports it unpaid, and
        // following its link closes the cashier.
        assertTrue(html, html.contains(bill.getCashierTradeNo()) && html.contains("未支付"));
        assertTrue(cashier.isFinishing());
        assertNull(OpenedRoutes.nextStartedPastBareLogins());
        assertEquals("待支付", statusOf(unpaid));
    }

    @Test
    public void anOrderTheBillingPaysAtTheCashierIsPaid() throws Exception {
        // Billing pays only inside this try; finally turns it off again, so later tests see unpaid
        // cashiers.
        backend.server().setBillingPays(true);
        try {
            BizPayActivity cashier = submitToTheCashier();

            String html = followTheCashierPage(cashier);

            assertTrue(html, html.contains("支付成功"));
            assertTrue(cashier.isFinishing());
            // Following the success link opens the pay-result route, with the bill's order id and
            // a success flag.
            Intent result = OpenedRoutes.opened("/mall/page/payResult");
            assertEquals(cashier.payBill.orderId, result.getLongExtra("orderId", 0));
            assertTrue(result.getBooleanExtra("success", false));
            // The paid order moves on to 待配货 in the buyer's list.
            assertEquals("待配货", statusOf(cashier.payBill.orderId));
        } finally {
            backend.server().setBillingPays(false);
        }
    }

    @Test
    public void tooLittleBalanceRefusesTheBalancePay() throws InterruptedException {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        api = KLBusinessApiService.getInstance().apiRepo();
        // with the balance as the payment, the pay password opens the balance pay, which the empty balance can't make
        api.verifyPayPassword(new KMReqVerifyPassword("135790")).toBlocking().first();
        // One unit of 1001 costs 89.90, and with an empty balance that whole amount is the
        // shortfall in the message.
        api.addShoppingCart(new KMReqUpdateShoppingCart.UpdateShoppingCartItem(1001, 1, 0)).toBlocking().first();
        ConfirmOrderActivity balancePage = settle(api);
        balancePage.onClickPaymentType();
        ((ViewGroup) balancePage.paymentTypeDialog.findViewById(R.id.ll_choice_list)).getChildAt(1).performClick();
        // The second payment choice is picked without a confirm, and the test waits until the
        // controller's payment type reads 7.
        await(() -> balancePage.controller.getCurrentPayment().paymentType == 7);
        balancePage.findViewById(R.id.confirm_order_send_order).performClick();
        // Submitting with this payment shows PrepaymentBalanceDialog, which is found by its class
        // name used as the fragment tag.
        await(() -> balancePage.getSupportFragmentManager().findFragmentByTag(PrepaymentBalanceDialog.class.getName()) != null);
        PrepaymentBalanceDialog dialog = (PrepaymentBalanceDialog) balancePage.getSupportFragmentManager()
                .findFragmentByTag(PrepaymentBalanceDialog.class.getName());
        ((EditText) dialog.getView().findViewById(R.id.invisible_edit)).setText("135790");
        // Typing the six digits into the hidden field leads the dialog to submit and remove
        // itself, which the test waits for.
        await(() -> !dialog.isAdded());
        // The refusal is shown in the tvContent view of the latest dialog.
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tvContent);
        assertEquals("账户余额不足，还差¥89.90", message.getText().toString());
    }

    /**
     * A preview in the older calendar form: two dates, the first with one time and the second with
     * two, online pay as the default, no goods and no delivery time chosen.
     */
    private static final String OLD_VERSION_PREVIEW = "{"
            + "\"buyer\":{\"defaultPoiVo\":{\"poiName\":\"朝阳店\"}},"
            + "\"orderPreview\":{\"totalSkuNum\":1,\"totalNum\":2,\"oldDeliveryCalendar\":["
            + "{\"deliveryDate\":\"2026-12-17\",\"deliveryDateShow\":\"周四\",\"deliveryTimeList\":[{\"deliveryTime\":\"09:00-12:00\"}]},"
            + "{\"deliveryDate\":\"2026-12-18\",\"deliveryDateShow\":\"周五\",\"deliveryTimeList\":"
            + "[{\"deliveryTime\":\"14:00-18:00\"},{\"deliveryTime\":\"18:00-21:00\"}]}]},"
            + "\"paymentList\":[{\"paymentName\":\"在线支付\",\"paymentType\":2,\"defaultFlag\":true}],"
            + "\"signModeList\":[{\"signMode\":1,\"defaultFlag\":true}],\"strategyKey\":\"delivery_a\"}";

    /**
     * The list is laid out at 1080 by 2000 so its rows are attached, and the view of the given id
     * is collected from each attached row.
     */
    private static List<TextView> rows(RecyclerView list, int textId) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        List<TextView> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i).findViewById(textId));
        }
        return rows;
    }

    @Test
    public void submitWithoutADeliveryTimeOpensTheOldTimePickerAndAPickAsksForTheRecalculation() throws InterruptedException {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        // The page is opened on the JSON string alone, with no cart and no back-end preview behind
        // it.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class)
                .putExtra("KEY_PREVIEW_ORDER", OLD_VERSION_PREVIEW);
        ConfirmOrderActivity page = Robolectric.buildActivity(ConfirmOrderActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // No delivery time is chosen in this preview, so submit shows the old picker instead of
        // making an order.
        page.findViewById(R.id.confirm_order_send_order).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        TimeSelectorDialog picker = page.timeSelectorDialog;
        assertTrue(picker.popupWindow.isShowing());
        List<TextView> dates = rows(picker.dateListView, R.id.time_dialog_date);
        assertEquals(2, dates.size());
        // The first date is selected when the picker opens, and its single time is listed.
        assertTrue(dates.get(0).isSelected());
        assertEquals(1, rows(picker.timeListView, R.id.time_text).size());

        // another date shows its own times; a time closes the picker and the page asks the back end
        // to recalculate with it, which refuses a preview of no goods: the page shows so and keeps no time
        dates.get(1).performClick();
        // The date click rebinds the time list, and the idle lets that run before the rows are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        List<TextView> times = rows(picker.timeListView, R.id.time_text);
        assertEquals("18:00-21:00", times.get(1).getText().toString());
        times.get(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Picking a time closes the picker before the recalculation answers.
        assertFalse(picker.popupWindow.isShowing());
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请选择要结算的商品", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // After the refusal, the page's delivery time counts as invalid and no activity was
        // started.
        assertTrue(page.deliveryTimeVo.isDeliveryTimeInvalid());
        assertEquals(null, shadowOf(page).peekNextStartedActivity());
    }
}
