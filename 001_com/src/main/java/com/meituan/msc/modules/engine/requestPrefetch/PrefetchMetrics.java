/*
 * Plain mutable holder of prefetch measurements with no logic; fields stay false, 0 and 0L until a
 * caller sets them.
 */
package com.meituan.msc.modules.engine.requestPrefetch;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;

public class PrefetchMetrics {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean cached;
    public boolean hit;
    public double ratio;
    public double latency;
    public long timestamp;

    static {
        PaladinLoader.load(-6110844590129878036L);
    }
}
