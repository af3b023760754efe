// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): what hears how a page navigation ended.
package com.meituan.msc.modules.api.msi.navigation;

public interface NavigationCallback {
}
