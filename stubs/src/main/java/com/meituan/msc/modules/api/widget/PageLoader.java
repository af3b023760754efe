// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): what loads a container's first page.
package com.meituan.msc.modules.api.widget;

public interface PageLoader {
}
