package com.priratia.xgfe.android.kmall.common.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.a.a.a.d;
import com.dianping.base.push.pushservice.a_2;
import com.dianping.base.push.pushservice.e;
import com.google.common.base.Strings;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.kmall.AppConfig;
import com.priratia.xgfe.android.kmall.App;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.utils.uri.UriFilterChain;
import com.priratia.xgfe.android.kmall.utils.uri.filter.LoginUserFilter;
import com.priratia.xgfe.android.kmall.utils.uri.filter.WebUrlFilter;

import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.dianping.dpmtpush.RECEIVE_TOKEN".equals(action)) {
            if (AppConfig.DEBUG) {
                a_2.a("onReceive token=" + e.d(context));
            }
            // No token is passed from the intent; registration is left entirely to the push model.
            App.getAppComponent(context).pushModel().registerToken();
        } else if ("com.dianping.dpmtpush.RECEIVE_PASS_THROUGH_MESSAGE".equals(action)) {
            // 透传消息类型推送接收到消息
            final String message = intent.getStringExtra("message");
            a_2.a("onReceive push message=" + message);
            a_2.a("onReceive is Main " + e.b(context));
            // Any exception from parsing through notify() is caught below and does not leave
            // onReceive, so malformed JSON simply produces no notification.
            try {
                JSONObject json = new JSONObject(message);
                // optString returns an empty string for absent keys, so a notification can still
                // be posted with an empty title or text.
                String title = json.optString("title");    //通知标题
                String content = json.optString("content");  //通知内容
                String targetUrl = json.optString("url");  //跳转链接

                // 手动处理push
                if (!Strings.isNullOrEmpty(targetUrl)) {
                    Uri moduleUri = Uri.parse(targetUrl);
                    // 匹配的链接转为 webview 跳转，否则保持原链接
                    moduleUri = (Uri) UriFilterChain.create()
                            .addFilter(new WebUrlFilter(null))
                            .filter(moduleUri)
                            .a((d<Uri, Uri>) u -> Uri.parse("kuailvpush://webview").buildUpon()
                                    .appendQueryParameter("url", Uri.encode(u.toString()))
                                    .appendQueryParameter("msgId", u.getQueryParameter("msgId"))
                                    .appendQueryParameter("userId", u.getQueryParameter("userId"))
                                    .build()).c(moduleUri);
                    String currentLoginUserId = App.getAppComponent(context).appSession().currentUser().getUserId();
                    // 通过登录用户校验时弹出通知，否则不弹
                    boolean shouldNotShow = (Boolean) UriFilterChain.create()
                            .addFilter(new LoginUserFilter(null, currentLoginUserId))
                            .filter(moduleUri)
                            .a((d<Uri, Boolean>) u -> false)
                            .c(true);
                    if (!shouldNotShow) {
                        // 内部根据msgId去重
                        int main = Strings.nullToEmpty(moduleUri.getQueryParameter("msgId")).hashCode();
                        Intent jumpTo = new Intent(Intent.ACTION_VIEW, moduleUri);
                        // Every push shares request code 0, but intents with different data URIs
                        // do not match. Each target therefore keeps its own PendingIntent, and
                        // FLAG_UPDATE_CURRENT refreshes the one for the same URI.
                        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, jumpTo, PendingIntent.FLAG_UPDATE_CURRENT);
                        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        Notification notification = new NotificationCompat.Builder(context)
                                .setSmallIcon(R.mipmap.ic_launcher)
                                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                                .setContentTitle(title)
                                .setContentText(content)
                                .setContentIntent(pendingIntent)
                                .setAutoCancel(true).build();
                        manager.notify(main, notification);
                    }
                }
            } catch (Exception e) {
                // The exception is logged at info level through the app logger, then also printed
                // to standard error.
                App.getAppComponent(context).logger().log(Logger.Level.I, e, "收到push，发送通知出错");

                e.printStackTrace();
            }
        } else if ("com.dianping.dpmtpush.RECEIVE_STATUS".equals(action)) {
            // Defaults to 1 when the extra is absent; the value is only used when AppConfig.DEBUG
            // is set.
            int status = intent.getIntExtra("status", 1);
            if (AppConfig.DEBUG) {
                a_2.a("status =" + status);
            }
        }
    }
}
