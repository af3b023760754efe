package com.priratia.xgfe.android.kmall.order.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.BoundClicks;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.commonwidget.TimeSelectorDialog;
import com.priratia.xgfe.android.kmall.payment.ui.BizPayActivity;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMResPayBill;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The confirm-order page on a preview: submit makes the order of the cart's goods and pays it at the cashier. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderActivityTest {

    private static final String PREVIEW = "{"
            + "\"buyer\":{\"defaultPoiVo\":{\"poiName\":\"朝阳店\",\"recipientName\":\"张三\",\"recipientTel\":\"13800000000\","
            + "\"recipientAddress\":\"北京朝阳路1号\"},"
            + "\"deliveryBillListInfo\":{\"selectedType\":1,"
            + "\"deliveryBillList\":[{\"deliveryBillType\":1,\"deliveryBillTitle\":\"电子配送单\"}]}},"
            + "\"orderPreview\":{\"totalSkuNum\":1,\"totalNum\":2,\"actualAmount\":30,"
            + "\"deliveryTimeInfo\":{\"selectedDeliveryDate\":\"2026-12-17\",\"selectedDeliveryTime\":\"09:00-12:00\"}},"
            + "\"paymentList\":[{\"paymentName\":\"在线支付\",\"paymentType\":2,\"defaultFlag\":true}]}";

    @Rule
    public final LocalBackend backend = new LocalBackend();

    private KMallApiRepo api;

    @Before
    public void setUp() {
        BoundClicks.enable();
        UserManager.getInstance().clearLogin();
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

    /** Submits the cart of two bottles of 1001 on the confirm-order page and opens the cashier it starts. */
    private BizPayActivity submitToTheCashier() throws InterruptedException {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        api = KLBusinessApiService.getInstance().apiRepo();
        api.addShoppingCart(new KMReqUpdateShoppingCart.UpdateShoppingCartItem(1001, 2, 0)).toBlocking().first();

        Intent open = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class)
                .putExtra("KEY_PREVIEW_ORDER", PREVIEW);
        ConfirmOrderActivity page = Robolectric.buildActivity(ConfirmOrderActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.confirm_order_send_order).performClick();
        await(() -> shadowOf(page).peekNextStartedActivity() != null);

        Intent cashier = shadowOf(page).getNextStartedActivity();
        assertEquals(BizPayActivity.class.getName(), cashier.getComponent().getClassName());
        return Robolectric.buildActivity(BizPayActivity.class, cashier).setup().get();
    }

    /**
     * What the web view does with the cashier page it loaded from the back end: shows the bill and
     * follows the page's refresh link, which its client may take.
     */
    private static String followTheCashierPage(BizPayActivity cashier) throws IOException {
        WebView webView = cashier.webCompat.getWebView();
        String html;
        try (InputStream in = new URL(shadowOf(webView).getLastLoadedUrl()).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher refresh = Pattern.compile("http-equiv=\"refresh\" content=\"\\d+;url=([^\"]*)\"").matcher(html);
        assertTrue(html, refresh.find());
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, refresh.group(1).replace("&amp;", "&"));
        return html;
    }

    /** The order's status as the buyer's order list shows it. */
    private String statusOf(long orderId) {
        return api.getOrderList(0, 1, 10).toBlocking().first().data.orderList.stream()
                .filter(o -> o.id == orderId).findFirst().orElseThrow(AssertionError::new).statusDesc;
    }

    @Test
    public void submitMakesTheOrderWhoseCashierLeavesItUnpaid() throws Exception {
        BizPayActivity cashier = submitToTheCashier();
        KMResPayBill.NWPayBill bill = cashier.payBill;
        long unpaid = api.getUnpayOrderList().toBlocking().first().data.orderList.get(0).getId();
        assertEquals(unpaid, bill.orderId);

        String html = followTheCashierPage(cashier);

        assertTrue(html, html.contains(bill.getCashierTradeNo()) && html.contains("未支付"));
        assertTrue(cashier.isFinishing());
        assertEquals("待支付", statusOf(unpaid));
    }

    @Test
    public void anOrderTheBillingPaysAtTheCashierIsPaid() throws Exception {
        backend.server().setBillingPays(true);
        try {
            BizPayActivity cashier = submitToTheCashier();

            String html = followTheCashierPage(cashier);

            assertTrue(html, html.contains("支付成功"));
            assertTrue(cashier.isFinishing());
            assertEquals("待配货", statusOf(cashier.payBill.orderId));
        } finally {
            backend.server().setBillingPays(false);
        }
    }

    private static final String OLD_VERSION_PREVIEW = "{"
            + "\"buyer\":{\"defaultPoiVo\":{\"poiName\":\"朝阳店\"}},"
            + "\"orderPreview\":{\"totalSkuNum\":1,\"totalNum\":2,\"oldDeliveryCalendar\":["
            + "{\"deliveryDate\":\"2026-12-17\",\"deliveryDateShow\":\"周四\",\"deliveryTimeList\":[{\"deliveryTime\":\"09:00-12:00\"}]},"
            + "{\"deliveryDate\":\"2026-12-18\",\"deliveryDateShow\":\"周五\",\"deliveryTimeList\":"
            + "[{\"deliveryTime\":\"14:00-18:00\"},{\"deliveryTime\":\"18:00-21:00\"}]}]},"
            + "\"paymentList\":[{\"paymentName\":\"在线支付\",\"paymentType\":2,\"defaultFlag\":true}],"
            + "\"signModeList\":[{\"signMode\":1,\"defaultFlag\":true}],\"strategyKey\":\"delivery_a\"}";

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
    public void submitWithoutADeliveryTimeOpensTheOldTimePickerAndAPickAsksForTheRecalculation() {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class)
                .putExtra("KEY_PREVIEW_ORDER", OLD_VERSION_PREVIEW);
        ConfirmOrderActivity page = Robolectric.buildActivity(ConfirmOrderActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.confirm_order_send_order).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        TimeSelectorDialog picker = page.timeSelectorDialog;
        assertTrue(picker.popupWindow.isShowing());
        List<TextView> dates = rows(picker.dateListView, R.id.time_dialog_date);
        assertEquals(2, dates.size());
        assertTrue(dates.get(0).isSelected());
        assertEquals(1, rows(picker.timeListView, R.id.time_text).size());

        // another date shows its own times; a time closes the picker and the page asks to
        // recalculate with it, which no request declares: the page shows the failure and keeps no time
        dates.get(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<TextView> times = rows(picker.timeListView, R.id.time_text);
        assertEquals("18:00-21:00", times.get(1).getText().toString());
        times.get(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(picker.popupWindow.isShowing());
        assertEquals("网络不太给力，请稍后再试",
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertTrue(page.deliveryTimeVo.isDeliveryTimeInvalid());
        assertEquals(null, shadowOf(page).peekNextStartedActivity());
    }
}
