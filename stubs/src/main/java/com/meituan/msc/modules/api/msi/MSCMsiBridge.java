// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): the
// engine's bridge to the MSI SDK: events it sends to the SDK, the SDK's page-info collector, and the
// native module through which the mini program's scripts call the host's MSI APIs by name.
package com.meituan.msc.modules.api.msi;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.msc.modules.manager.MSCMethod;
import com.meituan.msi.MsiApiDispatcher;
import com.meituan.msi.bean.ApiContext;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class MSCMsiBridge {
    private final List<String> dispatched = new ArrayList<>();
    private final InfoCollector infoCollector = new InfoCollector();
    private Supplier<MsiApiDispatcher> apis;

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

    /** Where the scripts' MSI calls go: the container's API host, found at the first call. */
    public void setApis(Supplier<MsiApiDispatcher> apis) {
        this.apis = apis;
    }

    /**
     * A script's call of the MSI API of that name with its arguments: the call's outcome as the script
     * reads it, {"status", "data", "errorMsg"} (status ApiContext.STATUS_PENDING while an API answers later; 404 without a host).
     */
    @MSCMethod
    public JSONObject invoke(String name, JSONObject args) throws JSONException {
        JSONObject outcome = new JSONObject();
        if (apis == null) {
            return outcome.put("status", MsiApiDispatcher.ERROR_NOT_FOUND).put("errorMsg", "no api host: " + name);
        }
        JsonObject request = args == null ? null : new JsonParser().parse(args.toString()).getAsJsonObject();
        ApiContext call = apis.get().invoke(name, request);
        outcome.put("status", call.status).put("errorMsg", call.errorMsg);
        if (call.data != null) {
            outcome.put("data", new JSONTokener(new Gson().toJson(call.data)).nextValue());
        }
        return outcome;
    }
}
