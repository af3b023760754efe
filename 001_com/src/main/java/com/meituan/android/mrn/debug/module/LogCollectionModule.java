/*
 * Exposes the shared LogCollector.INSTANCE singleton to JavaScript, so every call acts on one
 * collector state. JS reads the collector configuration as a constant, queries whether collection
 * has started or is working, and drives pause, resume, start and stop. Each bridge method resolves
 * its promise with a result or true and rejects with any caught Throwable, so JS is never left
 * waiting on a failed call. Stop runs on a separate single-thread executor and resolves with the
 * path of the collected log file.
 */
package com.meituan.android.mrn.debug.module;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.meituan.android.mrn.logCollector.CollectorConfig;
import com.meituan.android.mrn.logCollector.LogCollector;
import com.meituan.android.mrn.utils.JsonUtils;
import com.sankuai.android.jarvis.Jarvis;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;

public class LogCollectionModule extends ReactContextBaseJavaModule {

    public static final String MODULE_NAME = "MRNLogCollectionModule";

    /**
     * Copies every CollectorConfig.getAll() entry into a new map and converts it to a native map
     * under COLLECTOR_CONFIG, so JS gets a snapshot taken when the constants are read, not a live
     * view.
     */
    @Override
    public
    @Nullable
    Map<String, Object> getConstants() {
        Map<String, Object> constants = new HashMap<>();
        Map<String, Object> config = new HashMap<>();
        for (Map.Entry<String, Object> entry : CollectorConfig.getAll().entrySet()) {
            config.put(entry.getKey(), entry.getValue());
        }
        constants.put("COLLECTOR_CONFIG", Arguments.makeNativeMap(config));
        return constants;
    }

    @ReactMethod
    public void isStarted(Promise promise) {
        try {
            promise.resolve(LogCollector.INSTANCE.isStarted());
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void isWorking(Promise promise) {
        try {
            promise.resolve(LogCollector.INSTANCE.isWorking());
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Resolves true once pause() returns without throwing; pause and resume report no earlier
     * state.
     */
    @ReactMethod
    public void pause(Promise promise) {
        try {
            LogCollector.INSTANCE.pause();
            promise.resolve(true);
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void resume(Promise promise) {
        try {
            LogCollector.INSTANCE.resume();
            promise.resolve(true);
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void start(@Nullable ReadableMap customConfig, Promise promise) {
        try {
            // Stays null when JS passes no config, and start receives that null.
            Map config = null;
            if (customConfig != null) {
                config = new HashMap<>();
                Map<String, Object> data = JsonUtils.toMap(customConfig);
                for (Map.Entry<String, Object> entry : data.entrySet()) {
                    // Each top-level value must itself be an object; a number or string value
                    // makes the cast throw ClassCastException, which rejects the promise before
                    // start is called.
                    config.put(entry.getKey(), (Map) entry.getValue());
                }
            }
            // getCurrentActivity() may return null when no activity is attached; the collector
            // receives whatever it returns.
            LogCollector.INSTANCE.start(getCurrentActivity(), config);
            promise.resolve(true);
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void stop(final Promise promise) {
        try {
            // A new executor is created on each stop call, and the work is handed off so the
            // bridge method returns at once; the promise is settled later from the worker thread.
            Executor singleThread = Jarvis.newSingleThreadExecutor(MODULE_NAME);
            singleThread.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        LogCollector collector = LogCollector.INSTANCE;
                        collector.stop();

                        // The file is read only after stop() returns, and a null file resolves the
                        // promise with null, not a rejection.
                        File log = collector.getLogFile();
                        String path = log == null ? null : log.toString();
                        promise.resolve(path);
                    } catch (Throwable e) {
                        promise.reject(e);
                        e.printStackTrace();
                    }
                }
            });
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    public LogCollectionModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }
}
