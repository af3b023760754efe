package com.priratia.xgfe.android.kmall.mmp.standardapi;

import android.app.Activity;
import android.net.Uri;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.meituan.android.paladin.b;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.d;
import com.meituan.mmp.lib.api.share.AbsShareApi;
import com.meituan.mmp.lib.utils.r;
import com.meituan.mmp.main.IApiCallback;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;
import com.rentenia.android.toast.KLToast;
import com.rentenia.android.utils.FileUtils;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.ShareTarget;
import com.sankuai.android.share.util.ShareUtils;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.screenshot.utils.XGScreenShotManager;
import com.priratia.xgfe.android.kmall.goodsdetail.viewmodel.DownloadImageViewModel;
import com.priratia.xgfe.android.kmall.share.ShareReporter;
import com.priratia.xgfe.android.kmall.share.ui.ShareBeanFactory;
import com.priratia.xgfe.android.kmall.share.ui.ShareDialogHelper;
import com.priratia.xgfe.android.kmall.utils.ActivityUtils;
import com.priratia.xgfe.android.kmall.utils.AppLogger;
import com.priratia.xgfe.android.kmall.utils.ShareUtils2;

import java.io.File;

public final class MtShareApi implements d<AbsShareApi.AbsMtShare> {

    static {
        b.c(-2109292551443045580L);
    }

    @Override
    public AbsShareApi.AbsMtShare a() {
        return new MtShare();
    }

    public static class MtShare extends AbsShareApi.AbsMtShare {

        @Override
        public Class<? extends AbsShareApi.ShareApiParams> overrideParamsClass() {
            return ShareParams.class;
        }

        @Override
        public void onInvoke(String appId, AbsShareApi.ShareApiParams params, IApiCallback callback) {
            try {
                // Any other params type only gets a toast and a warning; no share is attempted.
                if (params instanceof ShareParams) {
                    ShareParams shareParams = (ShareParams) params;
                    AppLogger.info("MMP=>MtShareApi onInvoke(): {0}", shareParams);

                    String shareUrl = shareParams.imageUrl;
                    if (!TextUtils.isEmpty(shareUrl) && shareUrl.startsWith("wdfile://")) {
                        String path = r.o(getContext(), shareParams.imageUrl, getAppConfig());
                        if (!FileUtils.isFileExist(path)) {
                            toastMessage2("分享失败，文件不存在");
                            AppLogger.warn("MMP=>MtShareApi onInvoke() error, mmp file not existed");
                            return;
                        }
                        String filePath = Uri.fromFile(new File(path)).toString();
                        shareParams.imageUrl = filePath;
                        AppLogger.info("MMP=>MtShareApi onInvoke(), convert imageUrl to {0}", filePath);
                        shareWithImage(shareParams);
                    } else {
                        shareWithImage(shareParams);
                    }
                } else {
                    toastMessage2("分享失败，不支持的分享类型");
                    AppLogger.warn("MMP=>MtShareApi onInvoke() error, unSupport params class");
                }
            } catch (Throwable e) {
                AppLogger.warn("MMP=>MtShareApi onInvoke() error, {0}", e);
                ApiFunction.returnFail(10000, "mtShare error:" + e.toString(), callback);
            }
        }

        private void shareWithImage(@NonNull ShareParams shareParams) {
            AppLogger.info("MMP=>MtShareApi share(), imageUrl: {0}", shareParams.imageUrl);
            boolean photoFull = shareParams.photoFull;
            // There are three cases. A non-empty imageUrl is shared as is. An empty one with
            // photoFull set stops with a toast. An empty one without photoFull triggers a
            // screenshot of the current window.
            if (!TextUtils.isEmpty(shareParams.imageUrl)) {
                dispatchShare2(shareParams);
            } else if (photoFull) {
                toastMessage2("分享失败，图片链接无效");
                AppLogger.warn("MMP=>MtShareApi share() error, params invalid, {0}", shareParams);
            } else {
                // A null path from the capture is mapped to a null File, which shareWithScreenshot
                // treats as a failed capture.
                DownloadImageViewModel.cacheViewAsync(getActivity().getWindow().getDecorView())
                        .map(path -> path == null ? null : new File(path))
                        .compose(RxSchedulers.ioMainThreadTransformer())
                        .subscribe(RxSubscribers.onNextAndError(file -> shareWithScreenshot(shareParams, file),
                                e -> onScreenshotError(shareParams, e)));
            }
        }

