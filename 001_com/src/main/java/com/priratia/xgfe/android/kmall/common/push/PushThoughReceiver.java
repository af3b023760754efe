/*
 * Turns a pass-through push broadcast into a system notification. onReceive records the raw
 * message, parses it as JSON and reports a launch statistic tagged with the push id. When a url is
 * present, it rewrites the url through a deep-link matcher whose callback is buildWebViewUri, then
 * runs a login-state matcher whose callback is isBlocked. Only when that second matcher yields
 * false does it build a VIEW intent carrying the push id and post a notification on the "push"
 * channel. Any exception in these steps is logged with the push id and swallowed.
 */
package com.priratia.xgfe.android.kmall.common.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.dianping.base.push.pushservice.PushServiceUtils;
import com.google.common.base.Strings;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.kmall.App;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.utils.LogUtils;
import com.priratia.xgfe.android.kmall.model.statistics.StatisticsReporter;
import com.priratia.xgfe.android.kmall.utils.matcher.UriMatcher;
import com.priratia.xgfe.android.kmall.utils.matcher.interceptors.DeepLinkInterceptor;
import com.priratia.xgfe.android.kmall.utils.matcher.interceptors.LoginStateInterceptor;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PushThoughReceiver extends BroadcastReceiver {
  public static ChangeQuickRedirect changeQuickRedirect;

  public PushThoughReceiver() {
    if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8fb99f035251dd2b17aea0815f9fe8b8", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8fb99f035251dd2b17aea0815f9fe8b8", new Class[0], Void.TYPE);
    }
  }

  /**
   * Returns a boxed false unless PatchProxy redirects the call; onReceive passes it as the
   * callback of the login-state matcher.
   */
  public static final Boolean isBlocked(Uri uri) {
    if (PatchProxy.isSupport(new Object[]{uri}, null, changeQuickRedirect, true, "95c939cabfb6b137510d3edaf233ee36", 4611686018427387904L, new Class[]{Uri.class}, Boolean.class)) {
      return (Boolean) PatchProxy.accessDispatch(new Object[]{uri}, null, changeQuickRedirect, true, "95c939cabfb6b137510d3edaf233ee36", new Class[]{Uri.class}, Boolean.class);
    }
    return false;
  }

  public static final Uri buildWebViewUri(Uri uri) {
    if (PatchProxy.isSupport(new Object[]{uri}, null, changeQuickRedirect, true, "29fca211db34d0dba02fe043fc2424f8", 4611686018427387904L, new Class[]{Uri.class}, Uri.class)) {
      return (Uri) PatchProxy.accessDispatch(new Object[]{uri}, null, changeQuickRedirect, true, "29fca211db34d0dba02fe043fc2424f8", new Class[]{Uri.class}, Uri.class);
    }
    return Uri.parse("kuailvpush://webview").buildUpon()
            .appendQueryParameter("url", Uri.encode(uri.toString()))
            .appendQueryParameter("msgId", uri.getQueryParameter("msgId"))
            .appendQueryParameter("userId", uri.getQueryParameter("userId"))
            .build();
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if(PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "30e8bc5ff2b60c6d603db383e134611e", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "30e8bc5ff2b60c6d603db383e134611e", new Class[]{Context.class, Intent.class}, Void.TYPE);
      return;
    }
    if ("com.dianping.dpmtpush.RECEIVE_PASS_THROUGH_MESSAGE".equals(intent.getAction())) {
      String pushMessage = intent.getStringExtra("message");
      // Starts empty so that the catch block can still log it when parsing fails before the id is
      // read.
      String pushmsgId = "";
      try {
        // Runs before parsing, so the message is recorded even when it is not valid JSON.
        PushServiceUtils.recordMessage(context, pushMessage);

        JSONObject jsonObject = new JSONObject(pushMessage);

        // optString returns an empty string for a missing key, so absent fields become empty
        // values rather than null.
        String title = jsonObject.optString("title");
        String content = jsonObject.optString("content");
        String url = jsonObject.optString("url");
        pushmsgId = jsonObject.optString("pushmsgid");

        // The statistic is sent as {custom: {pushid: id}}. It is sent before the url check, so it
        // is reported even when no notification follows.
        Map<String, Object> param = new HashMap<>();
        param.put("pushid", pushmsgId);
        Map<String, Object> cid = new HashMap<>();
        cid.put("custom", param);
        StatisticsReporter.report(this, "b_llybe4sm", "page_launch", cid);

        // With an empty or missing url, nothing beyond the recording and the statistic happens.
        if (!Strings.isNullOrEmpty(url)) {
          Uri uri = Uri.parse(url);
          UriMatcher<Uri, Uri> deepLinkMatcher = UriMatcher.<Uri, Uri>create()
                  .addInterceptor(new DeepLinkInterceptor(null))
                  .setInput(uri)
                  .setCallback(PushThoughReceiver::buildWebViewUri);
          // The matched result replaces uri, so the login check, the notification id and the
          // intent all use the rewritten form.
          uri = deepLinkMatcher.resolve(uri);

          App app = App.getInstance(context);
          // The user id of the current app session goes to LoginStateInterceptor along with the
          // uri.
          String userId = app.appSession().getSession().getUserId();

          UriMatcher<Uri, Boolean> loginMatcher = UriMatcher.<Uri, Boolean>create()
                  .addInterceptor(new LoginStateInterceptor(null, userId))
                  .setInput(uri)
                  .setCallback(PushThoughReceiver::isBlocked);

          // The notification is posted only when this resolve returns false; a true result drops
          // the push without any log.
          if (!loginMatcher.resolve(true)) {
            // Equal msgIds give equal ids, so a repeat replaces the earlier notification. A uri
            // without msgId gets id 0.
            int msgId = Strings.nullToEmpty(uri.getQueryParameter("msgId")).hashCode();

            Uri.Builder builder = uri.buildUpon();
            // The parameter is appended even when pushmsgId is empty, giving a bare "pushid="
            // entry.
            uri = builder.appendQueryParameter("pushid", pushmsgId).build();

            Intent intent_ = new Intent(Intent.ACTION_VIEW, uri);
            intent_.putExtra("PushThoughReceiver.pushmsgid", pushmsgId);
            intent_.putExtra("PushThoughReceiver.message", pushMessage);
            // Every push uses request code 0, and PendingIntents that differ only in extras count
            // as the same. So when two pushes produce an identical uri, FLAG_UPDATE_CURRENT
            // replaces the earlier extras with the newer ones.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent_,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Title and content may be empty strings taken from optString; auto-cancel removes the
            // notification once it is tapped.
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(context, "push")
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                            .setContentTitle(title)
                            .setContentText(content)
                            .setContentIntent(pendingIntent)
                            .setAutoCancel(true);

            mNotificationManager.notify(msgId, mBuilder.build());
          }
        }
      } catch (Exception e) {
        // Catches JSON errors and failures in the matchers or the notification calls. Nothing is
        // rethrown, so the broadcast ends quietly after logging.
        LogUtils.getLogger().logException(Logger.Level.E, e, "收到push{0}，发送通知出错", pushmsgId);
        e.printStackTrace();
      }
    }
  }
}
