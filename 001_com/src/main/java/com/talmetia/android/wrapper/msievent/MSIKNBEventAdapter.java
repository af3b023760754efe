/*
 * A startup step that runs only after both the knb and msi init steps, then makes a single call on
 * a shared instance.
 */
package com.talmetia.android.wrapper.msievent;

import com.meituan.android.mmpaas.annotation.Init;
import com.meituan.android.msi.knb.event.a;
import com.meituan.android.paladin.b;

public class MSIKNBEventAdapter {

  static {
    b.c(1087130594652694160L);
  }

  @Init(id = "msi.knbevent.init",
      dependsInitIds = {"knb.init", "msi.init"})
  public static void init(){
    a.c().d();
  }

}
