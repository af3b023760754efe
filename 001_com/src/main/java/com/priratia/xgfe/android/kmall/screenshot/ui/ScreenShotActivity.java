/*
 * Drives a bottom sheet that previews a captured image and shares it to a channel the user picks
 * from a grid. onCreate builds a ShareInfoHelper from the launch intent, lays out the preview and
 * channel grid, subscribes to the view model and the ScreenShotManager, then asks the manager to
 * load the image url. A tapped channel either goes straight to ShareDispatcher or, when the helper
 * says it needs write permission, first saves the image to storage and shares the saved copy once
 * savedImagePath emits. shareChannel and imagePath carry state across these asynchronous steps,
 * and most outcomes end in finish().
 */
package com.priratia.xgfe.android.kmall.screenshot.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.annimon.stream.Optional;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;
import com.meituan.peacock.widget.toast.ToastMaker;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.ShareTarget.ShareCallback;
import com.sankuai.android.share.interfaces.ShareCallback2;
import com.sankuai.android.share.interfaces.ShareCallback2.Status;
import com.sankuai.android.share.util.AppInstallChecker;
import com.sankuai.android.share.keymodule.SharePanel.ShareDispatcher;
import com.sankuai.android.share.util.DisplayUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.BaseActivity;
import com.priratia.xgfe.android.kmall.goodsdetail.viewmodel.GoodsDetailViewModel;
import com.priratia.xgfe.android.kmall.screenshot.ScreenShotManager;
import com.priratia.xgfe.android.kmall.screenshot.adapter.ShareAdapter;
import com.priratia.xgfe.android.kmall.share.ShareReporter;
import com.priratia.xgfe.android.kmall.share.ui.ShareImageUtils;
import com.priratia.xgfe.android.kmall.share.ui.ShareInfoHelper;
import com.priratia.xgfe.android.kmall.utils.AppUtils2;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.PermissionHelper;
import com.squareup.picasso.Picasso;

import java.util.List;

import rx.Notification;

public class ScreenShotActivity extends BaseActivity {
    /**
     * Intent extra holding FROM_TYPE_DEFAULT or FROM_TYPE_SHARE_BEAN, written by start and
     * startWithBean respectively.
     */
    private static final String KEY_SHARE_BY = "share_by";
    private static final String KEY_BUNDLE = "shot_share_bundle";
    public static final String KEY_IMAGE_PATH = "screen_shot_img_path";

    public static final int FROM_TYPE_DEFAULT = 0;
    public static final int FROM_TYPE_SHARE_BEAN = 1;

    public TextView cancelButton;
    public static ChangeQuickRedirect changeQuickRedirect;

    public ShareInfoHelper shareInfoHelper;
    /**
     * Last channel chosen in onPlatformSelected; onImageSaved reads it after the asynchronous
     * save, so it must be set before the save starts.
     */
    public ShareCallback shareChannel;

    /**
     * Filled from screenShotManager.imageSource and used by getImageName; stays null until that
     * stream emits.
     */
    public String imagePath;
    public GoodsDetailViewModel viewModel;
    public ScreenShotManager screenShotManager;
    public ShareCallback2 shareCallback;

    static {
        PaladinLoader.record(1193530539700460323L);
    }

