/*
 * Shows a delivery bill image fetched from the URL passed in the launch intent, and lets the user
 * save it locally or share it to WeChat or QQ. onCreate injects imgUrl, binds the views, wires the
 * clicks, subscribes to the download view model's success and error streams, and then starts the
 * download. A successful download records a local cache path and loads that file into imgPhoto.
 * The cover view stays visible as a tap-to-retry target until that load succeeds. Each share
 * action first checks that the cached file exists, then requests write permission, copies the file
 * into the media store and acts on the copied path.
 */
package com.priratia.xgfe.android.kmall.order.ui.activity;

import android.Manifest;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.meituan.peacock.widget.toast.PckToast;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.common.util.ShareSdkUtil;
import com.sankuai.android.share.interfaces.ShareTarget;
import com.sankuai.android.share.util.RoundCornerTransformation;
import com.sankuai.android.share.util.ShareUtils;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.BaseActivity;
import com.priratia.xgfe.android.kmall.commonwidget.statusbar.IStatusBarManager;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.component.router.XGRouterPageInjector;
import com.priratia.xgfe.android.kmall.usercenter.viewmodel.DownloadFileViewModel;
import com.priratia.xgfe.android.kmall.utils.LogUtil;
import com.priratia.xgfe.android.kmall.utils.MediaStoreUtils;
import com.priratia.xgfe.lint.utils.ViewClickHelper;
import com.squareup.picasso.f;
import com.squareup.picasso.i;
import com.squareup.picasso.v;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class DeliveryBillPreviewActivity extends BaseActivity {

    public static final String KEY_IMG_URL = "elecUrl";

    /**
     * Filled by the route parameter injector during onCreate, before startDownloadImage passes it
     * to the view model.
     */
    public String imgUrl;

    @BindView(R.id.imgBack)
    public ImageView imgBack;
    @BindView(R.id.imgPhoto)
    public ImageView imgPhoto;
    @BindView(R.id.imgCover)
    public ImageView imgCover;
    @BindView(R.id.vSaveLocalLayout)
    public View vSaveLocalLayout;
    @BindView(R.id.vShareToWeChatLayout)
    public View vShareToWeChatLayout;
    @BindView(R.id.vShareToQQLayout)
    public View vShareToQQLayout;

    /**
     * Stays null until a download succeeds; share actions refuse to run while it does not point to
     * an existing file.
     */
    private String imgCachePath;
    private RxPermissions rxPermissions;
    private RoundCornerTransformation transformation;
    private DownloadFileViewModel downloadFileViewModel;

    public DeliveryBillPreviewActivity() { }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_bill_preview);
        // Must run before startDownloadImage, since the injector is what sets imgUrl from the
        // intent.
        XGRouterPageInjector.getInstance().inject(this);
        // Views must be bound before initView, which attaches click handlers to them.
        ButterKnife.bind(this);

        initView();
        // Must follow initView, because downloadFileViewModel is assigned there; swapping the two
        // calls would dereference a null field.
        initViewModels();
        startDownloadImage();
    }

    @Override
    public String getPageCid() {
        return "";
    }

    @Override
    public IStatusBarManager.TextColorMode getStatusBarTextMode() {
        return IStatusBarManager.TextColorMode.LIGHT;
    }

    @Override
    public Drawable getStatusBarBackground() {
        return new ColorDrawable(ContextCompat.getColor(getApplicationContext(), R.color.color_ff1d1d1d));
    }

    private void initView() {
        LogUtil.d("imgUrl: {0}", imgUrl);
        rxPermissions = new RxPermissions(this);
        downloadFileViewModel = getObjectByType(DownloadFileViewModel.class);
        // Corner radius is 8 dp converted to pixels for this device, so the rounding looks the
        // same across screen densities.
        transformation = new RoundCornerTransformation(this, DensityUtils.dp2px(this, 8.0f), 0);

        ViewClickHelper.bind(imgBack, RxLogger.wrap(obj -> onBackPressed()));
        // The cover is hidden only after a successful image load, so this retry path is reachable
        // only while no image is shown.
        ViewClickHelper.bind(imgCover, RxLogger.wrap(obj -> {
            LogUtil.v("imgCover clicked");
            startDownloadImage();
        }));
        registerClickEventToShareItem(vSaveLocalLayout);
        registerClickEventToShareItem(vShareToWeChatLayout);
        registerClickEventToShareItem(vShareToQQLayout);
    }

    private void initViewModels() {
        // The success stream carries the local cache path of the downloaded file; the error stream
        // carries the failure.
        downloadFileViewModel.downloadSuccess.asObservable().compose(mainAndLifecycle()).subscribe(RxLogger.wrap(this::onDownloadImgSuccess));
        downloadFileViewModel.downloadError.asObservable().compose(mainAndLifecycle()).subscribe(RxLogger.wrap(this::onDownloadImgFailed));
    }

    private void startDownloadImage() {
        LogUtil.d("startDownloadImage()");
        showProgressDialog();
        // The cover is shown at the start of each attempt, so a retry after a partial failure
        // starts from the same visible state.
        imgCover.setVisibility(View.VISIBLE);
        downloadFileViewModel.download(imgUrl);
    }

    private void onDownloadImgSuccess(String cachePath) {
        LogUtil.d("onDownloadImgSuccess(): {0}", cachePath);
        // Stored before the image load starts, so sharing can work from the file even if
        // displaying it later fails.
        imgCachePath = cachePath;
        v.J0(getApplicationContext()).t0(imgCachePath).a().w(i.NONE)
                .b(R.drawable.img_order_loading).d().l0(transformation)
                .K(imgPhoto, new f() {
                    // The display succeeded: onLoadImgSuccess hides the cover and closes the
                    // progress dialog.
                    @Override
                    public void onSuccess() {
                        onLoadImgSuccess();
                    }

                    // The display failed: onLoadImgError keeps the cover visible for a retry and
                    // shows a failure toast.
                    @Override
                    public void a() {
                        onLoadImgError();
                    }
                });
    }

    private void onDownloadImgFailed(Throwable error) {
        LogUtil.d("onDownloadImgFailed() error: {0}", error);
        // Leaves the cover visible so that tapping it calls startDownloadImage again.
        imgCover.setVisibility(View.VISIBLE);
        dismissProgressDialog();
        PckToast.make(this, getString(R.string.loading_failure), PckToast.Duration.SHORT).show();
    }

    private void onLoadImgSuccess() {
        LogUtil.d("onLoadImgSuccess()");
        imgCover.setVisibility(View.GONE);
        dismissProgressDialog();
    }

    private void onLoadImgError() {
        LogUtil.e("onLoadImgError()");
        imgCover.setVisibility(View.VISIBLE);
        dismissProgressDialog();
        PckToast.make(this, getString(R.string.loading_failure), PckToast.Duration.SHORT).show();
    }

    private void registerClickEventToShareItem(View v) {
        // throttleFirst passes the first click and drops any others within the next second; for
        // example, taps at 0 ms, 400 ms and 1200 ms deliver only the first and the third.
        RxView.clicks(v)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .compose(mainAndLifecycle())
                .subscribe(RxLogger.wrap(aVoid -> onShareItemClicked(v)));
    }

    private void onShareItemClicked(View v) {
        LogUtil.v("onShareItemClicked()");
        // Guards all three actions: before a successful download, or if the cached file has gone,
        // nothing is copied or shared.
        if (isFileValid(imgCachePath)) {
            switch (v.getId()) {
                case R.id.vSaveLocalLayout: {
                    // The click is reported before the app-support check, so it is logged even
                    // when the share cannot proceed.
                    reportShareClick(getString(R.string.screen_share_download_bill));
                    prepareBeforeShare(ShareTarget.ShareCallback.COPY);
                    break;
                }

                case R.id.vShareToWeChatLayout: {
                    reportShareClick(getString(R.string.screen_share_weixin_friend));
                    // Checking support first means no permission prompt is shown when WeChat
                    // sharing is not possible.
                    if (ShareSdkUtil.isWeixinSupported(this)) {
                        prepareBeforeShare(ShareTarget.ShareCallback.WEIXIN_FRIEDN);
                    } else {
                        PckToast.make(this, "",  PckToast.Duration.SHORT).show();
                    }
                    break;
                }

                case R.id.vShareToQQLayout: {
                    reportShareClick(getString(R.string.screen_share_qq_friend));
                    // Same order as the WeChat case: platform support is checked before any
                    // permission request.
                    if (ShareSdkUtil.isQqSupported(this)) {
                        prepareBeforeShare(ShareTarget.ShareCallback.QQ);
                    } else {
                        PckToast.make(this, "",  PckToast.Duration.SHORT).show();
                    }
                    break;
                }
            }
        } else {
            LogUtil.d("onShareItemClicked() canceled, imgCachePath invalid");
            PckToast.make(this,
                    getString(R.string.download_fail_cant_operate),
                    PckToast.Duration.SHORT).show();
        }
    }

    private boolean isFileValid(String path) {
        // Empty or null paths return false without touching the file system.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            // isFile() is false for a directory or a missing path, so only an existing regular
            // file counts as valid.
            return file.isFile();
        }
        return false;
    }

    private void requestWritePermissions(Action1<Boolean> resultAction) {
        LogUtil.d("requestWritePermissions()");
        // The request result is handed on as a plain boolean, so callers need not handle errors.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(RxLogger.wrap(granted -> {
            LogUtil.d("requestWritePermissions() granted: {0}", granted);
            resultAction.call(granted);
        }, error -> {
            LogUtil.e("requestWritePermissions() error: {0}", error);
            // A failed permission request is treated the same as a denial.
            resultAction.call(false);
        }));
    }

    private void prepareBeforeShare(ShareTarget.ShareCallback shareType) {
        LogUtil.d("prepareBeforeShare() for {0}", String.valueOf(shareType));
        // Saving locally also goes through this path: copying into the media store is what
        // performs the save, and it needs write permission first.
        requestWritePermissions(granted -> {
            if (!granted) {
                PckToast.make(this, getString(R.string.require_external_permissions),
                        PckToast.Duration.SHORT).show();
                return;
            }

            // Copy the cached image into the media store before sharing
            String savedPath = MediaStoreUtils.copyToMediaStore(imgCachePath);
            // A null, empty or non-file result from the copy counts as failure, using the same
            // check as the cache path.
            if (isFileValid(savedPath)) {
                onCopyToMediaStoreSuccess(shareType, savedPath);
            } else {
                onCopyToMediaStoreFailed(shareType);
            }
        });
    }

    private void onCopyToMediaStoreSuccess(ShareTarget.ShareCallback type, String path) {
        LogUtil.d("onCopyToMediaStoreSuccess(), {0}", path);
        // For COPY the file is already saved by the copy step, so only a confirmation is shown;
        // any type other than the three handled does nothing.
        if (type == ShareTarget.ShareCallback.COPY) {
            PckToast.make(this,
                    getString(R.string.save_photo_success_toast),
                    PckToast.Duration.SHORT).show();
        } else if (type == ShareTarget.ShareCallback.WEIXIN_FRIEDN) {
            shareToWeChatFriends(path);
        } else if (type == ShareTarget.ShareCallback.QQ) {
            shareToQQFriends(path);
        }
    }

    private void onCopyToMediaStoreFailed(ShareTarget.ShareCallback type) {
        LogUtil.e("onCopyToMediaStoreFailed(), {0}", String.valueOf(type));
        PckToast.make(this,
                getString(R.string.download_fail_cant_operate),
                PckToast.Duration.SHORT).show();
    }

    private void shareToWeChatFriends(String imgPath) {
        LogUtil.d("shareToWeChatFriends(): {0}", imgPath);
        // 包装分享bean
        ShareBaseBean shareBaseBean = new ShareBaseBean(null, null);
        shareBaseBean.setImagePath(imgPath);
        shareBaseBean.setLocalImage(true);
        // 分享内容
        ShareUtils.dispatchShare(this, ShareTarget.ShareCallback.WEIXIN_FRIEDN, shareBaseBean, null);
    }

    private void shareToQQFriends(String imgPath) {
        LogUtil.d("shareToQQFriends(): {0}", imgPath);
        // Same payload as the WeChat share, dispatched to the QQ target instead.
        ShareBaseBean shareBaseBean = new ShareBaseBean(null, null);
        shareBaseBean.setImagePath(imgPath);
        shareBaseBean.setLocalImage(true);
        ShareUtils.dispatchShare(this, ShareTarget.ShareCallback.QQ, shareBaseBean, null);
    }

    private void reportShareClick(String elementName) {
        // Builds the nested map {"custom": {"tab_name": elementName}} as the reported values; both
        // maps hold one entry, hence the initial capacity of 1.
        Map<String, Object> custom = new HashMap<>(1);
        custom.put("tab_name", elementName);

        Map<String, Object> valLab = new HashMap<>(1);
        valLab.put("custom", custom);

        ReportHelper.report(this, "", getPageCid(), valLab);
    }
}
