/*
 * Fills the activity's kmCoupon from the Parcelable intent extra "kmCoupon". Without that extra
 * the field is null, and the activity then finishes in bindUI.
 */
package com.priratia.xgfe.android.kmall.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.priratia.xgfe.android.kmall.repo.http.KMCoupon;

public class KMallCouponDialogActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;


  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    KMallCouponDialogActivity substitute = (KMallCouponDialogActivity)target;
    substitute.kmCoupon = (KMCoupon) substitute.getIntent().getParcelableExtra("kmCoupon");
  }
}
