// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): the
// engine's bridge to the MSI SDK: events it sends to the SDK, and the SDK's page-info collector.
package com.meituan.msc.modules.api.msi;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MSCMsiBridge {
    private final List<String> dispatched = new ArrayList<>();
    private final InfoCollector infoCollector = new InfoCollector();

    /** The MSI SDK's collection of first-screen info. */
    public static class InfoCollector {
        private boolean cancelled;

        public void cancel() {
            cancelled = true;
        }

        public boolean isCancelled() {
            return cancelled;
        }
    }

    public synchronized void dispatchEvent(String name, JSONObject params) {
        dispatched.add(name + " " + params);
    }

    /** The events sent to the SDK, as "name params". */
    public synchronized List<String> getDispatchedEvents() {
        return new ArrayList<>(dispatched);
    }

    public InfoCollector getInfoCollector() {
        return infoCollector;
    }
}
