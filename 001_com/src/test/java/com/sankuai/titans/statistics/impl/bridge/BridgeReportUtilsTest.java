/*
 * Checks that malformed bridge calls end up as exception reports in the log. Each test installs a
 * service manager whose thread pool is a real ThreadPoolService and whose cookie service is null.
 * Each test then calls BridgeReportUtils.reportInvalidProtocol and collects the log lines written
 * under TitansServiceManager.TAG. Reports are read by polling the log, not synchronously, so
 * report delivery must finish with a log line for these assertions to see it.
 */
package com.sankuai.titans.statistics.impl.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sankuai.titans.adapter.base.ThreadPoolService;
import com.sankuai.titans.adapter.base.TitansServiceManager;
import com.sankuai.titans.protocol.services.ICookieService;
import com.sankuai.titans.protocol.services.IThreadPoolService;
import com.sankuai.titans.protocol.utils.ServiceManagerUtil;
import com.sankuai.titans.statistics.impl.TitansStatisticsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BridgeReportUtilsTest {

    @Before
    public void initContainerServices() {
        // as the app's web container set-up does
        Context context = RuntimeEnvironment.getApplication();
        // One pool instance is created per test and returned on every getThreadPoolService call,
        // so all report work shares a single executor.
        final IThreadPoolService pool = new ThreadPoolService();
        ServiceManagerUtil.setTitansService(new TitansServiceManager(context, false) {
            @Override
            public ICookieService getCookieService() {
                return null;
            }

            @Override
            public IThreadPoolService getThreadPoolService() {
                return pool;
            }
        });
        // Log lines left by an earlier test would otherwise be counted as reports from this one.
        ShadowLog.clear();
    }

    /**
     * Polls up to 100 times, sleeping 20 ms each round, which is about 2 seconds in all. Each
     * round rebuilds the list from the log and stops once it holds at least count messages. If
     * fewer ever arrive it returns what it has, so asking for 1 when none is expected waits the
     * full 2 seconds and returns an empty list.
     */
    private static List<String> reports(int count) throws InterruptedException {
        List<String> found = new ArrayList<>();
        for (int i = 0; i < 100 && found.size() < count; i++) {
            Thread.sleep(20);
            found.clear();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(TitansServiceManager.TAG)) {
                found.add(item.msg);
            }
        }
        return found;
    }

    @Test
    public void invalidBridgeCallIsReportedWithThePageContext() throws Exception {
        // The URL has a query and a fragment; the assertions below expect the page without the
        // scheme and the query as id=7, with no #top.
        TitansStatisticsUtil.setUrl("https://shop.example/goods/list?id=7#top");
        TitansStatisticsUtil.setContainerName("knb");

        // Arguments are method, args, callbackId and page URL; the report's message joins the
        // first three as method, callbackId, args.
        BridgeReportUtils.reportInvalidProtocol("getUserInfo", "[]", "cb1", "https://shop.example/goods/list");

        List<String> reports = reports(1);
        assertEquals(1, reports.size());
        String report = reports.get(0);
        assertTrue(report, report.contains("name='titans-exception'"));
        assertTrue(report, report.contains("code=12130"));
        assertTrue(report, report.contains("type=BridgeParamsException"));
        assertTrue(report, report.contains("message=method:getUserInfo,callbackId:cb1,args:[]"));
        assertTrue(report, report.contains("page=shop.example/goods/list"));
        assertTrue(report, report.contains("query=id=7"));
        assertTrue(report, report.contains("containerName=knb"));
    }

    @Test
    public void onlyBrokenProtocolsAreReported() throws Exception {
        // Both calls carry a callback id (cb1 in the arguments and callbackId=2 in the URL), so
        // after the full 2-second wait no report is expected.
        BridgeReportUtils.reportInvalidProtocol("getUserInfo", "{}", "cb1", "https://h/p");
        BridgeReportUtils.reportInvalidProtocol("js://_?method=store&callbackId=2&args=%7B%7D", "https://h/p");
        assertEquals(0, reports(1).size());

        // A null callback id in the four-argument form, and a URL with no callbackId parameter
        // below, each make one report.
        BridgeReportUtils.reportInvalidProtocol("getUserInfo", "{}", null, "https://h/p");
        BridgeReportUtils.reportInvalidProtocol("js://_?method=store&args=%7B%7D", "https://h/p");
        assertEquals(2, reports(2).size());
    }
}
