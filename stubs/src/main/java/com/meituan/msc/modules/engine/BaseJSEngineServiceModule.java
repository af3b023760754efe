// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): the engine's JS service, where the mini program's logic runs. No JS engine runs here: it keeps
// the global fields and the packages injected into it.
package com.meituan.msc.modules.engine;

import com.meituan.msc.modules.service.ServiceEngine;
import com.meituan.msc.modules.update.bean.PackageInfoWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseJSEngineServiceModule {
    private final Map<String, String> globalFields = new HashMap<>();
    private final List<String> injectedPackages = new ArrayList<>();
    private final ServiceEngine serviceEngine = new ServiceEngine();

    public synchronized void injectGlobalField(String name, String value) {
        globalFields.put(name, value);
    }

    public synchronized String getGlobalField(String name) {
        return globalFields.get(name);
    }

    /** Loads the package's code into the service; a package is loaded once, later calls tell so. */
    public void injectPackage(PackageInfoWrapper packageInfo, PackageLoadCallback callback) {
        boolean firstTime;
        synchronized (this) {
            firstTime = !injectedPackages.contains(packageInfo.getPackageName());
            if (firstTime) {
                injectedPackages.add(packageInfo.getPackageName());
            }
        }
        callback.onPackageLoadSuccess(packageInfo, firstTime);
    }

    public synchronized List<String> getInjectedPackages() {
        return new ArrayList<>(injectedPackages);
    }

    public ServiceEngine getServiceEngine() {
        return serviceEngine;
    }
}
