// Stand-in for the live SDK's player (its decoder is a device and is not rebuilt): it checks the address and
// type that a start is given, as the live room reads its results, and decodes nothing, so it reports no events.
package com.dianping.live.live.mrn;

import android.content.Context;
import android.text.TextUtils;

public class MLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;

    private MLivePlayerView playerView;
    private MLivePlayEventListener listener;
    private MLivePreLoader preLoader;
    private int renderMode;
    private String playUrl;

    public MLivePlayer(Context context) {
    }

    public void setPlayerView(MLivePlayerView view) {
        this.playerView = view;
    }

    public void setPlayListener(MLivePlayEventListener listener) {
        this.listener = listener;
    }

    public void setPreLoader(MLivePreLoader preLoader) {
        this.preLoader = preLoader;
    }

    public void setRenderMode(int mode) {
        this.renderMode = mode;
    }

    /** 0 when started; -1 without an address, -2 for an address the type can't play, -3 for an unknown type. */
    public int startPlay(String url, int playType) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        if (playType != PLAY_TYPE_LIVE_RTMP && playType != PLAY_TYPE_LIVE_FLV) {
            return -3;
        }
        boolean playable = playType == PLAY_TYPE_LIVE_RTMP ? url.startsWith("rtmp://")
                : (url.startsWith("http://") || url.startsWith("https://")) && url.endsWith(".flv");
        if (!playable) {
            return -2;
        }
        playUrl = url;
        return 0;
    }

    public void stop() {
        playUrl = null;
    }

    public void release(boolean clearLastFrame) {
        playerView = null;
        listener = null;
        preLoader = null;
    }
}
