/*
 * Shares by saving an image to the device. share validates its inputs and requests storage write
 * permission through the privacy guard. Once permission is granted, savePoster either saves the
 * bean's image URL directly in system mode, or builds a poster config, prepares it and renders and
 * saves a bitmap in renderAndSavePoster. Each outcome goes to SharePresenter for the caller's
 * callback, to the monitor created in share, and to an analytics event through reportPosterResult.
 * The monitor field is the state these steps share; each share call replaces it, and every later
 * callback of that share reads the field.
 */
package com.sankuai.android.share.keymodule.shareChannel.poster;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.meituan.android.base.share.SharePageHelper;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.android.privacy.interfaces.IPermissionGuard;
import com.meituan.android.privacy.interfaces.Privacy;
import com.sankuai.android.share.common.ToastUtil;
import com.sankuai.android.share.bean.PosterConfig;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.common.SharePermissionDialog;
import com.sankuai.android.share.common.util.BitmapEncoder;
import com.sankuai.android.share.common.util.PosterBuilder;
import com.sankuai.android.share.common.util.PosterHelper;
import com.sankuai.android.share.constant.ShareErrorCode;
import com.sankuai.android.share.interfaces.ShareCallback2;
import com.sankuai.android.share.interfaces.ShareTarget;
import com.sankuai.android.share.interfaces.presenter.SharePresenter;
import com.sankuai.android.share.keymodule.ShareChannel;
import com.sankuai.android.share.monitor.ShareMonitor;
import com.sankuai.android.share.monitor.ShareMonitorReporter;
import com.sankuai.android.share.monitor.ShareMonitorInfo;
import com.sankuai.android.share.util.ShareContentUtil;
import com.sankuai.android.share.util.ShareUtils2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @name 海报模块
 */
public class PosterShareChannel extends ShareChannel {
    /**
     * Assigned at the start of every share call and read by the save, permission-dialog and
     * failure paths that follow it.
     */
    private ShareMonitorInfo monitor;

    static {
        PaladinLoader.register(4034060669568336816L);
    }

    /**
     * In system mode the image at getImgUrl is saved directly, and success or failure is reported
     * at once with a toast. Otherwise the result is reported later by renderAndSavePoster, which
     * shows no toast.
     */
    private void savePoster(ShareBaseBean shareBean, Context context, ShareTarget.ShareCallback shareType, ShareCallback2 shareCallback, Activity activity) {
        if (shareBean.isShowSystem()) {
            if (BitmapEncoder.saveImage(context, shareBean.getImgUrl())) {
                SharePresenter.onSuccess(shareType, shareCallback);
                // report
                ShareMonitorReporter.reportSuccess(monitor);
                ToastUtil.showToast(context, "保存成功");
                reportPosterResult(context, shareBean, "success");
            } else {
                // report
                SharePresenter.onFailure(shareType, shareCallback, ShareErrorCode.ErrorFailedSavePoster);
                reportSaveFailure(monitor, shareBean);
                ToastUtil.showToast(context, "保存失败");
                reportPosterResult(context, shareBean, "fail");
            }
        } else {
            // Makes sure the bean carries a PosterConfig before createPosterConfig is called with
            // it.
            if (shareBean.getPosterConfig() == null) {
                PosterConfig posterConfig = new PosterConfig();
                shareBean.setPosterConfig(posterConfig);
            }

            final PosterConfig config;
            // A null config ends the share silently: no callback, no monitor report and no
            // reportShare call.
            if ((config = PosterBuilder.createPosterConfig(shareBean)) == null) {
                return;
            }
            // renderAndSavePoster runs from the callback passed to preparePosterAsync, so its
            // success or failure may arrive after savePoster, and the reportShare below, have
            // returned.
            PosterHelper.preparePosterAsync(context, shareBean, () -> renderAndSavePoster(context, config, shareBean, shareType, activity, shareCallback));
        }
        // Reached in system mode and whenever a poster config was obtained, whatever the save
        // result turns out to be.
        ShareContentUtil.reportShare(context, shareType, shareBean);
    }

    /**
     * setup must run first with the config; the poster bitmap is drawn before the URL and share
     * id, and the finished bitmap is saved through the activity rather than the context.
     */
    private void renderAndSavePoster(Context context, PosterConfig config, ShareBaseBean shareBean, ShareTarget.ShareCallback shareType, Activity activity, ShareCallback2 shareCallback) {
        PosterBuilder builder = new PosterBuilder();

        builder.setup(context, config);
        builder.drawPosterBitmap(config.getPosterBitmap(), config);
        builder.drawShareInfo(config, shareBean.getUrl(), ShareUtils2.getShareId(context, shareType, shareBean));
        Bitmap bmp = builder.getBitmap();
        // Unlike the system-mode path, neither outcome shows a toast here; only the callback,
        // monitor and analytics event report it.
        if (BitmapEncoder.saveBitmap(activity, bmp)) {
            SharePresenter.onSuccess(shareType, shareCallback);
            // report
            ShareMonitorReporter.reportSuccess(monitor);
            reportPosterResult(context, shareBean, "success");
        } else {
            // report
            SharePresenter.onFailure(shareType, shareCallback, ShareErrorCode.ErrorFailedSavePoster);
            reportSaveFailure(monitor, shareBean);
            reportPosterResult(context, shareBean, "fail");
        }
    }

