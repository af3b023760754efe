/*
 * Copies the launch Intent's extras into the fields of a MMPHomeActivity that is passed as an
 * untyped target. Passing any other type fails with a ClassCastException. Because it reads
 * getIntent(), the target must already hold the Intent it was started with.
 */
package com.priratia.xgfe.android.kmall.mmp;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.router.ParamInjector;
import com.priratia.xgfe.android.router.SerializationService;
import com.priratia.xgfe.android.router.XGRouterSerialization;

public class MMPHomeActivity$$Route$$ParamInject implements ParamInjector {
  public static ChangeQuickRedirect changeQuickRedirect;
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    if (PatchProxy.isSupport(new Object[] {target}, this, changeQuickRedirect, false, "e5c8aca126b0797fbf33e643b19d448b", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[] {target}, this, changeQuickRedirect, false, "e5c8aca126b0797fbf33e643b19d448b");
    } else {
      serializationService = XGRouterSerialization.getInstance().getSerialization();

      MMPHomeActivity substitute = (MMPHomeActivity) target;
      // getIntExtra falls back to the field's current value. For example, when there is no "index"
      // extra, openIndex keeps whatever default the activity gave it; showErrorPageType is handled
      // the same way.
      substitute.openIndex = ((MMPHomeActivity) target).getIntent().getIntExtra("index", substitute.openIndex);
      // The string extras have no fallback, so each absent key overwrites its field with null.
      substitute.couponId = ((MMPHomeActivity) target).getIntent().getStringExtra("couponId");
      substitute.cat1Id = ((MMPHomeActivity) target).getIntent().getStringExtra("cat1Id");
      substitute.cat2Id = ((MMPHomeActivity) target).getIntent().getStringExtra("cat2Id");
      substitute.showErrorPageType = ((MMPHomeActivity) target).getIntent().getIntExtra("homeErrorPageType", substitute.showErrorPageType);
      substitute.showErrorPageMessage = ((MMPHomeActivity) target).getIntent().getStringExtra("homeErrorPageMessage");
      substitute.routeUrl = ((MMPHomeActivity) target).getIntent().getStringExtra("KEY_ROUTE_URL");
    }
  }
}
