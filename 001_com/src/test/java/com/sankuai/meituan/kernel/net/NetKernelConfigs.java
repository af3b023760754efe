package com.sankuai.meituan.kernel.net;

import com.meituan.android.common.horn.server.LocalHornServer;
import com.meituan.android.common.horn2.InnerHorn;
import com.sankuai.meituan.kernel.net.controller.NetController;
import com.sankuai.meituan.kernel.net.controller.impl.RequestListenerImpl;
import com.sankuai.meituan.kernel.net.controller.impl.RequestStatsCollector;
import com.sankuai.meituan.kernel.net.controller.impl.TrafficStatsCollector;
import com.sankuai.meituan.kernel.net.controller.strategy.ConcurrencyPriorityURLManager;
import com.sankuai.meituan.kernel.net.controller.strategy.StrategyManager;
import com.sankuai.meituan.kernel.net.tunnel.TunnelConfigManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The net kernel's two Horn types, served by the local Horn server, and a fresh process state for
 * each test. TunnelConfigManager.init registers both types: one the server lacks is answered 404,
 * which Horn retries for six seconds on its two shared workers, into the tests that follow. What the
 * kernel resolved once (switch caches, controller, strategies, URL manager, collectors) stays for
 * the process, which in the test JVM is every later test: reset() drops it, as a new start would.
 */
public final class NetKernelConfigs {
    private static final Class<?>[] PROCESS_STATE = {TunnelConfigManager.class, NetController.class,
            StrategyManager.class, ConcurrencyPriorityURLManager.class, RequestStatsCollector.class,
            TrafficStatsCollector.class, RequestListenerImpl.class};

    private NetKernelConfigs() {
    }

    /** Serves the types and drops what Horn keeps of them, so their next registration fetches the served files. */
    public static void serve(String commonConfig) throws IOException {
        write("network_tunnel_common_config_v1", commonConfig);
        write("network_tunnel_switch_config", "{}");
    }

    public static void reset() throws IllegalAccessException {
        for (Class<?> type : PROCESS_STATE) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers) || field.getType().isPrimitive()) {
                    continue;
                }
                field.setAccessible(true);
                if (field.getType() == AtomicReference.class) {
                    ((AtomicReference<?>) field.get(null)).set(null);
                } else {
                    field.set(null, null);
                }
            }
        }
    }

    private static void write(String type, String config) throws IOException {
        try (FileOutputStream out = new FileOutputStream(new File(LocalHornServer.shared().root(), type + ".json"))) {
            out.write(config.getBytes(StandardCharsets.UTF_8));
        }
        InnerHorn.invalidateCache(type);
    }
}
