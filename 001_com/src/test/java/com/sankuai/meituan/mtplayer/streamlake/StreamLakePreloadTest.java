/*
 * Builds two preloaders and checks through the log that the player engine was started once and
 * failed its licence check, and that a preloader then reports an empty cache.
 */
package com.sankuai.meituan.mtplayer.streamlake;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StreamLakePreloadTest {

    @Test
    public void thePlayerKitStartsOnceAndIsRefusedWithoutAVerifiedLicence() {
        StreamLakePreload first = new StreamLakePreload(RuntimeEnvironment.getApplication(), "first");
        new StreamLakePreload(RuntimeEnvironment.getApplication(), "second");
        List<String> starts = new ArrayList<>();
        // Every message under the engine's tag is collected, so a second start or any other
        // message would change the list.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StreamLakeEngine")) {
            starts.add(item.msg);
        }
        assertEquals("[onInitError: licence not verified: MEITUAN]", starts.toString());
        assertEquals(0L, first.getCachedSize("https://example.invalid/a.mp4"));
    }
}
