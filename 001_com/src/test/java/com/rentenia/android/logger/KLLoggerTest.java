/*
 * Seeds service and device values in the registry and initializes the logger. It then uses
 * Robolectric's captured log to check that debug lines, errors and metrics each land under their
 * own tag, with placeholders filled in.
 */
package com.rentenia.android.logger;

import static org.junit.Assert.assertTrue;

import com.meituan.android.talmetia.Registry;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class KLLoggerTest {

    /**
     * True if any captured line under tag contains part; substring matching avoids depending on
     * the full line layout.
     */
    private static boolean logged(String tag, String part) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(part)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void initWritesLogsErrorsAndMetricsWithTheRegistryTags() {
        Registry.instance.getEntry("service").put("catAppId", 110);
        Registry.instance.getEntry("device").put("uuid", "uuid-1");
        KLLoggerInit.init(RuntimeEnvironment.getApplication(), false, null);
        KLLogger logger = KLLogger.getInstance();

        // Placeholder {0} is replaced by the first argument, giving "order A1 paid".
        logger.logDebug("order {0} paid", "A1");
        assertTrue(logged("Logan", "order A1 paid"));

        logger.logError(new IllegalStateException("boom"), "pay failed for {0}", "A1");
        assertTrue(logged("CodeLog", "java.lang.IllegalStateException"));
        assertTrue(logged("CodeLog", "pay failed for A1"));

        logger.sendMetrics(Collections.singletonMap("launch", (List<Float>) Collections.singletonList(1.5F)),
                Collections.singletonMap("page", "home"));
        // The metric line puts the registry's catAppId 110 and uuid-1 ahead of the values map.
        assertTrue(logged("MetricMonitor", "110 uuid-1 {launch=[1.5]}"));
        assertTrue(logged("MetricMonitor", "page=home"));
    }
}
