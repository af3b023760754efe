/*
 * Report event for the recharge flow: the constructor always passes "recharge" to BaseReportEvent,
 * and RechargeReporter sets the state and the optional error param on each new instance before
 * calling report().
 */
package com.priratia.xgfe.android.kmall.component.coremonitor.recharge;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.component.coremonitor.BaseReportEvent;

public class RechargeMonitor extends BaseReportEvent {

  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.b.c(801680579148612553L);
  }

  public RechargeMonitor() {
    super("recharge");
    Object[] args = new Object[0];
    ChangeQuickRedirect redirect = RechargeMonitor.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 3778503)) {
      PatchProxy.accessDispatch(args, this, redirect, 3778503);
    }
  }
}
