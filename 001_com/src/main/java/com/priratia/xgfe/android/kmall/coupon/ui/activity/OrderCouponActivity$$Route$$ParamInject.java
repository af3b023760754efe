/*
 * Fills an OrderCouponActivity's route parameters from its launch intent. Four fields are read
 * directly as parcelable or string extras, and the payment field is rebuilt from the "key_payment"
 * string extra by the router's serialization service. When no serialization service is registered,
 * an error is logged and payment is left as it was, so the activity carries on without payment
 * data.
 */
package com.priratia.xgfe.android.kmall.coupon.ui.activity;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.order.data.bean.PaymentBean;
import com.priratia.xgfe.android.kmall.order.data.req.CouponPackageReq;
import com.priratia.xgfe.android.kmall.repo.http.DeliveryTimeVo;
import com.priratia.xgfe.android.kmall.repo.http.KMOrderPreview;
import com.priratia.xgfe.android.router.Injector;
import com.priratia.xgfe.android.router.RouterFactory;
import com.priratia.xgfe.android.router.SerializationService;
import com.priratia.xgfe.android.router.utils.TypeReference;

public class OrderCouponActivity$$Route$$ParamInject implements Injector {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    @Override
    public void inject(Object object) {
        // The service is looked up again on each inject call, and the result decides whether
        // payment can be restored below.
        serializationService = RouterFactory.getInstance().getSerializationService();
        OrderCouponActivity orderCouponActivity = (OrderCouponActivity) object;
        // Extras that are missing from the intent leave the matching fields null, and the activity
        // must then handle a null orderPreview.
        orderCouponActivity.orderPreview = (KMOrderPreview) orderCouponActivity.getIntent().getParcelableExtra("key_order_preview");
        orderCouponActivity.deliveryTime = (DeliveryTimeVo) orderCouponActivity.getIntent().getParcelableExtra("key_order_delivery");
        orderCouponActivity.cartIdStr = orderCouponActivity.getIntent().getStringExtra("key_cart_id_str");
        orderCouponActivity.couponPackage = (CouponPackageReq) orderCouponActivity.getIntent().getParcelableExtra("key_coupon_package");
        // Without a serialization service, payment keeps its previous value, which is null on a
        // freshly created activity.
        if (serializationService == null) {
            Log.e("Route::", "You want automatic inject the field 'paymentBean' in class 'OrderCouponActivity' , then you should implement 'SerializationService' to support object auto inject!");
        } else {
            // The anonymous TypeReference subclass captures PaymentBean as the target type that
            // deserialize converts the string extra into.
            PaymentBean paymentBean = (PaymentBean) serializationService.deserialize(orderCouponActivity.getIntent().getStringExtra("key_payment"), new TypeReference<PaymentBean>() {
            }.getType());
            orderCouponActivity.payment = paymentBean;
        }
    }
}
