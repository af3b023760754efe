/*
 * Shows a product's pictures, and an optional leading video, as a paged banner with a page
 * counter, a quality-report entry, timed auto-scroll and usage reporting. bindGoodsDetail drives
 * it: it reads the ids and the report link and builds picUrls, with the video cover first when a
 * video exists. setupBanner then installs a new BannerController; its adapter reads imageUrls, and
 * its page listener updates the counter, the report entry and the player. Page 0 is the video page
 * whenever hasVideoUrl is true, and the adapter, the page listener and image clicks all depend on
 * that index. Auto-scroll is a five-second Rx interval that updateAutoScroll starts or stops from
 * attach, detach and visibility callbacks, and it is held off when the video can autoplay.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;
import com.priratia.xgfe.android.kmall.commonwidget.video.VideoPlayerPlayNativeView;
import com.priratia.xgfe.android.kmall.component.appupdate.AppUpdateHelper;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetail;
import com.priratia.xgfe.android.kmall.goodsdetail.holder.ImageViewHolder;
import com.priratia.xgfe.android.kmall.goodsdetail.holder.VideoHolder;
import com.priratia.xgfe.android.kmall.goodsdetail.ui.activity.GoodsDetailActivity;
import com.priratia.xgfe.android.kmall.goodsdetail.ui.activity.ImageViewerActivity;
import com.priratia.xgfe.android.kmall.utils.ConfigHolder;
import com.priratia.xgfe.android.kmall.utils.GoodsDetailUtils;
import com.priratia.xgfe.android.widget.BannerViewHolder;
import com.priratia.xgfe.android.widget.banner.BannerController;
import com.priratia.xgfe.android.widget.banner.BannerPageTracker;
import com.priratia.xgfe.lint.utils.ViewClickUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Most methods here, including those of the anonymous listener and adapter, open with the same
 * PatchProxy check. If isSupport reports a redirect for the method's key, the arguments go to
 * accessDispatch and the body below is skipped. bindHolder and createHolder have no such check.
 */
public class DetailImageLoopView extends LinearLayout {
    /**
     * Static and shared by all instances. The anonymous inner classes pass this same field to
     * PatchProxy, since they resolve the name to the outer class's static.
     */
    public static ChangeQuickRedirect patchRedirect;
    private RecyclerView goodsRecyclerView;
    private FontScaleTextView pageIndexView;
    private VideoPlayerPlayNativeView videoPlayView;
    /**
     * The list the adapter actually reads for getCount, view types and binding. setupBanner
     * refills it from picUrls after the adapter is installed.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Working list built by populatePicUrls on each bind. It is cleared first in bindGoodsDetail,
     * so items do not pile up across binds.
     */
    private List<String> picUrls = new ArrayList<>();
    /**
     * Kept so bindVideoViewToActivity can check whether the hosting context is a
     * GoodsDetailActivity.
     */
    private Context context;
    /**
     * Page total reported by setBannerCount. It is the denominator of the page indicator and the
     * threshold for auto-scroll. It stays 0 until the controller first reports a count, so
     * updateAutoScroll does not start scrolling before then.
     */
    private int imageCount;
    private LinearLayout qualityReportLayout;

    private BannerController bannerController;

    /**
     * Handle of the running auto-scroll interval, or null before the first start. stopAutoScroll
     * unsubscribes it so that at most one timer drives the banner.
     */
    private Subscription autoScrollSubscription;
    /**
     * Null or empty means the product has no report, and every show path then leaves the entry
     * hidden.
     */
    private String qualityReportLink;

    private long csuId;
    /**
     * Holds 0 when the product's spu code is missing or not a number.
     */
    private long spuId;//spuId用于加载视频
    /**
     * Null when the bound product has no video. It is reset on every bind, so a product without a
     * video does not keep a previous one.
     */
    private KMGoodsDetail.GoodsVideo goodsVideo;
    /**
     * Reassigned each time the adapter creates a video-type holder, so it refers to the most
     * recent one.
     */
    private VideoHolder videoHolder;
    /**
     * Guards loadVideo so it runs once per view instance. Once true, later binds skip loading and
     * reuse whatever the player already holds, because only initView sets it back to false.
     */
    private boolean videoPrepared;



