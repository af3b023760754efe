/*
 * Drives LogCreater from Log objects to cached rows and then to upload batches. convertTo turns
 * the logs into JSON rows, LogCacher stores them and queries them by type, and populateCacheLog
 * groups the cached entities into batches keyed by the batch's JSON text. A fixed tracker supplies
 * the token placed in each batch's env, and without a tracker populateLog is expected to throw.
 */
package com.meituan.android.common.babel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meituan.android.common.babel.cache.LogCacher;
import com.meituan.android.common.babel.cache.LogEntity;

import org.json.JSONArray;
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
public class LogCreaterTest {

    /**
     * Fixed values, so the env written into a batch can be matched by exact text.
     */
    private final EnvTracker tracker = new EnvTracker() {
        @Override
        public String obtainToken() {
            return "tok";
        }

        @Override
        public String obtainDeviceId() {
            return "dev";
        }
    };

    @Test
    public void logsAreCachedThenBatchedUnderTheirEnvironment() throws Exception {
        LogCreater creater = new LogCreater(RuntimeEnvironment.getApplication(), tracker);
        LogCacher cacher = new LogCacher(RuntimeEnvironment.getApplication());
        // A ts of 1000 milliseconds is expected to come out as "1" in the batch.
        Log first = new Log.Builder().type("babel_batch").log("one").ts(1000L).build();
        // Sets no ts; its optional map entry is expected under the log's tags.
        Log second = new Log.Builder().type("babel_batch").log("two")
                .optional(Collections.<String, Object>singletonMap("page", "cart")).build();
        List<JSONObject> rows = creater.convertTo(Arrays.asList(first, second));
        assertEquals(2, rows.size());
        assertTrue(cacher.storeLog(rows));

        // Each key is the batch payload itself, a JSON array whose first element carries category,
        // env and logs. Both logs share one environment, so one key is expected.
        Map<String, List<LogEntity>> batches = creater.populateCacheLog(cacher.queryTypedLog("babel_batch"));
        assertEquals("one batch for one environment", 1, batches.size());
        JSONObject batch = new JSONArray(batches.keySet().iterator().next()).getJSONObject(0);
        assertEquals("fe_perf_report", batch.getString("category"));
        assertEquals("tok", batch.getJSONObject("env").getString("token"));
        JSONArray logs = batch.getJSONArray("logs");
        assertEquals(2, logs.length());
        assertEquals("one", logs.getJSONObject(0).getJSONObject("tags").getString("log"));
        // The 1000 ms set on the first log is divided down to whole seconds, giving "1".
        assertEquals("times go out in seconds", "1", logs.getJSONObject(0).getString("ts"));
        assertEquals("cart", logs.getJSONObject(1).getJSONObject("tags").getString("page"));
    }

    @Test(expected = IllegalStateException.class)
    public void batchNeedsAToken() {
        // With a null tracker no token is available, so populateLog is expected to throw
        // IllegalStateException.
        new LogCreater(RuntimeEnvironment.getApplication(), null)
                .populateLog(Collections.singletonList(new Log.Builder().type("t").build()));
    }
}
