/*
 * Gives one shared access point to the app's API repositories. getInstance() returns the instance
 * held by the nested holder class, and each accessor asks KLBusinessApiService.getInstance() for
 * its repository on every call, so HttpModule itself keeps no state. As in the other methods, each
 * call first checks PatchProxy for a redirect registered in changeQuickRedirect and returns the
 * dispatched value when one applies.
 */
package com.priratia.xgfe.android.kmall.repo.network;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.preload.PreloadHomeApiRepo;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;

public final class HttpModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.register(2393743961871927878L);
    }

    public HttpModule() {
    }

    @NonNull
    public static HttpModule getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HttpModule.changeQuickRedirect;
        return (HttpModule) (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3251977) ? PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3251977) : Singleton.INSTANCE);
    }

    @NonNull
    public KMallApiRepo kMallApiRepo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HttpModule.changeQuickRedirect;
        return (KMallApiRepo) (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10625840) ? PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10625840) : KLBusinessApiService.getInstance().apiRepo());
    }

    @NonNull
    public PreloadHomeApiRepo preloadHomeApiRepo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HttpModule.changeQuickRedirect;
        return (PreloadHomeApiRepo) (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15004194) ? PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15004194) : KLBusinessApiService.getInstance().preloadHomeApiRepo());
    }

    /**
     * Holder class: INSTANCE is created when Singleton is first initialized, which happens on the
     * first getInstance() that reads it, and JVM class initialization runs that creation once even
     * when threads race.
     */
    private static final class Singleton {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final HttpModule INSTANCE = new HttpModule();

        public Singleton() {
        }
    }
}
