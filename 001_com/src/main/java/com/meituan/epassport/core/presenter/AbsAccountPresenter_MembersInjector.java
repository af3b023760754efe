/*
 * Fills the EPassportApi field of an AbsAccountPresenter from a Provider, following Dagger's
 * MembersInjector contract. A caller builds the injector through create, which stores the
 * provider. The caller later calls injectMembers on a presenter that already exists. The static
 * injectMPassportApi does the same write without needing an injector instance. The static block
 * and each method first ask PatchProxy.isSupport whether a Robust patch matches them; if one does,
 * the call goes to PatchProxy.accessDispatch and the method's own body is skipped.
 */
package com.meituan.epassport.core.presenter;

import com.meituan.epassport.libcore.network.retrofit.EPassportApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AbsAccountPresenter_MembersInjector implements MembersInjector<AbsAccountPresenter> {
  // Robust hot-patch redirect
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * True when assertions are disabled for this class. It is set only in the static block, so if a
   * patch takes over that block it keeps its default of false.
   */
  private static boolean $assertionsOff;

  /**
   * Set once by the constructor and read again on every injectMembers call. Whether presenters end
   * up sharing one EPassportApi therefore depends on the provider's scope.
   */
  private Provider<EPassportApi> mPassportApiProvider;

  static {
    if (PatchProxy.isSupport(
        new Object[0],
        null,
        changeQuickRedirect,
        true,
        "bded5b78b1174091e6debd8d413a540f",
        4611686018427387904L,
        new Class[0],
        void.class)) {
      PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "bded5b78b1174091e6debd8d413a540f", new Class[0], void.class);
    } else {
      $assertionsOff = !AbsAccountPresenter_MembersInjector.class.desiredAssertionStatus();
    }
  }

  public AbsAccountPresenter_MembersInjector(Provider<EPassportApi> mPassportApiProvider) {
    if (PatchProxy.isSupport(
        new Object[] {mPassportApiProvider},
        this,
        changeQuickRedirect,
        false,
        "424db71aa6e22abcbaf30d07650e3735",
        4611686018427387904L,
        new Class[] {Provider.class},
        void.class)) {
      PatchProxy.accessDispatch(
          new Object[] {mPassportApiProvider}, this, changeQuickRedirect, false, "424db71aa6e22abcbaf30d07650e3735", new Class[] {Provider.class}, void.class);
    } else {
      // A null provider is rejected here only while assertions are on, or while the flag is still
      // false. Otherwise a null is stored and first fails at get() during injection.
      if (!$assertionsOff && mPassportApiProvider == null) {
        throw new AssertionError();
      }
      this.mPassportApiProvider = mPassportApiProvider;
    }
  }

  /**
   * Callers use this factory instead of the constructor; unless it is patched, each call returns a
   * new injector bound to the given provider.
   */
  public static MembersInjector<AbsAccountPresenter> create(Provider<EPassportApi> mPassportApiProvider) {
    return PatchProxy.isSupport(
        new Object[] {mPassportApiProvider},
        null,
        changeQuickRedirect,
        true,
        "33f548f8ca909fcfc858e57d279c8c12",
        4611686018427387904L,
        new Class[] {Provider.class},
        MembersInjector.class)
        ? (MembersInjector) PatchProxy.accessDispatch(
            new Object[] {mPassportApiProvider},
            null,
            changeQuickRedirect,
            true,
            "33f548f8ca909fcfc858e57d279c8c12",
            new Class[] {Provider.class},
            MembersInjector.class)
        : new AbsAccountPresenter_MembersInjector(mPassportApiProvider);
  }

  /**
   * Static form of the same write, taking the provider as an argument. A null instance ends in the
   * NullPointerException of the field write rather than the message thrown in injectMembers.
   */
  public static void injectMPassportApi(
      AbsAccountPresenter instance, Provider<EPassportApi> mPassportApiProvider) {
        if (PatchProxy.isSupport(
        new Object[] {instance, mPassportApiProvider},
        null,
        changeQuickRedirect,
        true,
        "773e18869e41f04b1ac4a22e6cb6efc5",
        4611686018427387904L,
        new Class[] {AbsAccountPresenter.class, Provider.class},
        void.class)) {
      PatchProxy.accessDispatch(
          new Object[] {instance, mPassportApiProvider},
          null,
          changeQuickRedirect,
          true,
          "773e18869e41f04b1ac4a22e6cb6efc5",
          new Class[] {AbsAccountPresenter.class, Provider.class},
          void.class);
    } else {
      instance.mPassportApi = mPassportApiProvider.get();
    }
  }

  @Override
  public void injectMembers(AbsAccountPresenter instance) {
        if (PatchProxy.isSupport(
        new Object[] {instance},
        this,
        changeQuickRedirect,
        false,
        "8d0acff2054f795c0f6db192d3172eb0",
        4611686018427387904L,
        new Class[] {AbsAccountPresenter.class},
        void.class)) {
      PatchProxy.accessDispatch(
          new Object[] {instance},
          this,
          changeQuickRedirect,
          false,
          "8d0acff2054f795c0f6db192d3172eb0",
          new Class[] {AbsAccountPresenter.class},
          void.class);
    } else {
      // Checking first gives a named error and keeps the provider from being asked for an API when
      // there is nowhere to put it.
      if (instance == null) {
        throw new NullPointerException("Cannot inject members into a null reference");
      }
      instance.mPassportApi = mPassportApiProvider.get();
    }
  }
}
