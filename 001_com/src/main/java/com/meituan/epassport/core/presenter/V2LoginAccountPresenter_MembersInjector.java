/*
 * Supplies a V2LoginAccountPresenter with its EPassportApi by writing the presenter's mPassportApi
 * field, following Dagger's MembersInjector contract. create wraps a Provider in a new injector.
 * injectMembers later pulls a value from that provider and assigns it to a presenter that is
 * already built; the stored provider is the only state. No static per-field method exists here, so
 * injection has to go through an injector instance. The static block and each method defer to
 * PatchProxy.accessDispatch whenever PatchProxy.isSupport matches their key.
 */
package com.meituan.epassport.core.presenter;

import com.meituan.epassport.libcore.network.retrofit.EPassportApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class V2LoginAccountPresenter_MembersInjector
    implements MembersInjector<V2LoginAccountPresenter> {
  // Robust hot-patch redirect
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Holds the negation of desiredAssertionStatus, so the constructor's null check runs only when
   * assertions are enabled for this class or the static block was patched.
   */
  private static boolean $assertionsOff;

  /**
   * Stored once by the constructor and queried on every injectMembers call.
   */
  private Provider<EPassportApi> mPassportApiProvider;

  static {
    if (PatchProxy.isSupport(
        new Object[0],
        null,
        changeQuickRedirect,
        true,
        "55024fe8f01cea97e92dfac4c3a323b4",
        4611686018427387904L,
        new Class[0],
        void.class)) {
      PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "55024fe8f01cea97e92dfac4c3a323b4", new Class[0], void.class);
    } else {
      $assertionsOff = !V2LoginAccountPresenter_MembersInjector.class.desiredAssertionStatus();
    }
  }

  public V2LoginAccountPresenter_MembersInjector(
      Provider<EPassportApi> mPassportApiProvider) {
    if (PatchProxy.isSupport(
        new Object[] {mPassportApiProvider},
        this,
        changeQuickRedirect,
        false,
        "d601687f67a06ae0fb808d9c098bbd28",
        4611686018427387904L,
        new Class[] {Provider.class},
        void.class)) {
      PatchProxy.accessDispatch(
          new Object[] {mPassportApiProvider}, this, changeQuickRedirect, false, "d601687f67a06ae0fb808d9c098bbd28", new Class[] {Provider.class}, void.class);
    } else {
      // With assertions off, a null provider is accepted here and only surfaces as a
      // NullPointerException when the first presenter is injected.
      if (!$assertionsOff && mPassportApiProvider == null) {
        throw new AssertionError();
      }
      this.mPassportApiProvider = mPassportApiProvider;
    }
  }

  public static MembersInjector<V2LoginAccountPresenter> create(
      Provider<EPassportApi> mPassportApiProvider) {
        // Returns a fresh injector on each call unless a patch supplies the result; the cast turns
        // the patch's Object result into the declared return type.
        return PatchProxy.isSupport(
        new Object[] {mPassportApiProvider},
        null,
        changeQuickRedirect,
        true,
        "aab25a633a086067a91d04d5b340d3b9",
        4611686018427387904L,
        new Class[] {Provider.class},
        MembersInjector.class)
        ? (MembersInjector) PatchProxy.accessDispatch(
            new Object[] {mPassportApiProvider},
            null,
            changeQuickRedirect,
            true,
            "aab25a633a086067a91d04d5b340d3b9",
            new Class[] {Provider.class},
            MembersInjector.class)
        : new V2LoginAccountPresenter_MembersInjector(mPassportApiProvider);
  }

  @Override
  public void injectMembers(V2LoginAccountPresenter instance) {
        if (PatchProxy.isSupport(
        new Object[] {instance},
        this,
        changeQuickRedirect,
        false,
        "bd8a9e479e0a2729882b36319010025a",
        4611686018427387904L,
        new Class[] {V2LoginAccountPresenter.class},
        void.class)) {
      PatchProxy.accessDispatch(
          new Object[] {instance},
          this,
          changeQuickRedirect,
          false,
          "bd8a9e479e0a2729882b36319010025a",
          new Class[] {V2LoginAccountPresenter.class},
          void.class);
    } else {
      // Guarding here means a null presenter fails with a named message and the provider is never
      // consulted.
      if (instance == null) {
        throw new NullPointerException("Cannot inject members into a null reference");
      }
      // Calls get() anew on each injection, so presenters injected by one injector receive
      // whatever the provider's scope yields, either a shared object or a new one.
      instance.mPassportApi = mPassportApiProvider.get();
    }
  }
}
