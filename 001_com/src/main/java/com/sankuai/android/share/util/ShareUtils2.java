package com.sankuai.android.share.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.sankuai.android.share.bean.PosterConfig;
import com.sankuai.android.share.interfaces.ShareTarget;

import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

import com.sankuai.android.share.bean.ShareBaseBean;

/**
 * Values of the share data that the channels put into their pages.
 */
public final class ShareUtils2 {

    private ShareUtils2() {
    }

    /** The page id the share started from, "" without share data. */
    public static String getCid(ShareBaseBean shareBean) {
        return shareBean == null ? "" : shareBean.getCid();
    }

    /** Opens the system's settings page of this app, where the user grants the storage permission. */
    public static void openPermissionSettings(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /** A fresh share id, for share data that names none. */
    public static String getDefaultAppShare() {
        return UUID.randomUUID().toString();
    }

    /** Runs the task on the main thread: at once when called there, else posted to it. */
    public static void runWhenReady(Context context, Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    /** The id of the share last asked for: the app's share id of its data. */
    public static String shareId = "";

    public static String getShareId(Context context, ShareTarget.ShareCallback channel, ShareBaseBean shareBean) {
        shareId = shareBean == null || shareBean.getAppShare() == null ? "" : shareBean.getAppShare();
        return shareId;
    }

    /** The link a share to the channel carries: the poster's QR link when it names one, else the share's URL. */
    public static String getShareUrl(Context context, ShareTarget.ShareCallback channel, ShareBaseBean shareBean) {
        String qrCodeUrl = getQrCodeUrl(shareBean, channel);
        return !TextUtils.isEmpty(qrCodeUrl) || shareBean == null ? qrCodeUrl : shareBean.getUrl();
    }

    /** Records on the share data the channel its share goes to, before the share starts. */
    public static void recordShareChannel(Context context, ShareTarget.ShareCallback channel, ShareBaseBean shareBean) {
        LogUtils2.log("share to " + channel);
        if (shareBean != null) {
            shareBean.setShareChannel(channel);
        }
    }

    /** The business unit the share data names, "" without one. */
    public static String getBuName(ShareBaseBean shareBean) {
        return shareBean == null || shareBean.getBuName() == null ? "" : shareBean.getBuName();
    }

    /** The link in the poster's QR code, "" without a poster. */
    public static String getQrCodeUrl(ShareBaseBean shareBean, ShareTarget.ShareCallback channel) {
        PosterConfig config = shareBean == null ? null : shareBean.getPosterConfig();
        return config == null || config.getQrCodeJumpUrl() == null ? "" : config.getQrCodeJumpUrl();
    }

    /**
     * Marks the poster's QR link with the share's source as its launch channel ("lch"), unless the
     * link names one already or the share has no source.
     */
    public static void handleLchParam(Context context, ShareBaseBean shareBean, PosterConfig config) {
        String url = config.getQrCodeJumpUrl();
        String source = shareBean.getSource();
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(source) || Uri.parse(url).getQueryParameter("lch") != null) {
            return;
        }
        config.setQrCodeJumpUrl(Uri.parse(url).buildUpon().appendQueryParameter("lch", source).build().toString());
    }

    /** The trace values the share data carries for the reports, or null. */
    public static JSONObject getTraceJson(ShareBaseBean shareBean) {
        return shareBean == null ? null : shareBean.getTrace();
    }

    /** "1" when the share data orders the panel's channels itself, "0" for the default order. */
    public static String getSortType(ShareBaseBean shareBean, ShareTarget.ShareCallback channel) {
        return shareBean != null && shareBean.getChannelNames() != null && !shareBean.getChannelNames().isEmpty() ? "1" : "0";
    }

    /** The share data's trace values for the reports, or null. */
    public static Object getTrace(ShareBaseBean shareBean) {
        return getTraceJson(shareBean);
    }

    /** The QR code's id that the trace values carry, "-999" when they carry none. */
    public static String getQrCodeId(ShareBaseBean shareBean) {
        JSONObject trace = getTraceJson(shareBean);
        return trace == null ? "-999" : trace.optString("qr_code_id", "-999");
    }

    public static String getSortType(ShareBaseBean shareBean) {
        return getSortType(shareBean, null);
    }

    /** Writes a report event to the log. */
    public static void logEvent(String bid, Map<String, Object> values) {
        Log.d("share", bid + " " + values);
    }
}
