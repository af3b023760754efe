/*
 * Checks that LogPool files logs into lists keyed by token, report channel and tag, and that it
 * refuses null. The pool lives in static state shared by every test, so it is emptied after each
 * one.
 */
package com.meituan.android.common.kitefly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogPoolTest {

    /**
     * LogPool keeps its map statically, so without this one test's logs would still count in the
     * next test's sizes.
     */
    @After
    public void clear() {
        LogPool.clear();
    }

    @Test
    public void logsAreGroupedByTokenChannelAndTag() {
        assertTrue(LogPool.addLog(new Log.Builder("a").token("t").reportChannel("ch").tag("x").build()));
        assertTrue(LogPool.addLog(new Log.Builder("b").token("t").reportChannel("ch").tag("x").build()));
        assertTrue(LogPool.addLog(new Log.Builder("c").tag("x").build()));
        // The key joins token, channel and tag with '#'. Both logs share all three parts, so they
        // land in one list of size 2.
        assertEquals(2, LogPool.concurrentHashMap.get("t#ch#x").size());
        assertEquals("empty parts are left out of the key", 1, LogPool.concurrentHashMap.get("x").size());
        assertEquals(2, LogPool.concurrentHashMap.size());
        LogPool.clear();
        assertTrue(LogPool.concurrentHashMap.isEmpty());
    }

    @Test
    public void nullLogIsRefused() {
        assertFalse(LogPool.addLog(null));
    }
}
