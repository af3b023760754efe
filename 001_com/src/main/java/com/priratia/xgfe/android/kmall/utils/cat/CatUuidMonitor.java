/*
 * Supplies the union id requested through getUnionid by reading the device uuid from RxUUID with
 * the context kept at construction. Each method first lets PatchProxy run a patch registered for
 * its id, and runs its own body only when there is none.
 */
package com.priratia.xgfe.android.kmall.utils.cat;

import android.content.Context;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.repo.mtservice.RxUUID;

public class CatUuidMonitor extends com.dianping.monitor.impl.a {
  public static ChangeQuickRedirect changeQuickRedirect;
  public Context context;

  static {
    b.c(-2048442417087779273L);
  }

  public CatUuidMonitor(Context context, int maxPV) {
    super(context, maxPV);
    Object[] objArr = {context, Integer.valueOf(maxPV)};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2782490)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2782490);
    } else {
      // The context is kept because getUnionid takes no arguments. This field is set only when no
      // patch handles the constructor, although super always receives the context.
      this.context = context;
    }
  }

  public String fetchUuid(Context context) {
    Object[] objArr = {context};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9271783) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9271783) : RxUUID.uUid(context);
  }

  @Override // com.dianping.monitor.impl.a
  public String getUnionid() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    // Nothing is cached here, so each call reaches RxUUID again through fetchUuid. A subclass that
    // overrides fetchUuid changes the id returned.
    return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8862333) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8862333) : fetchUuid(this.context);
  }
}
