// Stand-in for the web container SDK's shark bridge call (outside code, not served; here because it answers the
// program's handler): sends the page's request {url, method, headers, body, timeout} through the app's tunnel
// network and answers the page with {statusCode, headers, body}.
package com.dianping.titans.shark;

import android.text.TextUtils;

import com.dianping.nvnetwork.NVNetworkService;
import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;
import com.dianping.titans.js.jshandler.BaseJsHandler;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class SharkTask {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final BaseJsHandler handler;

    public SharkTask(BaseJsHandler handler) {
        this.handler = handler;
    }

    public void startShark() {
        JSONObject args = handler.jsBean().argsJson;
        // The url is the one required argument: a missing or empty url is answered with error 520
        // before any request is built.
        String url = args.optString("url");
        if (TextUtils.isEmpty(url)) {
            handler.jsCallbackError(520, "no url");
            return;
        }
        HashMap<String, String> headers = new HashMap<>();
        JSONObject headersJson = args.optJSONObject("headers");
        if (headersJson != null) {
            // Each header value is read with optString, so a number or boolean value is sent as
            // its text.
            for (Iterator<String> keys = headersJson.keys(); keys.hasNext(); ) {
                String key = keys.next();
                headers.put(key, headersJson.optString(key));
            }
        }
        // The method defaults to GET and is upper-cased, so "post" from the page is sent as
        // "POST".
        Request.Builder builder = new Request.Builder().url(url)
                .method(args.optString("method", "GET").toUpperCase()).headers(headers);
        // A timeout is set only when the key is present; a value optInt cannot read as a number
        // becomes 0.
        if (args.has("timeout")) {
            builder.timeout(args.optInt("timeout"));
        }
        // The null fallback tells a missing body apart from an empty one: a missing body sends no
        // input, while "" sends zero UTF-8 bytes.
        String body = args.optString("body", null);
        if (body != null) {
            builder.input(new ByteArrayInputStream(body.getBytes(UTF_8)));
        }
        NVNetworkService service = (NVNetworkService) SharkManager.getSharkModule().getRawCallFactory();
        // Results are delivered on the main thread; a failure of the call answers 500 with its
        // message, or "null" when it has none.
        service.exec(builder.build()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::answer, e -> handler.jsCallbackError(500, String.valueOf(e.getMessage())));
    }

    private void answer(Response response) {
        // A status of zero or below is taken as a failed exchange, and that status itself goes
        // back to the page as the error code.
        if (response.statusCode() <= 0) {
            handler.jsCallbackError(response.statusCode(), String.valueOf(response.error()));
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("statusCode", response.statusCode());
            JSONObject headers = new JSONObject();
            // Null headers still yield an empty headers object, so the page always gets the key.
            if (response.headers() != null) {
                for (Map.Entry<String, String> header : response.headers().entrySet()) {
                    headers.put(header.getKey(), header.getValue());
                }
            }
            result.put("headers", headers);
            // The body is decoded as UTF-8, and a null result becomes an empty string rather than
            // a missing key.
            result.put("body", response.result() == null ? "" : new String(response.result(), UTF_8));
        } catch (Exception e) {
            // A failure while building the JSON answers 500 instead of sending a partial result.
            handler.jsCallbackError(500, e.getMessage());
            return;
        }
        handler.jsCallback(result);
    }
}
