/*
 * Singleton registry that builds the active strategies from config flags and forwards each flag
 * change to those whose mask matches. The registry is a copy-on-write set, so dispatch walks a
 * snapshot even while strategies register or unregister.
 */
package com.sankuai.meituan.kernel.net.controller.strategy;

import android.content.Context;
import android.net.Uri;

import com.sankuai.meituan.kernel.net.controller.ControlFlags;
import com.sankuai.meituan.kernel.net.tunnel.TunnelConfigManager;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class StrategyManager {
    private static volatile StrategyManager instance;

    private Set<NetStrategy> strategies = new CopyOnWriteArraySet<>();

    public static synchronized StrategyManager getInstance() {
        if (instance == null) {
            instance = new StrategyManager();
        }
        return instance;
    }

    /**
     * A null context registers nothing. VeryHighTunnelStrategy is added only when the page or
     * first-launch strategy was added; LinkQualityStrategy depends only on short link being
     * enabled.
     */
    public void init(Context context) {
        if (context == null) {
            return;
        }
        boolean useBase = false;
        if (TunnelConfigManager.isPageStrategyLvcEnabled()) {
            register(new NewPageStrategy(context));
            useBase = true;
        }
        if (TunnelConfigManager.isStrategyLvcEnabled()) {
            register(new FirstLaunchStrategy(context));
            useBase = true;
        }
        //启动时高优链接串动态提升
        if (useBase) {
            register(new VeryHighTunnelStrategy(context));
        }
        if (TunnelConfigManager.isShortLinkEnabled()) {
            register(new LinkQualityStrategy());
        }
    }

    public void dispatch(int removedFlags, int flags, PageInfo info) {
        for (NetStrategy strategy : strategies) {
            int mask = strategy.getMask();
            // A strategy is called when its mask flag is in either set, so both the addition and
            // the removal of that flag reach it.
            if (ControlFlags.hasFlag(removedFlags, mask) || ControlFlags.hasFlag(flags, mask)) {
                strategy.onEvent(removedFlags, flags, info);
            }
        }
    }

    public boolean hasNoStrategies() {
        return strategies.isEmpty();
    }

    public void register(NetStrategy strategy) {
        if (strategy != null) {
            strategies.add(strategy);
        }
    }

    public void unregister(NetStrategy strategy) {
        if (strategy != null) {
            strategies.remove(strategy);
        }
    }

    public static class PageInfo {
        /**
         * This is package-private and read directly by strategies; it may be null, so
         * NewPageStrategy checks it before use.
         */
        Uri uri;

        public PageInfo(Uri uri) {
            this.uri = uri;
        }
    }
}
