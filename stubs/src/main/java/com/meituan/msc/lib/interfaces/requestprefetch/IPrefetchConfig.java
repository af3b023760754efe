// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): a mini program's settings for a prefetch request.
package com.meituan.msc.lib.interfaces.requestprefetch;

public interface IPrefetchConfig {
    String getUrl();
}
