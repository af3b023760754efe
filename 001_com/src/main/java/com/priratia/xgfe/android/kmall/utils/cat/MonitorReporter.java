/*
 * Forwards request page-view figures to one shared CatUuidMonitor, whose getUnionid answers with
 * the RxUUID device id. getInstance returns a single lazily built instance, whose constructor
 * creates that monitor with the application context. reportPv then passes its eight arguments
 * through unchanged. As elsewhere, each method defers to a PatchProxy patch when one is
 * registered.
 */
package com.priratia.xgfe.android.kmall.utils.cat;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.KmallApplication;

public final class MonitorReporter {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * The field is declared with the wider base type but is set to a CatUuidMonitor in the
   * constructor. It stays null when a patch handles the constructor instead.
   */
  public com.dianping.monitor.f monitor;

  static {
    b.c(772632017187472460L);
  }

  public MonitorReporter() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = MonitorReporter.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 323637)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 323637);
    } else {
      this.monitor = new CatUuidMonitor(KmallApplication.getInstance(), 110);
    }
  }

  public static MonitorReporter getInstance() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = MonitorReporter.changeQuickRedirect;
    return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13184518) ? (MonitorReporter) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13184518) : InstanceHolder.getInstance();
  }

  public void reportPv(long pvid, String url, int status, int size, int retryCount, int nvErrorNo, int nvBusinessNo, int requestprocesstime) {
    // The boxed copies exist only for the patch check, and the monitor receives the primitive
    // values.
    Object[] objArr = {new Long(pvid), url, new Integer(status), new Integer(size), new Integer(retryCount), new Integer(nvErrorNo), new Integer(nvBusinessNo), new Integer(requestprocesstime)};
    ChangeQuickRedirect changeQuickRedirect = MonitorReporter.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14457148)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14457148);
    } else if (this.monitor != null) {
      // The call is skipped when monitor is null, so a report made then is dropped without any
      // error.
      this.monitor.pv(pvid, url, status, size, retryCount, nvErrorNo, nvBusinessNo, requestprocesstime);
    }
  }

  private static final class InstanceHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The instance is created on the first getInstance call, so KmallApplication.getInstance() is
     * read at that moment and not when MonitorReporter itself loads.
     */
    public static final MonitorReporter instance = new MonitorReporter();

    public static MonitorReporter getInstance() {
      return instance;
    }
  }
}
