// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): told when a package has been loaded into the JS service, or has failed to.
package com.meituan.msc.modules.engine;

import com.meituan.msc.modules.apploader.events.AppLoadException;
import com.meituan.msc.modules.update.bean.PackageInfoWrapper;

public interface PackageLoadCallback {
    void onPackageLoadSuccess(PackageInfoWrapper packageInfo, boolean firstTime);

    void onPackageLoadFail(PackageInfoWrapper packageInfo, AppLoadException error);
}
