/*
 * Turns a remote JSON setting, read through Horn, into read-only sampling rules for blank-page
 * monitoring and answers per-page sampling questions. fetchConfig lets exactly one listener
 * register through a compare-and-set, subscribes to Horn changes, and returns the cached value
 * parsed. Later changes come in through onRemoteConfigChanged and are passed to that listener.
 * Empty, disabled or malformed JSON gives the shared DISABLED instance, which has every switch
 * off. Each sampling decision draws a fresh uniform value in [0,1) and compares it with a rate, so
 * a rate of 0.3 passes about 30% of calls.
 */
package com.sankuai.meituan.feedbackblock.blank;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.metricx.utils.XLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

class BlankRemoteConfig {

    /**
     * One generator shared by every sampling check on every instance.
     */
    private static final Random random = new Random();

    /**
     * @Nullable AtomicReference<RemoteConfigListener> listenerRef
     * @LooseNonnull BlankRemoteConfig DISABLED
     */
    static {
        com.meituan.android.paladin.b.c(8482023924337925002L);
        listenerRef = new AtomicReference<>(null);
        DISABLED = new BlankRemoteConfig();
    }

    final boolean enable;

    /**
     * Used when pageSampleRates has no entry for the page. Because it is compared with a value in
     * [0,1), a rate of 1 or more always samples and a rate of 0 or less never does.
     */
    final double globalSampleRate;

    //目标页面进行采样的比例，key为页面id，value为比例
    final Map<String, Double> pageSampleRates;

    final boolean snapshotEnable;

    /**
     * Maps page id to the chance of a snapshot at the 5-second check. The key "*" is the fallback
     * for pages without their own entry.
     */
    final Map<String, Double> pagesOn5s;

    final Map<String, Double> pagesOnLeave;

    /**
     * Everything off and all maps empty; this is the form DISABLED uses.
     */
    BlankRemoteConfig() {
        enable = false;
        globalSampleRate = 0;
        pageSampleRates = Collections.emptyMap();
        snapshotEnable = false;
        pagesOn5s = Collections.emptyMap();
        pagesOnLeave = Collections.emptyMap();
    }

    /**
     * A page's own rate replaces the global one. For example, with global 0.1, "home" at 0.5 and a
     * draw of 0.3, "home" is sampled and other pages are not. Unlike isSampled, there is no "*"
     * fallback here.
     */
    @MainThread
    boolean isPageSampled(@NonNull String pageId) {
        if (!enable) {
            return false;
        }

        double sampleRate = globalSampleRate;
        Double pageSampleRate = pageSampleRates.get(pageId);
        if (pageSampleRate != null) {
            sampleRate = pageSampleRate;
        }
        return nextSampleValue() < sampleRate;
    }

    @MainThread
    boolean isSnapshotOn5s(@NonNull String pageId) {
        if (!enable || !snapshotEnable) {
            return false;
        }

        return isSampled(pagesOn5s, pageId);
    }

    @MainThread
    boolean isSnapshotOnLeave(@NonNull String pageId) {
        if (!enable || !snapshotEnable) {
            return false;
        }

        return isSampled(pagesOnLeave, pageId);
    }

    /**
     * Looks up the exact id first, then "*". If neither exists it returns false without drawing a
     * random value. An empty id is never sampled.
     */
    private boolean isSampled(
            @NonNull Map<String, Double> sampleRates, @NonNull String pageId) {
        if (TextUtils.isEmpty(pageId)) {
            return false;
        }

        Double rateObj = sampleRates.get(pageId);
        if (rateObj == null) {
            rateObj = sampleRates.get("*");
        }
        return rateObj != null && nextSampleValue() < rateObj;
    }

    // multi-thread safe
    private static void notifyListener(@NonNull BlankRemoteConfig config) {
        // Reads the listener at call time, so updates that arrive before registration are dropped.
        RemoteConfigListener listener = listenerRef.get();
        if (listener != null) {
            listener.onConfigUpdated(config);
        }
    }

