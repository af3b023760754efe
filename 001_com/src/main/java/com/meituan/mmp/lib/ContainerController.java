// Stand-in for the MMP mini-program engine's container controller (outside code, not served; the engine is
// not rebuilt): it hands out the container's page manager.
package com.meituan.mmp.lib;

import com.meituan.mmp.lib.page.f;

public class ContainerController {
    private final f pageManager;

    ContainerController(f pageManager) {
        this.pageManager = pageManager;
    }

    /** The page manager (open pages, tab bar). */
    public f y() {
        return pageManager;
    }
}
