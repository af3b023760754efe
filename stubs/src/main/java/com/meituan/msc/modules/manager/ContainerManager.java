// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): what manages a container's pages.
package com.meituan.msc.modules.manager;

public interface ContainerManager {
}
