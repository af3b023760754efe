package com.priratia.xgfe.android.kmall.init;

import static org.junit.Assert.assertEquals;

import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.appinit.HornConfigModule;
import com.priratia.xgfe.android.kmall.repo.mtservice.HornConfigBean;
import com.priratia.xgfe.android.kmall.utils.cat.DnsMonitorManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DnsReportInitTest {

    @After
    public void dropTheConfig() {
        HornConfigModule.getInstance().hornConfig = null;
    }

    @Test
    public void theConfiguredHostsAreResolvedAndReportedEvenWhenTheyResolveToLoopback() throws Exception {
        HornConfigBean config = new HornConfigBean();
        config.dnsReportHosts = Collections.singletonList("localhost");
        HornConfigModule.getInstance().hornConfig = config;

        new DnsReportInit().b(KmallApplication.getInstance());

        List<String> reported = null;
        for (int i = 0; i < 100 && reported == null; i++) {
            Thread.sleep(50);
            reported = DnsMonitorManager.getInstance().monitor.lastReport("localhost");
        }
        assertEquals(Collections.singletonList("127.0.0.1"), reported);
    }
}
