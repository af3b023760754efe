/*
 * Notes how many events Statistics' channel holds before an action and inspects only the events
 * added after it. One test reports a click through ReportUtils and checks its bid, cid, custom
 * value and the added common keys. The other opens SetPayPasswordActivity, brings it to the front
 * a second time and counts the page-view events.
 */
package com.priratia.xgfe.android.kmall.component.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.meituan.android.common.statistics.entity.EventName;

import android.content.Intent;

import com.priratia.xgfe.android.kmall.prepayment.ui.SetPayPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A page's click report carries its bid, cid and custom field plus the common fields; a page reports
 * its view under its cid each time it comes to the front.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportHelperTest {

    @Test
    @SuppressWarnings("unchecked")
    public void clickReportKeepsCustomFieldAndAddsCommonFields() {
        // The channel may already hold events from earlier work, so its size is recorded and only
        // events from that index on are examined.
        List<EventInfo> events = Statistics.getChannel().getEvents();
        int before = events.size();
        // The custom value is a Long, so the map must give back 42L; an Integer 42 would fail the
        // equality below.
        ReportUtils.reportClick(this, "b_order_click", "c_order_list", ReportManager.buildParams("order_id", (Object) 42L));

        // The list is fetched again after the report rather than reused from the earlier read.
        events = Statistics.getChannel().getEvents();
        assertEquals(before + 1, events.size());
        EventInfo click = events.get(before);
        assertEquals(EventName.CLICK, click.nm);
        assertEquals("b_order_click", click.val_bid);
        assertEquals("c_order_list", click.val_cid);
        // val_lab keeps the custom fields as a nested map under the "custom" key, hence the
        // unchecked cast.
        Map<String, Object> custom = (Map<String, Object>) click.val_lab.get("custom");
        assertEquals(42L, custom.get("order_id"));
        // grid_id and ka are common fields added beside the caller's own; only their presence is
        // checked, not their values.
        assertTrue(custom.containsKey("grid_id"));
        assertTrue(custom.containsKey("ka"));
    }

    @Test
    public void aPageReportsItsViewUnderItsCidEachTimeItComesToTheFront() {
        int before = Statistics.getChannel().getEvents().size();
        // setup() runs create through resume for the first page view; pause().resume() brings the
        // page to the front for the second.
        ActivityController<SetPayPasswordActivity> page = Robolectric.buildActivity(SetPayPasswordActivity.class,
                new Intent().putExtra(SetPayPasswordActivity.TEL_PHONE, "13800000001")).setup();
        page.pause().resume();

        List<EventInfo> events = Statistics.getChannel().getEvents();
        List<EventInfo> views = new ArrayList<>();
        // Only events added since the count was taken are scanned, and of those only page views
        // are kept.
        for (EventInfo event : events.subList(before, events.size())) {
            if (event.nm == EventName.PAGE_VIEW) {
                views.add(event);
            }
        }
        // Two fronts give exactly two page views, e.g. one from setup and one from the resume.
        assertEquals(2, views.size());
        assertEquals("c_kuailv_sqeqikwd", views.get(0).val_cid);
        assertTrue(views.get(1).val_lab.containsKey("custom"));
        // The page is taken down through its whole lifecycle so it does not linger into later
        // tests.
        page.pause().stop().destroy();
    }
}
