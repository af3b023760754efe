/*
 * Prints every reported exception and sends the first mMax per reporter to the monitor service as
 * horn_error_report events, with the name and running count. The count goes up before the service
 * check, so exceptions reported while no service is set still use up the quota.
 */
package com.meituan.android.common.horn2;

import android.support.annotation.NonNull;

import com.meituan.android.common.horn.extra.monitor.IHornMonitorService;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class HornInnerReporter {
  public final String mName;
  public final int mMax;
  public AtomicInteger mCurrent = new AtomicInteger(0);

  public HornInnerReporter(String name, int max) {
    mMax = max;
    mName = name;
  }

  public void reportException(@NonNull Throwable e) {
    e.printStackTrace();
    if (mCurrent.addAndGet(1) > mMax) {
      return;
    }
    IHornMonitorService monitorService = InnerHorn.getConfig().monitorService();
    if (monitorService == null) {
      return;
    }
    Map<String, Object> params = new HashMap<>();
    params.put("errMsg", e.getMessage());
    params.put("errStr", e.toString());
    params.put("name", mName);
    params.put("current", mCurrent.get());
    monitorService.logReport("horn_error_report", params);
  }
}
