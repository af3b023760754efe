/*
 * Links a page to the bus in two ways. It keeps pending asynchronous calls in a map keyed by
 * message id, and announces each new call with a local broadcast that carries that id and the
 * service id, so a receiver can fetch the call with getAsyncCall. It also opens this app's own
 * browser route, wrapping a page url and business data into a deep link. The activity from the
 * BaseParam is used both to send broadcasts and to launch the link.
 */
package com.meituan.android.sakbus.recce.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.meituan.android.sakbus.protocol.callback.BusCallback;
import com.meituan.android.sakbus.protocol.server.param.BaseParam;
import com.meituan.android.sakbus.protocol.server.param.HeadlessParam;
import com.meituan.android.sakbus.protocol.utils.log.LogDispatcher;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RecceAdapter {

    public Activity activity;

    /**
     * Pending calls keyed by message id. The map is concurrent because getAsyncCall reads it
     * without holding the lock that dispatchAsync holds.
     */
    public Map<Integer, AsyncCall> asyncCalls;

    /**
     * serviceId is copied from the param's pageId and is sent in every broadcast and link;
     * pageType is copied from the bundle argument and appears only in links.
     */
    public String serviceId, pageType;

    public RecceAdapter(BaseParam param, String bundle) {
        asyncCalls = new ConcurrentHashMap<>();
        activity = param.activity;
        this.serviceId = param.pageId;
        this.pageType = bundle;
    }

    /**
     * Synchronized so that reading the size and storing under it happen as one step; otherwise two
     * concurrent calls could take the same id and one would overwrite the other. Example: with two
     * entries stored, the call goes in under key 2, the size becomes 3, and the broadcast carries
     * 3 - 1 = 2. Nothing in this class removes entries, so ids only grow.
     */
    private synchronized void dispatchAsync(AsyncCall call) {
        // 异步回调：以当前序号登记调用，并通过本地广播通知
        Intent intent = new Intent("recce_invoke_async_action");
        asyncCalls.put(asyncCalls.size(), call);
        intent.putExtra("recce_invoke_async_action_message_id", asyncCalls.size() - 1);
        intent.putExtra("recce_invoke_async_action_service_id", serviceId);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    /**
     * An empty or null url is returned as is; otherwise key=value is appended with Uri's query
     * encoding.
     */
    public String appendQuery(String url, String key, String value) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return Uri.parse(url).buildUpon().appendQueryParameter(key, value).toString();
    }

    public static class AsyncCall {

        public HeadlessParam params;

        public BusCallback callback;

        public AsyncCall(HeadlessParam params, BusCallback callback) {
            this.params = params;
            this.callback = callback;
        }
        public BusCallback getCallback() {
            return callback;
        }
        public HeadlessParam getParams() {
            return params;
        }
    }

    /**
     * Returns null for an id that was never dispatched. The lookup leaves the entry in place, so
     * repeated calls return the same AsyncCall.
     */
    public AsyncCall getAsyncCall(int messageId) {
        if (asyncCalls != null && asyncCalls.containsKey(messageId)) {
            return asyncCalls.get(messageId);
        } else {
            return null;
        }
    }

    /**
     * If pageId is empty the inner url stays empty, appendQuery returns it unchanged, and the link
     * carries an empty url parameter. bussinessData must be non-null because toString is called on
     * it.
     */
    public void startRecceActivity(String pageId, String bussinessData) {
        String url = "";
        if (!TextUtils.isEmpty(pageId)) {
            url = "recce://pay/" + pageId + "?";
            LogDispatcher.log("startRecceActivity url = " + url);
        }

        Uri.Builder builder = new Uri.Builder()
                    .scheme("examplepayment")
                    .authority("bus.example")
                    .path("browser")
                    .appendQueryParameter("url", appendQuery(url, "business_data", bussinessData.toString()))
                    .appendQueryParameter("serviceId", serviceId)
                    .appendQueryParameter("pageType", pageType);

            // setPackage limits the view intent to this app's own package. With no activity,
            // nothing is launched.
            if (null != activity) {
                Intent intent = new Intent(Intent.ACTION_VIEW, builder.build());
                intent.setPackage(activity.getPackageName());
                activity.startActivity(intent);
            }
    }

    public void invokeAsync(AsyncCall call) {
        dispatchAsync(call);

    }
}
