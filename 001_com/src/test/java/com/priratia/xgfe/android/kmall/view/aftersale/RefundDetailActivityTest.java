/*
 * Drives the refund detail activity under Robolectric against a local back end. open builds the
 * activity from an intent carrying the order number, runs it through setup and drains the main
 * looper. The helpers then read what the page shows: listed forces the recycler view through an
 * exact measure and layout, and texts walks the view tree for visible text. await polls a
 * condition while idling the main looper, because answers arrive off the main thread. One test
 * goes through a real paid order and after-sale request, one finishes on an empty order number,
 * and one feeds the page's view model streams directly.
 */
package com.priratia.xgfe.android.kmall.view.aftersale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.priratia.xgfe.android.kmall.BoundClicks;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.aftersale.data.req.KMReqAfterSale;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMRefundDetail;
import com.priratia.xgfe.android.kmall.repo.http.KMReqCreateOrder;
import com.priratia.xgfe.android.kmall.repo.http.KMReqPayBill;
import com.priratia.xgfe.android.kmall.repo.http.KMReqUpdateShoppingCart;
import com.priratia.xgfe.android.kmall.repo.http.KMResCreateOrder;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * The older version's refund detail page (route /mall/page/refundDetail, the order number as the
 * "orderNo" extra), its view model from the page graph of KmallApplication.getAppComponent.
 */
@RunWith(RobolectricTestRunner.class)
public class RefundDetailActivityTest {

    /**
     * JUnit's rule mechanism sets this up and tears it down around each test; the orders, carts
     * and after-sale requests the tests create live on it.
     */
    @Rule
    public final LocalBackend backend = new LocalBackend();

    @Before
    public void setUp() {
        BoundClicks.enable();
    }

