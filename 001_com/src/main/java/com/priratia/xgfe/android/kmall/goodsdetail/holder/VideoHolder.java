package com.priratia.xgfe.android.kmall.goodsdetail.holder;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.video.VideoPlayerPlayNativeView;
import com.priratia.xgfe.android.kmall.component.imageloader.strategy.ImageLoadStrategy;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetail;
import com.priratia.xgfe.android.widget.BannerViewHolder;

import java.util.List;

import rx.functions.Action0;

/**
 * The video page of the goods detail's image banner: the video's cover, with the banner's player
 * hosted over it. A tap on the cover asks the banner to set the video up (play it here).
 */
public class VideoHolder extends BannerViewHolder {

    private final ImageView coverView;
    private final FrameLayout playerContainer;
    private VideoPlayerPlayNativeView videoPlayerView;
    private Action0 videoSetupAction;
    private long spuId;
    private long csuId;

    public VideoHolder(ViewGroup parent, @LayoutRes int layoutId) {
        super(parent, layoutId);
        coverView = itemView.findViewById(R.id.ivGoodsVideo);
        playerContainer = itemView.findViewById(R.id.video_play_content);
        coverView.setOnClickListener(v -> {
            if (videoSetupAction != null) {
                videoSetupAction.call();
            }
        });
    }

    /** Shows the cover (the first url) and moves the player into this page. */
    public void bind(KMGoodsDetail.GoodsVideo goodsVideo, List<String> imageUrls, long csuId) {
        this.csuId = csuId;
        String cover = imageUrls != null && !imageUrls.isEmpty() ? imageUrls.get(0) : goodsVideo.getVideoPicUrl();
        ImageLoadStrategy.load(coverView, cover, ImageLoadStrategy.VIEWER_IMAGE);
        // bound while the banner lays out: the player leaves its old parent once that layout is done
        playerContainer.post(this::hostPlayer);
    }

    private void hostPlayer() {
        if (videoPlayerView != null && videoPlayerView.getParent() != playerContainer) {
            if (videoPlayerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) videoPlayerView.getParent()).removeView(videoPlayerView);
            }
            playerContainer.addView(videoPlayerView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            videoPlayerView.setVisibility(View.VISIBLE);
        }
    }

    public void setVideoSetupAction(Action0 videoSetupAction) {
        this.videoSetupAction = videoSetupAction;
    }

    public void setVideoPlayerView(VideoPlayerPlayNativeView videoPlayerView) {
        this.videoPlayerView = videoPlayerView;
    }

    public void setSpuId(long spuId) {
        this.spuId = spuId;
    }
}
