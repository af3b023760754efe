// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): a container's
// controller, which hands out its page manager.
package com.meituan.msc.modules.container;

import com.meituan.msc.modules.page.PageManager;

public class ContainerController {
    private final PageManager pageManager;

    ContainerController(final MSCActivity container) {
        pageManager = new PageManager(new PageManager.OnPageOpened() {
            @Override
            public void onPageOpened(String pagePath) {
                container.showPage(pagePath);
            }
        });
    }

    /** The page manager (pages and navigation). */
    public PageManager g() {
        return pageManager;
    }

    /** The page manager module (page count). */
    public PageManager J() {
        return pageManager;
    }
}
