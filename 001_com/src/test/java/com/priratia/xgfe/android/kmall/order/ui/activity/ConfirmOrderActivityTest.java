package com.priratia.xgfe.android.kmall.order.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.priratia.xgfe.android.kmall.BoundClicks;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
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

import java.util.UUID;
import java.util.function.BooleanSupplier;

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

    @Test
    public void submitMakesTheOrderAndOpensItsCashier() throws InterruptedException {
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        KMallApiRepo api = KLBusinessApiService.getInstance().apiRepo();
        api.addShoppingCart(new KMReqUpdateShoppingCart.UpdateShoppingCartItem(1001, 2, 0)).toBlocking().first();

        Intent open = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class)
                .putExtra("KEY_PREVIEW_ORDER", PREVIEW);
        ConfirmOrderActivity page = Robolectric.buildActivity(ConfirmOrderActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.confirm_order_send_order).performClick();
        await(() -> shadowOf(page).peekNextStartedActivity() != null);

        Intent cashier = shadowOf(page).getNextStartedActivity();
        assertEquals(BizPayActivity.class.getName(), cashier.getComponent().getClassName());
        long unpaid = api.getUnpayOrderList().toBlocking().first().data.orderList.get(0).getId();
        assertEquals(unpaid, ((KMResPayBill.NWPayBill) cashier.getParcelableExtra("key_object_pay_bill")).orderId);
    }
}
