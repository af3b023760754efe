// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): the prefetch settings that a mini program's package declares, with the address to fetch.
package com.meituan.msc.modules.engine.requestPrefetch;

import com.meituan.msc.lib.interfaces.requestprefetch.IPrefetchConfig;

public class PrefetchConfig implements IPrefetchConfig {
    public String url;

    @Override
    public String getUrl() {
        return url;
    }
}
