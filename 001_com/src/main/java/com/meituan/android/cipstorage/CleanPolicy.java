package com.meituan.android.cipstorage;

/**
 * The cleaning settings of one storage strategy, named by CipsEnvironment's strategy name.
 */
public class CleanPolicy {
    public final String strategyName;

    public CleanPolicy(String strategyName) {
        this.strategyName = strategyName;
    }
}
