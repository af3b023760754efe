/*
 * Shows a goods card's media as a horizontal banner inside a RecyclerView: an optional video page
 * comes first, then the card's pictures, with a page indicator. bindGoodsCard resets the shared
 * state (imageUrls, goodsVideo, videoSet), fills the URL list through bindMedia, and then builds a
 * fresh BannerPager whose adapter reads that list. Page changes update the indicator and play or
 * pause the shared video player, and taps open the image viewer. The cid, groupId, csuIndex and
 * tabName values only feed SearchTracker reports and the video holder, so they should be set
 * before a card is bound.
 */
package com.priratia.xgfe.android.kmall.search.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.utils.LogUtils;
import com.priratia.xgfe.android.kmall.commonwidget.video.CompareGoodsVideoPlayer;
import com.priratia.xgfe.android.kmall.commonwidget.video.VideoPlayerPlayNativeView;
import com.priratia.xgfe.android.kmall.component.appupdate.AppUpdateHelper;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetail;
import com.priratia.xgfe.android.kmall.goodsdetail.holder.ImageViewHolder;
import com.priratia.xgfe.android.kmall.goodsdetail.ui.activity.ImageViewerActivity;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.kmall.search.SearchTracker;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.widget.BannerViewHolder;
import com.priratia.xgfe.android.widget.banner.BannerCallbacks.BannerPageListener;
import com.priratia.xgfe.android.widget.banner.BannerPager;

import java.util.ArrayList;
import java.util.List;

public class CompareGoodsImageLoopView extends LinearLayout {
    @BindView(R.id.rv_goods_img)
    public RecyclerView goodsImgRV;
    @BindView(R.id.tv_index)
    public TextView indicatorTV;
    @BindView(R.id.video_view)
    public CompareGoodsVideoPlayer videoView;
    /**
     * Rebuilt on every bindGoodsCard call; it drives goodsImgRV through the adapter set in
     * setupBanner.
     */
    public BannerPager bannerPager;
    /**
     * Number of displayed pages reported by the banner, used as the total in the indicator text.
     */
    public int imageCount;
    /**
     * Page sources in display order: the video cover at index 0 when a playable video exists, then
     * the card's pictures.
     */
    public ArrayList<String> imageUrls = new ArrayList<>();
    public KMGoodsDetail.GoodsVideo goodsVideo;
    /**
     * Cleared on every bind so that bindMedia passes the new video URL to the player.
     */
    public boolean videoSet;
    /**
     * Last video holder created by the adapter, reassigned each time a video-type holder is
     * created.
     */
    public VideoViewHolder videoAdapter;
    public KMGoodsCard.SpuGoodsCard spuGoodsCard;
    public long spuCode;
    public String cid;
    public long groupId;
    public int csuIndex;
    public String tabName;

    public CompareGoodsImageLoopView(Context context) {
        super(context);
        initView(context);
    }

