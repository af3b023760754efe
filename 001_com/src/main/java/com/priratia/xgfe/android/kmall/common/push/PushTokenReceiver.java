/*
 * Reacts to the push token broadcast by having the app's push model upload the token. The intent's
 * extras are not read here, and broadcasts with any other action are ignored.
 */
package com.priratia.xgfe.android.kmall.common.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.App;

public class PushTokenReceiver extends BroadcastReceiver {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Empty unless PatchProxy redirects construction.
   */
  public PushTokenReceiver() {
    if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "78a8f3b526709640a7e7e0ce312aa915", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "78a8f3b526709640a7e7e0ce312aa915", new Class[0], Void.TYPE);
    }
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // A redirect replaces the body and returns early.
    if(PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "d99e77d487b981f83352d3ada1798346", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "d99e77d487b981f83352d3ada1798346", new Class[]{Context.class, Intent.class}, Void.TYPE);
      return;
    }
      // The upload runs on every token broadcast, with no check for an unchanged token.
      if ("com.dianping.dpmtpush.RECEIVE_TOKEN".equals(intent.getAction())) {
        App.getInstance(context).pushModel().uploadToken();
      }
  }
}
