/*
 * Drives the live traffic JS handler through a WebView host in a test activity and reads both
 * sides of each call: the traffic record the metrics singleton passes to its listeners, and the
 * answer the handler evaluates in the page. A report with arguments yields a record whose byte
 * counts follow the flow direction; a call without arguments fails and yields no record.
 */
package com.sankuai.meituan.mtlive.core.jsbrige;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.WebViewJsHost;
import com.meituan.metrics.Metrics;
import com.meituan.metrics.traffic.TrafficRecord;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A live page's traffic report: the record the traffic listeners get, and the page's answer. */
@RunWith(RobolectricTestRunner.class)
public class LiveNetFlowInfoJsHandlerTest {
    private WebView webView;
    private WebViewJsHost host;
    private final List<TrafficRecord> records = new ArrayList<>();

    @Before
    public void openPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new WebView(activity);
        host = new WebViewJsHost(activity, webView);
        // The metrics object is a singleton and the listener is never removed; each test reads
        // only its own list and checks its last record.
        Metrics.getInstance().addTrafficRecordListener(records::add);
    }

    private JSONObject call(JSONObject args) throws Exception {
        LiveNetFlowInfoJsHandler handler = new LiveNetFlowInfoJsHandler();
        JsBean bean = new JsBean();
        bean.callbackId = "3";
        bean.argsJson = args;
        handler.setJsHost(host);
        handler.setJsBean(bean);
        handler.doExec();
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        // The answer object is the text after the first comma, less the last character, so this
        // depends on the evaluated script giving the callback id first and closing right after the
        // answer.
        return new JSONObject(js.substring(js.indexOf(',') + 1, js.length() - 1));
    }

    @Test
    public void aReportReachesTheTrafficListenersWithItsDirectionAndBusiness() throws Exception {
        JSONObject answer = call(new JSONObject("{\"liveType\":\"rtmp\",\"dataLength\":2048,\"flowDirection\":1,"
                + "\"resolution\":\"720p\",\"url\":\"rtmp://live/a\",\"categoryId\":\"12\",\"bizName\":\"mall\"}"));
        assertEquals("success", answer.getString("status"));
        TrafficRecord record = records.get(records.size() - 1);
        // The record's URL is not the url argument that was passed in.
        assertEquals("https://rtmp.com", record.getUrl());
        assertEquals(2048, record.rxBytes);
        assertEquals(0, record.txBytes);
        assertEquals("mtlive", record.getDetail().businessTag);
        assertEquals("720p", record.getMtLive().resolution);
        assertEquals("12", record.getBusiness().categoryId);
        // With direction 1 the 2048 bytes count as received, both on the record and as download
        // bytes on its background record.
        assertEquals(2048, record.getTrafficBgRecord().downBytes);
        assertEquals("LiveH5", record.getTrafficBgRecord().source);

        // Any direction other than 1 is the up link.
        call(new JSONObject("{\"liveType\":\"hls\",\"dataLength\":10}"));
        // The second report omits resolution, url, category and business name and still produces a
        // record.
        TrafficRecord up = records.get(records.size() - 1);
        assertEquals(10, up.txBytes);
        assertEquals(10, up.getTrafficBgRecord().upBytes);
    }

    @Test
    public void noArgumentsIsAnErrorAndRecordsNothing() throws Exception {
        int before = records.size();
        JSONObject answer = call(null);
        assertEquals("fail", answer.getString("status"));
        assertTrue(records.size() == before);
    }
}
