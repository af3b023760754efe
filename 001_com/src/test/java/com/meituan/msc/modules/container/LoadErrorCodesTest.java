/*
 * Fills the shared error-code store past its limit for one app. It then checks that a page report
 * copies at most the limit, as strings, and that removing that app leaves another app's codes in
 * place.
 */
package com.meituan.msc.modules.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.meituan.msc.common.config.MSCConfig;
import com.meituan.msc.common.report.ReportEvent;
import com.meituan.msc.modules.engine.EngineContext;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A mini program's page load report carries the load error codes recorded for its app, up to the limit. */
@RunWith(RobolectricTestRunner.class)
public class LoadErrorCodesTest {

    @Test
    public void aReportCarriesTheAppsCodesUpToTheLimitAndNoneOnceRemoved() throws Exception {
        // The store comes from getInstance, so its contents are shared, not made fresh for each
        // test.
        LoadErrorCodes codes = LoadErrorCodes.getInstance();
        // Three more than the limit, so the report must drop the surplus instead of carrying every
        // add.
        for (int i = 0; i < MSCConfig.getLoadErrorCodesLimit() + 3; i++) {
            codes.addErrorCode("mall_app", 404);
        }
        codes.addErrorCode("other_app", 500);

        ReportEvent event = new ReportEvent();
        LoadErrorCodes.reportLoadErrors(event, new EngineContext("mall_app"));
        JSONArray reported = (JSONArray) event.get("loadErrorCodes");
        assertEquals(MSCConfig.getLoadErrorCodesLimit(), reported.length());
        assertEquals("404", reported.getString(0));

        codes.removeErrorCodes("mall_app");
        ReportEvent later = new ReportEvent();
        LoadErrorCodes.reportLoadErrors(later, new EngineContext("mall_app"));
        // Once an app's codes are removed, its report gets no key at all, not an empty array.
        assertFalse(later.get("loadErrorCodes") != null);
        assertEquals("[\"500\"]", codes.getErrorCodes("other_app").toString());
    }
}
