/*
 * Shows a share card for a live session described by a ShareInfo from the launching Intent: a
 * cover image, a state badge, the title and time, a QR code for the share link, and a four-item
 * grid of share channels. onCreate reads the ShareInfo, then finds and sizes the views, subscribes
 * to the view model and screenshot manager streams, and finally fills the views. shareUrl holds
 * the converted link once the screenshot manager delivers one, and getShareUrl falls back to the
 * original link until then. Picking a channel passes a permission check, stores the channel in
 * shareChannel and reports a click, then shares through ShareDispatcher, saves the card as an
 * image, or copies text. Successful outcomes finish the activity.
 */
package com.priratia.xgfe.android.kmall.share.ui;

import android.graphics.Bitmap;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.annimon.stream.Optional;
import com.google.common.collect.Lists;
import com.meituan.peacock.widget.toast.ToastMaker;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.ShareCallback2;
import com.sankuai.android.share.interfaces.ShareTarget.ShareCallback;
import com.sankuai.android.share.keymodule.SharePanel.ShareDispatcher;
import com.sankuai.android.share.util.AppInstallChecker;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.BaseActivity;
import com.priratia.xgfe.android.kmall.commonwidget.CustomImageView;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.goodsdetail.viewmodel.GoodsDetailViewModel;
import com.priratia.xgfe.android.kmall.screenshot.ScreenShotManager;
import com.priratia.xgfe.android.kmall.screenshot.adapter.ShareAdapter;
import com.priratia.xgfe.android.kmall.share.data.ShareInfo;
import com.priratia.xgfe.android.kmall.utils.AppUtils2;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.kmall.utils.PermissionHelper;
import com.priratia.xgfe.android.router.annotation.Route;

import java.util.HashMap;
import java.util.Map;

import rx.Notification;

@Route(path = "/mall/page/share")
@Deprecated
public class ShareActivity extends BaseActivity {

    public View backgroundView;
    public RelativeLayout container;
    public CustomImageView shareImage;
    public ImageView qrCodeImage;
    public TextView stateText;
    public TextView shareMsgText;
    public TextView timeText;
    public RecyclerView shareListView;
    public TextView cancelText;

    public ScreenShotManager screenshotPresenter;
    public GoodsDetailViewModel viewModel;

    public ShareInfo shareInfo;
    /**
     * Stays null until shareUrlEvent emits a converted link.
     */
    public String shareUrl;
    /**
     * Stays null until a channel passes the permission check; onImageSaved reads it to decide what
     * to do with a saved image.
     */
    public ShareCallback shareChannel;
    /**
     * Passed to every ShareDispatcher.share call, so results from any channel end in
     * onShareCallback.
     */
    public ShareCallback2 shareCallback = (channel, shareStatus) -> {
        onShareCallback(channel, shareStatus);
    };

