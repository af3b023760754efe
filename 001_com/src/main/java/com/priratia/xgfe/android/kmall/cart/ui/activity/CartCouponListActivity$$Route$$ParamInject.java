/*
 * Fills the couponList field of CartCouponListActivity from the intent that started it. inject
 * fetches the shared serialization service on each call, reads the string extra stored under
 * COUPON_LIST, and deserializes it into a List of KMCouponFacade. If there is no service, it only
 * logs an error and leaves the field unchanged.
 */
package com.priratia.xgfe.android.kmall.cart.ui.activity;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.repo.http.KMCouponFacade;
import com.priratia.xgfe.android.router.ParamInjector;
import com.priratia.xgfe.android.router.SerializationService;
import com.priratia.xgfe.android.router.XGRouterSerialization;
import com.priratia.xgfe.android.router.utils.TypeWrapper;

import java.util.List;

public class CartCouponListActivity$$Route$$ParamInject implements ParamInjector {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Reassigned on every inject call, so a service that becomes available after this injector is
     * built is still picked up.
     */
    private SerializationService serializationService;

    public CartCouponListActivity$$Route$$ParamInject() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fb0c8959b469657865b460c99801c434", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fb0c8959b469657865b460c99801c434", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void inject(Object obj) {
        // When a Robust patch is active for this method, the patch runs in place of the body
        // below, which is then skipped.
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "f8a9406b562e3605d515f2fc745addba", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "f8a9406b562e3605d515f2fc745addba", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        this.serializationService = XGRouterSerialization.getInstance().getSerialization();
        // obj must be a CartCouponListActivity; any other object fails this cast with a
        // ClassCastException.
        CartCouponListActivity cartCouponListActivity = (CartCouponListActivity) obj;
        if (this.serializationService != null) {
            // The anonymous TypeWrapper subclass keeps the full generic type List<KMCouponFacade>,
            // so the deserializer knows the element type instead of seeing a raw List.
            cartCouponListActivity.couponList = (List) this.serializationService.deserialize(cartCouponListActivity.getIntent().getStringExtra(CartCouponListActivity.COUPON_LIST), new TypeWrapper<List<KMCouponFacade>>() {
            }.getType());
        } else {
            Log.e("Route::", "You want automatic inject the field 'couponList' in class 'CartCouponListActivity' , then you should implement 'SerializationService' to support object auto inject!");
        }
    }
}
