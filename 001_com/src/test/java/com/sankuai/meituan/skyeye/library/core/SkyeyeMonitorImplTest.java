package com.sankuai.meituan.skyeye.library.core;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SkyeyeMonitorImplTest {

    private static String sniffed(String part) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Sniffer")) {
            if (item.msg.contains(part)) {
                return item.msg;
            }
        }
        return null;
    }

    /** A business report (a banned share link) is built with its page and data and sent to the sniffer at once. */
    @Test
    public void reportGoesToTheSnifferWithItsPage() {
        Map<String, Object> info = new HashMap<>();
        info.put("url", "https://shop.test/p/1");
        info.put("belong", "share_page");
        SkyeyeFacade.getMonitor().report("biz_share", "share_link", "share_link_banned", "link banned", info);

        String sent = sniffed("biz_share/skyeye_share_link/share_link_banned");
        assertTrue(sent, sent != null && sent.contains("page=share_page") && sent.contains("https://shop.test/p/1"));
    }

    /** Repeats of a normal report with the same business, module, page and type go out once, with their count. */
    @Test
    public void normalRepeatsAreMergedIntoOneWeightedReport() throws Exception {
        for (int i = 0; i < 3; i++) {
            SkyeyeFacade.reportNormal("biz_cart", "cart_open", "open", null);
        }
        String sent = null;
        for (int i = 0; i < 150 && sent == null; i++) {
            Thread.sleep(100);
            sent = sniffed("biz_cart/skyeye_cart_open/open");
        }
        assertTrue(String.valueOf(sent), sent != null && sent.contains("weight=3"));
    }
}
