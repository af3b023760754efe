/*
 * Fills ReceiverModifyActivity's receiver field from the Parcelable extra stored under
 * "KEY_ADDRESS" in the Intent that started it. ReceiverModifyActivity.onCreate reaches this class
 * through ARouter.getInstance().inject(this), after the views are bound and before the receiver is
 * first read. A SerializationService is fetched from ARouter on each inject call and kept in a
 * field, but the receiver itself is read directly with getParcelableExtra.
 */
package com.priratia.xgfe.android.kmall.view.address.receiver;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.repo.http.KMBuyer;

public class ReceiverModifyActivity$$ARouter$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;
  private SerializationService serializationService;

  public ReceiverModifyActivity$$ARouter$$Autowired() {
    // When PatchProxy reports a patch for this constructor, the call is handed to it; the
    // constructor has no other body, so nothing further runs.
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6ce26440e929d3550285d0359416237a", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6ce26440e929d3550285d0359416237a", new Class[0], Void.TYPE);
    }
  }

  @Override
  public void inject(Object target) {
    // A patched inject replaces the whole body and returns, so in that case neither the service
    // lookup nor the receiver assignment happens here.
    if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "505800cd91b4bc08365c59301ffe9094", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "505800cd91b4bc08365c59301ffe9094", new Class[]{Object.class}, Void.TYPE);
      return;
    }
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if inject is given anything but a ReceiverModifyActivity.
    ReceiverModifyActivity substitute = (ReceiverModifyActivity) target;
    // getParcelableExtra returns null when the extra is absent, so a caller that omits KEY_ADDRESS
    // leaves receiver null.
    substitute.receiver = (KMBuyer.KMPoi) substitute.getIntent().getParcelableExtra("KEY_ADDRESS");
  }
}
