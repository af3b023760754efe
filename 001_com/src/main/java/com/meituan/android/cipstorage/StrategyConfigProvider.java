/*
 * Keeps one CleanPolicy for each strategy name in a concurrent map. A policy is made the first
 * time its name is asked for, and later calls for that name get the stored one.
 */
package com.meituan.android.cipstorage;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands out the cleaning settings of the current storage strategy, one CleanPolicy per strategy
 * name.
 */
final class StrategyConfigProvider {
    private static final StrategyConfigProvider INSTANCE = new StrategyConfigProvider();

    private final Map<String, CleanPolicy> policies = new ConcurrentHashMap<>();

    static StrategyConfigProvider getInstance() {
        return INSTANCE;
    }

    CleanPolicy getCleanPolicy(Context context) {
        // The name is read on every call, so after a change of strategy the caller gets that
        // strategy's policy.
        String name = CipsEnvironment.getStrategyNameOrDefault();
        CleanPolicy policy = policies.get(name);
        if (policy == null) {
            policy = new CleanPolicy(name);
            policies.put(name, policy);
        }
        return policy;
    }
}
