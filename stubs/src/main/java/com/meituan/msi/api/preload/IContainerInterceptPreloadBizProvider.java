// Stand-in for the MSI container bridge's preload interceptor contract: the container asks b() whether
// the app takes a preload request over, then hands it to a() with the callback it answers on.
package com.meituan.msi.api.preload;

public interface IContainerInterceptPreloadBizProvider {
    boolean b(PreloadBizParam bizParam);

    void a(PreloadBizParam bizParam, a callback);
}
