/*
 * Starts the security library in the appAttach stage, in every process, without requiring it to
 * finish within that stage.
 */
package com.talmetia.android.wrapper.mtguard;

import android.content.Context;

import com.meituan.android.common.mtguard.MTGuard;
import com.meituan.android.common.utils.mtguard.MTGLog.IMTGuardCrashLogReporter;
import com.meituan.android.common.utils.mtguard.MTGLog.MTGuardLog;
import com.meituan.android.mmpaas.annotation.AutoWired;
import com.meituan.android.mmpaas.annotation.Init;
import com.meituan.android.paladin.b;

public class MTGuardInitAdapter {

  static {
    b.c(-6661662676427240761L);
  }

  @Init(id = "mtguard.init",
      mustFinishOnStage = false,
      runStage = "appAttach",
      supportMultipleProcess = true)
  public static void init(Context context,
                          @AutoWired(id = "reporter", optional = true) IMTGuardCrashLogReporter reporter){
    // The reporter is optional. When it is absent, the log reporter is left as it was and
    // initialisation still goes ahead.
    if (reporter != null){
      MTGuardLog.setReporter(reporter);
    }
    MTGuard.init(context);
  }

}
