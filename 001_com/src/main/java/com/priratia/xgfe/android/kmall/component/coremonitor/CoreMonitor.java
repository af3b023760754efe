package com.priratia.xgfe.android.kmall.component.coremonitor;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.b;
import com.priratia.xgfe.android.kmall.component.coremonitor.login.LoginReporter;
import com.priratia.xgfe.android.kmall.component.coremonitor.login.LoginReporterImpl;
import com.priratia.xgfe.android.kmall.component.coremonitor.pay.PayCallback;
import com.priratia.xgfe.android.kmall.component.coremonitor.pay.PayReporter;
import com.priratia.xgfe.android.kmall.component.coremonitor.recharge.RechargeCallback;
import com.priratia.xgfe.android.kmall.component.coremonitor.recharge.RechargeReporter;

/**
 * Static entry point for the login, pay and recharge reporters, so callers depend on the
 * interfaces only.
 */
public final class CoreMonitor {
    static {
        b.c(-2582769636828762058L);
    }
  @NonNull
  public static LoginReporter loginReporter() {
    return LoginReporterImpl.getInstance();
  }

  @NonNull
  public static PayCallback payReporter() {
    return PayReporter.getInstance();
  }

  @NonNull
  public static RechargeCallback rechargeReporter() {
    return RechargeReporter.getInstance();
  }

}
