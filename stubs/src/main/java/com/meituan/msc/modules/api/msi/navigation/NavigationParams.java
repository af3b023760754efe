// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): the
// parameters of one navigation to a container.
package com.meituan.msc.modules.api.msi.navigation;

public class NavigationParams {
}
