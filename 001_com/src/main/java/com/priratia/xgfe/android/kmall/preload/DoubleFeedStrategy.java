/*
 * Picks the double feed strategy key from the cached A/B test experiment.
 * PreloadManager.resolveFeedStrategy uses the result for VIP users.
 */
package com.priratia.xgfe.android.kmall.preload;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.component.abtest.ABTestConfigCache;
import com.priratia.xgfe.android.kmall.repo.http.abtest.KMABTestConfig;

/**
 * 双信息流数据预加载策略
 */
public final class DoubleFeedStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(-1704305308315171978L);
    }

    /**
     * 获取实时的 Strategy
     *
     * @return Strategy
     */
    public static String getStrategy() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 2103259)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 2103259);
        }
        KMABTestConfig.ABTestExp abTestExp = ABTestConfigCache.getInstance().getExp("klab.mall.double.feed.key");
        // When no experiment is cached for this key, the result is "D".
        if (abTestExp == null) {
            return "D";
        }
        String strategy = abTestExp.strategyKey;
        // A, B and F collapse to "D". Any other key, such as "C", is returned unchanged, and so is
        // a null strategyKey.
        if ("A".equals(strategy) || "B".equals(strategy) || "F".equals(strategy)) {
            strategy = "D";
        }
        return strategy;
    }
}
