package com.priratia.xgfe.android.kmall.commonwidget.video;

import android.content.Context;

/**
 * The video view that the React Native view manager drives and that a pager hides when it drops
 * the page: CompareGoodsVideoPlayer, which holds its commands (setVideoUrl, setPlayerStyle, play,
 * pause, stop, hide), with setup() starting it.
 */
public class VideoPlayerView extends CompareGoodsVideoPlayer {

    public VideoPlayerView(Context context) {
        super(context);
    }

    /** Starts the video from its beginning unless it is already playing. */
    public void setup() {
        play();
    }
}
