/*
 * Turns a PushMessage into a system notification off the calling thread. show starts a named
 * worker thread that calls showNotification, which delegates to buildAndNotify. That method fills
 * a NotificationCompat builder, downloads the small and big images synchronously with Picasso,
 * attaches the tap intent from buildContentIntent and, on Android O and later, creates the
 * "default" channel before posting. A single lazily created instance holds the application context
 * that these calls share.
 */
package com.priratia.xgfe.android.kmall.component.push;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.google.common.base.Strings;
import com.priratia.xgfe.android.kmall.utils.RomUtils;
import com.rentenia.android.logger.KLLogger;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.squareup.picasso.Picasso;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 透传Push消息展示管理.
 *
 */
public final class PushNotificationManager {
    /**
     * Each method first checks this through PatchProxy. When a patch is reported for that method,
     * accessDispatch runs instead and the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(4116297044787122430L);
    }

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object. The
     * suppression concerns holding a Context statically, and the constructor keeps only the
     * application context.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile PushNotificationManager instance;
    public Context context;

    public PushNotificationManager(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 7841606)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 7841606);
            return;
        }

        // Keeping the application context means an Activity passed by a caller is not retained by
        // the singleton.
        this.context = context.getApplicationContext();
    }

    /**
     * The context argument matters only on the first call. Later calls return the existing
     * instance and ignore it.
     */
    public static PushNotificationManager getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 14356004)) {
            return (PushNotificationManager) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 14356004);
        }

        // The first check runs without the lock for speed. The second check, inside the lock,
        // ensures that two threads racing on the first call create only one instance.
        if (instance == null) {
            synchronized (PushNotificationManager.class) {
                if (instance == null) {
                    instance = new PushNotificationManager(context);
                }
            }
        }
        return instance;
    }

    private PendingIntent buildContentIntent(PushMessage msg, Context ctx) {
        if (PatchProxy.isSupport(new Object[]{msg, ctx}, this, changeQuickRedirect, 6265114)) {
            return (PendingIntent) PatchProxy.accessDispatch(new Object[]{msg, ctx}, this, changeQuickRedirect, 6265114);
        }

        // The ACTION_VIEW intent is limited to this app's package, so only one of its activities
        // handles the url. The raw JSON rides along as the PushMessage extra.
        Intent contentIntent = new Intent(Intent.ACTION_VIEW);
        contentIntent.setData(Uri.parse(msg.getUrl()));
        contentIntent.setPackage(ctx.getPackageName());
        contentIntent.putExtra("PushMessage", msg.getMessage());
        // Casting currentTimeMillis to int gives each push its own request code. This keeps
        // FLAG_UPDATE_CURRENT from replacing an earlier notification's PendingIntent extras with
        // this one's.
        return PendingIntent.getActivity(ctx, (int) System.currentTimeMillis(), contentIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void showNotification(PushMessage msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, 9015468)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, 9015468);
            return;
        }

        // Blocks during image downloads, so it runs only on the worker thread started by show. The
        // action is logged after posting, and also after a failure that was logged and dropped.
        buildAndNotify(msg, context);

        LogUtils2.logAction("展示透传push消息");
    }

    private void buildAndNotify(PushMessage msg, Context ctx) {
        if (PatchProxy.isSupport(new Object[]{msg, ctx}, this, changeQuickRedirect, 11146055)) {
            PatchProxy.accessDispatch(new Object[]{msg, ctx}, this, changeQuickRedirect, 11146055);
            return;
        }

        if (msg == null) {
            return;
        }

        // Starts at 0. On O and later it becomes IMPORTANCE_DEFAULT unless the MIUI channelInfo
        // overrides it, and it ends up as the importance of the "default" channel.
        int importance = 0;
        String MIUChannel = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            importance = NotificationManager.IMPORTANCE_DEFAULT;
        }

        String mMsg = msg.getMessage();
        try {
            // When RomUtils.isMiui() holds, the message may override importance and category through
            // channelInfo. If channelInfo is absent, getJSONObject throws and the defaults stay.
            if (RomUtils.isMiui()) {
                JSONObject json = new JSONObject(mMsg);
                JSONObject jsonChannel = json.getJSONObject("channelInfo");
                // optInt keeps IMPORTANCE_DEFAULT when the key is missing or is not a number.
                importance = jsonChannel.optInt("importance", NotificationManager.IMPORTANCE_DEFAULT);
                // A missing category yields null, which setCategory then receives unchanged.
                MIUChannel = jsonChannel.optString("category", null);
            }
        } catch (JSONException e) {
            KLLogger.getInstance().logDebug("收到push，处理JSON出错", "exception {0}", Strings.nullToEmpty(e.toString()));
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx);

        builder.setAutoCancel(true);
        builder.setContentTitle(msg.getTitle());
        builder.setContentText(msg.getContent());
        builder.setTicker(msg.getTicker());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Must match the id of the NotificationChannel created before notify. On O and later,
            // a notification is only shown on an existing channel.
            String channelID = "default";
            builder.setChannelId(channelID);
        }
        if (RomUtils.isMiui()) {
            builder.setCategory(MIUChannel);
        }

        // Picasso get() downloads synchronously on this worker thread. The launcher icon is the
        // fallback for an empty URL, an IO failure or running out of memory.
        if (!TextUtils.isEmpty(msg.getMiniImage())) {
            try {
                Bitmap bitmap = Picasso.with(ctx).load(msg.getMiniImage()).get();
                builder.setLargeIcon(bitmap);

            } catch (IOException e) {
                LogUtils2.logError("系统通知展示miniImg异常IO异常， {0}", e);
                builder.setLargeIcon(BitmapFactory.decodeResource(ctx.getResources(), R.mipmap.ic_launcher));
            } catch (OutOfMemoryError e) {
                LogUtils2.logError("系统通知展示miniImg内存溢出， {0}", e);
                builder.setLargeIcon(BitmapFactory.decodeResource(ctx.getResources(), R.mipmap.ic_launcher));
            }
        } else {
            builder.setLargeIcon(BitmapFactory.decodeResource(ctx.getResources(), R.mipmap.ic_launcher));
        }
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentIntent(buildContentIntent(msg, ctx));


        // The big picture is tried only when a URL is present and the version check below passes.
        if (!TextUtils.isEmpty(msg.getBigImage())) {

            boolean check;
            String MIUIVersion = PushUtils.getMiuiVersion();

            // A non-empty version that parses below 8 disables the big picture, so "7" skips it
            // and "10" allows it. An empty version string leaves it enabled.
            if (!TextUtils.isEmpty(MIUIVersion)) {
                int version = PushUtils.parseIntOrDefault(MIUIVersion);
                if (version < 8) {
                    check = false;
                } else {
                    check = true;
                }
            } else {
                check = true;
            }

            if (check) {
                try {
                    Bitmap bitmap = Picasso.with(ctx).load(msg.getBigImage()).get();
                    if (bitmap != null) {
                        NotificationCompat.BigPictureStyle bigStyle = new NotificationCompat.BigPictureStyle();
                        bigStyle.setSummaryText(msg.getContent());
                        bigStyle.setBigContentTitle(msg.getTitle());
                        bigStyle.bigPicture(bitmap);
                        builder.setStyle(bigStyle);
                        // The large icon is cleared only once a bitmap has loaded. On a download
                        // failure the icon chosen above stays and no style is set.
                        builder.setLargeIcon(null);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    LogUtils2.logError("系统通知展示bigImg异常IO异常， {0}", e);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    LogUtils2.logError("系统通知展示bigImg内存溢出， {0}", e);
                }
            }

        }

        // Any throwable from building, creating the channel or posting is logged and dropped, so
        // it does not end the worker thread with an uncaught error.
        try {
            Notification n = builder.build();
            NotificationManager mNM = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Created on every post so that the channel exists before notify. The platform
                // keeps one channel per id rather than adding duplicates.
                NotificationChannel channel = new NotificationChannel("default", ctx.getString(R.string.notification_default_channel), importance);
                mNM.createNotificationChannel(channel);
            }
            // The id comes from the message, so a later post with the same id replaces this
            // notification.
            mNM.notify(msg.getNotifyId(), n);
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils2.logError("显示系统通过异常， {0}", e);
        }
    }

    public void show(PushMessage msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, 5451559)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, 5451559);
            return;
        }

        // Returns at once and leaves the slow image loading and posting to the named worker
        // thread, so callers such as a broadcast receiver are not held up.
        Jarvis.newThread("kl-push-showNotification", () -> showNotification(msg)).start();
    }
}