    /**
     * All three constructors store the context and call initView, so the child views exist before
     * any bind call.
     */
    public DetailImageLoopView(Context context) {
        super(context);
        // When a redirect is reported, initView is skipped as well, because the early return
        // leaves the rest of the constructor unrun.
        if(PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "dc22afc32723338a7ba2f6235e0e5f98", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "dc22afc32723338a7ba2f6235e0e5f98");
            return;
        }
        this.context = context;
        initView();
    }

    public DetailImageLoopView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if(PatchProxy.isSupport(new Object[]{context, attributeSet}, this, patchRedirect, false, "6cfcaaf28263e1816d19179932b4fdea", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, patchRedirect, false, "6cfcaaf28263e1816d19179932b4fdea");
            return;
        }
        this.context = context;
        initView();
    }

    public DetailImageLoopView(Context context, AttributeSet attributeSet, int defStyleAttr){
        super(context, attributeSet, defStyleAttr);
        if(PatchProxy.isSupport(new Object[]{context, attributeSet, defStyleAttr}, this, patchRedirect, false, "1624e03bf1e5f55602632f8290bba231", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, defStyleAttr}, this, patchRedirect, false, "1624e03bf1e5f55602632f8290bba231");
            return;
        }
        this.context = context;
        initView();
    }

    private void initView(){
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a5953d41c3a313f33c13afba220e3f6b", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a5953d41c3a313f33c13afba220e3f6b");
            return;
        }
        // Attaching to this LinearLayout puts the inflated children directly under it, which is
        // why the findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_image_loop, this, true);
        goodsRecyclerView = findViewById(R.id.rvGoods);
        pageIndexView = findViewById(R.id.pageIndex);
        qualityReportLayout = findViewById(R.id.llQualityReport);
        videoPlayView = findViewById(R.id.vVideoPlay);
        // Passes the style name the player accepts for its in-banner, non-fullscreen layout.
        videoPlayView.setPlayerStyle("half");

        // Together with the next call, the report entry is hidden while the video plays and shown
        // again when playback completes, so the two do not overlap.
        videoPlayView.setCompleteAction(this::showQualityReport);

        videoPlayView.setPlayingAction(this::hideQualityReport);

        // Keeps the banner list from taking focus on touch.
        goodsRecyclerView.setFocusableInTouchMode(false);

        // RxLogger.safeAction wraps the click handler. The Void argument it passes to
        // onQualityReportClicked is not used.
        ViewClickUtils.setOnClick(qualityReportLayout, RxLogger.safeAction(this::onQualityReportClicked));

        // Reset so that the first bind with a video loads it into the player.
        videoPrepared = false;

    }

    /**
     * Called as the player's completion action. It does nothing when there is no report link, so a
     * product without a report never shows the entry.
     */
    public final void showQualityReport(){
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "cc37ccc94d8dd1b035e4b34576afe78e", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "cc37ccc94d8dd1b035e4b34576afe78e");
            return;
        }
        if(!TextUtils.isEmpty(qualityReportLink)) {
            qualityReportLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the entry keeps its layout space and the surrounding
     * views do not shift.
     */
    public final void hideQualityReport(){
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "5c3dc78d9d47d01ae95ab112c006cb6d", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "5c3dc78d9d47d01ae95ab112c006cb6d");
            return;
        }
        if(qualityReportLayout.getVisibility() == View.VISIBLE){
            qualityReportLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reports the click before routing, so the event is sent even if the web page opens on top of
     * this view.
     */
    public final void onQualityReportClicked(Void v){
        if(PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "0efdc910a6c23ebd2b509db2b70a2305", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "0efdc910a6c23ebd2b509db2b70a2305");
            return;
        }
        reportQualityReportClick();
        routeToQualityReportPage(getContext());
    }

    /**
     * A null product is ignored, which leaves the previous content in place. The steps run in
     * order for a reason: spuId must be parsed before populatePicUrls, because loadVideo uses it.
     * qualityReportLink must be set before setupBanner, because the page listener reads it on each
     * page change.
     */
    public void bindGoodsDetail(KMGoodsDetail kmGoodsDetail){
        if(PatchProxy.isSupport(new Object[]{kmGoodsDetail}, this, patchRedirect, false, "ebb547966dca64d52096076f93d16ad5", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{kmGoodsDetail}, this, patchRedirect, false, "ebb547966dca64d52096076f93d16ad5");
            return;
        }
        if (kmGoodsDetail != null){
            picUrls.clear();
            csuId = kmGoodsDetail.getCsuId();
            spuId = parseSpuId(kmGoodsDetail);
            populatePicUrls(kmGoodsDetail);
            qualityReportLink = kmGoodsDetail.getQualityReportLink();
            setupBanner(picUrls);
            // Runs after setupBanner, so this initial visibility holds until the first
            // onPageSelected call applies the per-page rule.
            if(TextUtils.isEmpty(qualityReportLink)) {
                qualityReportLayout.setVisibility(View.INVISIBLE);
            } else {
                qualityReportLayout.setVisibility(View.VISIBLE);
                reportQualityReportShow();
            }
            videoPlayView.setCsuId(csuId);
        }
    }

    /**
     * For example, spu code "12345" gives 12345. A non-numeric or null code makes Long.parseLong
     * throw, and the catch returns the initial 0.
     */
    private long parseSpuId(KMGoodsDetail kmGoodsDetail) {
        if(PatchProxy.isSupport(new Object[]{kmGoodsDetail}, this, patchRedirect, false, "f071b545cfd55aef0b086341bec62b51", 4611686018427387904L)){
            return (long) PatchProxy.accessDispatch(new Object[]{kmGoodsDetail}, this, patchRedirect, false, "f071b545cfd55aef0b086341bec62b51");
        }
        long spuId = 0;
        try {
            spuId = Long.parseLong(kmGoodsDetail.getSpuCode());
        } catch (Exception e){
            //parse failed
        }
        return spuId;
    }

    /**
     * For example, pictures [a, b] with a video whose cover is c give [c, a, b], so the cover
     * takes index 0 and becomes the video page.
     */
    private void populatePicUrls(KMGoodsDetail kmGoodsDetail){
        if(PatchProxy.isSupport(new Object[]{kmGoodsDetail}, this, patchRedirect, false, "654cb8da800fee5884020e8c6c88a869", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{kmGoodsDetail}, this, patchRedirect, false, "654cb8da800fee5884020e8c6c88a869");
            return;
        }
        goodsVideo = null;
        picUrls.addAll((kmGoodsDetail.getPicUrls()));
        if (GoodsDetailUtils.hasGoodsVideo(kmGoodsDetail)){
            goodsVideo = kmGoodsDetail.getGoodsVideo();
            picUrls.add(0, kmGoodsDetail.getGoodsVideo().getVideoPicUrl());
            if(!videoPrepared){
                videoPlayView.loadVideo(goodsVideo.getVideoUrl(), spuId, null);
                videoPrepared = true;
            }
            // Pauses first so the player does not keep running until the banner decides whether
            // page 0 should play.
            videoPlayView.pause();
            // When autoplay is allowed, the banner is held on the video page by stopping
            // auto-scroll, the player is handed to the activity, and a video impression is
            // reported.
            if (AppUpdateHelper.canAutoPlay(getContext())) {
                stopAutoScroll();
                bindVideoViewToActivity();
                reportVideoShow();
            }
        }
    }

    /**
     * Called through the video holder's setup action. Auto-scroll stops before setup so the banner
     * does not scroll away from the video page while it plays.
     */
    private void resetAndSetupVideo(){
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6b48df25487072e53a7b86aed1408497", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6b48df25487072e53a7b86aed1408497");
            return;
        }
        stopAutoScroll();
        videoPlayView.setup(spuId);
    }

    /**
     * Does nothing when the view is hosted in any other context, so the activity's player
     * reference is set only on the goods detail screen.
     */
    private void bindVideoViewToActivity(){
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e07028fdb00120ad56bcd698cdc80341", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e07028fdb00120ad56bcd698cdc80341");
            return;
        }
        if(context instanceof GoodsDetailActivity){
            GoodsDetailActivity goodsDetailActivity = (GoodsDetailActivity) context;
            goodsDetailActivity.setVideoView(videoPlayView);
        }
    }

    /**
     * Creates a new controller on every call, so each bind replaces the listener and adapter
     * installed by the previous one.
     */
    private void setupBanner(List<String> picUrls){
        if(PatchProxy.isSupport(new Object[]{picUrls}, this, patchRedirect, false, "58091b2c23e9bd2de324f2081640aae2", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{picUrls}, this, patchRedirect, false, "58091b2c23e9bd2de324f2081640aae2");
            return;
        }
        bannerController = new BannerController(goodsRecyclerView);
        bannerController.init();
        // Read once here and captured by the listener, so later changes to the config are not seen
        // until the next bind.
        final boolean skipVideo = ConfigHolder.getInstance().isPlaybackBlocked();
        bannerController.setPageListener(new BannerPageTracker.BannerPageListener() {
                @Override
                public void onPageSelected(int index) {
                    if(PatchProxy.isSupport(new Object[]{index}, this, patchRedirect, false, "3b109b34ac05136c82dd06f84833995a", 4611686018427387904L)){
                        PatchProxy.accessDispatch(new Object[]{index}, this, patchRedirect, false, "3b109b34ac05136c82dd06f84833995a");
                        return;
                    }
                    // The page number is shown 1-based. For example, index 2 with imageCount 5
                    // formats the arguments 3 and 5.
                    SpannableString spannableString = new SpannableString(String.format(getContext().getResources().getString(R.string.detail_image_indicator), index + 1, imageCount));
                    //第一个位置字体大一些
                    spannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    pageIndexView.setText(spannableString);
                    setQualityReportVisibility(index);
                    // Only the video page with autoplay allowed and playback not blocked sets up
                    // the player. Leaving page 0, or landing on it without autoplay, pauses the
                    // player.
                    if(hasVideoUrl()){
                        if(index == 0 && AppUpdateHelper.canAutoPlay(getContext()) && !skipVideo) {
                            videoPlayView.setup(spuId);
                            bindVideoViewToActivity();
                        } else {
                            videoPlayView.pause();
                        }
                    }
                }

                @Override
                public void setBannerCount(int count) {
                    if(PatchProxy.isSupport(new Object[]{count}, this, patchRedirect, false, "d2e741bdacd180209610ef2285d7e20a", 4611686018427387904L)){
                        PatchProxy.accessDispatch(new Object[]{count}, this, patchRedirect, false, "d2e741bdacd180209610ef2285d7e20a");
                        return;
                    }
                    imageCount = count;
                    // The indicator appears only when there are at least two pages. A single page
                    // or an empty banner hides it.
                    pageIndexView.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
                }
            });
        bannerController.setAdapter(new BannerController.BannerPagerAdapter() {
                @Override
                public int getViewType(int index) {
                    if(PatchProxy.isSupport(new Object[]{index}, this, patchRedirect, false, "e553f772d1482b20a272e8e4fefc2de5", 4611686018427387904L)){
                        return (int) PatchProxy.accessDispatch(new Object[]{index}, this, patchRedirect, false, "e553f772d1482b20a272e8e4fefc2de5");
                    }
                    // Type 1 is the video page and type 0 an image page. With a video, index 0
                    // maps to the video holder and all other indices map to images.
                    if(hasVideoUrl() && index == 0){
                        return 1;
                    } else {
                        return 0;
                    }
                }

                @Override
                public int getCount() {
                    if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "aea9be8a21af6d97c786eb8ecd3112ae", 4611686018427387904L)){
                        return (int) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "aea9be8a21af6d97c786eb8ecd3112ae");
                    }
                    // Counts imageUrls, which includes the video cover slot, so the video page is
                    // part of the total.
                    return imageUrls.size();
                }

                @SuppressLint({"IndexOutOfBoundsDetector", "TypeForceCastDetector"})
                @Override
                public void bindHolder(Object holder, int position) {
                    // Casts to BannerViewHolder, so createHolder must return that type, as
                    // createViewHolder does.
                    bindViewHolder((BannerViewHolder) holder, position);
                }

                @Override
                public Object createHolder(ViewGroup parent, int viewType){
                    return createViewHolder(parent, viewType);
                }

                public BannerViewHolder createViewHolder(ViewGroup parent, int viewType){
                    if(PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, patchRedirect, false, "cab636aa64c98ce8311670de332c0a59", 4611686018427387904L)){
                        return (BannerViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, patchRedirect, false, "cab636aa64c98ce8311670de332c0a59");
                    }
                    switch (viewType){
                        case 1:
                            videoHolder = new VideoHolder(parent, R.layout.adapter_detail_video_image);
                            // The method reference targets the anonymous adapter. It forwards to
                            // the outer resetAndSetupVideo.
                            videoHolder.setVideoSetupAction(this::onVideoSetupRequested);
                            // Each video holder shares the single player view from the layout,
                            // instead of getting its own.
                            videoHolder.setVideoPlayerView(videoPlayView);
                            // Passes the spuId parsed for the current product, so setupBanner must
                            // follow parseSpuId.
                            videoHolder.setSpuId(spuId);
                            return videoHolder;
                        default:
                            ImageViewHolder normalHolder = new ImageViewHolder(parent, R.layout.adapter_detail_image);
                            normalHolder.setImageClickListener(imageClickListener);
                            return normalHolder;
                    }
                }

                public final void onVideoSetupRequested() {
                    if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "14e3f0a639fbcad290f9a53d5dae8806", 4611686018427387904L)){
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "14e3f0a639fbcad290f9a53d5dae8806");
                        return;
                    }
                    resetAndSetupVideo();
                }

                @SuppressLint({"IndexOutOfBoundsDetector", "TypeForceCastDetector"})
                public void bindViewHolder(BannerViewHolder holder, int position){
                    if(PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, "68f4e331ae96056596fdc2d98bba4d50", 4611686018427387904L)){
                        PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, "68f4e331ae96056596fdc2d98bba4d50");
                        return;
                    }
                    // Re-derives the type from position, so the cast below matches the holder that
                    // createViewHolder built for the same type.
                    int type = getViewType(position);
                    switch (type){
                        case 1:
                            ((VideoHolder)holder).bind(goodsVideo, imageUrls, csuId);
                            // Reported only when the video holder is bound.
                            reportVideoAction();
                            break;
                        default:
                            ((ImageViewHolder)holder).bindImage(imageUrls.get(position), position);
                            break;
                    }
                }
            });
        // Fills the list after the adapter is installed and then notifies it, so getCount and
        // binding see the current product's URLs. A null picUrls leaves the banner empty.
        imageUrls.clear();
        if (picUrls != null){
            imageUrls.addAll(picUrls);
        }
        // Uses the adapter currently attached to the RecyclerView, which is the one set just above
        // through the controller.
        goodsRecyclerView.getAdapter().notifyDataSetChanged();
    }

    private boolean hasVideoUrl(){
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e08a46062db6cca1783526883e5075f6", 4611686018427387904L)){
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e08a46062db6cca1783526883e5075f6");
        }
        // A video object with a null or empty URL counts as no video. In that case index 0 is an
        // ordinary image page, and the page listener never touches the player.
        if(goodsVideo != null && !TextUtils.isEmpty(goodsVideo.getVideoUrl())){
            return true;
        } else {
            return false;
        }
    }

    private void routeToImageViewer(View view, long csuId, long spuId){
        if(PatchProxy.isSupport(new Object[]{view, new Long(csuId), new Long(spuId)}, this, patchRedirect, false, "e0c10a2d5122dd002a5cf8dc6d4fae1a", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{view, new Long(csuId), new Long(spuId)}, this, patchRedirect, false, "e0c10a2d5122dd002a5cf8dc6d4fae1a");
            return;
        }
        // The position comes from the clicked view's tag_position tag, read as an Integer. It
        // indexes imageUrls, including the video cover slot.
        int position = ((Integer) view.getTag(R.id.tag_position)).intValue();
        ImageViewerActivity.ImageData params = new ImageViewerActivity.ImageData(imageUrls, position);
        // Passes the full URL list, including any video cover, together with goodsVideo, so the
        // viewer gets the same pages as the banner.
        Router.getInstance().startImageViewer(params, goodsVideo, csuId, spuId, view.getContext());
    }

    private void routeToQualityReportPage(Context context) {
        if(PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "6034731c0a8e8cc8d6d81e9c259b00ce", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "6034731c0a8e8cc8d6d81e9c259b00ce");
            return;
        }
        XGRouterHelps.getInstance().routeToKNBWebView(qualityReportLink, context);
    }

    //根据当前页控制检测报告入口显示隐藏
    private void setQualityReportVisibility(int index) {
        if(PatchProxy.isSupport(new Object[]{index}, this, patchRedirect, false, "ff4201ee7af82bf9be8b9ea965d9e772", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{index}, this, patchRedirect, false, "ff4201ee7af82bf9be8b9ea965d9e772");
            return;
        }
        if(index == 0 && !TextUtils.isEmpty(qualityReportLink)) {
            qualityReportLayout.setVisibility(View.VISIBLE);
        } else {
            qualityReportLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Initialized as a field, so it already exists when the adapter creates image holders and
     * attaches it to them.
     */
    private View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "c76827b8698f2b2d5661db172529aaaa", 4611686018427387904L)){
                PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "c76827b8698f2b2d5661db172529aaaa");
                return;
            }
            //路由到图片内页，并暂停在Slider中播放的视频
            videoPlayView.pause();
            // Routing happens after the pause, so the video is not left playing behind the image
            // viewer.
            routeToImageViewer(v, csuId, spuId);
            reportImageClick();
        }
    };

    private void startAutoScroll(){//每5s 滚动一次
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "76def4402e41221af8c0469ef4c25c6e", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "76def4402e41221af8c0469ef4c25c6e");
            return;
        }
        // Stops any earlier timer first, so repeated calls never leave two intervals scrolling the
        // banner.
        stopAutoScroll();
        // Observable.interval emits on a background scheduler. observeOn moves each tick to the
        // main thread, because scrollToNext changes views.
        autoScrollSubscription = Observable.interval(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RxLogger.safeAction(this::onAutoScrollTick));
    }

    /**
     * The tick count is not used. Each tick advances the banner by one page.
     */
    public final void onAutoScrollTick(Long aLong) {
        if(PatchProxy.isSupport(new Object[]{aLong}, this, patchRedirect, false, "e60317d8931d12bfdb398594d10536dd", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{aLong}, this, patchRedirect, false, "e60317d8931d12bfdb398594d10536dd");
            return;
        }
        bannerController.scrollToNext();
    }

    public void stopAutoScroll(){
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a930ff8df1cfd8716f9809b39ef208f5", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a930ff8df1cfd8716f9809b39ef208f5");
            return;
        }
        // Safe to call before any start or more than once. A null or already-ended subscription is
        // left alone.
        if (autoScrollSubscription != null && !autoScrollSubscription.isUnsubscribed()){
            autoScrollSubscription.unsubscribe();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "22981a348ce8d7ddebc34923f7e3be94", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "22981a348ce8d7ddebc34923f7e3be94");
            return;
        }
        super.onDetachedFromWindow();
        // Ends the interval so it does not keep scrolling a view that is off screen.
        stopAutoScroll();
    }

    @Override
    public void onAttachedToWindow() {
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d9e2b717c9a3243ffb46c39306a877b2", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d9e2b717c9a3243ffb46c39306a877b2");
            return;
        }
        super.onAttachedToWindow();
        // Reattaching re-evaluates auto-scroll, which restarts it for image-only banners with at
        // least two pages.
        updateAutoScroll();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        if(PatchProxy.isSupport(new Object[]{changedView, new Integer(visibility)}, this, patchRedirect, false, "4f3567d903a0ad5b04ace08d82d2e23f", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{changedView, new Integer(visibility)}, this, patchRedirect, false, "4f3567d903a0ad5b04ace08d82d2e23f");
            return;
        }
        super.onVisibilityChanged(changedView, visibility);
        // The visibility argument belongs to changedView, which can be this view or an ancestor.
        // Any non-VISIBLE value stops scrolling.
        if (visibility == VISIBLE) {
            updateAutoScroll();
        } else {
            stopAutoScroll();
        }
    }

    private void updateAutoScroll(){
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6ac1e4ca84476d9e2d8e77b74ad174cd", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6ac1e4ca84476d9e2d8e77b74ad174cd");
            return;
        }
        // Rules: a playable video with autoplay allowed keeps the banner still; otherwise it
        // scrolls only when there are at least two pages. Examples: video plus autoplay stops it,
        // four images start it, one image stops it.
        if(hasVideoUrl() && AppUpdateHelper.canAutoPlay(getContext())){
            stopAutoScroll();
        } else if(imageCount > 1) {
            startAutoScroll();
        } else{
            stopAutoScroll();
        }

    }


    private void reportQualityReportShow(){
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "46793eb068aef04627533fbb63a77deb", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "46793eb068aef04627533fbb63a77deb");
            return;
        }
        // Builds the payload as a map under the "custom" key, holding the product id and a content
        // label. The report calls below build the same shape.
        Map<String, Object> custom = new HashMap<>(2);
        custom.put("csu_id", csuId);
        custom.put("content", "检测报告");
        Map<String, Object> valLab = new HashMap<>(1);
        valLab.put("custom", custom);
        ReportHelper.reportView(this, "b_kuailv_xo9tecrz_mv", "page_csu_detail", valLab);
    }

    private void reportQualityReportClick(){
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "49102ee1a54919b218e55ffcfae72b88", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "49102ee1a54919b218e55ffcfae72b88");
            return;
        }
        Map<String, Object> custom = new HashMap<>(2);
        custom.put("csu_id", csuId);
        custom.put("content", "检测报告");
        Map<String, Object> valLab = new HashMap<>(1);
        valLab.put("custom", custom);
        // Uses the same payload as the show report, but sends it as a click under its own event
        // id.
        ReportHelper.reportClick(this, "b_kuailv_xo9tecrz_mc", "page_csu_detail", valLab);
    }

    private void reportImageClick(){
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2fc655531890c3997921476dc9dcde9f", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2fc655531890c3997921476dc9dcde9f");
            return;
        }
        Map<String, Object> custom = new HashMap<>(1);
        custom.put("csu_id", csuId);
        Map<String, Object> valLab = new HashMap<>(1);
        valLab.put("custom", custom);
        // The payload carries only the product id.
        ReportHelper.reportClick(this, "b_kuailv_u7mc6wbo_mc", "page_csu_detail", valLab);
    }

    private void reportVideoAction(){
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "fd559351f748814988bce383b0fa2e92", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "fd559351f748814988bce383b0fa2e92");
            return;
        }
        Map<String, Object> custom = new HashMap<>(1);
        custom.put("csu_id", csuId);
        Map<String, Object> valLab = new HashMap<>(1);
        valLab.put("custom", custom);
        // Sent through reportClick each time a video holder is bound, not when the user taps
        // anything.
        ReportHelper.reportClick(this, "b_kuailv_phdo5ea3_mc", "page_csu_detail", valLab);
    }

    private void reportVideoShow(){
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1d4afcbac03162eeca7d9161fdf815a3", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1d4afcbac03162eeca7d9161fdf815a3");
            return;
        }
        Map<String, Object> custom = new HashMap<>(1);
        custom.put("csu_id", csuId);
        Map<String, Object> valLab = new HashMap<>(1);
        valLab.put("custom", custom);
        // Called from populatePicUrls when autoplay is allowed. It reports that the video was
        // shown.
        ReportHelper.reportView(this, "b_kuailv_7aa3fbje_mv", "page_csu_detail", valLab);
    }
}
