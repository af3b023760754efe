/*
 * Copies the orderItemId extra from the launching Intent into AfterSaleDetailActivity.orderItemId
 * when inject is called with that activity. Before that it fetches the router's serialization
 * service and stores it in a field.
 */
package com.priratia.xgfe.android.kmall.order.ui.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.router.ParamInjector;
import com.priratia.xgfe.android.router.SerializationService;
import com.priratia.xgfe.android.router.XGRouterSerialization;

/**
 * AfterSaleDetailActivity依赖注入类
 */
public class AfterSaleDetailActivity$$Route$$ParamInject implements ParamInjector {
  public static ChangeQuickRedirect changeQuickRedirect;
  
  
  /**
   * Fetched again from XGRouterSerialization on every inject call.
   */
  private SerializationService serializationService;
  
  public AfterSaleDetailActivity$$Route$$ParamInject() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5a13d1ceb9f8850dc4a7494d72d1a78b", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5a13d1ceb9f8850dc4a7494d72d1a78b", new Class[0], Void.TYPE);
      return;
    }
  }

  /**
   * 依赖注入方法
   */
  @Override
  public void inject(final Object target) {
    if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "c13e6b415d0aadc5dbadca60e625a03d", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "c13e6b415d0aadc5dbadca60e625a03d", new Class[]{Object.class}, Void.TYPE);
      return;
    }
    
    serializationService = XGRouterSerialization.getInstance().getSerialization();
    
    // A target that is not an AfterSaleDetailActivity throws ClassCastException here.
    AfterSaleDetailActivity targetParam = (AfterSaleDetailActivity) target;
            // The field's current value is used as the default, so a missing extra leaves it as it
            // was (0 on a new activity).
            targetParam.orderItemId = targetParam.getIntent().getLongExtra("orderItemId",targetParam.orderItemId);
  }
}
