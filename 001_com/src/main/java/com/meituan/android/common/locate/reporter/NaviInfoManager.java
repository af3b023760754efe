package com.meituan.android.common.locate.reporter;

import com.meituan.android.common.locate.util.LocationUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports navigation fixes to the location server: builds the report of a batch of fixes (with the
 * device's uuid and the user) and posts it. The server is a setting, reportUrl (this machine when
 * run locally).
 */
public class NaviInfoManager {
    public static volatile String reportUrl = "http://localhost/locate/navi/report";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();

    /**
     * Null when there is no fix to report.
     */
    public JSONObject getUploadJson(JSONArray naviInfo) throws JSONException {
        if (naviInfo == null || naviInfo.length() == 0) {
            return null;
        }
        JSONObject json = new JSONObject();
        json.put("uuid", LocationUtils.getUuid());
        json.put("userid", LocationUtils.getUserid());
        json.put("naviInfo", naviInfo);
        return json;
    }

    /**
     * Returns the bytes sent; a failed connection or an answer other than 2xx throws.
     */
    public long requestNetwork(String content) throws IOException {
        byte[] body = content.getBytes(StandardCharsets.UTF_8);
        Request request = new Request.Builder().url(reportUrl).post(RequestBody.create(JSON, body)).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("navi report answered " + response.code());
            }
        }
        return body.length;
    }
}
