// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): an engine's pages, by page id.
package com.meituan.msc.modules.container;

import com.meituan.msc.modules.page.EnginePage;

import java.util.HashMap;
import java.util.Map;

public class ContainerManager {
    private final Map<Integer, EnginePage> pages = new HashMap<>();

    public synchronized void addPage(int pageId, EnginePage page) {
        pages.put(pageId, page);
    }

    public synchronized EnginePage getPage(int pageId) {
        return pages.get(pageId);
    }
}
