/*
 * Caches one MTPreloadAgent per business id in a static map. The method is synchronized so two
 * first calls for the same id share one agent, and agents are never removed.
 */
package com.sankuai.meituan.player.vodlibrary;

import android.content.Context;

import com.sankuai.meituan.player.vodlibrary.preload.MTPreloadAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * One preload agent per business, created when first asked for.
 */
class PreloadManager {
    private static final Map<String, MTPreloadAgent> AGENTS = new HashMap<>();

    static synchronized MTPreloadAgent getPreloadAgent(Context context, String businessId) {
        MTPreloadAgent agent = AGENTS.get(businessId);
        if (agent == null) {
            agent = new MTPreloadAgent();
            AGENTS.put(businessId, agent);
        }
        return agent;
    }
}
