/*
 * Hooks environment switching in debug builds: init registers a listener on EnvSwitcher, and each
 * switch runs updateEnvProxy. That method updates KMallEnv and passes on the new cashier
 * environment. Only when the beta/online status flips does it restart push and update the upgrade
 * and Koom settings. It then caches the new env type.
 */
package com.priratia.xgfe.android.kmall.component.env;

import android.text.TextUtils;

import com.dianping.base.push.pushservice.g;
import com.rentenia.android.debug.switchenv.EnvSwitcher;
import com.rentenia.android.debug.switchenv.model.KLEnvInfo;
import com.meituan.android.common.metricx.koom.Koom;
import com.meituan.android.talmetia.d;
import com.meituan.android.upgrade.UpgradeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.logger.Logger2;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.utils.EnvUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.cashier.CashierUrlCreator;

/**
 * debug版本需要提前初始化一些功能
 */

public final class DebugBeforeInit {

  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.b.c(-6016478144386393782L);
  }

  public static void init() {
    Object[] args = new Object[0];
    ChangeQuickRedirect redirect = DebugBeforeInit.changeQuickRedirect;
    if (PatchProxy.isSupport(args, null, redirect, 12798191)) {
      PatchProxy.accessDispatch(args, null, redirect, 12798191);
      return;
    }
    // 初始化环境
    EnvSwitcher.getInstance().setListener(envInfo -> updateEnvProxy(envInfo));
  }

  private static void updateEnvProxy(KLEnvInfo envInfo) {
    Object[] args = {envInfo};
    ChangeQuickRedirect redirect = DebugBeforeInit.changeQuickRedirect;
    if (PatchProxy.isSupport(args, null, redirect, 11289240)) {
      PatchProxy.accessDispatch(args, null, redirect, 11289240);
      return;
    }
    try {
      // 仅在debug版本执行
      if (EnvUtils.isDebugEnv()) {
        // Read before updateEnv, so that the old beta flag can be compared with the new one below.
        boolean isBeta = KMallEnv.getInstance().getCacheIsBeta();
        KMallEnv.getInstance().updateEnv(envInfo);
        // 支付支持修改环境后再获取
        String wxHost = KMallEnv.getInstance().getCurrentWXHost();
        // The host is read after updateEnv, so the cashier environment follows the switched env.
        updatePayEnv(wxHost);
        boolean isCurrentBeta = !KMallEnv.getInstance().isEnvOnline();
        // Only a flip triggers the restarts. For example, cached beta true and a new online env
        // gives isCurrentBeta false, so push, upgrade and Koom all get false. Switching between
        // two beta envs skips all three.
        if (isBeta != isCurrentBeta) {
          updatePushEnv(isCurrentBeta);
          updateUpdateEnv(isCurrentBeta);
          updateKoomDebug(isCurrentBeta);
        }
        // Stored last, so it is skipped when any earlier step throws.
        KMallEnv.getInstance().setCacheEnvType(envInfo.getType());
      }
    } catch (Exception e) {
      // Any exception from the steps above is logged at WTF level and not rethrown, so the
      // listener call returns normally.
      LogUtils2.getCompositeLogger().log(Logger2.Level.WTF, e, "updateEnvProxy");
    }
  }

  private static void updateKoomDebug(boolean isBeta) {
    // The boolean is boxed as Byte 1 or 0 in the dispatch arguments.
    Object[] args = {Byte.valueOf((byte) (isBeta ? 1 : 0))};
    ChangeQuickRedirect redirect = DebugBeforeInit.changeQuickRedirect;
    if (PatchProxy.isSupport(args, null, redirect, 5420641)) {
      PatchProxy.accessDispatch(args, null, redirect, 5420641);
      return;
    }
    // Debug mode follows the beta flag: true in beta envs, false when online.
    Koom.getInstance().setDebug(isBeta);
  }

  public static void updateUpdateEnv(boolean isBeta) {
    Object[] args = {Byte.valueOf((byte) (isBeta ? 1 : 0))};
    ChangeQuickRedirect redirect = DebugBeforeInit.changeQuickRedirect;
    if (PatchProxy.isSupport(args, null, redirect, 2903371)) {
      PatchProxy.accessDispatch(args, null, redirect, 2903371);
      return;
    }
    UpgradeManager.J().s0(isBeta);
  }

  /**
   * 更新支付制式
   */
  public static void updatePayEnv(String hostName) {
    Object[] args = {hostName};
    ChangeQuickRedirect redirect = DebugBeforeInit.changeQuickRedirect;
    if (PatchProxy.isSupport(args, null, redirect, 10724527)) {
      PatchProxy.accessDispatch(args, null, redirect, 10724527);
      return;
    }
    // TextUtils.isEmpty is true for both null and "", so an absent host means nothing is handed to
    // d.c.
    if (!TextUtils.isEmpty(hostName)) {
      String payEnv = CashierUrlCreator.getEnvironment(hostName);
      d.c.b("debug").b("payEnv", payEnv);
    }
  }


  public static void updatePushEnv(boolean isBeta) {
    Object[] args = {Byte.valueOf((byte) (isBeta ? 1 : 0))};
    ChangeQuickRedirect redirect = DebugBeforeInit.changeQuickRedirect;
    if (PatchProxy.isSupport(args, null, redirect, 653904)) {
      PatchProxy.accessDispatch(args, null, redirect, 653904);
      return;
    }
    try {
      // Errors are printed and swallowed, so updateEnvProxy still goes on to the upgrade and Koom
      // updates when the push restart fails.
      restartPush(isBeta);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  /**
   * 切换后需要重启
   */
  public static void restartPush(boolean isBeta) {
    Object[] args = {Byte.valueOf((byte) (isBeta ? 1 : 0))};
    ChangeQuickRedirect redirect = DebugBeforeInit.changeQuickRedirect;
    if (PatchProxy.isSupport(args, null, redirect, 11778247)) {
      PatchProxy.accessDispatch(args, null, redirect, 11778247);
      return;
    }
    // The calls run in this order: g.u, then g.p with the beta flag, then the flag goes to d.c
    // under "push" and "isBeta", and g.s last, each on the application instance.
    g
      .u(KmallApplication.getInstance());

    g
      .p(KmallApplication.getInstance(), isBeta);
    d.c.b("push").b("isBeta", isBeta);
    g
      .s(KmallApplication.getInstance());
  }



}
