// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): told of a package's injection into the JS service.
package com.meituan.msc.modules.update;

import com.meituan.msc.modules.apploader.events.AppLoadException;
import com.meituan.msc.modules.update.bean.PackageInfoWrapper;

public interface PackageInjectCallback {
    void onPackageLoaded(PackageInfoWrapper packageInfo, boolean isLoaded);

    void onSuccess();

    void onFail(PackageInfoWrapper packageInfo, String message, AppLoadException exception);
}
