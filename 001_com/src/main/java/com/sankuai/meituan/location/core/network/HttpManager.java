/*
 * Sends location requests through the default NetworkChannel: get and post pass url, headers and
 * query parameters to it and adapt its ResponseCallback to the simpler Callback. Each response
 * packs the headers and body into one JSON string, so the receiver gets both through a single
 * onSuccess(String). A thrown Exception becomes onFailure with its localized message. The channel
 * is fetched once at construction and shared by every request from the instance.
 */
package com.sankuai.meituan.location.core.network;

import android.util.Log;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.meituan.location.core.logs.LocateLog;
import com.sankuai.meituan.location.core.utils.LocationUtils;
import com.sankuai.meituan.mapfoundation.starship.ChannelRegistry;
import com.sankuai.meituan.mapfoundation.starship.NetworkChannel;
import com.sankuai.meituan.mapfoundation.starship.RequestBody;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HttpManager {

    static {
        PaladinLoader.register(-8072095819735108522L);
    }

    /**
     * Package-private, so only classes in this package create instances; the channel looked up
     * here is reused by all later calls.
     */
    HttpManager() {
        LocateLog.log(Log.INFO, "创建 Java HttpManager");
        starShip = ChannelRegistry.getDefaultChannel();
    }

    /**
     * Receives results as plain strings; a null Callback is allowed and simply drops the result.
     */
    interface Callback {
        /**
         * 网络请求成功的回调
         */
        void onSuccess(String data);

        /**
         * 网络请求失败的回调
         */
        void onFailure(String data);
    }

    void get(String url, Map<String, Object> headers, Map<String, Object> queryParams, Callback callback) {
        starShip.get(
                url,
                headers,
                queryParams,
                new NetworkChannel.ResponseCallback<String>() {
                    @Override
                    public void onResponse(int code, Map<String, Object> headers, String result) {
                        if (callback != null) {
                            // The status code is not copied, so any response delivered to
                            // onResponse reaches onSuccess whatever its code. The body is put
                            // after the headers, so a header named "response" is overwritten:
                            // headers {"Content-Type":"text/plain"} and body "ok" give
                            // {"Content-Type":"text/plain","response":"ok"}.
                            Map<String,Object> allHeaders = new HashMap<>();
                            if( headers != null){
                                allHeaders.putAll(headers);
                            }
                            allHeaders.put("response",result);

                            JSONObject jsonObject = new JSONObject(allHeaders);
                            callback.onSuccess(
                                    LocationUtils.getUTF8Str(jsonObject.toString())
                            );
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        if (callback != null) {
                            // getLocalizedMessage may return null, so the failure string can be
                            // null.
                            callback.onFailure(e.getLocalizedMessage());
                        }
                    }
                }
        );
    }

    void post(String url, Map<String, Object> headers, Map<String, Object> queryParams, byte[] body,
        Callback callback) {
        // The byte body is wrapped by RequestBody.create with content type application/plain;
        // responses are packed into JSON exactly as in get.
        starShip.post(
                url,
                headers,
                queryParams,
                RequestBody.create("application/plain", body),
                new NetworkChannel.ResponseCallback<String>() {
                    @Override
                    public void onResponse(int code, Map<String, Object> headers, String result) {
                        if (callback != null) {
                            Map<String,Object> allHeaders = new HashMap<>();
                            if( headers != null){
                                allHeaders.putAll(headers);
                            }
                            allHeaders.put("response",result);

                            JSONObject jsonObject = new JSONObject(allHeaders);
                            callback.onSuccess(
                                    LocationUtils.getUTF8Str(jsonObject.toString())
                            );
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        if (callback != null) {
                            callback.onFailure(e.getLocalizedMessage());
                        }
                    }
                }
        );
    }

    private NetworkChannel starShip;
}
