/*
 * Logs push status broadcasts. For the status action it reads the integer status and logs it at
 * info level. For statuses 3 and 4 it also logs an error that includes the current push token.
 * Other actions are ignored, and a PatchProxy redirect replaces the whole body.
 */
package com.priratia.xgfe.android.kmall.common.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dianping.base.push.pushservice.PushServiceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.kmall.common.utils.LogUtils;

public class PushStatusReceiver extends BroadcastReceiver {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Does nothing unless PatchProxy redirects construction.
   */
  public PushStatusReceiver() {
    if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8cdce930cfee49abdb3a435382ecff65", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8cdce930cfee49abdb3a435382ecff65", new Class[0], Void.TYPE);
    }
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if(PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "8caf6e7c8ebaeb278e40308647ac709b", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "8caf6e7c8ebaeb278e40308647ac709b", new Class[]{Context.class, Intent.class}, Void.TYPE);
      return;
    }
      if ("com.dianping.dpmtpush.RECEIVE_STATUS".equals(intent.getAction())) {
        // A missing status extra reads as 1, which only produces the info log.
        int status = intent.getIntExtra("status", 1);

        LogUtils.getLogger().log(Logger.Level.I, "Push 状态更变{0}", status);

        if (status == 3 || status == 4) {
          // The push token is fetched only on this path, so other statuses never call
          // PushServiceUtils.
          LogUtils.getLogger().log(Logger.Level.E, "Push Status:{0}, PushToken: {1}", status, PushServiceUtils.getPushToken(context));
        }
      }
  }
}
