/*
 * Starts an SNTP time sync in each process without requiring it to finish within its startup
 * stage, and can route its requests through a supplied call factory.
 */
package com.talmetia.android.wrapper.ntp;

import android.content.Context;

import com.meituan.android.mmpaas.annotation.AutoWired;
import com.meituan.android.mmpaas.annotation.Init;
import com.meituan.android.paladin.b;
import com.meituan.android.time.SntpClock;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.util.concurrent.ExecutorService;

public class NtpInitAdapter {

  static {
    b.c(1461752809206579553L);
  }

  /**
   * The method synchronizes on the class, so two concurrent calls can't interleave setting the
   * factory and starting a sync.
   */
  @Init(id = "sntp",
      mustFinishOnStage = false,
      supportMultipleProcess = true)
  public static synchronized void syncTime(Context context,
                                           @AutoWired(id = "timeout", optional = true) int timeout,
                                           @AutoWired(id = "executor", optional = true) ExecutorService executorService,
                                           @AutoWired(id = "callFactory", optional = true) RawCall.Factory callFactory){
    // With no factory wired, the shared clock keeps the factory it already has.
    if (callFactory != null){
      SntpClock.getInstance().setCallFactory(callFactory);
    }
    SntpClock.syncTime(context, timeout, executorService);
  }

}