    /**
     * When orderNo is null the extra is left out, so the page sees no key at all. setup runs
     * create, start and resume, and idling the main looper afterwards flushes work the page posted
     * during those callbacks.
     */
    private static RefundDetailActivity open(String orderNo) {
        Intent routed = new Intent(RuntimeEnvironment.getApplication(), RefundDetailActivity.class);
        if (orderNo != null) {
            routed.putExtra(RefundDetailActivity.KEY_ORDER_NO, orderNo);
        }
        RefundDetailActivity page = Robolectric.buildActivity(RefundDetailActivity.class, routed).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /**
     * Depth-first walk that collects the text of each visible TextView and then descends into view
     * groups. Visibility is checked on the view itself only, so a visible TextView inside a hidden
     * parent is still collected; button labels count too, since Button extends TextView.
     */
    private static void texts(View view, List<String> into) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /**
     * A recycler view that has not been laid out binds no rows, so it is first measured and laid
     * out at exactly 1080 by 20000, which is tall enough to bind the rows of these details.
     */
    private static List<String> listed(RefundDetailActivity page) {
        page.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        page.recyclerView.layout(0, 0, 1080, 20000);
        List<String> texts = new ArrayList<>();
        texts(page.recyclerView, texts);
        return texts;
    }

    /**
     * Idles first so a toast posted to the main looper is shown. The text is read from the toast's
     * custom view by kl_toast_text, so a toast must have been shown and it must use that layout.
     */
    private static String toastText() {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.kl_toast_text)).getText().toString();
    }

    /**
     * Runs up to 500 rounds of idling plus a 10 ms sleep, about five seconds, and then asserts the
     * condition one last time so that a timeout fails the test.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Puts two of goods 1001 in the cart, creates an order from it and pays it. Billing is
     * switched to paying just for the pay call and switched back in finally, so a failed call does
     * not leave later calls paying.
     */
    private KMResCreateOrder.NWOrder paidOrder() {
        KMallApiRepo api = KLBusinessApiService.getInstance().apiRepo();
        api.addShoppingCart(new KMReqUpdateShoppingCart.UpdateShoppingCartItem(1001, 2, 0)).toBlocking().first();
        KMResCreateOrder.NWOrder order = api.createOrder(new KMReqCreateOrder(null)).toBlocking().first().data.order;
        backend.server().setBillingPays(true);
        try {
            api.createPayBill(new KMReqPayBill(order.id, "")).toBlocking().first();
        } finally {
            backend.server().setBillingPays(false);
        }
        return order;
    }

    @Test
    public void anAfterSaleRefundShowsTheBackEndsDetailAndAnOrderWithoutOneOffersAReload() throws InterruptedException {
        // The random token gives this run its own buyer session.
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        KMResCreateOrder.NWOrder order = paidOrder();

        // The order is paid but has no after-sale yet, so the page's load fails: the loading view
        // shows the failure message with a reload button, and a toast says the order has no
        // refund.
        RefundDetailActivity none = open(order.orderNo);
        assertEquals("退款详情", none.tvTitle.getText().toString());
        // The failure arrives asynchronously, so the test waits for the reload button before
        // reading the loading view.
        await(() -> none.loadingView.actionButton.getVisibility() == View.VISIBLE);
        assertEquals("加载失败", none.loadingView.messageView.getText().toString());
        assertEquals("点击重新加载", none.loadingView.actionButton.getText().toString());
        assertEquals("该订单暂无退款", toastText());

        // Registers an after-sale for one unit of order item 1001. The reload click then makes the
        // page ask again, and this time the answer has rows.
        KMReqAfterSale afterSale = new KMReqAfterSale();
        afterSale.orderNo = order.orderNo;
        afterSale.orderItemId = "1001";
        afterSale.reasonId = 1;
        afterSale.reasonName = "商品破损";
        afterSale.applyQuantity = 1;
        KLBusinessApiService.getInstance().apiRepo().createAfterSale(afterSale).toBlocking().first();
        none.loadingView.actionButton.performClick();
        await(() -> none.recyclerView.getAdapter().getItemCount() > 0);
        List<String> texts = listed(none);
        assertTrue(texts.toString(), texts.contains("退款中"));
        assertTrue(texts.toString(), texts.contains("商品破损"));
        assertTrue(texts.toString(), texts.contains("¥89.90"));
    }

    @Test
    public void withoutAnOrderNumberThePageSaysSoAndCloses() {
        // a page that finishes in onCreate is not resumed, so it asks for no refund
        RefundDetailActivity page = Robolectric.buildActivity(RefundDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RefundDetailActivity.class).putExtra(RefundDetailActivity.KEY_ORDER_NO, ""))
                .create().get();
        assertEquals("没有合法的订单号！", toastText());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aDetailListsItsStateInfoRowsAndStepsAndAnErrorIsToasted() throws InterruptedException {
        // No one is logged in here, so the page's own request fails. Waiting for that failure
        // first keeps a late failure from landing after the detail emitted below.
        RefundDetailActivity page = open("20240501002");
        // the page's own load (signed out) has failed before the detail comes
        await(() -> page.loadingView.actionButton.getVisibility() == View.VISIBLE);
        // A detail parsed from JSON in the back end's shape: a refund price of "12.50", no
        // discountsDesc and two flow steps.
        KMRefundDetail.Data detail = new Gson().fromJson("{\"statusTitle\":\"退款成功\",\"updateTime\":\"2024-05-02 10:00\","
                + "\"statusFlowType\":2,\"refundReason\":\"缺货\",\"refundPrice\":\"12.50\",\"refundChannel\":\"原路退回\","
                + "\"flowList\":[{\"flowDesc\":\"提交申请\",\"flowTime\":\"05-01\"},{\"flowDesc\":\"退款完成\",\"flowTime\":\"05-02\"}]}",
                KMRefundDetail.Data.class);

        // Emitting straight into the view model's stream skips the network; idling delivers the
        // value to the page's observer on the main looper.
        page.refundModel.refundDetail.emit(detail);
        shadowOf(Looper.getMainLooper()).idle();

        // Once a detail arrives, the reload layout is hidden.
        assertEquals(View.GONE, page.loadingView.reloadLayout.getVisibility());
        // header, spacer, reason, amount, channel (no discount text: no discount row), divider, two steps
        assertEquals(8, page.recyclerView.getAdapter().getItemCount());
        List<String> texts = listed(page);
        assertTrue(texts.toString(), texts.contains("退款成功"));
        // The price string "12.50" is shown as "¥12.50", so the page adds the currency sign.
        assertTrue(texts.toString(), texts.contains("¥12.50"));
        assertTrue(texts.toString(), texts.contains("退款完成"));
        assertTrue(texts.toString(), !texts.contains("优惠说明"));

        // Mutating and re-emitting the same object rebuilds the rows. A discount text adds one
        // row, and a null flow list drops the divider and both step rows, so 8 + 1 - 3 = 6.
        detail.discountsDesc = "满减10元";
        detail.flowList = null;
        page.refundModel.refundDetail.emit(detail);
        shadowOf(Looper.getMainLooper()).idle();
        // the discount row comes in; no steps: neither divider nor step rows
        assertEquals(6, page.recyclerView.getAdapter().getItemCount());

        // An error message only produces a toast; the row count checked afterwards shows the rows
        // are kept.
        page.refundModel.errorMessage.emit("网络异常");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络异常", toastText());
        assertEquals(6, page.recyclerView.getAdapter().getItemCount());
    }
}
