// Stand-in for the realtime log native collector (outside code, a JNI library not served): queues
// signals up to the queue capacity and, when the trigger count is reached or an upload is asked
// for, posts them as one JSON array to the endpoint through the HTTP module; a failed batch goes
// back to the front of the queue until it has been retried maxNumRetries times.
package com.dianping.realtimelog.jniwrapper;

import com.dianping.realtimelog.jniwrapper.callback.IApiCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class NativeMethodWrapper {
    private SCConfiguration configuration;
    private final LinkedList<Map<String, String>> queue = new LinkedList<>();
    private int failures;

    public void proxyCreateCollector(SCConfiguration configuration) {
        this.configuration = configuration;
    }

    public void proxyCreateCollectorNew(SCConfiguration configuration) {
        proxyCreateCollector(configuration);
    }

    public void proxyUpdateConfiguration(SCConfiguration configuration) {
        this.configuration = configuration;
    }

    public void proxyUpdateConfigurationNew(SCConfiguration configuration) {
        proxyUpdateConfiguration(configuration);
    }

    public void proxyAddSignal(Map<String, String> attributes) {
        synchronized (queue) {
            int capacity = configuration == null ? 0 : configuration.limits.queueCapacity;
            if (capacity > 0 && queue.size() >= capacity) {
                queue.removeFirst();
            }
            queue.addLast(new HashMap<>(attributes));
            if (configuration == null || queue.size() < configuration.triggerConditions.count) {
                return;
            }
        }
        proxyTriggerUpload();
    }

    public void proxyAddSignalNew(Map<String, String> attributes) {
        proxyAddSignal(attributes);
    }

    public void proxyTriggerUpload() {
        final List<Map<String, String>> batch;
        synchronized (queue) {
            if (configuration == null || configuration.httpPostModule == null || queue.isEmpty()) {
                return;
            }
            batch = new ArrayList<>(queue);
            queue.clear();
        }
        JSONArray body = new JSONArray();
        for (Map<String, String> signal : batch) {
            body.put(new JSONObject(signal));
        }
        JavaHTTPRequestModule request = new JavaHTTPRequestModule(
                configuration.serviceConfiguration.endpoint, body.toString(), new HashMap<String, String>());
        configuration.httpPostModule.invoke(request, new IApiCallback() {
            @Override
            public void onSuccess() {
                failures = 0;
            }

            @Override
            public void onFailed(int code, String message) {
                if (++failures > configuration.limits.maxNumRetries) {
                    failures = 0;
                    return;
                }
                synchronized (queue) {
                    queue.addAll(0, batch);
                }
            }
        });
    }
}
