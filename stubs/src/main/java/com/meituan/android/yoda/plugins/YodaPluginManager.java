// Stand-in for the Yoda verification SDK's plugin registry: keeps the plugins that the app hands it.
package com.meituan.android.yoda.plugins;

import com.meituan.android.yoda.YodaFaceDetectionResponseListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class YodaPluginManager {
    private static final YodaPluginManager INSTANCE = new YodaPluginManager();

    public volatile YodaFingerprintPlugin fingerprintPlugin;
    public volatile YodaPlugin envPlugin;

    public static YodaPluginManager getInstance() {
        return INSTANCE;
    }

    /** Where the SDK's help pages live (the example host the pages name). */
    public String getBaseUrl() {
        return "http://verify.example/";
    }

    public void setFingerprintPlugin(YodaFingerprintPlugin plugin) {
        this.fingerprintPlugin = plugin;
    }

    public void setEnvPlugin(YodaPlugin plugin) {
        this.envPlugin = plugin;
    }

    /**
     * Drops the env plugin that an earlier page registered, before a caller registers its own.
     */
    public void resetEnvPlugin() {
        this.envPlugin = null;
    }

    private final List<YodaFaceDetectionResponseListener> faceDetectionListeners =
            new CopyOnWriteArrayList<>();

    /** The listeners the host registered for face-check outcomes (none in this app). */
    public List<YodaFaceDetectionResponseListener> getFaceDetectionListeners() {
        return faceDetectionListeners;
    }
}
