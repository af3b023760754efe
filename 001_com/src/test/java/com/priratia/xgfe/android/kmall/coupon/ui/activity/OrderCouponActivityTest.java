/*
 * Builds a preview order by hand around the coupon info of a real cart, then asks Router to open
 * the coupon pick from a plain activity acting as the confirm page. The test checks the request
 * code and the cart ids on the started intent, then opens OrderCouponActivity with that same
 * intent. Finally it checks the page's payment and its rows.
 */
package com.priratia.xgfe.android.kmall.coupon.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.order.data.bean.PaymentBean;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMOrderPreview;
import com.priratia.xgfe.android.kmall.repo.http.KMReqUpdateShoppingCart;
import com.priratia.xgfe.android.kmall.repo.http.KMResPreviewOrder;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.UUID;

/** The confirm-order page's coupon page (/mall/page/couponPick) on the preview's coupons. */
@RunWith(RobolectricTestRunner.class)
public class OrderCouponActivityTest {

    @Rule
    public final LocalBackend backend = new LocalBackend();

    @After
    public void logOut() {
        UserManager.getInstance().clearLogin();
    }

    @Test
    public void theConfirmPagesCouponRequestOpensThePreviewsCouponsForItsResult() {
        // A random token gives this buyer a cart no earlier test has touched.
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        KMallApiRepo api = KLBusinessApiService.getInstance().apiRepo();
        // Two of goods 1001 make the 179.80 total on which 满100减10 fits.
        api.addShoppingCart(new KMReqUpdateShoppingCart.UpdateShoppingCartItem(1001, 2, 0)).toBlocking().first();
        KMResPreviewOrder.Data preview = new KMResPreviewOrder.Data();
        preview.setOrderPreview(new KMOrderPreview());
        // Only the coupon info comes from the back end; the rest of the preview is set field by
        // field.
        preview.getOrderPreview().couponInfo = api.getCartList().toBlocking().first().data.couponInfo;
        // The ids are an arbitrary string that must reach the page unchanged as key_cart_id_str.
        preview.cartItemIdList = "11,12";
        // The preview lists a single default payment and names its type as the chosen one; the
        // page's payment is checked against that type below.
        PaymentBean online = PaymentBean.createDefaultPayment();
        preview.paymentList = Collections.singletonList(online);
        preview.paymentType = online.paymentType;
        Activity confirmPage = Robolectric.buildActivity(Activity.class).setup().get();

        Router.getInstance().openCouponPick(preview, confirmPage);

        // The request is removed from the shadow's queue together with the request code it was
        // started for.
        ShadowActivity.IntentForResult request = shadowOf(confirmPage).getNextStartedActivityForResult();
        assertEquals(10087, request.requestCode);
        assertEquals("11,12", request.intent.getStringExtra("key_cart_id_str"));
        // The intent the router built is used as it stands, so the page sees only what the router
        // put into its extras.
        OrderCouponActivity page = Robolectric.buildActivity(OrderCouponActivity.class, request.intent).setup().get();
        // Laying out the list gives its rows view holders; idling then runs any work the page
        // posted.
        page.couponListView.measure(0, 0);
        page.couponListView.layout(0, 0, 720, 2000);
        shadowOf(Looper.getMainLooper()).idle();

        // The page staying open shows it accepted the intent's coupon info and payment.
        assertFalse(page.isFinishing());
        assertEquals(online.paymentType, page.payment.paymentType);
        // the store, its coupon, the header of those that can't be used, the coupon that can't
        assertEquals(4, page.couponListView.getAdapter().getItemCount());
        TextView name = page.couponListView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvCouponName);
        assertEquals("满100减10", name.getText().toString());
    }
}
