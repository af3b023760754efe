/*
 * Produces an RxFingerprint by resolving an Application and an RxUUID from two holders and handing
 * them to MtModule.rxFingerprint. The holders are stored at construction and read only when get()
 * runs. Each get() therefore fetches fresh values from them and builds a new fingerprint through
 * the module. proxyRxFingerprint takes the Application and RxUUID directly instead of through
 * holders. All four methods let PatchProxy intercept the call first.
 */
package com.priratia.xgfe.android.kmall.common.di.module;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.repo.mtservice.RxFingerprint;
import com.priratia.xgfe.android.kmall.repo.mtservice.RxUUID;

import dagger.internal.b;
import dagger.internal.d;

import javax.inject.a;

public final class MtModule_RxFingerprintFactory implements b<RxFingerprint> {
  public static ChangeQuickRedirect changeQuickRedirect;

  private MtModule module;

  /**
   * Its get() is called on every RxFingerprint request, before rxUUIDProvider's get().
   */
  private a<Application> applicationProvider;

  /**
   * Source of the RxUUID that the fingerprint is built on; it is asked second, after the
   * application holder.
   */
  private a<RxUUID> rxUUIDProvider;

  /**
   * Only stores its arguments; nothing is checked or resolved here, so a null value shows up
   * later, in get().
   */
  public MtModule_RxFingerprintFactory(
      MtModule module, a<Application> applicationProvider, a<RxUUID> rxUUIDProvider) {
    if (PatchProxy.isSupport(new Object[]{module, applicationProvider, rxUUIDProvider}, this, changeQuickRedirect, false,
      "da71c4d5e4ae936ee62144c1566b4c8d", 4611686018427387904L,
      new Class[]{MtModule.class, a.class, a.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{module, applicationProvider, rxUUIDProvider}, this, changeQuickRedirect, false,
        "da71c4d5e4ae936ee62144c1566b4c8d",
        new Class[]{MtModule.class, a.class, a.class}, Void.TYPE);
    } else {
      this.module = module;
      this.applicationProvider = applicationProvider;
      this.rxUUIDProvider = rxUUIDProvider;
    }
  }

  public static MtModule_RxFingerprintFactory create(
      MtModule module, a<Application> applicationProvider, a<RxUUID> rxUUIDProvider) {
    if (PatchProxy.isSupport(new Object[]{module, applicationProvider, rxUUIDProvider}, null, changeQuickRedirect, true,
      "2c3419a7dc19812cf19496060694de56", 4611686018427387904L,
      new Class[]{MtModule.class, a.class, a.class}, MtModule_RxFingerprintFactory.class)) {
      return (MtModule_RxFingerprintFactory) PatchProxy.accessDispatch(new Object[]{module, applicationProvider, rxUUIDProvider}, null, changeQuickRedirect, true,
        "2c3419a7dc19812cf19496060694de56",
        new Class[]{MtModule.class, a.class, a.class}, MtModule_RxFingerprintFactory.class);
    } else {
      return new MtModule_RxFingerprintFactory(module, applicationProvider, rxUUIDProvider);
    }
  }

  /**
   * Skips the holders, so a caller that already has an Application and an RxUUID can build the
   * fingerprint without a factory instance.
   */
  public static RxFingerprint proxyRxFingerprint(
      MtModule module, Application application, RxUUID uuid) {
    if (PatchProxy.isSupport(new Object[]{module, application, uuid}, null, changeQuickRedirect, true,
      "b65d8f3bc4dad4a4a327b568ccd77f21", 4611686018427387904L,
      new Class[]{MtModule.class, Application.class, RxUUID.class}, RxFingerprint.class)) {
      return (RxFingerprint) PatchProxy.accessDispatch(new Object[]{module, application, uuid}, null, changeQuickRedirect, true,
        "b65d8f3bc4dad4a4a327b568ccd77f21",
        new Class[]{MtModule.class, Application.class, RxUUID.class}, RxFingerprint.class);
    } else {
      return d.a(module.rxFingerprint(application, uuid),
          "Cannot return null from a non-@Nullable @Provides method");
    }
  }

  @Override
  public RxFingerprint get() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
      "18ec17475183c11ca62ed2961334b9a0", 4611686018427387904L,
      new Class[0], RxFingerprint.class)) {
      return (RxFingerprint) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
        "18ec17475183c11ca62ed2961334b9a0",
        new Class[0], RxFingerprint.class);
    } else {
      // Java evaluates arguments left to right, so applicationProvider.get() runs before
      // rxUUIDProvider.get(). The module then reads the channel and builds the fingerprint, and
      // that result is passed to d.a along with the message.
      return d.a(
          module.rxFingerprint(applicationProvider.get(), rxUUIDProvider.get()),
          "Cannot return null from a non-@Nullable @Provides method");
    }
  }
}
