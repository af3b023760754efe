package com.meituan.android.bizpaysdk.utils;

import com.meituan.android.bizpaysdk.monitor.MonitorHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Where the pay pages' resource load failures gather: each one is sent to the monitor as one count of
 * "bizpay.resource.load.failed", tagged with its kind (core, mainFrame, normal), its urls (when it names
 * any) and its message.
 */
public class ResourceLoadManager {
    public static final String METRIC = "bizpay.resource.load.failed";

    private static final SingletonHolder<ResourceLoadManager> instanceHolder = new SingletonHolder<ResourceLoadManager>() {
        @Override
        protected ResourceLoadManager create() {
            return new ResourceLoadManager();
        }
    };

    public static ResourceLoadManager getInstance() {
        return instanceHolder.get();
    }

    public void onCoreResourceLoadFailed(ArrayList<String> urls, String message) {
        report("core", urls, message);
    }

    public void onMainFrameLoadFailed(String message) {
        report("mainFrame", null, message);
    }

    public void onNormalResourceLoadFailed(ArrayList<String> urls, String message) {
        report("normal", urls, message);
    }

    private void report(String kind, List<String> urls, String message) {
        HashMap<String, Object> tags = new BizPayReporter.ParamsBuilder()
                .put("type", kind)
                .put("urls", urls)
                .put("message", message)
                .getParams();
        MonitorHelper.sendMetric(METRIC, Collections.singletonList(1.0f), tags);
    }
}
