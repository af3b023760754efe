/*
 * Collects reports through a listener on the shared report manager and checks two paths. A
 * business map exception becomes an analytics event on its page's channel, labelled with platform
 * and exception type. reportIfNew sends a metric only the first time a code appears for a map key.
 * That metric is tagged with key, status, map id and version.
 */
package com.sankuai.meituan.mapsdk.mapcore.report;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.meituan.mapsdk.mapcore.MapCoreContext;
import com.sankuai.meituan.mapsdk.maps.MapsInitializer;
import com.sankuai.meituan.mapsdk.maps.model.Platform;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** The map SDK's reports: business events as ocean events of their page, metrics filled in, new codes once. */
@RunWith(RobolectricTestRunner.class)
public class ReportManagerTest {

    @After
    public void tearDown() {
        // The report manager is a single shared instance, so its listener is cleared to stop later
        // tests collecting into this list.
        ReportManager.getInstance().setListener(null);
    }

    @Test
    public void businessEventsGoToTheirPageAndMetricsAreFilledIn() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        MapCoreContext.setContext(page.getApplicationContext());
        List<ReportData> reports = new CopyOnWriteArrayList<>();
        ReportManager.getInstance().setListener(reports::add);

        com.sankuai.meituan.mapsdk.maps.business.MapReport.mapException(page, false, 3,
                com.sankuai.meituan.mapsdk.maps.business.MapReport.MAP_ERROR_ADD_MARKER_RETURN_NULL, Platform.MRN);
        EventInfo event = null;
        for (EventInfo info : Statistics.getChannel("ditu").getEvents()) {
            if ("b_ditu_9knyvdrw_mv".equals(info.val_bid)) {
                event = info;
            }
        }
        assertEquals("c_ditu_qxbuybhp", event.val_cid);
        assertEquals(AppUtil.generatePageInfoKey(page), event.pageKey);
        assertEquals("mrn", event.val_lab.get("mapsdk_platform"));
        // The exception passed in as 3 is expected as type 4 in the event's labels.
        assertEquals(4, event.val_lab.get("mapsdk_exception_type"));
        assertEquals("b_ditu_9knyvdrw_mv", reports.get(0).ocean.bid);

        // a code is reported once per map key, and its metric gets the map's id and version
        Map<String, String> tags = new HashMap<>();
        reports.clear();
        // The same code for the same key is sent twice, then once for another key, so two reports
        // are expected with the duplicate dropped.
        ReportManager.reportIfNew(6, page, 3, "mapkey00000000000000001", "addMarker", 4001, "", "MTMapAddFailure", 1f);
        ReportManager.reportIfNew(6, page, 3, "mapkey00000000000000001", "addMarker", 4001, "", "MTMapAddFailure", 1f);
        ReportManager.reportIfNew(6, page, 3, "short", "addMarker", 4001, "", "MTMapAddFailure", 1f);
        // Awaiting an empty task on the report executor lets the queued reports reach the listener
        // before they are counted.
        MapReport.getExecutor().submit(() -> { }).get();
        assertEquals(2, reports.size());
        tags.putAll(reports.get(0).raptor.tags);
        assertEquals("mapkey00000000000000001", tags.get("mapKey"));
        assertEquals("4001", tags.get("status"));
        // The map id joins the app's monitoring id and the map key with an underscore.
        assertEquals(MapsInitializer.getCatAppId() + "_mapkey00000000000000001", tags.get("mapID"));
        assertEquals("5.1238.400.2", tags.get("mapVersion"));
        // a key too short to be a map key gives way to the app's (none here)
        assertEquals(MapsInitializer.getCatAppId() + "_", reports.get(1).raptor.tags.get("mapID"));
    }
}
