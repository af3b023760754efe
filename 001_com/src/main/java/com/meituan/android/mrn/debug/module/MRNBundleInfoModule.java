/*
 * Turns the bundle metrics from BundleInfoMonitor into a string map for JavaScript, refreshing the
 * monitor before each read. Each array element is a JSON object whose first key names the metric;
 * entries that share that key are joined into one string with a separator. The two methods differ
 * only in output: the first keeps just the first value, and the second also lists every other
 * field of the element.
 */
package com.meituan.android.mrn.debug.module;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.meituan.android.mrn.monitor.BundleInfoMonitor;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class MRNBundleInfoModule extends ReactContextBaseJavaModule {
    public static final String MODULE_NAME = "MRNBundleInfoModule";

    @ReactMethod
    public void getMoreBundleInfo(Promise promise) {
        try {
            // Refresh runs before getBundleInfos so the array reflects current state.
            BundleInfoMonitor.refresh();
            JSONArray bundleInfos = BundleInfoMonitor.getBundleInfos();
            WritableMap writableMap = Arguments.createMap();
            for (int i = 0; i < bundleInfos.length(); i++) {
                JSONObject move = bundleInfos.getJSONObject(i);
                Iterator<String> keys = move.keys();
                // Only the first key the iterator yields is used; an empty element makes next()
                // throw NoSuchElementException, which rejects the whole call.
                String key = keys.next();
                // Example: elements {"a":1} and {"a":2} produce "a" mapped to "1\n---\n2".
                if (writableMap.hasKey(key)) {
                    writableMap.putString(key, writableMap.getString(key) + "\n---\n" + move.get(key).toString());
                } else {
                    writableMap.putString(key, move.get(key).toString());
                }
            }
            promise.resolve(writableMap);
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void getMoreBundleInfoWithParam(Promise promise) {
        try {
            BundleInfoMonitor.refresh();
            JSONArray bundleInfos = BundleInfoMonitor.getBundleInfos();
            WritableMap writableMap = Arguments.createMap();
            for (int i = 0; i < bundleInfos.length(); i++) {
                StringBuilder sb = new StringBuilder();
                JSONObject move = bundleInfos.getJSONObject(i);
                Iterator<String> keys = move.keys();
                String key = keys.next();
                // Example: element {"a":1,"b":2} with "a" first gives the label followed by 1,
                // then "\nb: 2" from the loop below.
                sb.append("指标值: " + move.get(key));
                while (keys.hasNext()) {
                    String pair = keys.next();
                    sb.append("\n" + pair + ": " + move.get(pair));
                }

                // A repeated first key appends this element's block after a dashed separator, in
                // array order.
                if (writableMap.hasKey(key)) {
                    writableMap.putString(key, writableMap.getString(key) + "\n-----------\n" + sb.toString());
                } else {
                    writableMap.putString(key, sb.toString());
                }
            }
            promise.resolve(writableMap);
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    public MRNBundleInfoModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }
}
