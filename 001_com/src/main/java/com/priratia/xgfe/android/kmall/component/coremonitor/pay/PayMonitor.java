/*
 * Report event for the payment flow: the constructor always passes "pay" to BaseReportEvent, and
 * PayReporter sets the state and the optional error param on each new instance before calling
 * report().
 */
package com.priratia.xgfe.android.kmall.component.coremonitor.pay;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.component.coremonitor.BaseReportEvent;

public class PayMonitor extends BaseReportEvent {

  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.b.c(-7548630302719938674L);
  }

  public PayMonitor() {
    super("pay");
    Object[] args = new Object[0];
    ChangeQuickRedirect redirect = PayMonitor.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 16435412)) {
      PatchProxy.accessDispatch(args, this, redirect, 16435412);
    }
  }
}
