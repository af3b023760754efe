/*
 * Copies the address that came in the launching Intent into a ReceiverModifyActivity's receiver
 * field, and fetches the router's serialization service each time it injects.
 * ReceiverModifyActivity.onCreate calls inject through the page injector before it reads receiver.
 * When PatchProxy reports a patch for a method, the call is dispatched through the patch instead
 * of running the method's own body.
 */
package com.priratia.xgfe.android.kmall.order.ui.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.repo.http.KMBuyer;
import com.priratia.xgfe.android.router.ParamInjector;
import com.priratia.xgfe.android.router.SerializationService;
import com.priratia.xgfe.android.router.XGRouterSerialization;

public class ReceiverModifyActivity$$Route$$ParamInject implements ParamInjector {
   public static ChangeQuickRedirect changeQuickRedirect;
   private SerializationService serializationService;

   public ReceiverModifyActivity$$Route$$ParamInject() {
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fd71bd1a8748ed1f0638696cdba0c597", 4611686018427387904L, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fd71bd1a8748ed1f0638696cdba0c597", new Class[0], Void.TYPE);
      }
   }

   @Override
   public void inject(Object target) {
      // If a patch handles this call, the else branch is skipped entirely and the receiver field
      // is left unset.
      if(PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "e1f7d592818b3e165685af913bc96956", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "e1f7d592818b3e165685af913bc96956", new Class[]{Object.class}, Void.TYPE);
      } else {
         this.serializationService = XGRouterSerialization.getInstance().getSerialization();
         // The cast throws ClassCastException for any target that is not a ReceiverModifyActivity.
         ReceiverModifyActivity activity = (ReceiverModifyActivity)target;
         // The key must match ReceiverModifyActivity.KEY_ADDRESS; an Intent without that extra
         // leaves receiver null.
         activity.receiver = (KMBuyer.KMPoi)activity.getIntent().getParcelableExtra("KEY_ADDRESS");
      }
   }
}
