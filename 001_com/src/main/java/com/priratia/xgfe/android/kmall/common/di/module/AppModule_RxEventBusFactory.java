/*
 * Hands an RxEventBus to Dagger by calling AppModule.rxEventBus and rejecting a null result
 * through Preconditions.checkNotNull. The module is captured once at construction, with create as
 * the static entry point, and after that get() may be called any number of times. proxyRxEventBus
 * performs the same call statically for a module it is given. Before its own logic, each method
 * checks PatchProxy; when changeQuickRedirect carries a patch for that method, the method returns
 * the patch's result instead.
 */
package com.priratia.xgfe.android.kmall.common.di.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.rentenia.android.rxsupport.eventbus.RxEventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_RxEventBusFactory implements Factory<RxEventBus> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only in the constructor's unpatched branch. get() dereferences it, so get() depends
     * on the factory having been built through that branch.
     */
    private AppModule module;

    public AppModule_RxEventBusFactory(AppModule appModule) {
        if (PatchProxy.isSupport(new Object[]{appModule}, this, changeQuickRedirect, false, "6db2861340d1a57005866fd7dab7123d", 4611686018427387904L, new Class[]{AppModule.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{appModule}, this, changeQuickRedirect, false, "6db2861340d1a57005866fd7dab7123d", new Class[]{AppModule.class}, Void.TYPE);
        } else {
            this.module = appModule;
        }
    }

    public static AppModule_RxEventBusFactory create(AppModule appModule) {
        return PatchProxy.isSupport(new Object[]{appModule}, null, changeQuickRedirect, true, "62235f9e93339e114e113e4fb65d9238", 4611686018427387904L, new Class[]{AppModule.class}, AppModule_RxEventBusFactory.class) ? (AppModule_RxEventBusFactory) PatchProxy.accessDispatch(new Object[]{appModule}, null, changeQuickRedirect, true, "62235f9e93339e114e113e4fb65d9238", new Class[]{AppModule.class}, AppModule_RxEventBusFactory.class) : new AppModule_RxEventBusFactory(appModule);
    }

    public static RxEventBus proxyRxEventBus(AppModule appModule) {
        // The message states the rule being enforced: rxEventBus() must not yield null, so a null
        // here is treated as an error rather than as an absent value.
        return PatchProxy.isSupport(new Object[]{appModule}, null, changeQuickRedirect, true, "8ead8bca7d301f21f609b514768bb2da", 4611686018427387904L, new Class[]{AppModule.class}, RxEventBus.class) ? (RxEventBus) PatchProxy.accessDispatch(new Object[]{appModule}, null, changeQuickRedirect, true, "8ead8bca7d301f21f609b514768bb2da", new Class[]{AppModule.class}, RxEventBus.class) : Preconditions.checkNotNull(appModule.rxEventBus(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public RxEventBus get() {
        // Delegates on every call. Callers share one bus only if AppModule returns the same
        // instance each time.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "56667d7930055374ee32f0b7c1c5e4bd", 4611686018427387904L, new Class[0], RxEventBus.class) ? (RxEventBus) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "56667d7930055374ee32f0b7c1c5e4bd", new Class[0], RxEventBus.class) : Preconditions.checkNotNull(this.module.rxEventBus(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
