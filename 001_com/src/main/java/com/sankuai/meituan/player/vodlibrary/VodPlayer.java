package com.sankuai.meituan.player.vodlibrary;

import com.sankuai.meituan.player.vodlibrary.view.PlayerView;

import java.util.Map;

/** A video-on-demand player: its source, playback controls, view and listeners. */
public interface VodPlayer {
    void setConfig(VodPlayerConfig option);

    void setLoop(boolean loop);

    void start();

    void setVolume(float volume);

    /** Sets the source and starts playing it: 0 when started, negative when refused. */
    int startPlay(String content);

    void setOptions(Map<String, Object> options);

    Map<String, Object> getOptions();

    void seekTo(int timeMs);

    void setPlayerStateListener(PlayerStateListener listener);

    Map<String, Object> getDebugInfo();

    int getDuration();

    int getPlayerType();

    void setPlayerView(PlayerView renderView);

    void setRenderMode(int mode);

    boolean isPlaying();

    int getCurrentPosition();

    void setPlayerEventListener(PlayerEventListener listener);

    int setDataSource(String url);

    int stopPlay(boolean clear);

    void pause();

    void release();

    void setMute(boolean mute);

    void setRate(float rate);
}
