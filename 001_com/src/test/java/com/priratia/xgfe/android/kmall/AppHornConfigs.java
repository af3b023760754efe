package com.priratia.xgfe.android.kmall;

import com.meituan.android.common.horn.server.LocalHornServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The app's remote config types, served by the local Horn server to tests that run the app's launch
 * tasks. A type the server lacks is answered 404, which Horn retries for seconds on its two shared
 * workers, and those retries would hold up the Horn fetches of the tests that follow.
 */
public final class AppHornConfigs {
    private static final String[] TYPES = {
            "kl_mall_android_router_config", "kl_mall_android_switch_config", "kl_mall_android_mmp_config",
            "kl_mall_android_custom_config", "kl_mall_android_storage_clean", "klmall_defender",
            // the net kernel's, which the net singleton's start (netsingleton.init) registers
            "network_tunnel_common_config_v1", "network_tunnel_switch_config"};

    private AppHornConfigs() {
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
