/*
 * Checks that a KNB web page registered with the render monitor before any status exists gets an
 * error-coded render info back at once, and is then called back when a status for its page path
 * arrives through the same activity. The callback adds each info it is handed to a list, so the
 * test can check the later render's figures.
 */
package com.sankuai.meituan.feedbackblock.blank;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.sankuai.meituan.feedbackblock.WebFSPStatusParams;
import com.sankuai.meituan.feedbackblock.pagemonitor.page.BasicPage;
import com.sankuai.meituan.feedbackblock.pagemonitor.page.Page;
import com.sankuai.meituan.feedbackblock.pagemonitor.page.PageEnterInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebFspRenderMonitorTest {

    @Test
    public void registeredWebPageHearsOfItsLaterRender() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PageRecord page = new PageRecord(new PageEnterInfo(
                new BasicPage(activity, "detail", Page.TechStack.KNB), PageEnterInfo.Type.PAGE_ENTER, true, null));
        WebFspRenderMonitor monitor = new WebFspRenderMonitor();
        List<PageRecord.RenderInfo> heard = new ArrayList<>();

        PageRecord.RenderInfo first = monitor.registerWebRenderInfo(activity, page, (p, info) -> heard.add(info));
        // No status has been delivered when the page registers, so the info returned carries the
        // web-data error code and no render figures.
        assertEquals("no status yet", PageRecord.RenderInfo.ERROR_CODE_WEB_DATA, first.errorCode);

        WebFSPStatusParams params = new WebFSPStatusParams();
        params.pagePath = "detail";
        params.webFSPStatus = new WebFSPStatusParams.WebFSPStatus();
        // The timestamp lies one second after registration. The rate is given as the double 0.6
        // and read back as a float, hence the tolerance in the check below.
        params.webFSPStatus.renderTimeStamp = System.currentTimeMillis() + 1000;
        params.webFSPStatus.renderRate = 0.6;
        monitor.updateWebFspStatus(activity, params);

        // Exactly one callback is expected for the one update, and its info must carry the
        // status's rate and timestamp unchanged.
        assertEquals(1, heard.size());
        assertEquals(0.6f, heard.get(0).renderRate, 0.0001f);
        assertEquals(params.webFSPStatus.renderTimeStamp, heard.get(0).timestamp);
    }
}
