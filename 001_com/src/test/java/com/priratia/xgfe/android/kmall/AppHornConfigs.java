package com.priratia.xgfe.android.kmall;

import com.meituan.android.common.horn.server.LocalHornServer;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The app's remote config types, served by the local Horn server to tests that run the app's launch
 * tasks. A type the server lacks is answered 404, on which Horn drops the type and what it stored
 * for it.
 */
public final class AppHornConfigs {
    private static final String[] TYPES = {
            "kl_mall_android_router_config", "kl_mall_android_switch_config", "kl_mall_android_mmp_config",
            "kl_mall_android_custom_config", "kl_mall_android_storage_clean", "klmall_defender",
            // the log pipeline's, which the babel start (BabelTask) registers
            "babel", "babel_statistics",
            // the net kernel's, which the net singleton's start (netsingleton.init) registers
            "network_tunnel_common_config_v1", "network_tunnel_switch_config"};

    /** The types that the app's start preloads at attach (config.init's hook), before a test can serve anything. */
    private static final String[] ATTACH_TYPES = {"live_sdk_lisence", "live_fft_optimization_switch"};

    private AppHornConfigs() {
    }

    /** Before each test's app start (Robolectric's plugin, named in META-INF/services): the attach types are served. */
    public static final class BeforeEachStart implements TestEnvironmentLifecyclePlugin {
        @Override
        public void onSetupApplicationState() {
            try {
                for (String type : ATTACH_TYPES) {
                    if (!new File(LocalHornServer.shared().root(), type + ".json").exists()) {
                        serve(type, "{}");
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Serves each of the app's types with an empty config (the storage clean-up: none, so it keeps what a test sets). */
    public static void serveEmpty() throws IOException {
        for (String type : TYPES) {
            serve(type, type.endsWith("storage_clean") ? "" : "{}");
        }
    }

    public static void serve(String type, String config) throws IOException {
        try (FileOutputStream out = new FileOutputStream(new File(LocalHornServer.shared().root(), type + ".json"))) {
            out.write(config.getBytes(StandardCharsets.UTF_8));
        }
    }
}
