/*
 * Builds the UUID, fingerprint and location helpers from Android context objects. rxFingerprint
 * needs an RxUUID, so the caller must build or obtain one first, and rxLocation needs a Logger.
 * Each of the three builder methods creates a new object on every call. A PatchProxy check against
 * the static changeQuickRedirect comes before each method's body and can replace it.
 */
package com.priratia.xgfe.android.kmall.common.di.module;

import android.app.Application;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.kmall.repo.mtservice.KMallChannelUtils;
import com.priratia.xgfe.android.kmall.repo.mtservice.RxFingerprint;
import com.priratia.xgfe.android.kmall.repo.mtservice.RxLocation;
import com.priratia.xgfe.android.kmall.repo.mtservice.RxUUID;

public class MtModule {
  public static ChangeQuickRedirect changeQuickRedirect;

  public MtModule() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
      "11bc25079ee2bb7055bc501eaffb640f", 4611686018427387904L,
      new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
        "11bc25079ee2bb7055bc501eaffb640f", new Class[0], Void.TYPE);
    }
  }

  /**
   * Returns a fresh RxUUID bound to the given context; this module keeps no instance of it.
   */
  public RxUUID rxUUID(Context context) {
    if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false,
      "ea28aa0d5e95867545a96f8a1cd092ae", 4611686018427387904L,
      new Class[]{Context.class}, RxUUID.class)) {
      return (RxUUID) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect,
        false, "ea28aa0d5e95867545a96f8a1cd092ae", new Class[]{Context.class}, RxUUID.class);
    } else {
      return new RxUUID(context);
    }
  }

  public RxFingerprint rxFingerprint(Application application, RxUUID uuid) {
    if (PatchProxy.isSupport(new Object[]{application, uuid}, this, changeQuickRedirect, false,
      "e4cf5d46687a58233e860d3780a1a860", 4611686018427387904L,
      new Class[]{Application.class, RxUUID.class}, RxFingerprint.class)) {
      return (RxFingerprint) PatchProxy.accessDispatch(new Object[]{application, uuid}, this,
        changeQuickRedirect, false, "e4cf5d46687a58233e860d3780a1a860",
        new Class[]{Application.class, RxUUID.class}, RxFingerprint.class);
    } else {
      // The channel is read from the application before the fingerprint is built. It is passed
      // between the application and uuid in the constructor call.
      String channel = KMallChannelUtils.getChannel(application);
      return new RxFingerprint(application, channel, uuid);
    }
  }

  public RxLocation rxLocation(Context context, Logger logger) {
    if (PatchProxy.isSupport(new Object[]{context, logger}, this, changeQuickRedirect, false,
      "a0f89d194f6b8708f26a0579264533be", 4611686018427387904L,
      new Class[]{Context.class, Logger.class}, RxLocation.class)) {
      return (RxLocation) PatchProxy.accessDispatch(new Object[]{context, logger}, this,
        changeQuickRedirect, false, "a0f89d194f6b8708f26a0579264533be",
        new Class[]{Context.class, Logger.class}, RxLocation.class);
    } else {
      // The location helper receives a fixed key string from this line, together with the context
      // and logger; changing the key means editing this literal.
      return new RxLocation(context, "YOUR_LOCATION_AUTH_KEY", logger);
    }
  }
}