        private void shareWithScreenshot(ShareParams shareParams, File file) {
            // A failed capture still shares: this branch, the else branch and onScreenshotError
            // all call dispatchShare2. Only here is imageUrl set to the screenshot's absolute
            // path.
            if (FileUtils.isExistingFile(file)) {
                AppLogger.info("MMP=>MtShareApi share(), buildScreenShot success");
                shareParams.imageUrl = file.getAbsolutePath();
                dispatchShare2(shareParams);
            } else {
                AppLogger.warn("MMP=>MtShareApi share(), buildScreenShot failed");
                dispatchShare2(shareParams);
            }
        }

        private void onScreenshotError(ShareParams shareParams, Throwable e) {
            AppLogger.warn("MMP=>MtShareApi share(), buildScreenShot error: {0}", e);
            dispatchShare2(shareParams);
        }

        private void dispatchShare2(@NonNull ShareParams shareParams) {
            AppLogger.info("MMP=>MtShareApi dispatchShare(), imageUrl: {0}", shareParams.imageUrl);
            boolean photoFull = shareParams.photoFull;
            // The page URL is passed through ShareUtils2.buildShareUrl before it goes into the
            // bean; the other fields are copied as given.
            ShareBaseBean shareBaseBean = ShareBeanFactory.builder().title(shareParams.title)
                    .content(shareParams.content)
                    .url(ShareUtils2.buildShareUrl(shareParams.url))
                    .imageUrl(shareParams.imageUrl)
                    .miniProgramId("YOUR_WX_MINIPROGRAM_ID")
                    .path(shareParams.path).photoFull(photoFull).build();
            // getShareMethod trims the value. A whitespace-only shareMethod therefore counts as
            // empty and opens the dialog, while " 1 " still matches WEI_XIN below.
            if (!TextUtils.isEmpty(shareParams.getShareMethod())) {
                directShare2(shareBaseBean, shareParams);
            } else {
                shareWithDialog2(shareBaseBean, shareParams);
            }
        }

        private void directShare2(@NonNull ShareBaseBean shareBaseBean, @NonNull ShareParams shareParams) {
            AppLogger.info("MMP=>MtShareApi directShare(), shareMethod: {0}", shareParams.shareMethod);
            String shareMethod = shareParams.getShareMethod();
            ShareTarget.ShareCallback shareChannel = null;
            // Only the value "1" maps to a channel. Any other non-empty value logs a warning and
            // returns below without sharing or showing the dialog.
            if (TextUtils.equals(shareMethod, ShareMethod.WEI_XIN)) {
                shareChannel = ShareTarget.ShareCallback.WEIXIN_FRIEDN;
            } else {
                AppLogger.warn("MMP=>MtShareApi directShare() error, unSupport shareMethod {0}", shareMethod);
            }
            Activity activity = getActivity();
            // This path can run from the screenshot subscriber, so the activity is checked before
            // it is handed to ShareUtils.
            if (shareChannel == null || !ActivityUtils.isActivityAlive(activity)) {
                return;
            }
            // ShareReporter::reportShare is passed as the callback for the share outcome.
            ShareUtils.shareWithPassword(activity, shareChannel, shareBaseBean, ShareReporter::reportShare);
        }

        private void shareWithDialog2(@NonNull ShareBaseBean shareBaseBean, @NonNull ShareParams shareParams) {
            AppLogger.info("MMP=>MtShareApi shareWithDialog()");
            final Activity activity = getActivity();
            // With screenshot set, the dialog is opened from the callback given to shareDecorView
            // rather than right away.
            if (shareParams.screenshot) {
                XGScreenShotManager.getInstance().shareDecorView(activity,
                        shareBaseBean, () -> showShareDialog(activity, shareBaseBean));
            } else {
                showShareDialog(activity, shareBaseBean);
            }
        }

        private static void showShareDialog(Activity activity, ShareBaseBean shareBaseBean) {
            ShareDialogHelper.show(activity, null, null, null, shareBaseBean);
        }

        private void toastMessage2(@NonNull String message) {
            try {
                // Toast errors are only logged, so a failing toast cannot throw out of onInvoke
                // and turn a validation message into a 10000 failure.
                KLToast.create(getActivity(), message, Toast.LENGTH_LONG).show();
            } catch (Throwable e) {
                AppLogger.warn("MMP=>MtShareApi toastMessage() error, {0}", e);
            }
        }
    }

    @Keep
    public static class ShareParams extends AbsShareApi.ShareApiParams {
        public boolean screenshot;
        public boolean photoFull;

        public String shareMethod;// 1 微信

        private String getShareMethod() {
            // A null value stays null; callers test it with TextUtils.isEmpty, which accepts null.
            return shareMethod == null ? null : shareMethod.trim();
        }

        @Override
        public String toString() {
            // Gson serialises every field as JSON, which is what the info and warn log lines print
            // for these params.
            return AppModule.getGson().toJson(this);
        }
    }

    @Keep
    public static class ShareMethod {
        public static final String WEI_XIN = "1";
    }
}
