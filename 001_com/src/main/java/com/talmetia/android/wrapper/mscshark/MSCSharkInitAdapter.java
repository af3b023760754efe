/*
 * Hands a raw network call factory to the mini-app runtime at startup, only in the main and first
 * mini-app processes, after the network singleton and mini-app init steps have run.
 */
package com.talmetia.android.wrapper.mscshark;

import com.meituan.android.mmpaas.annotation.AutoWired;
import com.meituan.android.mmpaas.annotation.Init;
import com.meituan.android.paladin.b;
import com.meituan.android.singleton.k;
import com.sankuai.meituan.retrofit2.raw.RawCall;

public class MSCSharkInitAdapter {

  static {
    b.c(498771173513934375L);
  }

  @Init(id = "msc.shark.init",
      dependsInitIds = {"netsingleton.init", "msc.init"},
      supportMultipleProcess = true,
      onlyRunOnProcess = {"main", ":mscMiniApp0"})
  public static void init(@AutoWired(appSupplyOnlyName = "forceUseShark", id = "forceUseShark", optional = true) boolean forceUseShark,
                          @AutoWired(id = "sharkFactory", optional = true) RawCall.Factory sharkFactory){
    // If no factory is wired in, the one looked up by the key "defaultnvnetwork" is used instead.
    if (sharkFactory == null){
      sharkFactory = k.d("defaultnvnetwork");
    }
    com.meituan.msc.extern.c.h(sharkFactory);
    // A false flag makes no call, so whatever setting the callee already holds stays in place.
    if (forceUseShark) {
      com.meituan.msc.extern.c.g(true);
    }
  }

}
