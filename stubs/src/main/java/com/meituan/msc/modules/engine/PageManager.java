// Stand-in for the MSC engine's page manager (outside code, not served): the engine's pages by view id;
// no page renders here, so none.
package com.meituan.msc.modules.engine;

public class PageManager {

    public <T> T getPageByViewId(int viewId) {
        return null;
    }
}