    @NonNull
    static BlankRemoteConfig fetchConfig(@NonNull RemoteConfigListener listener) {
        // Only the first caller is registered. Later callers get DISABLED and never receive
        // updates, and nothing shown clears the reference.
        if (!listenerRef.compareAndSet(null, listener)) {
            XLog.i(PageBlankMonitor.TAG, "BlankRemoteConfig callback has been registered");
            return DISABLED;
        }

        // Subscribes before reading the cache, so changes after this point reach the listener
        // through onRemoteConfigChanged.
        Horn.register(REMOTE_CONFIG_KEY,
                (enable, configJson) -> onRemoteConfigChanged(enable, configJson));
        return parseConfig(Horn.accessCache(REMOTE_CONFIG_KEY));
    }

    // multi-thread possible
    private static void onRemoteConfigChanged(boolean enable, String configJson) {
        // When Horn reports the key as disabled, the listener gets DISABLED and any JSON is
        // ignored.
        if (!enable) {
            notifyListener(DISABLED);
            return;
        }
        notifyListener(parseConfig(configJson));
    }

    @NonNull
    private static BlankRemoteConfig parseConfig(@Nullable String configJson) {
        if (TextUtils.isEmpty(configJson)) {
            return DISABLED;
        }

        // A parse failure falls back to DISABLED instead of throwing to callers or the Horn
        // callback.
        try {
            return new BlankRemoteConfig(configJson);
        } catch (JSONException e) {
            XLog.e(PageBlankMonitor.TAG, "BlankRemoteConfig fail to parse config str=", e);
            return DISABLED;
        }
    }

    /**
     * Keeps only non-empty keys whose values read as non-negative numbers. optDouble returns -1
     * for missing or non-numeric values, and those are dropped. For example,
     * {"a":0.2,"b":"x","":1} gives {"a":0.2}.
     */
    private static Map<String, Double> parseRateMap(@Nullable JSONObject json) {
        if (json == null || json.length() <= 0) {
            return Collections.emptyMap();
        }

        Map<String, Double> rates = new HashMap<>(json.length());
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String key = it.next();
            if (TextUtils.isEmpty(key)) {
                continue;
            }

            double rate = json.optDouble(key, -1);
            if (rate < 0) {
                continue;
            }
            rates.put(key, rate);
        }
        return rates;
    }

    @MainThread
    private static double nextSampleValue() {
        return random.nextDouble();
    }

    /**
     * The annotation marks the callback as arriving on a worker thread, not the main thread.
     */
    interface RemoteConfigListener {
        @WorkerThread
        void onConfigUpdated(@NonNull BlankRemoteConfig config);
    }

    /**
     * Missing fields mean off, 0, or empty. With no "snapshot" object, all snapshot settings stay
     * off, and the early return still leaves every final field assigned.
     */
    BlankRemoteConfig(@NonNull String configJson) throws JSONException {
        JSONObject json = new JSONObject(configJson);
        enable = json.optBoolean("enable", false);
        globalSampleRate = json.optDouble("globalSampleRate", 0.0);
        pageSampleRates = parseRateMap(json.optJSONObject("pageSampleRate"));

        JSONObject snapshotJson = json.optJSONObject("snapshot");
        if (snapshotJson == null) {
            snapshotEnable = false;
            pagesOn5s = Collections.emptyMap();
            pagesOnLeave = Collections.emptyMap();
            return;
        }

        snapshotEnable = snapshotJson.optBoolean("enable", false);
        pagesOn5s = parseRateMap(snapshotJson.optJSONObject("pagesOn5s"));
        pagesOnLeave = parseRateMap(snapshotJson.optJSONObject("pagesOnLeave"));
    }

    private static final String REMOTE_CONFIG_KEY = "usability_white_screen";

    private static final BlankRemoteConfig DISABLED;

    private static final AtomicReference<RemoteConfigListener> listenerRef;
}
