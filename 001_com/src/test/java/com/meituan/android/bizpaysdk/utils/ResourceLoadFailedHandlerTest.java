/*
 * Calls the resource-load-failure handler through its delegate interface and reads the metric it
 * logs under the BizPayMonitor tag from Robolectric's captured log. The checks cover the metric
 * name, a value of 1.0, and tags for the kind, the URLs and the message.
 */
package com.meituan.android.bizpaysdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meituan.android.bizpaysdk.delegate.MTBizPayResourceLoadFailedDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResourceLoadFailedHandlerTest {

    private static String lastMetric() {
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("BizPayMonitor");
        // The newest entry for the tag is last in the list; with no entry logged, this get throws.
        return items.get(items.size() - 1).msg;
    }

    @Test
    public void aPayPagesFailedResourcesAreCountedWithTheirKindUrlsAndMessage() {
        MTBizPayResourceLoadFailedDelegate handler = new ResourceLoadFailedHandler();
        // A mutable ArrayList copy is passed rather than the fixed-size list from Arrays.asList.
        handler.coreResourceLoadFailed(new ArrayList<>(Arrays.asList("https://pay.test/core.js")), "timeout");
        String metric = lastMetric();
        assertTrue(metric.startsWith(ResourceLoadManager.METRIC + " [1.0] "));
        assertTrue(metric.contains("type=core") && metric.contains("urls=[https://pay.test/core.js]")
                && metric.contains("message=timeout"));

        // A null argument leaves only the type tag, with no urls or message in the metric.
        handler.mainFrameLoadFailed(null);
        assertEquals(ResourceLoadManager.METRIC + " [1.0] {type=mainFrame}", lastMetric());
    }
}
