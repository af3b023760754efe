/*
 * Reads the "orderId" long extra from the target activity's launch Intent into its orderId field
 * when ARouter injects that activity.
 */
package com.priratia.xgfe.android.kmall.view.user;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OrderCancelReasonActivity$$ARouter$$Autowired implements ISyringe {
  /**
     * service 序列化服务
     */
  private SerializationService serializationService;

  

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be an OrderCancelReasonActivity or the cast throws; the field's current
    // value is the fallback, so a missing extra leaves orderId unchanged.
    OrderCancelReasonActivity substitute = (OrderCancelReasonActivity)target;
    //If getIntent() is null, you may be calling in the wrong time
    substitute.orderId = substitute.getIntent().getLongExtra("orderId", substitute.orderId);
  }
}
