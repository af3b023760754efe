/*
 * Exercises LogCacher's store, query, report decision and removal against the Robolectric
 * application's storage. Logs are stored as JSON rows and queried back grouped by their env value.
 * continueToReport decides by the built-in rule, or by a ReportStrategy once one is set, and
 * refreshStatus deletes a log marked uploaded. The second test shows that the built-in rule
 * reports an old log of one type while a fresh log of another type is held.
 */
package com.meituan.android.common.babel.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LogCacherTest {

    /**
     * Builds one row with the keys the cacher reads; the content goes under tags, and an empty
     * tags value makes storeLog return false.
     */
    private static JSONObject log(String type, String content, long ts, String env) throws Exception {
        return new JSONObject().put("type", type).put("tags", content).put("ts", ts).put("level", 4).put("env", env);
    }

    @Test
    public void logsAreCachedQueriedReportedAndRemoved() throws Exception {
        LogCacher cacher = new LogCacher(RuntimeEnvironment.getApplication());
        long now = System.currentTimeMillis();
        assertTrue(cacher.storeLog(Arrays.asList(
                log("crash", "c1", now, "prod"), log("crash", "c2", now, "prod"), log("perf", "p1", now, "test"))));
        assertFalse("a log without content is refused", cacher.storeLog(Collections.singletonList(log("crash", "", now, "prod"))));

        Map<String, List<LogEntity>> crash = cacher.queryTypedLog("crash");
        assertEquals("grouped by env", 1, crash.size());
        List<LogEntity> prod = crash.get("prod");
        assertEquals(2, prod.size());
        assertEquals("crash", prod.get(0)._type);
        assertEquals("c1", prod.get(0)._content);
        // queryAllLog groups every type by env: the two prod crash logs plus the one test perf log
        // make three.
        assertEquals(3, cacher.queryAllLog().get("prod").size() + cacher.queryAllLog().get("test").size());

        // two fresh logs: neither many nor old enough to report yet
        assertEquals(Boolean.FALSE, cacher.continueToReport("crash").get("crash"));
        // Once a strategy is set, its answer replaces the built-in rule; the two cached crash logs
        // meet its threshold of two.
        cacher.setStrategy(new ReportStrategy() {
            @Override
            public boolean needToReport(String type, int count) {
                return count >= 2;
            }
        });
        assertEquals("a set strategy decides instead", Boolean.TRUE, cacher.continueToReport("crash").get("crash"));

        // The id is passed as a string. Marking the log uploaded deletes its row, which leaves one
        // of the two prod crash logs.
        cacher.refreshStatus(String.valueOf(prod.get(0)._id), true);
        assertEquals("an uploaded log is removed", 1, cacher.queryTypedLog("crash").get("prod").size());
    }

    @Test
    public void aFewLogsWaitingOverTwentyMinutesAreReportedThoughOtherTypesKeepComing() throws Exception {
        LogCacher cacher = new LogCacher(RuntimeEnvironment.getApplication());
        long now = System.currentTimeMillis();
        // The pv log is dated thirty minutes back, in milliseconds, and the mv log is dated now.
        // Age is judged per type, so the fresh mv log does not hold pv back.
        assertTrue(cacher.storeLog(Arrays.asList(
                log("pv", "v1", now - 30 * 60 * 1000, "beta"), log("mv", "m1", now, "beta"))));

        assertEquals(Boolean.TRUE, cacher.continueToReport("pv").get("pv"));
        assertEquals(Boolean.FALSE, cacher.continueToReport("mv").get("mv"));
    }
}
