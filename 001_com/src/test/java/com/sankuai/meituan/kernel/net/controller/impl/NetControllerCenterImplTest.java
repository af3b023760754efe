/*
 * Checks which status string the net controller centre from NetControllerCenterService.getInstance
 * reports for a response. The tests expect a JSON answer with HTTP 200 to be reported under the
 * "code" field of its body. A request header parse=FALSE, a non-200 status or missing response
 * headers keep the HTTP status. A 403 that carries X-Forbid-Reason on a request marked
 * Crawler-Filter is reported as "8900".
 */
package com.sankuai.meituan.kernel.net.controller.impl;

import static org.junit.Assert.assertEquals;

import com.sankuai.meituan.common.net.request.NetControllerCenterService;
import com.sankuai.meituan.common.net.request.NetRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/** The net controller centre the service loader finds: the status each response is reported under. */
@RunWith(RobolectricTestRunner.class)
public class NetControllerCenterImplTest {
    /**
     * The body's code, 402, differs from every HTTP status used here, so each assertion shows
     * which of the two values was reported.
     */
    private static final byte[] BODY = "{\"code\":402,\"data\":{}}".getBytes(StandardCharsets.UTF_8);

    /**
     * Builds a map from alternating key and value arguments; calling it with no arguments gives an
     * empty map.
     */
    private static HashMap<String, String> headers(String... pairs) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    public void aSuccessfulJsonAnswerIsReportedUnderItsBusinessCode() {
        NetControllerCenterService center = NetControllerCenterService.getInstance();
        // A Content-Type with a charset parameter still counts as JSON, so the 200 is replaced by
        // the body's 402.
        assertEquals("402", center.encodeRequest(new NetRequest("https://api.example/cart"), BODY,
                headers(), headers("Content-Type", "application/json; charset=utf-8"), 200));
    }

    @Test
    public void otherAnswersKeepTheirHttpStatus() {
        NetControllerCenterService center = NetControllerCenterService.getInstance();
        HashMap<String, String> json = headers("Content-Type", "application/json");
        assertEquals("the request asks for no parsing", "200",
                center.encodeRequest(null, BODY, headers("parse", "FALSE"), json, 200));
        assertEquals("503", center.encodeRequest(null, BODY, headers(), json, 503));
        // Even with a 200 status and a JSON body, null response headers leave the HTTP status in
        // place.
        assertEquals("no response headers", "200", center.encodeRequest(null, BODY, headers(), null, 200));

        NetRequest filtered = new NetRequest("https://api.example/goods");
        filtered.putParam("Crawler-Filter", true);
        HashMap<String, String> forbidden = headers("X-Forbid-Reason", ".");
        // Only the request carrying the Crawler-Filter param turns the forbidden 403 into 8900;
        // the fresh request on the next line, without it, keeps 403.
        assertEquals("blocked by the crawler filter", "8900", center.encodeRequest(filtered, BODY, headers(), forbidden, 403));
        assertEquals("403", center.encodeRequest(new NetRequest("https://api.example/goods"), BODY, headers(), forbidden, 403));
    }
}
