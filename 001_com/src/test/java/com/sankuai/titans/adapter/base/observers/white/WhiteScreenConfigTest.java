/*
 * Tests that WhiteScreenConfig takes up settings Horn serves from a local file. The test first
 * checks a default, then writes titans_white_detection.json into LocalHornServer's root. It then
 * calls WhiteScreenConfig.init followed by Horn.init, and polls until the served switch turns on.
 * Keys present in the file replace their defaults, and keys left out keep them.
 */
package com.sankuai.titans.adapter.base.observers.white;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornConfiguration;
import com.meituan.android.common.horn.server.LocalHornServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class WhiteScreenConfigTest {

    @Test
    public void theServedDetectionSettingsReplaceTheDefaults() throws Exception {
        // Before any config is served, the wait defaults to 5.0.
        assertEquals(5.0, WhiteScreenConfig.get().detectionWaitTime, 0);
        // The file name is the Horn type being served; its JSON sets only the switch and
        // whiteRatio, so pixelTolerance keeps its default.
        try (FileOutputStream out = new FileOutputStream(new File(LocalHornServer.shared().root(), "titans_white_detection.json"))) {
            out.write("{\"whiteScreenDetectionSwitch\":true,\"whiteRatio\":0.8}".getBytes(StandardCharsets.UTF_8));
        }
        // The file is written before either init so that the first fetch already finds it.
        WhiteScreenConfig.init();
        Horn.init(RuntimeEnvironment.getApplication(), new HornConfiguration() {
            @Override
            public int getDeviceLevel() {
                return 10;
            }
        });
        // The update arrives asynchronously: the switch is polled every 50 ms for up to 20 s, and
        // the assertion below fails if it never turns on.
        long end = System.currentTimeMillis() + 20000;
        while (!WhiteScreenConfig.get().whiteScreenDetectionSwitch && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue(WhiteScreenConfig.get().whiteScreenDetectionSwitch);
        assertEquals(0.8, WhiteScreenConfig.get().whiteRatio, 0);
        assertEquals("a key the config leaves out keeps its default", 1.0, WhiteScreenConfig.get().pixelTolerance, 0);
    }
}