    public ScreenShotActivity() {
        // In every method, when PatchProxy reports support for this method id the call is
        // forwarded through accessDispatch and the body below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15704317)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15704317);
            return;
        }
        this.viewModel = new GoodsDetailViewModel();
        this.screenShotManager = new ScreenShotManager();
        // One callback instance is reused for every ShareDispatcher.share call so that all share
        // results go through onShareResult.
        this.shareCallback = this::onShareResult;
    }

    /**
     * Error handler for the savedImagePath stream: clears the loading indicator and closes the
     * screen.
     */
    private void onError(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, 11708632)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, 11708632);
            return;
        }
        hideLoading();
        finish();
    }

    /**
     * Subscribed only to saveFailure, so any emission shows the failure toast whatever Boolean it
     * carries.
     */
    private void onSaveFailed(Boolean success) {
        if (PatchProxy.isSupport(new Object[]{success}, this, changeQuickRedirect, 3276123)) {
            PatchProxy.accessDispatch(new Object[]{success}, this, changeQuickRedirect, 3276123);
            return;
        }
        ToastMaker.makeText(this, getString(R.string.save_image_failure), Toast.LENGTH_SHORT).show();
    }

    /**
     * Run by the clipboard helper after the title is copied for the INVALID channel; the sheet
     * closes once the toast is shown.
     */
    private void onCopySuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1340121)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1340121);
            return;
        }

        ToastMaker.makeText(this, getString(R.string.screen_share_copy_success), Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Callback from PermissionHelper.request. On grant the image is saved under getImageName();
     * the saved path arrives later through savedImagePath and onImageSaved, not through this
     * subscription.
     */
    private void onWritePermissionResult(Boolean granted) {
        if (PatchProxy.isSupport(new Object[]{granted}, this, changeQuickRedirect, 8677577)) {
            PatchProxy.accessDispatch(new Object[]{granted}, this, changeQuickRedirect, 8677577);
            return;
        }

        if (granted) {
            // doOnEach runs onSubscribeDone for every notification (next, error or completion), so
            // the loading indicator is hidden however the save ends; the subscriber itself ignores
            // everything.
            viewModel.saveImage(shareInfoHelper.getImagePath(), getImageName())
                    .compose(bindToLifecycle())
                    .doOnEach(this::onSubscribeDone)
                    .subscribe(RxSubscribers.empty());
            showLoading();
        } else {
            ToastMaker.makeText(this, getString(R.string.share_no_write_permission), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Every result is reported, but only COMPLETE closes the sheet; other statuses just hide the
     * loading indicator and leave the grid open for another try.
     */
    private void onShareResult(ShareCallback channel, Status status) {
        if (PatchProxy.isSupport(new Object[]{channel, status}, this, changeQuickRedirect, 522144)) {
            PatchProxy.accessDispatch(new Object[]{channel, status}, this, changeQuickRedirect, 522144);
            return;
        }
        ShareReporter.reportShare(channel, status);
        switch (status) {
            case COMPLETE:
                finish();
                break;
        }
        hideLoading();
    }

    /**
     * Same as start, but also passes the share bean and marks the launch as FROM_TYPE_SHARE_BEAN
     * so ShareInfoHelper.fromIntent can tell the two launches apart.
     */
    public static void startWithBean(@NonNull Context context, @NonNull String imageUrl, @NonNull Bundle bundle, @Nullable ShareBaseBean bean) {
        if (PatchProxy.isSupport(new Object[]{context, imageUrl, bundle, bean}, null, changeQuickRedirect, 15487414)) {
            PatchProxy.accessDispatch(new Object[]{context, imageUrl, bundle, bean}, null, changeQuickRedirect, 15487414);
            return;
        }
        Intent intent = new Intent(context, ScreenShotActivity.class);
        intent.putExtra(KEY_BUNDLE, bundle);
        intent.putExtra(KEY_IMAGE_PATH, imageUrl);
        intent.putExtra("share_bean", bean);
        intent.putExtra(KEY_SHARE_BY, FROM_TYPE_SHARE_BEAN);
        // NEW_TASK lets the activity be started from a non-Activity context such as an application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(context.getPackageName());
        context.startActivity(intent);
        // The slide-in transition can only be applied when the caller is an Activity; other
        // contexts get the default animation.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.bottom_top_in, R.anim.top_bottom_out);
        }
    }

    public static void start(@NonNull Context context, @NonNull String imageUrl, @NonNull Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{context, imageUrl, bundle}, null, changeQuickRedirect, 15276990)) {
            PatchProxy.accessDispatch(new Object[]{context, imageUrl, bundle}, null, changeQuickRedirect, 15276990);
            return;
        }
        Intent intent = new Intent(context, ScreenShotActivity.class);
        intent.putExtra(KEY_BUNDLE, bundle);
        intent.putExtra(KEY_IMAGE_PATH, imageUrl);
        intent.putExtra(KEY_SHARE_BY, FROM_TYPE_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(context.getPackageName());
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.bottom_top_in, R.anim.top_bottom_out);
        }
    }

    /**
     * Every stream goes through bindToLifecycle() so the subscriptions are tied to this activity's
     * lifecycle. onCreate calls this before screenShotManager.load, so a value emitted during load
     * reaches setImagePath.
     */
    private void bindObservables() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5660134)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5660134);
            return;
        }
        this.viewModel.savedImagePath.asObservable()
                .compose(bindToLifecycle())
                .subscribe(RxSubscribers.onNextAndError(this::onImageSaved, this::onError));

        this.viewModel.saveFailure.asObservable().compose(bindToLifecycle()).subscribe(RxSubscribers.onNextOnly(this::onSaveFailed));

        this.screenShotManager.imageSource.asObservable().compose(bindToLifecycle())
                .subscribe(RxSubscribers.onNextOnly(this::setImagePath));
    }

    /**
     * Grid click handler. Channels needing write permission take the save-then-share path; INVALID
     * only copies the title to the clipboard; every other channel is shared directly with the
     * helper's share bean.
     */
    private void onPlatformSelected(ShareCallback channel) {
        if (PatchProxy.isSupport(new Object[]{channel}, this, changeQuickRedirect, 5521937)) {
            PatchProxy.accessDispatch(new Object[]{channel}, this, changeQuickRedirect, 5521937);
            return;
        }
        shareChannel = channel;
        switch (channel) {
            case WEIXIN_FRIEDN:
            case WEIXIN_CIRCLE:
                // The toast is only a notice; control still falls through to the share call below.
                if (!AppInstallChecker.isWeixinInstalled(this)) {
                    ToastMaker.makeText(this, "您未安装微信", Toast.LENGTH_SHORT).show();
                }
                break;
            case INVALID:
                AppUtils2.copyToClipboard(this, getShareTitle(), "kl-ec203cf275df1d50", this::onCopySuccess);
                break;
        }

        // The permission branch is checked first, so a channel that needs write permission never
        // reaches the direct share call, even if it is INVALID.
        if (shareInfoHelper.requiresWritePermission(channel)) {
            PermissionHelper.request(this, this::onWritePermissionResult, "kl-0e9e0a758f3d0c18");
        } else if (channel != ShareCallback.INVALID) {
            ShareDispatcher.share(this, channel, shareInfoHelper.getShareBean(), shareCallback);
        }

        // Runs for every selection, including INVALID and channels whose share has not happened
        // yet.
        shareInfoHelper.recordChannel(channel);
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12438875)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12438875);
            return;
        }
        final ImageView shotImage = (ImageView) findViewById(R.id.shot_image);

        ImageView downIcon = (ImageView) findViewById(R.id.downIcon);
        downIcon.setVisibility(shareInfoHelper.getDownIconVisibility());
        // Both sides scale from the screen width, fixing the preview's aspect ratio; on a 1080 px
        // wide screen the size is 633 x 1353 after truncation.
        int imageWidth = (int) (DisplayUtils.getScreenWidth(context) * 0.58666664f);
        int imageHeight = (int) (DisplayUtils.getScreenWidth(context) * 1.2533333f);

        ViewGroup.LayoutParams layoutParams = shotImage.getLayoutParams();
        layoutParams.width = imageWidth;
        layoutParams.height = imageHeight;
        shotImage.setLayoutParams(layoutParams);

        // With no image the preview keeps the layout's default content but still gets the sized
        // layout params.
        if(shareInfoHelper.hasImage()){
            Picasso.with(this).load(shareInfoHelper.getImagePath()).transform(ShareImageUtils.roundCorners(20)).into(shotImage);
        }

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        List<ShareCallback> shareChannelInfoList = shareInfoHelper.getChannels();

        // Clamps the column count to 3 or 4: zero to three channels give 3 columns, four give 4,
        // and five or more are capped at 4.
        int columns = Math.max(3, Math.min(4, ListUtils.size(shareChannelInfoList)));
        recyclerView.setLayoutManager(new GridLayoutManager(this, columns, GridLayoutManager.VERTICAL, false));

        ShareAdapter shareAdapter = new ShareAdapter();
        recyclerView.setAdapter(shareAdapter);
        shareAdapter.setOnItemClickListener(this::onPlatformSelected);
        shareAdapter.setData(shareChannelInfoList);

        cancelButton = findViewById(R.id.button_cancel);
        cancelButton.setOnClickListener(this::onCancelClick);

        // Tapping the dimmed backdrop dismisses the sheet, the same as the cancel button.
        findViewById(R.id.share_bg).setOnClickListener(this::onShareBackgroundClick);
    }

    /**
     * Subscribed to savedImagePath. It acts only when the current channel needs write permission,
     * so saves started for other channels are ignored here.
     */
    private void onImageSaved(String imagePath) {
        if (PatchProxy.isSupport(new Object[]{imagePath}, this, changeQuickRedirect, 14979345)) {
            PatchProxy.accessDispatch(new Object[]{imagePath}, this, changeQuickRedirect, 14979345);
            return;
        }
        if (shareInfoHelper.requiresWritePermission(shareChannel)) {
            // A fresh image-only bean pointing at the saved file replaces the helper's bean, so
            // the channel shares the local copy.
            ShareBaseBean bean = new ShareBaseBean(null, null);
            bean.setImagePath(imagePath);
            bean.setImageShare(true);
            if (shareChannel != ShareCallback.COPY) {
                ShareDispatcher.share(this, shareChannel, bean, shareCallback);
                hideLoading();
            } else {
                hideLoading();
                ToastMaker.makeText(this, String.format(getString(R.string.save_image_success), imagePath), Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14299429)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14299429);
            return;
        }
        // The exit uses the same animation pair that start and startWithBean apply on entry.
        super.finish();
        overridePendingTransition(R.anim.bottom_top_in, R.anim.top_bottom_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 679721)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 679721);
            return;
        }
        super.onCreate(savedInstanceState);
        LogUtils2.log("FlowCheckTag:ScreenShotActivity");
        setContentView(R.layout.activity_shot_screen);
        // All later steps read the image path, url, channels and title from this helper, so it
        // must be built before initViews.
        shareInfoHelper = ShareInfoHelper.fromIntent(getIntent());

        // Without an image path there is nothing to preview or share; returning here skips view
        // setup and the subscriptions.
        if (TextUtils.isEmpty(shareInfoHelper.getImagePath())) {
            finish();
            return;
        }

        initViews();
        bindObservables();
        // Loading is started only after bindObservables, so the imageSource subscription is in
        // place to receive the result.
        screenShotManager.load(shareInfoHelper.getImageUrl());
    }

    public boolean shouldShowToolbar() {
        return false;
    }

    private void setImagePath(String imagePath) {
        if (PatchProxy.isSupport(new Object[]{imagePath}, this, changeQuickRedirect, 12506452)) {
            PatchProxy.accessDispatch(new Object[]{imagePath}, this, changeQuickRedirect, 12506452);
            return;
        }
        this.imagePath = imagePath;
    }

    /**
     * Ignores the notification's kind; any signal from the save stream just hides the loading
     * indicator.
     */
    private void onSubscribeDone(Notification notification) {
        if (PatchProxy.isSupport(new Object[]{notification}, this, changeQuickRedirect, 4681289)) {
            PatchProxy.accessDispatch(new Object[]{notification}, this, changeQuickRedirect, 4681289);
            return;
        }
        hideLoading();
    }

    private void onCancelClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 5665519)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 5665519);
            return;
        }
        finish();
    }

    private void onShareBackgroundClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 1935153)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 1935153);
            return;
        }
        finish();
    }

    /**
     * Used only as the clipboard text for the INVALID channel.
     */
    private String getShareTitle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15064604)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15064604);
        }
        return shareInfoHelper.getTitle();
    }

    // Falls back to the image url when no name has been resolved yet
    private String getImageName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10940532)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10940532);
        }
        // orElse takes an already evaluated argument, so getImageUrl() is called even when
        // imagePath is present.
        return Optional.ofNullable(imagePath).orElse(shareInfoHelper.getImageUrl());
    }
}
