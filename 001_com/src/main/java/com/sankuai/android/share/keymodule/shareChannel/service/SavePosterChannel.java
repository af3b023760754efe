/*
 * Saves a share's image to device storage after asking for storage-write permission, and reports
 * the outcome. share checks for an Activity and content, creates a monitor and asks the privacy
 * guard for permission. A granted result, or a grant from the fallback dialog, leads to
 * downloadImage, which runs the save on a background pool. saveAndNotify passes the result through
 * a second executor to onSaveResult, which tells the share callback, the monitor, the user by
 * toast and the statistics event. The monitor field is shared state that these later steps read.
 */
package com.sankuai.android.share.keymodule.shareChannel.service;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.base.share.SharePageHelper;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.android.privacy.interfaces.IPermissionGuard;
import com.meituan.android.privacy.interfaces.Privacy;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.android.share.ShareManager;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.common.SharePermissionDialog;
import com.sankuai.android.share.common.util.BitmapEncoder;
import com.sankuai.android.share.common.util.PosterHelper;
import com.sankuai.android.share.constant.ShareErrorCode;
import com.sankuai.android.share.interfaces.ShareCallback2;
import com.sankuai.android.share.interfaces.ShareTarget;
import com.sankuai.android.share.interfaces.presenter.SharePresenter;
import com.sankuai.android.share.keymodule.ShareChannel;
import com.sankuai.android.share.monitor.ShareMonitor;
import com.sankuai.android.share.monitor.ShareMonitorReporter;
import com.sankuai.android.share.monitor.ShareScreenMonitorInfo;
import com.sankuai.android.share.util.ShareContentUtil;
import com.sankuai.android.share.util.ShareUtils2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public class SavePosterChannel extends ShareChannel {
    static {
        PaladinLoader.register(-1265296468661876697L);
    }

    /**
     * Runs saveAndNotify, so the image save happens off the thread that called share.
     */
    private static final ExecutorService downloadExecutor = Jarvis.newCachedThreadPool("share-screen-download");
    /**
     * Hands the save result from the pool thread to onSaveResult through the executor PosterHelper
     * provides.
     */
    private static final PosterHelper.MainThreadExecutor saveExecutor = new PosterHelper.MainThreadExecutor();

    /**
     * Set anew by each share call; the permission, save and dialog callbacks read it when they
     * run, so a later share call redirects their reports.
     */
    private ShareScreenMonitorInfo monitor;

    private void downloadImage(ShareBaseBean content, Context context, ShareTarget.ShareCallback shareTarget, ShareCallback2 shareCallback, Activity activity) {

        // With an empty image URL nothing is saved and the save is reported as failed.
        if (!TextUtils.isEmpty(content.getImgUrl())) {
            downloadExecutor.execute(() -> saveAndNotify(context, content, shareTarget, shareCallback));
        } else {
            ShareContentUtil.notifyFailure(context, shareTarget, content, ShareErrorCode.ErrorFailedSavePoster);
            onSaveResult(false, shareTarget, shareCallback, context, content);
            return;
        }

        // Called at once, before the save finishes. The save
        // outcome reaches only shareCallback, the monitor and the toast.
        ShareContentUtil.notifySuccess(context, shareTarget, content);
    }

    private void saveAndNotify(Context context, ShareBaseBean content, ShareTarget.ShareCallback shareTarget, ShareCallback2 shareCallback) {

        // Blocks the pool thread until the save returns; only the boolean result crosses to the
        // other executor.
        final boolean success = BitmapEncoder.saveImage(context, content.getImgUrl());
        saveExecutor.execute(() -> onSaveResult(success, shareTarget, shareCallback, context, content));
    }

    /**
     * The one place that turns a save outcome into reports. It is reached from the pool path, and
     * also directly on the caller's thread when the image URL is empty.
     */
    private void onSaveResult(boolean success, ShareTarget.ShareCallback shareTarget, ShareCallback2 shareCallback, Context context, ShareBaseBean content) {
        if (success) {
            SharePresenter.onSuccess(shareTarget, shareCallback);
            // 上报成功
            ShareMonitorReporter.reportSuccess(monitor);
            ShareManager.putText(context, "保存成功");
            reportSaveResult(context, content, "success");
        } else {
            // The failure carries the save-poster error code, which reportSaveFailure repeats to
            // the monitor.
            SharePresenter.onFailure(shareTarget, shareCallback, ShareErrorCode.ErrorFailedSavePoster);
            reportSaveFailure(monitor, content);
            ShareManager.putText(context, "保存失败");
            reportSaveResult(context, content, "fail");
        }
    }

    /**
     * Sends the save-poster error code and message to the given monitor.
     */
    private void reportSaveFailure(ShareScreenMonitorInfo monitor, ShareBaseBean content) {
        // 上报失败
        ShareMonitorReporter.reportFailure(monitor, ShareErrorCode.ErrorFailedSavePoster.code, ShareErrorCode.ErrorFailedSavePoster.message);
    }

    private void onPermissionResult(ShareBaseBean content, Context context, ShareTarget.ShareCallback shareTarget, ShareCallback2 shareCallback, Activity activity, String permissionName, int result) {
        // Any positive result counts as granted; zero or a negative value falls back to the dialog
        // rather than failing outright.
        if (result > 0) {
            downloadImage(content, context, shareTarget, shareCallback, activity);
        } else {
            SharePermissionDialog.showPermissionDialog(activity.getFragmentManager(), new SharePermissionDialog.PermissionCallback() {
                @Override
                public void onGranted() {
                    downloadImage(content, context, shareTarget, shareCallback, activity);
                }

                @Override
                public void close() {
                    // With silent cancel set on the content, the share callback hears nothing, yet
                    // the monitor still records the cancel.
                    if (!content.isSilentCancel()) {
                        SharePresenter.onFailure(shareTarget, shareCallback, ShareErrorCode.FailedApplyPermission);
                    }
                    // 上报取消
                    ShareMonitorReporter.reportCancel(monitor, ShareErrorCode.FailedApplyPermission.code, ShareErrorCode.FailedApplyPermission.message);
                }
            });
        }
    }

    @Override
    public void share(Context context, ShareTarget.ShareCallback shareTarget, ShareBaseBean content, ShareCallback2 shareCallback) {
        monitor = (ShareScreenMonitorInfo) ShareMonitor.getInstance().createMonitor("share_screen_download_response", shareTarget, content);
        // An Activity is required both for the permission request and for the dialog's fragment
        // manager; any other context, or null content, fails with the data error code.
        if (context instanceof Activity && content != null) {
            Activity activity = (Activity) context;

            IPermissionGuard permissionGuard = Privacy.createPermissionGuard();
            // Without a guard the request cannot be made; the notifier and monitor record the
            // failure, but shareCallback is not called.
            if (permissionGuard == null) {
                ShareContentUtil.notifyFailure(context, shareTarget, content, ShareErrorCode.FailedApplyPrvicyAPI);
                ShareMonitorReporter.reportFailure(monitor, ShareErrorCode.FailedApplyPrvicyAPI.code, ShareErrorCode.FailedApplyPrvicyAPI.message);
                return;
            }

            // Asynchronous: share returns at once, and the lambda forwards the permission name and
            // numeric result to onPermissionResult.
            permissionGuard.requestPermission(activity, "Storage.write", "pt-7abfd4f3cb8dd167", (permissionName, result) -> onPermissionResult(content, context, shareTarget, shareCallback, activity, permissionName, result));
        } else {
            // Unlike the guard failure, this path ends the monitor rather than reporting a failure
            // code to it.
            ShareContentUtil.notifyFailure(context, shareTarget, content, ShareErrorCode.Data);
            ShareMonitorReporter.reportEnd(monitor);
        }
    }

    /**
     * Sends one statistics event per save outcome; it is skipped when resultMsg is empty or
     * statistics are not initialized.
     */
    private void reportSaveResult(Context context, ShareBaseBean content, String resultMsg) {
        if (TextUtils.isEmpty(resultMsg) || !Statistics.isInitialized()) {
            return;
        }
        final Map<String, Object> paramValue = new HashMap<>();
        paramValue.put("title", "save");
        paramValue.put("title_name", "保存图片");
        paramValue.put("result", resultMsg);
        // Null content puts empty strings in these keys, so the event still carries the same
        // fields.
        if (null != content) {
            paramValue.put("bg_name", TextUtils.isEmpty(content.getBgName()) ? "" : content.getBgName());
            paramValue.put("bu_name", ShareUtils2.getBuName(content));
            paramValue.put("cid", ShareUtils2.getCid(content));
            paramValue.put("type", "图片");
        } else {
            paramValue.put("bg_name", "");
            paramValue.put("bu_name", "");
            paramValue.put("cid", "");
            paramValue.put("type", "");
        }
        paramValue.put("main_title", null != content ? content.getTitle() : "");
        paramValue.put("sub_title", null != content ? content.getContent() : "");
        paramValue.put("image_url", null != content ? content.getImgUrl() : "");
        paramValue.put("wxapp", "");
        paramValue.put("pagenm", SharePageHelper.getPageName());
        // sort is fixed at "-999", and trace falls back to the same value when no trace JSON is
        // available.
        paramValue.put("sort", "-999");
        // Share id, sort type and QR code URL are computed for the screenshot-download target, not
        // for the shareTarget passed to share.
        paramValue.put("share_id", ShareUtils2.getShareId(context, ShareTarget.ShareCallback.SCREENSHOT_DOWNLOAD, content));
        paramValue.put("appshare", null != content ? content.getAppShare() : "");
        final JSONObject traceJson = ShareUtils2.getTraceJson(content);
        paramValue.put("trace", null != traceJson ? traceJson : "-999");
        paramValue.put("sort_type", ShareUtils2.getSortType(content, ShareTarget.ShareCallback.SCREENSHOT_DOWNLOAD));
        paramValue.put("qrcode_url", ShareUtils2.getQrCodeUrl(content, ShareTarget.ShareCallback.SCREENSHOT_DOWNLOAD));
        ShareContentUtil.reportEvent(context, "b_e7rrs", "c_sxr976a", paramValue);
    }
}
