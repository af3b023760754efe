// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): loads a package, by name, into the engine's JS service.
package com.meituan.msc.modules.update;

import com.meituan.msc.modules.apploader.events.AppLoadException;
import com.meituan.msc.modules.engine.AppServiceModule;
import com.meituan.msc.modules.engine.EngineContext;
import com.meituan.msc.modules.engine.PackageLoadCallback;
import com.meituan.msc.modules.update.bean.PackageInfoWrapper;

public class PackageLoadModule {
    /** The code of a load failure: the app has no package of that name. */
    public static final int ERROR_PACKAGE_NOT_FOUND = 106001;
    private final EngineContext engine;

    public PackageLoadModule(EngineContext engine) {
        this.engine = engine;
    }

    public void injectPackage(String packageName, final PackageInjectCallback callback) {
        PackageInfoWrapper packageInfo = engine.getPackageManagerModule().getPackageInfo(packageName);
        if (packageInfo == null) {
            String message = "no package " + packageName;
            callback.onFail(null, message, new AppLoadException(ERROR_PACKAGE_NOT_FOUND, message, null));
            return;
        }
        engine.getModule(AppServiceModule.class).injectPackage(packageInfo, new PackageLoadCallback() {
            @Override
            public void onPackageLoadSuccess(PackageInfoWrapper loaded, boolean firstTime) {
                callback.onPackageLoaded(loaded, !firstTime);
                callback.onSuccess();
            }

            @Override
            public void onPackageLoadFail(PackageInfoWrapper failed, AppLoadException error) {
                callback.onFail(failed, error.getMessage(), error);
            }
        });
    }
}
