package com.sankuai.meituan.common.net.cronet;

import com.meituan.android.paladin.b;
import com.sankuai.meituan.serviceloader.ServiceLoaderManager;

import java.util.List;
import java.util.Map;

public class CronetInnerService {

    static {
        b.c(-6368870380709584031L);
    }

    /**
     * Public and non-final, but only read on the first getInstance. Changing it afterwards has no
     * effect.
     */
    public static String serviceKey = "mt_cronet_inner_service";

    private static volatile CronetInnerService instance = null;
    private static volatile boolean initialized = false;

    /**
     * Runs once. If loadAll returns any entries, the first one is kept; otherwise a plain instance
     * whose reportCounts ignores its input. initialized is written after instance, and both are
     * volatile, so a reader that sees true also sees the instance.
     */
    public static CronetInnerService getInstance() {
        if (!initialized) {
            synchronized (CronetInnerService.class) {
                if (!initialized) {
                    List<CronetInnerService> services = ServiceLoaderManager.loadAll(CronetInnerService.class, serviceKey);
                    if (services != null && !services.isEmpty()) {
                        instance = services.get(0);
                    } else {
                        instance = new CronetInnerService();
                    }
                    initialized = true;
                }
            }
        }
        return instance;
    }

    public void reportCounts(Map<String, Integer> counts) {
    }
}
