/*
 * Broadcast receiver that deletes the stored time offset and starts a new network time sync
 * whenever an intent is delivered to it.
 */
package com.priratia.xgfe.android.kmall.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.android.time.SntpClock;
import com.meituan.android.time.utils.SharedPreferencesUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TimeChangeReceiver extends BroadcastReceiver {
  public static ChangeQuickRedirect changeQuickRedirect;


  /**
   * 监听时间变化，用于清除掉时间记录信息
   */
  public TimeChangeReceiver() {

    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1ec5768ad94b35323528a865e8c39721", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1ec5768ad94b35323528a865e8c39721", new Class[0], Void.TYPE);

    }
  }

  public void onReceive(Context context, Intent intent) {

    // The intent's action is not checked, so any broadcast routed here resets the offset.
    if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "651b95ed78243936de1a029004703fb6", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "651b95ed78243936de1a029004703fb6", new Class[]{Context.class, Intent.class}, Void.TYPE);
      return;
    }
    // Mode 0 is Context.MODE_PRIVATE. The "time_offset" key is removed first, and the sync starts
    // only afterwards.
    SharedPreferencesUtils.apply(context.getSharedPreferences("status", 0).edit().remove("time_offset"));
    SntpClock.syncTime(context);
  }
}
