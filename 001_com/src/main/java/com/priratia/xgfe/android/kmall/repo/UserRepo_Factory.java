/*
 * Dagger Factory that builds UserRepo objects and fills in their dependencies. It stores providers
 * for RxSharedPreferences, Gson and App. Each get() makes a fresh UserRepo with its no-argument
 * constructor, then sets the three fields through UserRepo_MembersInjector's static methods,
 * asking each provider again every time. newUserRepo gives a bare instance with none of these
 * fields set.
 */
package com.priratia.xgfe.android.kmall.repo;

import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.App;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRepo_Factory implements Factory<UserRepo> {
    /**
     * Providers are kept rather than their values, so each get() asks them again and may receive
     * different objects.
     */
    private Provider<RxSharedPreferences> rxSharedPreferencesProvider;
    private Provider<Gson> gsonProvider;

    private Provider<App> appProvider;

    public static ChangeQuickRedirect changeQuickRedirect;

    public UserRepo_Factory(Provider<RxSharedPreferences> rxSharedPreferencesProvider, Provider<Gson> gsonProvider, Provider<App> appProvider) {
        // When PatchProxy reports a patch for this method, accessDispatch runs it and the
        // providers below are not stored.
        if (PatchProxy.isSupport(new Object[]{rxSharedPreferencesProvider, gsonProvider, appProvider}, this, changeQuickRedirect, false, "ab8c055827fd55dd7bea7cc34f7ef81f", 4611686018427387904L, new Class[]{Provider.class, Provider.class, Provider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rxSharedPreferencesProvider, gsonProvider, appProvider}, this, changeQuickRedirect, false, "ab8c055827fd55dd7bea7cc34f7ef81f", new Class[]{Provider.class, Provider.class, Provider.class}, Void.TYPE);
            return;
        }
        this.rxSharedPreferencesProvider = rxSharedPreferencesProvider;
        this.gsonProvider = gsonProvider;
        this.appProvider = appProvider;
    }

    /**
     * Gives the same result as calling the constructor directly, unless a patch supplies the
     * instance.
     */
    public static UserRepo_Factory create(Provider<RxSharedPreferences> rxSharedPreferencesProvider, Provider<Gson> gsonProvider, Provider<App> appProvider) {
        return (PatchProxy.isSupport(new Object[]{rxSharedPreferencesProvider, gsonProvider, appProvider}, null, changeQuickRedirect, true, "6687874e2b4fef1311a398ec157e78ae", 4611686018427387904L, new Class[]{Provider.class, Provider.class, Provider.class}, UserRepo_Factory.class)) ? (UserRepo_Factory) PatchProxy.accessDispatch(new Object[]{rxSharedPreferencesProvider, gsonProvider, appProvider}, null, changeQuickRedirect, true, "6687874e2b4fef1311a398ec157e78ae", new Class[]{Provider.class, Provider.class, Provider.class}, UserRepo_Factory.class) : new UserRepo_Factory(rxSharedPreferencesProvider, gsonProvider, appProvider);
    }

    /**
     * Returns an uninjected UserRepo whose rxSharedPreferences, gson and app fields stay unset
     * until something injects them.
     */
    public static UserRepo newUserRepo() {
        return (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "6fccb478fd2ae8b4fdc62616148d8dac", 4611686018427387904L, new Class[0], UserRepo.class)) ? (UserRepo) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "6fccb478fd2ae8b4fdc62616148d8dac", new Class[0], UserRepo.class) : new UserRepo();
    }

    @Override
    public UserRepo get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "254ae590046a562f1ce51c78d6c68d39", 4611686018427387904L, new Class[0], UserRepo.class)) {
            return (UserRepo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "254ae590046a562f1ce51c78d6c68d39", new Class[0], UserRepo.class);
        }
        // Injection happens after construction, so UserRepo's constructor cannot use these fields.
        UserRepo instance = new UserRepo();
        UserRepo_MembersInjector.injectRxSharedPreferences(instance, rxSharedPreferencesProvider.get());
        UserRepo_MembersInjector.injectGson(instance, gsonProvider.get());
        // The injections run in the order rxSharedPreferences, gson, app. If a provider throws,
        // the half-built instance is never returned.
        UserRepo_MembersInjector.injectApp(instance, appProvider.get());
        return instance;
    }
}