    public boolean isActionBarHidden() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_share);
        // Must run first: initViews reports exposure from shareInfo and bindData reads it. On
        // failure the activity is already finishing, so no views are wired or subscriptions made.
        if (!parseShareInfo()) {
            // ShareInfo解析失败
            return;
        }
        initViews();
        setupSubscriptions();
        bindData();
    }

    private boolean parseShareInfo() {
        shareInfo = (ShareInfo) getIntent().getParcelableExtra("shareInfo");
        // An empty ShareInfo is rejected just like a missing one.
        if (shareInfo == null || shareInfo.isEmpty()) {
            LogUtils.error("ShareActivity解析Intent中数据，没有ShareInfo，无法打开分享页面，关闭 ~");
            finish();
            return false;
        }

        return true;
    }

    private void initViews() {
        backgroundView = findViewById(R.id.view_background);
        container = (RelativeLayout) findViewById(R.id.rl_container);
        shareImage = (CustomImageView) findViewById(R.id.iv_share_image);
        qrCodeImage = (ImageView) findViewById(R.id.iv_qr_code);
        stateText = (TextView) findViewById(R.id.tv_state);
        shareMsgText = (TextView) findViewById(R.id.tv_share_msg);
        timeText = (TextView) findViewById(R.id.tv_time);
        shareListView = (RecyclerView) findViewById(R.id.rv_share_list);
        cancelText = (TextView) findViewById(R.id.tv_cancel);

        // Tapping the background behind the card closes the page, as the cancel button does.
        backgroundView.setOnClickListener(this::onBackClick);

        // container is the view later passed to saveViewToImage for the COPY channel, so its
        // drawing cache is enabled here, before any save can start.
        container.setDrawingCacheEnabled(true);
        cancelText.setOnClickListener(this::onCancelClick);

        container.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The radius is given straight in pixels, and the rectangle is taken from the
                // view's size each time the outline is requested.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 8.0F);
            }
        });
        adjustLayoutSize();
        // Runs inside initViews, so the exposure is reported once per created page, before any
        // data is bound.
        reportLiveExposure();
    }

    private void setupSubscriptions() {
        viewModel = new GoodsDetailViewModel();
        screenshotPresenter = new ScreenShotManager();

        // All four streams are subscribed before convertShareUrl and loadQrCode are started, so
        // any result those calls emit reaches these handlers; bindToLifecycle ties each
        // subscription to this activity's lifecycle.
        viewModel.qrCodeEvent.asObservable().compose(bindToLifecycle())
                .subscribe(RxSubscribers.onNextAndError(bitmap -> showQrCode(bitmap), error -> showQrCodeFallback(error)));
        viewModel.savedImagePath.asObservable().compose(bindToLifecycle())
                .subscribe(RxSubscribers.onNextAndError(savedImagePath -> onImageSaved(savedImagePath),
                        error -> onImageSaveError(error)));
        viewModel.saveFailure.asObservable().compose(bindToLifecycle())
                .subscribe(RxSubscribers.onNextOnly(s -> onImageSaveFailure(s)));
        screenshotPresenter.shareUrlEvent.asObservable().compose(bindToLifecycle())
                .subscribe(RxSubscribers.onNextOnly(s -> setShareUrl(s)));

        if (shareInfo != null) {
            screenshotPresenter.convertShareUrl(shareInfo.getShareUrl());
        }

        // The QR code uses the converted link only if shareUrlEvent has already delivered it;
        // otherwise it encodes the original link from shareInfo. The target size is 500dp in
        // pixels.
        viewModel.loadQrCode(context, DensityUtils.dp2px(context, 500.0F), getShareUrl());
    }

    /**
     * Error path of qrCodeEvent: builds the QR bitmap directly with the same size and link choice
     * instead of leaving the image empty.
     */
    private void showQrCodeFallback(Throwable throwable) {
        qrCodeImage
                .setImageBitmap(viewModel.createQrCode(context, DensityUtils.dp2px(context, 500.0F), getShareUrl()));
    }

    private void bindData() {

        // The placeholder shows until the picture loads; the top corners are rounded 8dp.
        shareImage.setImageResource(com.priratia.xgfe.android.kmall.R.drawable.img_ph_banner);
        float corner = DensityUtils.dp2px(context, 8.0F);
        shareImage.setCornerRadius(CustomImageView.CornerRadius.of(new float[]{corner, corner, corner, corner, 0, 0, 0, 0}));
        shareImage.setImageUrl(shareInfo.getImageUrl());

        shareMsgText.setText(shareInfo.getTitle());
        timeText.setText(shareInfo.getTime());
        updateStateView();
        initShareList();
    }

    private void updateStateView() {
        final int status = shareInfo.getStatus();
        // Status 2 gets the red badge with a dot icon; 1 gets the preview text; any other value,
        // including 0 or negative numbers, falls through to the playback text. Both non-live cases
        // share the yellow badge.
        if (status == 2) {
            stateText.setText(R.string.live_in_progress);
            final Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icon_live_white_point);
            final int size = DensityUtils.dp2px(context, 4.0F);
            // setCompoundDrawables draws a drawable only within its bounds, so the 4dp square
            // bounds must be set first; a null drawable is skipped here and passed on as no icon.
            Optional.ofNullable(drawable).ifPresent(d -> setDrawableBounds(size, d));
            stateText.setCompoundDrawables(drawable, null, null, null);
            stateText.setCompoundDrawablePadding(DensityUtils.dp2px(context, 5.0F));
            stateText.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_share_state_red));
        } else {
            final int resId;
            if (status == 1) {
                resId = R.string.live_foreshow;
            } else {
                resId = R.string.live_playback;
            }
            stateText.setText(resId);
            // Clears the dot that an earlier live status may have set.
            stateText.setCompoundDrawables(null, null, null, null);
            stateText.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_share_state_yellow));
        }
    }

    private void initShareList() {
        // Four columns, so the four channels below fill a single row in the order given.
        shareListView.setLayoutManager(new GridLayoutManager(this, 4));
        ShareAdapter adapter = new ShareAdapter();
        shareListView.setAdapter(adapter);
        adapter.setOnItemClickListener(c -> onPlatformSelected(c));
        adapter.setData(Lists.newArrayList(ShareCallback.WEIXIN_FRIEDN, ShareCallback.WEIXIN_CIRCLE, ShareCallback.INVALID,
                ShareCallback.COPY));
    }

    private void adjustLayoutSize() {
        ViewGroup.LayoutParams imageLayoutParams = shareImage.getLayoutParams();
        // The image height is the screen height minus 280dp and 96dp; the width keeps a 260:386
        // ratio. For example, a 2000px screen at density 3 gives 2000 - 840 - 288 = 872px high and
        // 872 / 386 * 260 = 587.36, cut to 587px wide.
        int containerH = DensityUtils.getScreenHeight(context)
                - DensityUtils.dp2px(context, 280.0F)
                - DensityUtils.dp2px(context, 96.0F);
        int containerW = (int) (containerH / 386.0F * 260.0F);
        imageLayoutParams.width = containerW;
        imageLayoutParams.height = containerH;
        shareImage.setLayoutParams(imageLayoutParams);

        final ViewGroup.LayoutParams containerLayoutParams = container.getLayoutParams();
        containerLayoutParams.width = containerW;
        // The container adds back the 96dp strip below the image, giving 872 + 288 = 1160px in the
        // example above.
        containerLayoutParams.height =
                containerH + DensityUtils.dp2px(context, 96.0F);
        container.setLayoutParams(containerLayoutParams);
    }

    private void reportLiveExposure() {
        // Any exception while building or sending the exposure event is logged and swallowed, so a
        // bad ShareInfo field cannot stop initViews.
        try {
            final Map<String, Object> valLab = new HashMap<>(2);
            valLab.put("biz_id", shareInfo.getLiveId());
            valLab.put("status", shareInfo.getStatusName());
            final Map<String, Object> exposeValLab = new HashMap<>(1);
            exposeValLab.put("custom", valLab);
            ReportHelper.report(this, "b_avgn3p0h", shareInfo.getPageCid(), exposeValLab);
        } catch (Exception e) {
            LogUtils.error("直播分享埋点错误");
        }
    }

    private void reportShareClick(ShareCallback t) {
        final Map<String, Object> valLab = new HashMap<>(2);
        valLab.put("biz_id", shareInfo.getLiveId());
        valLab.put("status", shareInfo.getStatusName());
        // Both chat channels get their own tab name; every other channel, COPY and INVALID alike,
        // is reported with the download tab name.
        switch (t) {
            case WEIXIN_FRIEDN:
                valLab.put("tab_name", getResources().getString(com.priratia.xgfe.android.kmall.R.string.screen_share_weixin_friend));
                break;
            case WEIXIN_CIRCLE:
                valLab.put("tab_name", getResources().getString(com.priratia.xgfe.android.kmall.R.string.screen_share_weixin_circle));
                break;
            default:
                valLab.put("tab_name", getResources().getString(com.priratia.xgfe.android.kmall.R.string.screen_share_download));
                break;
        }
        final Map<String, Object> exposeValLab = new HashMap<>(1);
        exposeValLab.put("custom", valLab);
        ReportHelper.report(this, "b_kuailv_qe03dd69_mc", shareInfo.getPageCid(), exposeValLab);
    }

    private void showQrCode(Bitmap bitmap) {
        qrCodeImage.setImageBitmap(bitmap);
    }

    private void setShareUrl(String url) {
        shareUrl = url;
    }

    /**
     * 获取分享链接 优先取转换返回的链接,否则取原始链接
     */
    private String getShareUrl() {
        return Optional.ofNullable(shareUrl).orElse(shareInfo.getShareUrl());
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onCancelClick(View view) {
        finish();
    }

    private void onPlatformSelected(ShareCallback channel) {
        // The share work only happens inside the permission callback; the Boolean it passes
        // decides between sharing and the no-permission toast.
        PermissionHelper.request(this, isRegistered -> handleShareClick(channel, isRegistered),
                "kl-0e9e0a758f3d0c18");
    }

    private void handleShareClick(ShareCallback channel, Boolean isRegistered) {
        if (isRegistered) {
            // Stored before dispatching so that a later onImageSaved knows which channel the saved
            // image belongs to.
            shareChannel = channel;

            ShareBaseBean bean = shareInfo.toShareBaseBean();
            reportShareClick(channel);
            switch (channel) {
                case WEIXIN_CIRCLE:
                case WEIXIN_FRIEDN:
                    // Both chat channels need the chat app; without it only a toast is shown and
                    // the page stays open.
                    if (!AppInstallChecker.isWeixinInstalled(this)) {
                        ToastMaker.makeText(this, "您未安装微信", Toast.LENGTH_SHORT).show();
                    } else {
                        ShareDispatcher.share(this, channel, bean, shareCallback);
                    }
                    break;

                case COPY:
                    // The loading view is hidden by doOnEach on the first notification of any
                    // kind, whether a value, an error or completion. The saved path itself is
                    // handled through the savedImagePath subscription.
                    showLoading();
                    viewModel.saveViewToImage(container).compose(bindToLifecycle())
                            .doOnEach(n -> onCopyNotification(n)).subscribe(RxSubscribers.empty());
                    break;

                case INVALID:
                    // Copies the share bean's text content and, through the callback, shows the
                    // success toast and closes the page.
                    AppUtils2.copyToClipboard(context, bean.getContent(),
                            "kl-ec203cf275df1d50", () -> showCopySuccess());
                    break;
            }
        } else {
            ToastMaker.makeText(this, getString(com.priratia.xgfe.android.kmall.R.string.share_no_write_permission),
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void onCopyNotification(Notification notification) {
        hideLoading();
    }

    private void onImageSaved(String path) {
        ShareBaseBean bean = new ShareBaseBean(null, null);
        bean.setImagePath(path);
        bean.setLocalImage(true);

        // INVALID ends as a copy success; null or COPY shows the saved path in a toast and closes;
        // any other channel shares the saved file as a local image through ShareDispatcher.
        if (shareChannel == ShareCallback.INVALID) {
            showCopySuccess();
        } else if (shareChannel == null || shareChannel == ShareCallback.COPY) {
            hideLoading();
            ToastMaker.makeText(this, String.format(getString(com.priratia.xgfe.android.kmall.R.string.save_image_success), path),
                    Toast.LENGTH_SHORT).show();
            finish();
        } else {
            ShareDispatcher.share(this, shareChannel, bean, shareCallback);
        }
    }

    /**
     * Closes the page without a message; compare onImageSaveFailure, which shows a toast and
     * leaves the page open.
     */
    private void onImageSaveError(Throwable throwable) {
        hideLoading();
        finish();
    }

    private void onImageSaveFailure(Boolean isRegistered) {
        ToastMaker.makeText(this, getString(com.priratia.xgfe.android.kmall.R.string.save_image_failure), Toast.LENGTH_SHORT).show();
    }

    private void onShareCallback(ShareCallback channel, ShareCallback2.Status status) {
        // Only COMPLETE closes the page; every other status leaves it open so the user can pick
        // another channel, but the loading view is hidden in all cases.
        switch (status) {
            case COMPLETE:
                finish();
                break;
            default:
                break;
        }
        hideLoading();
    }

    /**
     * Reached from the clipboard callback and from onImageSaved for the INVALID channel; both end
     * by finishing the activity.
     */
    private void showCopySuccess() {
        hideLoading();
        ToastMaker.makeText(this, getString(com.priratia.xgfe.android.kmall.R.string.screen_share_copy_success),
                Toast.LENGTH_SHORT).show();
        finish();
    }

    private static void setDrawableBounds(final int size, final Drawable dawable) {
        dawable.setBounds(0, 0, size, size);
    }
}
