/*
 * Checks which SharkDispatcher calls write the request context's state into NetworkStatsCache
 * under the context's key, and that a context with an empty key is not recorded.
 */
package com.dianping.nvnetwork.shark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dianping.nvnetwork.NetworkStatsCache;
import com.dianping.nvnetwork.RequestContext;
import com.dianping.nvnetwork.tnold.LegacyRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharkDispatcherTest {

    @Test
    public void networkPhaseRecordsTheStateUnderTheRequestKeyAndKeylessRequestsAreNotTracked() {
        RequestContext context = new RequestContext();
        context.key = "k1";
        context.state = 3;
        // Given (byte) 3, applyTimeouts stores state 3 under "k1". Given (byte) 2 below, it leaves
        // that 3 in place although the context's state is now 5.
        SharkDispatcher.applyTimeouts(context, new LegacyRequest(), 40, 200, (byte) 3);
        assertEquals(3, NetworkStatsCache.peek("k1").getState());

        // another phase leaves the state as it was
        context.state = 5;
        SharkDispatcher.applyTimeouts(context, new LegacyRequest(), 40, 200, (byte) 2);
        assertEquals(3, NetworkStatsCache.peek("k1").getState());

        RequestContext keyless = new RequestContext();
        keyless.key = "";
        // With an empty key, applyLimits records nothing, so peek finds null.
        SharkDispatcher.applyLimits(keyless, new LegacyRequest(), (byte) 0);
        assertNull(NetworkStatsCache.peek(""));
    }
}
