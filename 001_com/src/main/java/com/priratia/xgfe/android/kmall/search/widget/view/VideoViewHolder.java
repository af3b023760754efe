package com.priratia.xgfe.android.kmall.search.widget.view;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.video.CompareGoodsVideoPlayer;
import com.priratia.xgfe.android.kmall.component.imageloader.strategy.ImageLoadStrategy;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetail;
import com.priratia.xgfe.android.widget.BannerViewHolder;

import java.util.List;

/**
 * The video page of a compare card's image banner: the video's cover, with the card's player
 * hosted over it. A player closed from its controls comes back with a tap on the cover, and the
 * page's reset listener takes the video on again.
 */
public class VideoViewHolder extends BannerViewHolder {

    public interface OnResetListener {
        void onReset();
    }

    private final ImageView coverView;
    private final FrameLayout playerContainer;
    private CompareGoodsVideoPlayer videoPlayer;
    private OnResetListener onResetListener;
    private long spuCode;
    private String cid;
    private long groupId;
    private int csuIndex;
    private String tabName;
    private long csuCode;

    public VideoViewHolder(ViewGroup parent, @LayoutRes int layoutId) {
        super(parent, layoutId);
        coverView = itemView.findViewById(R.id.ivGoodsVideo);
        playerContainer = itemView.findViewById(R.id.video_play_content);
        coverView.setOnClickListener(v -> {
            if (videoPlayer != null && videoPlayer.getVisibility() != View.VISIBLE) {
                videoPlayer.setVisibility(View.VISIBLE);
                if (onResetListener != null) {
                    onResetListener.onReset();
                }
            }
        });
    }

    /** Shows the cover (the first url) and moves the player into this page. */
    public void bind(KMGoodsDetail.GoodsVideo goodsVideo, List<String> imageUrls, long csuCode) {
        this.csuCode = csuCode;
        String cover = imageUrls != null && !imageUrls.isEmpty() ? imageUrls.get(0) : goodsVideo.getVideoPicUrl();
        ImageLoadStrategy.load(coverView, cover, ImageLoadStrategy.VIEWER_IMAGE);
        // bound while the banner lays out: the player leaves its old parent once that layout is done
        playerContainer.post(this::hostPlayer);
    }

    private void hostPlayer() {
        if (videoPlayer != null && videoPlayer.getParent() != playerContainer) {
            if (videoPlayer.getParent() instanceof ViewGroup) {
                ((ViewGroup) videoPlayer.getParent()).removeView(videoPlayer);
            }
            playerContainer.addView(videoPlayer, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            videoPlayer.setVisibility(View.VISIBLE);
        }
    }

    public void setOnResetListener(OnResetListener onResetListener) {
        this.onResetListener = onResetListener;
    }

    public void setVideoPlayer(CompareGoodsVideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    public void setSpuCode(long spuCode) {
        this.spuCode = spuCode;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setCsuIndex(int csuIndex) {
        this.csuIndex = csuIndex;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }
}
