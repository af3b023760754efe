/*
 * Receives pass-through push broadcasts and turns each one into a system notification. onReceive
 * parses the JSON message and reports a view event with its pushmsgid. When WebHostInterceptor
 * matches the url, it rewrites it into a webview link built by buildWebViewUri. It then gates the
 * push with MessageInterceptor and isBlockedUrl, copies the texts, images and final url into a
 * PushMessage and hands it to PushNotificationManager. Any exception along the way is logged with
 * the pushmsgid and the push is dropped.
 */
package com.priratia.xgfe.android.kmall.component.push;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dianping.base.push.pushservice.g;
import com.google.common.base.Strings;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.logger.Logger2;
import com.priratia.xgfe.android.kmall.appinit.UpdateCheckState;
import com.priratia.xgfe.android.kmall.component.report.StatisticsReporter;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.matcher.UriInterceptorChain;
import com.priratia.xgfe.android.kmall.utils.matcher.interceptors.MessageInterceptor;
import com.priratia.xgfe.android.kmall.utils.matcher.interceptors.WebHostInterceptor;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * DPMTSDK推送透传消息接收.
 *
 */
public class PushThoughReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(-6711097733635598123L);
    }

    /**
     * The result carries the whole original URI, passed through Uri.encode, as url, followed by
     * the original msgId and userId. For an input with msgId=5 and userId=9, the output has url
     * set to the encoded original, msgId=5 and userId=9.
     */
    private static Uri buildWebViewUri(Uri uri){
        if (PatchProxy.isSupport(new Object[]{uri}, null, changeQuickRedirect, 4127501)) {
            return (Uri) PatchProxy.accessDispatch(new Object[]{uri}, null, changeQuickRedirect, 4127501);
        }
        Uri.Builder webUriBuilder = Uri.parse("kuailvpush://webview").buildUpon();
        return webUriBuilder.appendQueryParameter("url", Uri.encode(uri.toString()))
                .appendQueryParameter("msgId", uri.getQueryParameter("msgId"))
                .appendQueryParameter("userId", uri.getQueryParameter("userId"))
                .build();
    }

    @SuppressLint("TypeForceCastDetector")
    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, 13485651)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, 13485651);
            return;
        }

        if ("com.dianping.dpmtpush.RECEIVE_PASS_THROUGH_MESSAGE".equals(intent.getAction())) {
            String message = intent.getStringExtra("message");
            // Declared before the try so the catch block can log it. It stays empty when parsing
            // fails before it is read.
            String pushmsgid = "";
            try {
                g.n(context, message);

                // A message that is not valid JSON throws here, and the catch block ends the push
                // without a notification.
                JSONObject messageObject = new JSONObject(message);
                // optString returns an empty string for a missing key, so a missing url or
                // pushmsgid arrives as an empty string.
                String url = messageObject.optString("url");
                pushmsgid = messageObject.optString("pushmsgid");

                LogUtils2.logInfo("PushThoughReceiver message = {0}",  message);
                Map<String, Object> custom = new HashMap<>();
                custom.put("pushmsgid", pushmsgid);
                Map<String, Object> detailMap = new HashMap<>();
                detailMap.put("custom", custom);
                // Reported before the url check, so pushes that end without a notification are
                // still counted.
                StatisticsReporter.trackModelView(this, "b_llybe4sm", "page_launch", detailMap);

                // A push without a url stops here and shows nothing.
                if (Strings.isNullOrEmpty(url)) {
                    return;
                }

                Uri uri = Uri.parse(url);

                // When WebHostInterceptor matches, the url is wrapped in the webview link. With no
                // match, the original uri is kept.
                Uri newUri = UriInterceptorChain.getInstance().addInterceptor(new WebHostInterceptor(null)).match(uri)
                        .map(inputUri -> buildWebViewUri(inputUri))
                        .orElse(uri);

                String userId = UpdateCheckState.getInstance().getUserSession().getUserId();

                // A result of true drops the push. An unmatched uri falls back to true, and a
                // matched one takes the answer from isBlockedUrl.
                Boolean result = UriInterceptorChain.getInstance()
                        .addInterceptor(new MessageInterceptor(null, userId))
                        .match(newUri)
                        .map(inputUri -> isBlockedUrl(inputUri))
                        .orElse(true);

                //经过UriInterceptorChain处理后，返回成功的情况下，才会推送系统通知
                if (result) {
                    LogUtils2.logError("透传Push消息格式校验未通过，{0}", newUri.toString());
                    return;
                }

                // The rewritten url is stored in messageObject. The PushMessage takes its url from
                // newUri below.
                messageObject.put("url", newUri.toString());
                LogUtils2.logInfo("PushThoughReceiver 处理后 url = {0}",  newUri.toString());

                String title = messageObject.optString("title");
                String content = messageObject.optString("content");
                String bigImg = "";
                String imgUrl = "";
                // extra is optional. Without it both image fields stay empty strings, which the
                // manager treats as no image.
                JSONObject extra = messageObject.optJSONObject("extra");
                if (extra != null) {
                    bigImg = extra.optString("big_img");
                    imgUrl = extra.optString("imgUrl");
                }
                PushMessage msg = new PushMessage();
                // The title doubles as the ticker text.
                msg.setTicker(title);
                msg.setContent(content);
                msg.setTitle(title);
                msg.setBigImage(bigImg);
                msg.setMiniImage(imgUrl);
                msg.setMessage(message);
                msg.setUrl(newUri.toString());
                // intValue keeps the low 32 bits of the current time in milliseconds. The id can
                // therefore be negative, and it normally differs between pushes that arrive in
                // different milliseconds.
                msg.setNotifyId(Long.valueOf(System.currentTimeMillis()).intValue());
                // show returns immediately and leaves image loading and posting to a worker
                // thread, so onReceive finishes quickly.
                PushNotificationManager.getInstance(context).show(msg);
            } catch (Exception e) {
                LogUtils2.getCompositeLogger().logWithThrowable(Logger2.LogLevel.E, e, "收到push{0}，发送通知出错", pushmsgid);
            }
        }
    }

    /**
     * Returns false for every uri, so any uri that MessageInterceptor matches passes the gate in
     * onReceive.
     */
    private static Boolean isBlockedUrl(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, null, changeQuickRedirect, 7334588)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{uri}, null, changeQuickRedirect, 7334588);
        }
        return Boolean.FALSE;
    }
}
