// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): the module that sends app and page events to the mini program's JS; no JS runs here, so it keeps
// what it sent, in order.
package com.meituan.msc.modules.api.legacy.appstate;

import java.util.ArrayList;
import java.util.List;

public class AppStateModule {
    private final List<String> sent = new ArrayList<>();

    public synchronized void sendOnAppRoute(String url, int pageId) {
        sent.add("onAppRoute " + pageId + " " + url);
    }

    public synchronized void sendOnPagePreload(String params, int pageId) {
        sent.add("onPagePreload " + pageId + " " + params);
    }

    /** The events sent so far, each as its name, page id and argument. */
    public synchronized List<String> getSentEvents() {
        return new ArrayList<>(sent);
    }
}
