// Stand-in for the launcher-badge SDK (outside code, not served; its badge server and launcher hooks can't
// be had): keeps the host information and strategy, and no badge is set.
package com.meituan.android.common.badge;

import android.app.Application;

public final class BadgeEngine {
    static volatile BadgeProducer producer;
    static volatile Strategy strategy;

    private BadgeEngine() {
    }

    public static void register(Application application, BadgeProducer badgeProducer, Strategy badgeStrategy) {
        producer = badgeProducer;
        strategy = badgeStrategy;
    }
}
