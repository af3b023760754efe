/*
 * Injects an EPassportApi into a V2SendSMSPresenter by setting its mEPassportApi field, following
 * Dagger's MembersInjector contract. create builds an injector around a Provider, and
 * injectMembers takes a presenter that is already constructed, gets an API object from that
 * provider and stores it. The static injectMEPassportApi is a second path that needs no injector
 * and takes the provider per call. Each of these, plus the static initializer, first checks
 * PatchProxy.isSupport and, on a match, forwards to PatchProxy.accessDispatch instead of running
 * its own body.
 */
package com.meituan.epassport.core.presenter;

import com.meituan.epassport.libcore.network.retrofit.EPassportApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class V2SendSMSPresenter_MembersInjector implements MembersInjector<V2SendSMSPresenter> {
  // Robust hot-patch redirect
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Computed in the static block as the opposite of desiredAssertionStatus. If a patch replaces
   * that block, it stays false and the constructor's assertion is always active.
   */
  private static boolean $assertionsOff;

  /**
   * The only instance state: captured by the constructor, never reassigned, and consulted once per
   * injectMembers call.
   */
  private Provider<EPassportApi> mEPassportApiProvider;

  static {
    if (PatchProxy.isSupport(
        new Object[0],
        null,
        changeQuickRedirect,
        true,
        "165a87d5cdcfcedd31870ac2502c5933",
        4611686018427387904L,
        new Class[0],
        void.class)) {
      PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "165a87d5cdcfcedd31870ac2502c5933", new Class[0], void.class);
    } else {
      $assertionsOff = !V2SendSMSPresenter_MembersInjector.class.desiredAssertionStatus();
    }
  }

  public V2SendSMSPresenter_MembersInjector(
      Provider<EPassportApi> mEPassportApiProvider) {
    if (PatchProxy.isSupport(
        new Object[] {mEPassportApiProvider},
        this,
        changeQuickRedirect,
        false,
        "507560a4489d3b4b9ab2dc084715bc07",
        4611686018427387904L,
        new Class[] {Provider.class},
        void.class)) {
      PatchProxy.accessDispatch(
          new Object[] {mEPassportApiProvider}, this, changeQuickRedirect, false, "507560a4489d3b4b9ab2dc084715bc07", new Class[] {Provider.class}, void.class);
    } else {
      // Enforces a non-null provider only while assertions are active; otherwise a null is stored
      // silently and the problem appears at the first injection.
      if (!$assertionsOff && mEPassportApiProvider == null) {
        throw new AssertionError();
      }
      this.mEPassportApiProvider = mEPassportApiProvider;
    }
  }

  /**
   * Static factory; each call without a patch yields a separate injector, and the patched branch
   * casts the dispatched Object back to MembersInjector.
   */
  public static MembersInjector<V2SendSMSPresenter> create(
      Provider<EPassportApi> mEPassportApiProvider) {
        return PatchProxy.isSupport(
        new Object[] {mEPassportApiProvider},
        null,
        changeQuickRedirect,
        true,
        "97f6bdf54a65faef12ec96903925aef6",
        4611686018427387904L,
        new Class[] {Provider.class},
        MembersInjector.class)
        ? (MembersInjector) PatchProxy.accessDispatch(
            new Object[] {mEPassportApiProvider},
            null,
            changeQuickRedirect,
            true,
            "97f6bdf54a65faef12ec96903925aef6",
            new Class[] {Provider.class},
            MembersInjector.class)
        : new V2SendSMSPresenter_MembersInjector(mEPassportApiProvider);
  }

  /**
   * Same assignment as injectMembers but driven by the provider argument, not a stored one. It has
   * no explicit null check on instance, so a null presenter fails at the field write.
   */
  public static void injectMEPassportApi(
      V2SendSMSPresenter instance, Provider<EPassportApi> mEPassportApiProvider) {
        if (PatchProxy.isSupport(
        new Object[] {instance, mEPassportApiProvider},
        null,
        changeQuickRedirect,
        true,
        "c42d219c93071f1f00c17b6bf9092162",
        4611686018427387904L,
        new Class[] {V2SendSMSPresenter.class, Provider.class},
        void.class)) {
      PatchProxy.accessDispatch(
          new Object[] {instance, mEPassportApiProvider},
          null,
          changeQuickRedirect,
          true,
          "c42d219c93071f1f00c17b6bf9092162",
          new Class[] {V2SendSMSPresenter.class, Provider.class},
          void.class);
    } else {
      instance.mEPassportApi = mEPassportApiProvider.get();
    }
  }

  @Override
  public void injectMembers(V2SendSMSPresenter instance) {
        if (PatchProxy.isSupport(
        new Object[] {instance},
        this,
        changeQuickRedirect,
        false,
        "ce52e97496c8cb707f5c9aef5c23594f",
        4611686018427387904L,
        new Class[] {V2SendSMSPresenter.class},
        void.class)) {
      PatchProxy.accessDispatch(
          new Object[] {instance},
          this,
          changeQuickRedirect,
          false,
          "ce52e97496c8cb707f5c9aef5c23594f",
          new Class[] {V2SendSMSPresenter.class},
          void.class);
    } else {
      // Fails fast with a clear message for a null presenter, before the provider is asked for
      // anything.
      if (instance == null) {
        throw new NullPointerException("Cannot inject members into a null reference");
      }
      // A new get() per call, so the API object a presenter receives follows the provider's scope
      // rather than anything cached in this injector.
      instance.mEPassportApi = mEPassportApiProvider.get();
    }
  }
}
