/*
 * Holds a listener list and the shared network monitor, and guards one-time setup with a flag.
 * Setup runs from the constructor and only sets that flag.
 */
package com.callemex.android.extendedapi.netLinkDiagnostic.netstatus;

import com.dianping.nvnetwork.shark.monitor.NetworkMonitor;
import com.rentenia.android.logger.KLLogger;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class NetQualityManager
{
    private CopyOnWriteArrayList<WeakReference<NetStatusListener>> listeners;
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    private boolean monitoring;

    private NetworkMonitor monitor = NetworkMonitor.getInstance();

    public NetQualityManager()
    {
        listeners = new CopyOnWriteArrayList<>();
        monitoring = false;

        init();
    }

    /**
     * 初始化
     */
    private void init()
    {
        // The flag belongs to each instance, so a new manager always passes this check. A second
        // init on the same instance would only log.
        if (initialized.get())
        {
            KLLogger.getInstance().logDebug("SharkQualityManager , init repeat");
            return;
        }

        initialized.set(true);
    }
}
