// Stand-in for the kernel net SDK's net-controller logger (outside code, not served): writes each
// message to the Android log under the tag "NetController", and gives the codes a response is
// reported under (the empty-body code is the app's own, as its shark monitor reports an empty body).
package com.sankuai.meituan.kernel.net.utils;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public final class NetControllerLogger {
    private static final String TAG = "NetController";

    private NetControllerLogger() {
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void logMessage(String message) {
        Log.i(TAG, message);
    }

    /** A control event: entering or leaving a control period. */
    public static void logControlEvent(String message) {
        Log.i(TAG, "event " + message);
    }

    /** A 2xx answer with no body. */
    public static int getEmptyBodyCode() {
        return -999;
    }

    /** A body whose business code can't be read: not JSON, no numeric "code", or undecodable. */
    public static final int UNREADABLE_BODY_CODE = -997;

    /**
     * 1: the response goes back to the request's caller. The app sends no request whose answer
     * goes elsewhere, so every request is of that type.
     */
    public static int getResponseType(Map<String, String> requestHeaders) {
        return 1;
    }

    /** A br body that is not parsed is reported under its HTTP status. */
    public static int getBrotliUnsupportedCode(int status) {
        return status;
    }

    /** The numeric "code" of a JSON body, gzip bodies unpacked first. */
    public static int parseBusinessCode(byte[] body, Charset charset, String contentEncoding) {
        try {
            byte[] bytes = body;
            if ("gzip".equalsIgnoreCase(contentEncoding)) {
                InputStream in = new GZIPInputStream(new ByteArrayInputStream(body));
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                bytes = out.toByteArray();
            }
            Object code = new JSONObject(new String(bytes, charset)).opt("code");
            return code instanceof Number ? ((Number) code).intValue() : UNREADABLE_BODY_CODE;
        } catch (IOException | JSONException e) {
            return UNREADABLE_BODY_CODE;
        }
    }
}
