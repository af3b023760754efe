/*
 * Fills CouponListDialogActivity's couponList from the Intent that launched it. inject asks
 * ARouter for a SerializationService, reads the string extra stored under "couponList", and parses
 * that string into a List<KMCoupon>. If no such service can be found, the field is left untouched
 * and only an error is logged.
 */
package com.priratia.xgfe.android.kmall.view.home.coupon;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.repo.http.KMCoupon;

import java.util.List;

public class CouponListDialogActivity$$ARouter$$Autowired implements ISyringe {
  /**
   * Looked up again on every inject call, so it always holds whatever ARouter resolved most
   * recently.
   */
  private SerializationService serializationService;
  public static ChangeQuickRedirect changeQuickRedirect;

  public CouponListDialogActivity$$ARouter$$Autowired() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d135079386d4d443f28cb121e0e2b4eb", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d135079386d4d443f28cb121e0e2b4eb", new Class[0], Void.TYPE);
    }
  }

  @Override
  public void inject(Object target) {
    // When a redirect is installed in changeQuickRedirect, it takes the call and none of the
    // injection below runs.
    if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "d9bab1b5e054189889fc0952b2970a4d", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "d9bab1b5e054189889fc0952b2970a4d", new Class[]{Object.class}, Void.TYPE);
      return;
    }
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // Any target that is not a CouponListDialogActivity fails here with a ClassCastException.
    CouponListDialogActivity substitute = (CouponListDialogActivity)target;
    if (serializationService != null) {
      // The anonymous TypeWrapper subclass keeps the generic type List<KMCoupon> at runtime, so
      // the parser knows which element type to build; the extra is read as a string, not a
      // Parcelable.
      substitute.couponList = (List<KMCoupon>)serializationService.parseObject(substitute.getIntent().getStringExtra("couponList"), new TypeWrapper<List<KMCoupon>>(){}.getType());
    }
    else {
      Log.e("ARouter::", "You want automatic inject the field 'couponList' in class 'CouponListDialogActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
