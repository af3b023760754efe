/*
 * Gives a V2LoginMobilePresenter its EPassportApi by assigning the presenter's mEPassportApi field
 * from a Provider, following Dagger's MembersInjector contract. An injector made by create keeps
 * the provider, and each later injectMembers call reads from it and writes the result into the
 * presenter passed in. The static injectMEPassportApi performs the same assignment for a caller
 * that holds a provider but no injector. Before doing its own work, the static block and each
 * method let PatchProxy decide whether a Robust patch should run in its place.
 */
package com.meituan.epassport.core.presenter;

import com.meituan.epassport.libcore.network.retrofit.EPassportApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class V2LoginMobilePresenter_MembersInjector implements MembersInjector<V2LoginMobilePresenter> {
  // Robust hot-patch redirect
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Derived once when the class loads: it is true if desiredAssertionStatus is false. It gates the
   * null assertion in the constructor.
   */
  private static boolean $assertionsOff;

  /**
   * Named with an extra E, matching the presenter field mEPassportApi that it fills. It lives as
   * long as the injector and is read on each injection.
   */
  private Provider<EPassportApi> mEPassportApiProvider;

  static {
    if (PatchProxy.isSupport(
        new Object[0],
        null,
        changeQuickRedirect,
        true,
        "b3bdb24b39450ddc44d9c4c7851ec99b",
        4611686018427387904L,
        new Class[0],
        void.class)) {
      PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "b3bdb24b39450ddc44d9c4c7851ec99b", new Class[0], void.class);
    } else {
      $assertionsOff = !V2LoginMobilePresenter_MembersInjector.class.desiredAssertionStatus();
    }
  }

  public V2LoginMobilePresenter_MembersInjector(
      Provider<EPassportApi> mEPassportApiProvider) {
    if (PatchProxy.isSupport(
        new Object[] {mEPassportApiProvider},
        this,
        changeQuickRedirect,
        false,
        "392c77b1f6fa20efe034f93796532239",
        4611686018427387904L,
        new Class[] {Provider.class},
        void.class)) {
      PatchProxy.accessDispatch(
          new Object[] {mEPassportApiProvider}, this, changeQuickRedirect, false, "392c77b1f6fa20efe034f93796532239", new Class[] {Provider.class}, void.class);
    } else {
      // The provider must be non-null; this is enforced only with assertions enabled, so in a
      // normal run a null is kept and fails later at get().
      if (!$assertionsOff && mEPassportApiProvider == null) {
        throw new AssertionError();
      }
      this.mEPassportApiProvider = mEPassportApiProvider;
    }
  }

  /**
   * Entry point for building the injector; without a patch it simply calls the constructor, so the
   * assertion above applies.
   */
  public static MembersInjector<V2LoginMobilePresenter> create(
      Provider<EPassportApi> mEPassportApiProvider) {
        return PatchProxy.isSupport(
        new Object[] {mEPassportApiProvider},
        null,
        changeQuickRedirect,
        true,
        "f3fada791b573ab275733f9b8a3fcedb",
        4611686018427387904L,
        new Class[] {Provider.class},
        MembersInjector.class)
        ? (MembersInjector) PatchProxy.accessDispatch(
            new Object[] {mEPassportApiProvider},
            null,
            changeQuickRedirect,
            true,
            "f3fada791b573ab275733f9b8a3fcedb",
            new Class[] {Provider.class},
            MembersInjector.class)
        : new V2LoginMobilePresenter_MembersInjector(mEPassportApiProvider);
  }

  /**
   * Lets a caller inject the field with any provider, bypassing the stored one. A null instance is
   * not checked first and fails at the assignment with a plain NullPointerException.
   */
  public static void injectMEPassportApi(
      V2LoginMobilePresenter instance, Provider<EPassportApi> mEPassportApiProvider) {
        if (PatchProxy.isSupport(
        new Object[] {instance, mEPassportApiProvider},
        null,
        changeQuickRedirect,
        true,
        "4f7724cff7dea95adaf56f2afe647960",
        4611686018427387904L,
        new Class[] {V2LoginMobilePresenter.class, Provider.class},
        void.class)) {
      PatchProxy.accessDispatch(
          new Object[] {instance, mEPassportApiProvider},
          null,
          changeQuickRedirect,
          true,
          "4f7724cff7dea95adaf56f2afe647960",
          new Class[] {V2LoginMobilePresenter.class, Provider.class},
          void.class);
    } else {
      instance.mEPassportApi = mEPassportApiProvider.get();
    }
  }

  @Override
  public void injectMembers(V2LoginMobilePresenter instance) {
        if (PatchProxy.isSupport(
        new Object[] {instance},
        this,
        changeQuickRedirect,
        false,
        "a8c6fafa5ce346dbb861428fcfafdd4c",
        4611686018427387904L,
        new Class[] {V2LoginMobilePresenter.class},
        void.class)) {
      PatchProxy.accessDispatch(
          new Object[] {instance},
          this,
          changeQuickRedirect,
          false,
          "a8c6fafa5ce346dbb861428fcfafdd4c",
          new Class[] {V2LoginMobilePresenter.class},
          void.class);
    } else {
      // Rejects a null presenter with a descriptive message before any API object is requested.
      if (instance == null) {
        throw new NullPointerException("Cannot inject members into a null reference");
      }
      // Each call asks the provider again. Injecting the same presenter twice replaces the field
      // with the second result, which may be a different object if the provider is unscoped.
      instance.mEPassportApi = mEPassportApiProvider.get();
    }
  }
}
