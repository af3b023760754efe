package com.priratia.xgfe.android.kmall.component.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.meituan.android.common.statistics.entity.EventName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** A page's click report carries its bid, cid and custom field plus the common fields. */
@RunWith(RobolectricTestRunner.class)
public class ReportHelperTest {

    @Test
    @SuppressWarnings("unchecked")
    public void clickReportKeepsCustomFieldAndAddsCommonFields() {
        List<EventInfo> events = Statistics.getChannel().getEvents();
        int before = events.size();
        ReportUtils.reportClick(this, "b_order_click", "c_order_list", ReportManager.buildParams("order_id", (Object) 42L));

        events = Statistics.getChannel().getEvents();
        assertEquals(before + 1, events.size());
        EventInfo click = events.get(before);
        assertEquals(EventName.CLICK, click.nm);
        assertEquals("b_order_click", click.val_bid);
        assertEquals("c_order_list", click.val_cid);
        Map<String, Object> custom = (Map<String, Object>) click.val_lab.get("custom");
        assertEquals(42L, custom.get("order_id"));
        assertTrue(custom.containsKey("grid_id"));
        assertTrue(custom.containsKey("ka"));
    }
}
