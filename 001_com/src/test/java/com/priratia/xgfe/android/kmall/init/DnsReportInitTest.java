/*
 * One test points the remote config's DNS report hosts at "localhost", runs DnsReportInit's task,
 * and polls the CatMonitor log until the resolved host is reported. The config lives on a shared
 * singleton, so it is reset after each test.
 */
package com.priratia.xgfe.android.kmall.init;

import static org.junit.Assert.assertTrue;

import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.appinit.HornConfigModule;
import com.priratia.xgfe.android.kmall.repo.mtservice.HornConfigBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DnsReportInitTest {

    @After
    public void dropTheConfig() {
        // Dropping the config keeps the host list on the singleton from reaching later tests.
        HornConfigModule.getInstance().hornConfig = null;
    }

    @Test
    public void theConfiguredHostsAreResolvedAndReportedEvenWhenTheyResolveToLoopback() throws Exception {
        HornConfigBean config = new HornConfigBean();
        config.dnsReportHosts = Collections.singletonList("localhost");
        HornConfigModule.getInstance().hornConfig = config;

        // The report is made off the test thread, so the log is polled below instead of read at
        // once.
        new DnsReportInit().b(KmallApplication.getInstance());

        boolean reported = false;
        // Up to 100 polls 50 ms apart gives the report about 5 s to appear.
        for (int i = 0; i < 100 && !reported; i++) {
            Thread.sleep(50);
            // The logged line ends with the host and then its addresses in brackets, so loopback
            // resolution must still be reported.
            reported = ShadowLog.getLogsForTag("CatMonitor").stream().anyMatch(log -> log.msg.endsWith(" localhost [127.0.0.1]"));
        }
        assertTrue(reported);
    }
}
