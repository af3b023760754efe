// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): hands events to the mini program's JS; no JS runs here, so it keeps them, each as name and data.
package com.meituan.msc.modules.engine;

import java.util.ArrayList;
import java.util.List;

public class JSEventDispatcher {
    private final List<String> published = new ArrayList<>();

    public synchronized void publishEvent(String event, String data, String target) {
        published.add(event + " " + target + " " + data);
    }

    public synchronized List<String> getPublishedEvents() {
        return new ArrayList<>(published);
    }
}
