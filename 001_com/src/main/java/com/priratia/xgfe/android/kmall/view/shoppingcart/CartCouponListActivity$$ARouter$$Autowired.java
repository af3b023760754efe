/*
 * Fills the two list fields of a CartCouponListActivity from its launching Intent during ARouter's
 * injection step. Each field's extra is read as a string and parsed into a typed list by the
 * SerializationService found through ARouter. When no such service is registered, neither field is
 * assigned and an error is logged for each.
 */
package com.priratia.xgfe.android.kmall.view.shoppingcart;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CartCouponListActivity$$ARouter$$Autowired implements ISyringe {
  /**
   * Patch hook: when PatchProxy.isSupport reports a replacement for a method, the call goes
   * through accessDispatch instead of the body that follows.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  private SerializationService serializationService;

  public CartCouponListActivity$$ARouter$$Autowired() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "80b07475cb2ce6ba6d8410a293a2e49b", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "80b07475cb2ce6ba6d8410a293a2e49b", new Class[0], Void.TYPE);
    }
  }

  @Override
  public void inject(Object target) {
    if (PatchProxy.isSupport(new Object[] {target}, this, changeQuickRedirect, false, "ca51551fa3dc5f154da738ccb510f6f7", 4611686018427387904L, new Class[] {Object.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[] {target}, this, changeQuickRedirect, false, "ca51551fa3dc5f154da738ccb510f6f7", new Class[] {Object.class}, Void.TYPE);
      return;
    }
    // The service is looked up again on every inject call and stored in the field, but it is only
    // used within this call.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CartCouponListActivity substitute = (CartCouponListActivity)target;
    if (null != serializationService) {
    // The anonymous TypeWrapper subclass captures the full generic type List<CartItemData.Item>,
    // which erasure would otherwise lose, and passes it to parseObject.
    substitute.cartItems =  (java.util.List<com.priratia.xgfe.android.kmall.repo.http.shoppingcart.CartItemData.Item>)serializationService.parseObject(substitute.getIntent().getStringExtra("CART_GOOD_ITEMS"), new TypeWrapper<java.util.List<com.priratia.xgfe.android.kmall.repo.http.shoppingcart.CartItemData.Item>>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'cartItems' in class 'CartCouponListActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    if (null != serializationService) {
    substitute.couponList =  (java.util.List<com.priratia.xgfe.android.kmall.repo.http.KMCouponFacade>)serializationService.parseObject(substitute.getIntent().getStringExtra("COUPON_LIST"), new TypeWrapper<java.util.List<com.priratia.xgfe.android.kmall.repo.http.KMCouponFacade>>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'couponList' in class 'CartCouponListActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
