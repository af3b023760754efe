// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): a request that the engine sends ahead of a page's load.
package com.meituan.msc.lib.interfaces.requestprefetch;

public abstract class PrefetchRequest {
}
