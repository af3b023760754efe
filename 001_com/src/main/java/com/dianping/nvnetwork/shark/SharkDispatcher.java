/*
 * Feeds per-request timing and milestone events into the NetworkStatsCache entry keyed by the
 * request context's key. Both static methods work the same way. A null or empty key drops the
 * event. Otherwise the entry is fetched or created, and the phase byte picks which stat to update.
 * Phase values with no branch do nothing. The request argument only travels into the PatchProxy
 * argument array and is never read.
 */
package com.dianping.nvnetwork.shark;

import com.dianping.nvnetwork.NetworkStatsCache;
import com.dianping.nvnetwork.RequestContext;
import com.dianping.nvnetwork.tnold.LegacyRequest;
import com.dianping.nvtunnelkit.utils.StringUtil;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SharkDispatcher {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(2769095703625609248L);
    }

    public static <C extends LegacyRequest> void applyTimeouts(RequestContext context, C request, long durationMs,
                                                               int statusCode, byte phase) {
        Object[] objArr = {context, request, Long.valueOf(durationMs), Integer.valueOf(statusCode), Byte.valueOf(phase)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a replacement for this method id, the call is forwarded with the
        // same arguments and the body below never runs.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10037422)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10037422);
            return;
        }
        String key = context.key;
        if (StringUtil.isEmpty(key)) {
            return;
        }
        NetworkStatsCache.RequestStats stats = NetworkStatsCache.getOrCreate(key);
        // Phase 0 records speed from the duration and status code. Phase 1 stores the TLS
        // duration. Phase 3 stores the net duration together with the context state. Phase 2 and
        // any other value leave the entry untouched.
        if (phase == 0) {
            stats.recordSpeed(durationMs, statusCode);
        } else if (phase == 1) {
            stats.setTlsDuration(durationMs);
        } else if (phase == 3) {
            stats.setNetDuration(durationMs);
            stats.setState(context.state);
        }
    }

    public static <C extends LegacyRequest> void applyLimits(RequestContext context, C request, byte phase) {
        Object[] objArr = {context, request, Byte.valueOf(phase)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11864054)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11864054);
            return;
        }
        String key = context.key;
        if (StringUtil.isEmpty(key)) {
            return;
        }
        NetworkStatsCache.RequestStats stats = NetworkStatsCache.getOrCreate(key);
        // This numbering is separate from applyTimeouts. Here phase 0 marks the connect, and
        // phases 4 and 5 bracket the read.
        if (phase == 0) {
            stats.markConnect();
        } else if (phase == 4) {
            stats.markReadStart();
        } else if (phase == 5) {
            stats.markReadEnd();
        }
    }
}
