/*
 * Dagger MembersInjector that fills the rxSharedPreferences, gson and app fields of an existing
 * UserRepo. Each instance holds three providers, and injectMembers asks each one for a value and
 * writes it through the matching static inject method. UserRepo_Factory.get() also calls those
 * static methods directly, so both paths set the fields the same way. UserRepo's fields are
 * assigned directly, so they must stay visible to this package.
 */
package com.priratia.xgfe.android.kmall.repo;

import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.App;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserRepo_MembersInjector implements MembersInjector<UserRepo> {
    /**
     * Shared patch hook that every method below passes to PatchProxy. When a patch is reported,
     * the patch's result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Only injectMembers reads these providers; the static inject methods take their values
     * directly.
     */
    private Provider<RxSharedPreferences> rxSharedPreferencesProvider;
    private Provider<Gson> gsonProvider;

    private Provider<App> appProvider;

    public UserRepo_MembersInjector(Provider<RxSharedPreferences> rxSharedPreferencesProvider, Provider<Gson> gsonProvider, Provider<App> appProvider) {
        if (PatchProxy.isSupport(new Object[]{rxSharedPreferencesProvider, gsonProvider, appProvider}, this, changeQuickRedirect, false, "657286fd4e48c63ea0db26d2a5d7ac15", 4611686018427387904L, new Class[]{Provider.class, Provider.class, Provider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rxSharedPreferencesProvider, gsonProvider, appProvider}, this, changeQuickRedirect, false, "657286fd4e48c63ea0db26d2a5d7ac15", new Class[]{Provider.class, Provider.class, Provider.class}, Void.TYPE);
            return;
        }
        this.rxSharedPreferencesProvider = rxSharedPreferencesProvider;
        this.gsonProvider = gsonProvider;
        this.appProvider = appProvider;
    }

    public static MembersInjector<UserRepo> create(Provider<RxSharedPreferences> rxSharedPreferencesProvider, Provider<Gson> gsonProvider, Provider<App> appProvider) {
        // Returns a new injector wrapping the given providers unless a patch supplies one. The
        // constructor stores the providers without checks.
        return (PatchProxy.isSupport(new Object[]{rxSharedPreferencesProvider, gsonProvider, appProvider}, null, changeQuickRedirect, true, "c58753ba245aa5b11876e7e48160fc30", 4611686018427387904L, new Class[]{Provider.class, Provider.class, Provider.class}, MembersInjector.class)) ? (MembersInjector) PatchProxy.accessDispatch(new Object[]{rxSharedPreferencesProvider, gsonProvider, appProvider}, null, changeQuickRedirect, true, "c58753ba245aa5b11876e7e48160fc30", new Class[]{Provider.class, Provider.class, Provider.class}, MembersInjector.class) : new UserRepo_MembersInjector(rxSharedPreferencesProvider, gsonProvider, appProvider);
    }

    /**
     * Overwrites any value already in the field. A null instance throws NullPointerException,
     * while a null app is stored as is.
     */
    public static void injectApp(UserRepo instance, App app) {
        if (PatchProxy.isSupport(new Object[]{instance, app}, null, changeQuickRedirect, true, "d34204f4ab70f8fd1ad9cccc8accbe9c", 4611686018427387904L, new Class[]{UserRepo.class, App.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{instance, app}, null, changeQuickRedirect, true, "d34204f4ab70f8fd1ad9cccc8accbe9c", new Class[]{UserRepo.class, App.class}, Void.TYPE);
        } else {
            instance.app = app;
        }
    }

    /**
     * Same pattern as injectApp: a direct field write with no null check on gson.
     */
    public static void injectGson(UserRepo instance, Gson gson) {
        if (PatchProxy.isSupport(new Object[]{instance, gson}, null, changeQuickRedirect, true, "5b1866da0776e3d17b5da92ec778cd10", 4611686018427387904L, new Class[]{UserRepo.class, Gson.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{instance, gson}, null, changeQuickRedirect, true, "5b1866da0776e3d17b5da92ec778cd10", new Class[]{UserRepo.class, Gson.class}, Void.TYPE);
        } else {
            instance.gson = gson;
        }
    }

    /**
     * Both injectMembers and UserRepo_Factory.get() call this first, so shared preferences are set
     * before Gson and App.
     */
    public static void injectRxSharedPreferences(UserRepo instance, RxSharedPreferences rxSharedPreferences) {
        if (PatchProxy.isSupport(new Object[]{instance, rxSharedPreferences}, null, changeQuickRedirect, true, "ab639a806ca57480c1859b2b9664b56e", 4611686018427387904L, new Class[]{UserRepo.class, RxSharedPreferences.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{instance, rxSharedPreferences}, null, changeQuickRedirect, true, "ab639a806ca57480c1859b2b9664b56e", new Class[]{UserRepo.class, RxSharedPreferences.class}, Void.TYPE);
        } else {
            instance.rxSharedPreferences = rxSharedPreferences;
        }
    }

    @Override
    public void injectMembers(UserRepo instance) {
        // If a patch ran, its dispatch result stands and the return below prevents injecting a
        // second time.
        if (PatchProxy.isSupport(new Object[]{instance}, this, changeQuickRedirect, false, "ce2aafb2ec156727149631fc4c36b38c", 4611686018427387904L, new Class[]{UserRepo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{instance}, this, changeQuickRedirect, false, "ce2aafb2ec156727149631fc4c36b38c", new Class[]{UserRepo.class}, Void.TYPE);
            return;
        }
        // Each call asks the providers again, so injecting the same instance twice may replace its
        // fields with different objects.
        injectRxSharedPreferences(instance, rxSharedPreferencesProvider.get());
        injectGson(instance, gsonProvider.get());
        injectApp(instance, appProvider.get());
    }
}
