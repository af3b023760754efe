/*
 * Sets the mEPassportApi field of a V2VerificationMobilePresenter to an EPassportApi taken from a
 * Provider, following Dagger's MembersInjector contract. Control starts at create, which builds an
 * injector holding the provider. It continues with injectMembers, which is called on a presenter
 * that is already constructed and copies one provider result into it. The static
 * injectMEPassportApi offers the same single write when only a provider is at hand. The static
 * block and each method open with a PatchProxy.isSupport test that, when it matches, routes the
 * call to PatchProxy.accessDispatch and skips the code that follows.
 */
package com.meituan.epassport.core.presenter;

import com.meituan.epassport.libcore.network.retrofit.EPassportApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class V2VerificationMobilePresenter_MembersInjector
    implements MembersInjector<V2VerificationMobilePresenter> {
  // Robust hot-patch redirect
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Set to the negation of desiredAssertionStatus at class load. With assertions disabled it
   * becomes true and turns off the constructor's null assertion; if the static block is patched it
   * stays false.
   */
  private static boolean $assertionsOff;

  /**
   * Kept from construction onward; injectMembers reads it each time, so one injector can serve
   * many presenters.
   */
  private Provider<EPassportApi> mEPassportApiProvider;

  static {
    if (PatchProxy.isSupport(
        new Object[0],
        null,
        changeQuickRedirect,
        true,
        "8f03ce47fa10f4299baa54b33ec15c33",
        4611686018427387904L,
        new Class[0],
        void.class)) {
      PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "8f03ce47fa10f4299baa54b33ec15c33", new Class[0], void.class);
    } else {
      $assertionsOff = !V2VerificationMobilePresenter_MembersInjector.class.desiredAssertionStatus();
    }
  }

  public V2VerificationMobilePresenter_MembersInjector(
      Provider<EPassportApi> mEPassportApiProvider) {
    if (PatchProxy.isSupport(
        new Object[] {mEPassportApiProvider},
        this,
        changeQuickRedirect,
        false,
        "26f327d5d79ee65e737fedab137654a9",
        4611686018427387904L,
        new Class[] {Provider.class},
        void.class)) {
      PatchProxy.accessDispatch(
          new Object[] {mEPassportApiProvider}, this, changeQuickRedirect, false, "26f327d5d79ee65e737fedab137654a9", new Class[] {Provider.class}, void.class);
    } else {
      // Guards against a null provider only under enabled assertions. In an ordinary run a null
      // passes and injectMembers later throws at get().
      if (!$assertionsOff && mEPassportApiProvider == null) {
        throw new AssertionError();
      }
      this.mEPassportApiProvider = mEPassportApiProvider;
    }
  }

  public static MembersInjector<V2VerificationMobilePresenter> create(
      Provider<EPassportApi> mEPassportApiProvider) {
        // Creates the injector. Because the constructor does the assertion, a null provider here
        // is caught only when assertions are enabled.
        return PatchProxy.isSupport(
        new Object[] {mEPassportApiProvider},
        null,
        changeQuickRedirect,
        true,
        "50757b7ba2da78e274f7b87c2a754402",
        4611686018427387904L,
        new Class[] {Provider.class},
        MembersInjector.class)
        ? (MembersInjector) PatchProxy.accessDispatch(
            new Object[] {mEPassportApiProvider},
            null,
            changeQuickRedirect,
            true,
            "50757b7ba2da78e274f7b87c2a754402",
            new Class[] {Provider.class},
            MembersInjector.class)
        : new V2VerificationMobilePresenter_MembersInjector(mEPassportApiProvider);
  }

  /**
   * Static variant for callers that pass the provider directly. The presenter is dereferenced
   * without a prior check, so a null instance throws a NullPointerException with no message.
   */
  public static void injectMEPassportApi(
      V2VerificationMobilePresenter instance,
      Provider<EPassportApi> mEPassportApiProvider) {
        if (PatchProxy.isSupport(
        new Object[] {instance, mEPassportApiProvider},
        null,
        changeQuickRedirect,
        true,
        "35cbacea03fefb823fcabbef0e2f6ccf",
        4611686018427387904L,
        new Class[] {V2VerificationMobilePresenter.class, Provider.class},
        void.class)) {
      PatchProxy.accessDispatch(
          new Object[] {instance, mEPassportApiProvider},
          null,
          changeQuickRedirect,
          true,
          "35cbacea03fefb823fcabbef0e2f6ccf",
          new Class[] {V2VerificationMobilePresenter.class, Provider.class},
          void.class);
    } else {
      instance.mEPassportApi = mEPassportApiProvider.get();
    }
  }

  @Override
  public void injectMembers(V2VerificationMobilePresenter instance) {
        if (PatchProxy.isSupport(
        new Object[] {instance},
        this,
        changeQuickRedirect,
        false,
        "05e741a1cb0a39f4673c207a7a88f66a",
        4611686018427387904L,
        new Class[] {V2VerificationMobilePresenter.class},
        void.class)) {
      PatchProxy.accessDispatch(
          new Object[] {instance},
          this,
          changeQuickRedirect,
          false,
          "05e741a1cb0a39f4673c207a7a88f66a",
          new Class[] {V2VerificationMobilePresenter.class},
          void.class);
    } else {
      // Checking before get() keeps the provider from being asked for an API when there is no
      // presenter to receive it, and names the failure.
      if (instance == null) {
        throw new NullPointerException("Cannot inject members into a null reference");
      }
      // Calls the provider on each injection; two presenters share one EPassportApi only if the
      // provider returns the same object both times.
      instance.mEPassportApi = mEPassportApiProvider.get();
    }
  }
}
