/*
 * Copies launch extras from a ShoppingCartActivity's Intent into its routed fields when inject is
 * called. The two boolean extras are read with the field's current value as default, so an absent
 * extra leaves the field unchanged. The csu id list arrives as a string extra and is parsed into
 * LongListData by the SerializationService looked up from ARouter; without that service the field
 * is left untouched and an error is logged. The constructor and inject first let PatchProxy hand
 * the call to a redirect in changeQuickRedirect.
 */
package com.priratia.xgfe.android.kmall.view.shoppingcart;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.repo.vo.LongListData;

public class ShoppingCartActivity$$ARouter$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;
  private SerializationService serializationService;

  public ShoppingCartActivity$$ARouter$$Autowired() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "03234e8d102dddb9873fa6c6c7189f6b", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "03234e8d102dddb9873fa6c6c7189f6b", new Class[0], Void.TYPE);
    }
  }

  @Override
  public void inject(Object target) {
    if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "267ce01966a211e25d0f1516fbd09a43", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "267ce01966a211e25d0f1516fbd09a43", new Class[]{Object.class}, Void.TYPE);
      // When the redirect handles injection, none of the fields below are touched.
      return;
    }
    serializationService = ARouter.getInstance().navigation(SerializationService.class);

    // The target must be a ShoppingCartActivity, or this cast throws ClassCastException.
    ShoppingCartActivity substitute = (ShoppingCartActivity) target;
    substitute.openFromDetail = substitute.getIntent().getBooleanExtra("open_from_detail", substitute.openFromDetail);
    // Serializable
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the LongListData type available at runtime for
      // parsing.
      substitute.selectedCsuIdList = serializationService.parseObject(substitute.getIntent().getStringExtra("select_special_csu"), new TypeWrapper<LongListData>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'selectedCsuIdList' in class 'ShoppingCartActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }

    substitute.pickAll = substitute.getIntent().getBooleanExtra("pick_all", substitute.pickAll);
  }
}
