/*
 * Checks that a BabelReporter, built with only a fixed token and device id, keeps a reported log
 * in its local cache while no config has enabled reporting. The test waits for the report callback
 * through a blocking queue, then reads the log back by its type through a fresh LogCacher.
 */
package com.meituan.android.common.babel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meituan.android.common.babel.cache.LogCacher;
import com.meituan.android.common.babel.cache.LogEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BabelReporterTest {

    @Test
    public void logsAreKeptWhileTheConfigHasNotEnabledReporting() throws Exception {
        BabelReporter reporter = new BabelReporter.Builder(RuntimeEnvironment.getApplication())
                .envTracker(new EnvTracker() {
                    @Override
                    public String obtainToken() {
                        return "token-1";
                    }

                    @Override
                    public String obtainDeviceId() {
                        return "device-1";
                    }
                })
                .build();
        // Capacity two lets the callback run more than once without add throwing. The poll below
        // takes only the first value and waits up to ten seconds for it.
        BlockingQueue<Boolean> done = new ArrayBlockingQueue<>(2);
        reporter.report(new Log.Builder().type("kl_test").log("page slow").ts(System.currentTimeMillis()).build(),
                done::add);

        // no config has enabled reporting yet, so the log goes to the cache instead of the network
        assertEquals(Boolean.TRUE, done.poll(10, TimeUnit.SECONDS));
        Map<String, List<LogEntity>> cached = new LogCacher(RuntimeEnvironment.getApplication()).queryTypedLog("kl_test");
        // Takes the first entity of the first env group; if nothing was cached for the type, this
        // line throws instead of failing an assertion.
        LogEntity entity = cached.values().iterator().next().get(0);
        // The stored content is the assertion message, so a failure shows what was actually
        // cached.
        assertTrue(entity._content, entity._content.contains("page slow"));
    }
}
