/*
 * Wires an EPassportApi into a V2VerificationSMSPresenter by assigning its mEPassportApi field,
 * following Dagger's MembersInjector contract. create produces an injector that keeps a Provider.
 * injectMembers then receives a presenter that is already constructed, requests one value from the
 * provider and stores it. injectMEPassportApi is a static shortcut doing the same assignment with
 * a provider supplied by the caller. Every method and the static initializer check
 * PatchProxy.isSupport first; on a match the work is delegated to PatchProxy.accessDispatch and
 * the local code does not run.
 */
package com.meituan.epassport.core.presenter;

import com.meituan.epassport.libcore.network.retrofit.EPassportApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class V2VerificationSMSPresenter_MembersInjector
    implements MembersInjector<V2VerificationSMSPresenter> {
  // Robust hot-patch redirect
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Holds the negation of desiredAssertionStatus, evaluated once in the static block. A patched
   * static block leaves it false, which keeps the constructor's assertion on.
   */
  private static boolean $assertionsOff;

  /**
   * Injector state that never changes after construction and is read on each injectMembers call.
   */
  private Provider<EPassportApi> mEPassportApiProvider;

  static {
    if (PatchProxy.isSupport(
        new Object[0],
        null,
        changeQuickRedirect,
        true,
        "1e4a36f980bfb35747cf92812060df30",
        4611686018427387904L,
        new Class[0],
        void.class)) {
      PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "1e4a36f980bfb35747cf92812060df30", new Class[0], void.class);
    } else {
      $assertionsOff = !V2VerificationSMSPresenter_MembersInjector.class.desiredAssertionStatus();
    }
  }

  public V2VerificationSMSPresenter_MembersInjector(
      Provider<EPassportApi> mEPassportApiProvider) {
    if (PatchProxy.isSupport(
        new Object[] {mEPassportApiProvider},
        this,
        changeQuickRedirect,
        false,
        "da4fc2705f8305533ea4b23f0f9b67ef",
        4611686018427387904L,
        new Class[] {Provider.class},
        void.class)) {
      PatchProxy.accessDispatch(
          new Object[] {mEPassportApiProvider}, this, changeQuickRedirect, false, "da4fc2705f8305533ea4b23f0f9b67ef", new Class[] {Provider.class}, void.class);
    } else {
      // Null providers are refused only when assertions are enabled; otherwise the injector is
      // built anyway and the first injection throws at get().
      if (!$assertionsOff && mEPassportApiProvider == null) {
        throw new AssertionError();
      }
      this.mEPassportApiProvider = mEPassportApiProvider;
    }
  }

  /**
   * Public factory that wraps the provider in a new injector; a patched variant may return any
   * MembersInjector, cast from the dispatched result.
   */
  public static MembersInjector<V2VerificationSMSPresenter> create(
      Provider<EPassportApi> mEPassportApiProvider) {
        return PatchProxy.isSupport(
        new Object[] {mEPassportApiProvider},
        null,
        changeQuickRedirect,
        true,
        "fe8064c750cb7e74ce682fdbd71c7d95",
        4611686018427387904L,
        new Class[] {Provider.class},
        MembersInjector.class)
        ? (MembersInjector) PatchProxy.accessDispatch(
            new Object[] {mEPassportApiProvider},
            null,
            changeQuickRedirect,
            true,
            "fe8064c750cb7e74ce682fdbd71c7d95",
            new Class[] {Provider.class},
            MembersInjector.class)
        : new V2VerificationSMSPresenter_MembersInjector(mEPassportApiProvider);
  }

  /**
   * Writes the field using the given provider rather than a stored one. A null presenter here
   * surfaces as the field write's own NullPointerException.
   */
  public static void injectMEPassportApi(
      V2VerificationSMSPresenter instance, Provider<EPassportApi> mEPassportApiProvider) {
        if (PatchProxy.isSupport(
        new Object[] {instance, mEPassportApiProvider},
        null,
        changeQuickRedirect,
        true,
        "a129ac8c87d7f41057980327e956b226",
        4611686018427387904L,
        new Class[] {V2VerificationSMSPresenter.class, Provider.class},
        void.class)) {
      PatchProxy.accessDispatch(
          new Object[] {instance, mEPassportApiProvider},
          null,
          changeQuickRedirect,
          true,
          "a129ac8c87d7f41057980327e956b226",
          new Class[] {V2VerificationSMSPresenter.class, Provider.class},
          void.class);
    } else {
      instance.mEPassportApi = mEPassportApiProvider.get();
    }
  }

  @Override
  public void injectMembers(V2VerificationSMSPresenter instance) {
        if (PatchProxy.isSupport(
        new Object[] {instance},
        this,
        changeQuickRedirect,
        false,
        "67a16105534d1f3f32f36d3ac92763c2",
        4611686018427387904L,
        new Class[] {V2VerificationSMSPresenter.class},
        void.class)) {
      PatchProxy.accessDispatch(
          new Object[] {instance},
          this,
          changeQuickRedirect,
          false,
          "67a16105534d1f3f32f36d3ac92763c2",
          new Class[] {V2VerificationSMSPresenter.class},
          void.class);
    } else {
      // Explicit null test so a missing presenter is reported with a message and no API object is
      // fetched for it.
      if (instance == null) {
        throw new NullPointerException("Cannot inject members into a null reference");
      }
      // Fetches on every call, so re-injecting the same presenter replaces its API with whatever
      // the provider returns next.
      instance.mEPassportApi = mEPassportApiProvider.get();
    }
  }
}
