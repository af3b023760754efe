/*
 * Checks payment reporting by searching the log Robolectric captures. Each report is found by a
 * path-like prefix in the logged messages. The reports helper polls that log until enough matching
 * lines appear, which gives the asynchronous sending time to finish.
 */
package com.priratia.xgfe.android.kmall.component.coremonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.priratia.xgfe.android.kmall.component.coremonitor.pay.PayMonitor;
import com.priratia.xgfe.android.kmall.component.coremonitor.pay.PayReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayReporterTest {

    /**
     * Rescans the whole captured log each round and clears its list first, so no line is counted
     * twice. It gives up after 100 rounds of 20 ms and returns what it found.
     */
    private static List<String> reports(String prefix, int expected) throws InterruptedException {
        List<String> found = new ArrayList<>();
        for (int i = 0; i < 100 && found.size() < expected; i++) {
            Thread.sleep(20);
            found.clear();
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                if (item.msg != null && item.msg.contains(prefix)) {
                    found.add(item.msg);
                }
            }
        }
        return found;
    }

    @Test
    public void aPaymentReportsItsOutcomeAndTheCashier() throws InterruptedException {
        PayReporter.getInstance().onSuccess();
        // Joins the lines found for both prefixes into one string, so a single assertion checks
        // both paths and shows the string as its failure message.
        String found = reports("mon/pay/suc2Cashier", 1).toString() + reports("mon/pay/suc2/", 1);
        assertTrue(found, found.contains("mon/pay/suc2/{}") && found.contains("mon/pay/suc2Cashier/{}"));
        // an unnamed result code is still reported, with an empty state
        PayReporter.getInstance().reportSuccess(3);
        assertTrue(reports("mon/pay//{}", 1).size() > 0);
    }

    @Test
    public void anEventReportsOnceAndAStrictOneNeedsAState() throws InterruptedException {
        BaseReportEvent event = new PayMonitor().withState("once").addParam("order", "7").addParam("", "dropped");
        event.report();
        event.report();
        new PayMonitor().withState("reference").report();
        // A second event, reported once, gives the number of log lines a single report writes, for
        // comparison.
        int linesOfOneReport = reports("mon/pay/reference", 1).size();
        // Leaves time for any second send from the first event to reach the log before its lines
        // are counted.
        Thread.sleep(200);
        // the second call sends nothing: the event logs as many lines as a single report
        assertEquals(linesOfOneReport, reports("mon/pay/once/{\"order\":\"7\"}", 1).size());

        BaseReportEvent strict = new PayMonitor();
        strict.strict = true;
        try {
            strict.report();
            fail("a strict event without a state is refused");
        } catch (IllegalStateException expected) {
            // The refused report still marks the event as started.
            assertTrue(strict.started.get());
        }
    }
}
