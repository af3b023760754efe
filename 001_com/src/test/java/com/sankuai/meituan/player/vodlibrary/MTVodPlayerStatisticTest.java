/*
 * Checks the reports the VOD statistic writes for a player stub whose type and debug info each
 * test chooses. Reports are written from another thread and found by polling the log under the
 * reporter's tag, with numbers appearing as doubles. The tests cover a first play failure, an
 * unknown player kind with a CDN host and partly unusable debug info, and a count report for a
 * session closed while its debug info was still being read.
 */
package com.sankuai.meituan.player.vodlibrary;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class MTVodPlayerStatisticTest {

    /** A player of the given kind whose engine gave the given debug info. */
    private static vodPlayer player(int type, Map<String, Object> debugInfo) {
        // Only type and debug info vary; position and duration are fixed at 0 and common info is
        // null.
        return new vodPlayer() {
            @Override
            public int getPlayerType() {
                return type;
            }

            @Override
            public int getCurrentPosition() {
                return 0;
            }

            @Override
            public int getDuration() {
                return 0;
            }

            @Override
            public Map<String, Object> getDebugInfo() {
                return debugInfo;
            }

            @Override
            public Map<String, Object> getCommonInfo() {
                return null;
            }
        };
    }

    private static String awaitReport(String part) throws InterruptedException {
        // Up to 100 checks 50 ms apart, about 5 seconds, since the report appears asynchronously;
        // the first message containing the part is returned.
        for (int i = 0; i < 100; i++) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("QosReporter")) {
                if (item.msg.contains(part)) {
                    return item.msg;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no report with " + part + " in " + ShadowLog.getLogsForTag("QosReporter"));
    }

    @Test
    public void aFirstPlayFailureIsReportedWithThePlayersKindAndItsUrl() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        MTVodPlayerStatistic statistic = new MTVodPlayerStatistic(app, player(4, null), "goods");
        // The URL given with the error appears in the report next to the kind name for type 4.
        statistic.reportPlayError(-2301, "https://video.example/a.mp4");
        String report = awaitReport("MT_VOD_PLAY_ERROR_CODE=-2301.0");
        assertTrue(report, report.contains("KS_VOD_PLAYER, https://video.example/a.mp4"));
        assertTrue(report, report.contains("MTLIVE_VIDEO_PLAY_FAILED_COUNT=1.0"));
        assertTrue(report, report.contains("MTLIVE_BUSINESS_PAGE=goods"));
    }

    @Test
    public void unknownPlayerKindsAndCdnHostsAreNamedAndUnknownCostsStayMinusOne() throws InterruptedException {
        Map<String, Object> debugInfo = new HashMap<>();
        debugInfo.put("DEBUG_INFO_FIRST_FRAME_DNS_COST", 12);
        // This cost is a String, not a number, so the report keeps -1 for it, while the Integer
        // DNS cost comes through as 12.
        debugInfo.put("DEBUG_INFO_FIRST_FRAME_HTTP_LINK_COST", "34");
        MTVodPlayerStatistic statistic = new MTVodPlayerStatistic(RuntimeEnvironment.getApplication(),
                player(9, Collections.unmodifiableMap(debugInfo)), "feed");
        statistic.parseCdnHost("https://video-ks.example/b.mp4");
        statistic.collectDebugInfo();
        // The error's URL is empty, so the host in the report comes from the earlier parseCdnHost
        // call.
        statistic.reportPlayError(-2302, "");
        String report = awaitReport("MT_VOD_PLAY_ERROR_CODE=-2302.0");
        // Type 9 has no name of its own and is reported as UNKNOW.
        assertTrue(report, report.contains("UNKNOW"));
        assertTrue(report, report.contains("MTLIVE_HOST=KS-CLOUD"));
        assertTrue(report, report.contains("MTLIVE_VIDEO_DNS_RESOLUTION_COST=12.0"));
        assertTrue(report, report.contains("MTLIVE_VIDEO_HTTP_LINKAGE_COST=-1.0"));
    }

    @Test
    public void aClosedSessionsCountCarriesItsCdnAndResolution() throws InterruptedException {
        CountDownLatch release = new CountDownLatch(1);
        // Every get blocks until the latch is released and then returns null, so each debug value
        // reads as missing.
        Map<String, Object> slowDebugInfo = new HashMap<String, Object>() {
            @Override
            public Object get(Object key) {
                try {
                    release.await();
                } catch (InterruptedException ignored) {
                }
                return null;
            }
        };
        vodPlayer player = player(1, slowDebugInfo);
        MTVodPlayerStatistic statistic = new MTVodPlayerStatistic(RuntimeEnvironment.getApplication(), player, "feed");
        statistic.startPlaySession("https://video-ks.example/c.mp4");
        Bundle size = new Bundle();
        size.putString("EVT_MSG", "1280x720");
        statistic.onPlayEvent(player, 2009, size);
        // holds the report thread while the next session closes this one
        statistic.collectDebugInfo();
        // Starting a second session with another host closes the first while its report thread is
        // still blocked.
        statistic.startPlaySession("https://video.example/d.mp4");
        release.countDown();
        String report = awaitReport("MTLIVE_VIDEO_PLAY_COUNT=1.0");
        // The count report carries the first session's host and resolution, not those of the
        // session started after it.
        assertTrue(report, report.contains("MTLIVE_HOST=KS-CLOUD"));
        assertTrue(report, report.contains("MTLIVE_RESOLUTION=1280x720"));
    }
}