    public CompareGoodsImageLoopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CompareGoodsImageLoopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout into this view, binds the annotated fields, and hooks the player's play
     * and completion callbacks to search tracking. Those callbacks read spuGoodsCard and the
     * tracking fields when they fire, so they reflect whichever card is bound at that moment.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_compare_goods_image_loop, this);
        ButterKnife.bind(this);
        videoView.setPlayerStyle("half");
        //设置播放器数据上报监听器
        videoView.setOnReportListener(new VideoPlayerPlayNativeView.ReportListener() {
            @Override
            public void onReport(int playedTime, int playDuration) {
                // No report is sent before the first bindGoodsCard, since the card supplies the
                // default CSU code.
                if (spuGoodsCard != null) {
                    SearchTracker.reportVideoPlay(this, cid, groupId, spuGoodsCard.defaultCsuCode, csuIndex,
                            playedTime, playDuration);
                }
            }

            @Override
            public void onComplete() {
                if (spuGoodsCard != null) {
                    SearchTracker.reportVideoComplete(this, cid, groupId, spuGoodsCard.defaultCsuCode, csuIndex);
                }
            }
        });
    }

    /**
     * Replaces everything left from a previous card before rebuilding. The order matters because
     * setupBanner's adapter counts and reads imageUrls, which bindMedia must already have filled.
     */
    public void bindGoodsCard(@NonNull KMGoodsCard.SpuGoodsCard goodsCard) {
        spuGoodsCard = goodsCard;
        spuCode = goodsCard.getSpuCode();
        imageUrls.clear();
        videoSet = false;
        goodsVideo = null;
        bindMedia(goodsCard.goodsVideo, goodsCard.picUrls);
        setupBanner();
    }

    /**
     * Picture URLs are appended first, and then a video with both a URL and a cover image is
     * prepended. A video missing either one is ignored entirely, which leaves goodsVideo null and
     * hasVideo false.
     */
    private void bindMedia(KMGoodsDetail.GoodsVideo goodsVideo, List<String> picUrls) {
        if (ListUtils.isNotEmpty(picUrls)) {
            imageUrls.addAll(picUrls);
        }
        if (goodsVideo != null && !TextUtils.isEmpty(goodsVideo.getVideoUrl()) &&
                !TextUtils.isEmpty(goodsVideo.getVideoPicUrl())) {
            this.goodsVideo = goodsVideo;
            // For example, pictures [a, b] and a video with cover c give [c, a, b], so position 0
            // becomes the video page and positions 1 and 2 the pictures.
            imageUrls.add(0, goodsVideo.getVideoPicUrl());
            if (!videoSet) {
                videoView.setVideoUrl(goodsVideo.getVideoUrl());
                videoSet = true;
            }
            // The player starts paused; playback only begins from onBannerChange when page 0 is
            // shown and auto-play is allowed.
            videoView.pause();
            //上报视频播放曝光
            if (AppUpdateHelper.canAutoPlay(getContext()) && spuGoodsCard != null) {
                SearchTracker.reportVideoExposure(this, cid, groupId, spuGoodsCard.defaultCsuCode, csuIndex,
                        tabName);
            }
        }
    }

    /**
     * A new pager and adapter are created on each bind; the adapter reads imageUrls and goodsVideo
     * live rather than copying them.
     */
    private void setupBanner() {
        bannerPager = new BannerPager(goodsImgRV);
        bannerPager.setup();
        bannerPager.setOnPageChangeListener(new BannerPageListener() {
            @Override
            public void onItemCountChange(int displayCount) {
                imageCount = displayCount;
                // A single page needs no indicator, so it is hidden for zero or one page.
                indicatorTV.setVisibility(displayCount <= 1 ? GONE : VISIBLE);
            }

            @Override
            public void onBannerChange(int index) {
                LogUtils.getLogger().
                        log(Logger.Level.I, "CompareGoodsImageLoopView onBannerChange:" + index);
                setIndicator(index);
                // Only page 0 holds the video, so leaving it pauses playback, and returning to it
                // resumes only when auto-play is allowed.
                if (hasVideo()) {
                    //自动播放判断
                    if (index == 0 && AppUpdateHelper.canAutoPlay(getContext())) {
                        videoView.play();
                    } else {
                        videoView.pause();
                    }
                }
            }
        });
        bannerPager.setAdapter(new BannerPager.BannerAdapter() {
            @Override
            public int getItemCount() {
                return imageUrls.size();
            }

            @SuppressLint({"IndexOutOfBoundsDetector", "TypeForceCastDetector"})
            @Override
            public void bindViewHolder(Object holder, int position) {
                bindItem(((BannerViewHolder) holder), position);
            }

            @Override
            public BannerViewHolder createViewHolder(ViewGroup parent, int viewType) {
                return createItemView(parent, viewType);
            }

            @Override
            public int getItemViewType(int position) {
                // Type 1 marks the video page, which exists only at position 0 and only when
                // bindMedia accepted a video.
                if (hasVideo() && position == 0) {
                    return 1;
                }
                return 0;
            }

            /**
             * create view holder for view type
             */
            public BannerViewHolder createItemView(ViewGroup parent, int viewType) {
                // Any type other than 1 gets an image holder whose clicks open the viewer.
                if (viewType != 1) {
                    ImageViewHolder holder = new ImageViewHolder(parent, R.layout.adapter_detail_image);
                    holder.setImageClickListener(view -> onItemClick(view));
                    return holder;
                }
                // The video holder shares this view's single player and receives the tracking
                // values as they are at creation time, so later setter calls do not reach an
                // existing holder.
                videoAdapter = new VideoViewHolder(parent, R.layout.compare_video_image);
                videoAdapter.setOnResetListener(() -> releaseVideoOnReset());
                videoAdapter.setVideoPlayer(videoView);
                videoAdapter.setSpuCode(spuCode);
                videoAdapter.setCid(cid);
                videoAdapter.setGroupId(groupId);
                videoAdapter.setCsuIndex(csuIndex);
                videoAdapter.setTabName(tabName);
                return videoAdapter;
            }

            /**
             * do actual bind item action
             */
            @SuppressLint({"IndexOutOfBoundsDetector", "TypeForceCastDetector"})
            public void bindItem(
                    BannerViewHolder holder, int position) {
                // The video page gets the whole URL list and the video, while an image page gets
                // only its own URL and position.
                if (getItemViewType(position) == 1) {
                    // 0L is passed when no card is bound.
                    long csuCode = spuGoodsCard != null ?
                            spuGoodsCard.defaultCsuCode : 0L;
                    ((VideoViewHolder) holder).bind(goodsVideo, imageUrls, csuCode);
                } else {
                    ((ImageViewHolder) holder).bindImage(imageUrls.get(position), position);
                }
                // An image exposure is reported on every bind of any page, including the video
                // page and rebinds of the same position.
                if (spuGoodsCard != null) {
                    SearchTracker.reportImageExposure(this, cid, groupId, spuGoodsCard.defaultCsuCode, csuIndex,
                            tabName);
                }
            }

            /**
             * on bannerItem clicked
             */
            private void onItemClick(View view) {
                // The video is paused before the full-screen viewer opens, and the viewer is
                // started at time 0.
                videoView.pause();
                openImageViewer(view, 0L, spuCode);
                if (spuGoodsCard != null) {
                    SearchTracker.reportImageClick(this, cid, groupId, spuGoodsCard.defaultCsuCode, csuIndex,
                            tabName);
                }
            }

            private void releaseVideoOnReset() {
                CompareGoodsImageLoopView.this.releaseVideoOnReset();
            }
        });
        // Makes the RecyclerView rebuild its pages from the freshly filled imageUrls.
        goodsImgRV.getAdapter().notifyDataSetChanged();
    }

    private void openImageViewer(View v, long timeStamp, long spuCode) {
        // The clicked view must carry an Integer position tag; a missing tag fails on unboxing.
        // The viewer receives the full list, so when a video is present, position 0 is the video
        // cover.
        int position = (Integer) v.getTag(R.id.tag_position);
        Router
                .getInstance()
                .startImageViewer(
                        new ImageViewerActivity.ImageData(imageUrls, position),
                        goodsVideo,
                        timeStamp,
                        spuCode,
                        v.getContext()
                );
    }

    private void releaseVideoOnReset() {
        // Runs when the video holder signals a reset, and resumes the shared player.
        videoView.resume();
    }

    /**
     * The format string gets a 1-based page number and the total; for index 0 with three pages it
     * receives 1 and 3. The first two characters are then sized at 14dp and the first is bolded,
     * so the layout of the format string decides which characters are emphasized.
     */
    private void setIndicator(int index) {
        String textIndicator = String.format(getContext().getResources().getString(R.string.detail_image_indicator),
                index + 1, imageCount);
        SpannableString spannableString = new SpannableString(textIndicator);
        spannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        indicatorTV.setText(spannableString);
    }

    /**
     * Checks only the video URL, because bindMedia sets goodsVideo only when a cover also exists.
     */
    private boolean hasVideo() {
        return goodsVideo != null && !TextUtils.isEmpty(goodsVideo.getVideoUrl());
    }

    /**
     * These lifecycle overrides only log; they neither pause nor release the player.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtils.getLogger().log(Logger.Level.I, "CompareGoodsImageLoopView onDetachedFromWindow!!!");
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtils.getLogger().log(Logger.Level.I, "CompareGoodsImageLoopView onAttachedToWindow!!!");
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        LogUtils.getLogger().log(Logger.Level.I,
                 "CompareGoodsImageLoopView onVisibilityChanged Visible:" + (visibility == View.VISIBLE));
    }

    public String getCid() {
        return cid;
    }

    /**
     * The tracking setters should run before bindGoodsCard, because the video holder copies these
     * values when it is created.
     */
    public void setCid(String cid) {
        this.cid = cid;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public int getCsuIndex() {
        return csuIndex;
    }

    public void setCsuIndex(int csuIndex) {
        this.csuIndex = csuIndex;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }
}