    /**
     * Saves the poster once storage permission is granted, otherwise shows the permission guide.
     */
    private void onPermissionResult(ShareBaseBean shareBean, Context context, ShareTarget.ShareCallback shareType, ShareCallback2 shareCallback, Activity activity, String perm, int result) {
        // A positive result counts as granted; zero or a negative value opens the guide dialog,
        // which saves on grant and reports a cancellation on close.
        if (result > 0) {
            savePoster(shareBean, context, shareType, shareCallback, activity);
        } else {
            // 弹出权限申请引导弹窗
            SharePermissionDialog.showPermissionDialog(activity.getFragmentManager(), new SharePermissionDialog.PermissionCallback() {
                @Override
                public void onGranted() {
                    savePoster(shareBean, context, shareType, shareCallback, activity);
                }

                @Override
                public void close() {
                    // In system mode closing the dialog sends no failure callback to the caller;
                    // the cancel report to the monitor is sent in both modes.
                    if (!shareBean.isShowSystem()) {
                        SharePresenter.onFailure(shareType, shareCallback, ShareErrorCode.FailedApplyPermission);
                    }
                    // report
                    ShareMonitorReporter.reportCancel(monitor, ShareErrorCode.FailedApplyPermission.code, ShareErrorCode.FailedApplyPermission.message);
                }
            });
        }
    }

    /**
     * Returns without reporting when res is empty or statistics are not initialised. Otherwise
     * bean-derived fields fall back to empty strings when shareBean is null, and trace falls back
     * to "-999" when no trace JSON is returned.
     */
    private void reportPosterResult(Context context, ShareBaseBean shareBean, String res) {
        if (TextUtils.isEmpty(res) || !Statistics.isInitialized()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("title", "poster");
        params.put("title_name", "生成图片");
        params.put("result", res);

        if (shareBean != null) {
            params.put("bg_name", TextUtils.isEmpty(shareBean.getBgName()) ? "" : shareBean.getBgName());
            params.put("bu_name", ShareUtils2.getBuName(shareBean));
            params.put("cid", ShareUtils2.getCid(shareBean));
            params.put("type", "图片");
        } else {
            params.put("bg_name", "");
            params.put("bu_name", "");
            params.put("cid", "");
            params.put("type", "");
        }
        params.put("main_title", shareBean != null ? shareBean.getTitle() : "");
        params.put("sub_title", shareBean != null ? shareBean.getContent() : "");
        params.put("image_url", shareBean != null ? shareBean.getImgUrl() : "");
        params.put("wxapp", "");
        params.put("pagenm", SharePageHelper.getPageName());
        params.put("sort", "-999");
        // The share id and the sort and QR fields below are always computed for the POSTER
        // channel, whatever share type started the share.
        params.put("share_id", ShareUtils2.getShareId(context, ShareTarget.ShareCallback.POSTER, shareBean));
        params.put("appshare", shareBean != null ? shareBean.getAppShare() : "");
        JSONObject jsonObject = ShareUtils2.getTraceJson(shareBean);
        params.put("trace", jsonObject != null ? jsonObject : "-999");
        params.put("sort_type", ShareUtils2.getSortType(shareBean, ShareTarget.ShareCallback.POSTER));
        params.put("qrcode_url", ShareUtils2.getQrCodeUrl(shareBean, ShareTarget.ShareCallback.POSTER));
        ShareContentUtil.reportEvent(context, "b_e7rrs", "c_sxr976a", params);
    }

    /**
     * A non-Activity context or a null bean fails with ShareErrorCode.Data and an invalid-params
     * report. A null permission guard fails with FailedApplyPrvicyAPI. Both cases return before
     * any permission request, and the permission result is handed to onPermissionResult.
     */
    @Override
    public void share(Context context, ShareTarget.ShareCallback shareType, ShareBaseBean shareBean, ShareCallback2 shareCallback) {
        // Created before validation so that even invalid-input failures are reported to this
        // monitor.
        monitor = (ShareMonitorInfo) ShareMonitor.getInstance().createMonitor("share_poster_response", shareType, shareBean);

        if (!(context instanceof Activity) || shareBean == null) {
            ShareContentUtil.notifyFailure(context, shareType, shareBean, ShareErrorCode.Data);
            ShareMonitorReporter.reportInvalidParams(monitor);
            return;
        }

        final Activity activity = (Activity) context;
        IPermissionGuard permissionGuard = Privacy.createPermissionGuard();
        if (permissionGuard == null) {
            ShareContentUtil.notifyFailure(context, shareType, shareBean, ShareErrorCode.FailedApplyPrvicyAPI);
            ShareMonitorReporter.reportFailure(monitor, ShareErrorCode.FailedApplyPrvicyAPI.code, ShareErrorCode.FailedApplyPrvicyAPI.message);
            return;
        }

        // 请求权限
        permissionGuard.requestPermission(activity, "Storage.write", "pt-7abfd4f3cb8dd167", (perm, result) -> onPermissionResult(shareBean, context, shareType, shareCallback, activity, perm, result));
    }

    /**
     * Reports a save failure to the given monitor with ErrorFailedSavePoster's code and message;
     * both save paths share it.
     */
    private void reportSaveFailure(ShareMonitorInfo mResponse, ShareBaseBean shareBean) {
        ShareErrorCode error = ShareErrorCode.ErrorFailedSavePoster;
        ShareMonitorReporter.reportFailure(mResponse, error.code, error.message);
    }

}
