// Stand-in for the player over the outside KS engine (a decoder engine that is not rebuilt): the engine starts only
// with a licence its server verifies, which can't be had, so every play is refused and nothing plays.
package com.sankuai.meituan.mtplayer.streamlake;

import android.content.Context;

import com.sankuai.meituan.mtplayer.streamlake.engine.StreamLakeVodEngine;
import com.sankuai.meituan.player.vodlibrary.PlayerEventListener;
import com.sankuai.meituan.player.vodlibrary.PlayerStateListener;
import com.sankuai.meituan.player.vodlibrary.VodPlayer;
import com.sankuai.meituan.player.vodlibrary.VodPlayerConfig;
import com.sankuai.meituan.player.vodlibrary.view.PlayerView;

import java.util.HashMap;
import java.util.Map;

/**
 * Every VodPlayer call is accepted but changes nothing apart from the options. Controls and
 * setters are empty, and queries report not playing, position 0 and duration 0, so a caller sees a
 * player that never leaves the idle state.
 */
public class KsVodPlayer implements VodPlayer {
    private final Context context;
    /**
     * Kept as given rather than copied, so getOptions hands back the caller's own map; null is
     * replaced by an empty map so getOptions never returns null.
     */
    private Map<String, Object> options = new HashMap<>();

    /**
     * Only the context is kept, for startPlay; the data source and owner are dropped, so nothing
     * is ever opened.
     */
    public KsVodPlayer(Context context, String dataSource, VodPlayer owner) {
        this.context = context;
    }

    @Override
    public void setConfig(VodPlayerConfig option) {
    }

    @Override
    public void setLoop(boolean loop) {
    }

    @Override
    public void start() {
    }

    @Override
    public void setVolume(float volume) {
    }

    /** The engine is asked to start, which its licence refuses: -1. */
    @Override
    public int startPlay(String content) {
        // The call's outcome is not checked: -1 is returned whatever it does, and it runs again on
        // every startPlay.
        StreamLakeVodEngine.initKsSdk(context);
        return -1;
    }

    @Override
    public void setOptions(Map<String, Object> options) {
        this.options = options == null ? new HashMap<>() : options;
    }

    @Override
    public Map<String, Object> getOptions() {
        return options;
    }

    @Override
    public void seekTo(int timeMs) {
    }

    @Override
    public void setPlayerStateListener(PlayerStateListener listener) {
    }

    @Override
    public Map<String, Object> getDebugInfo() {
        // A new empty map on each call, so there is never anything to report.
        return new HashMap<>();
    }

    @Override
    public int getDuration() {
        return 0;
    }

    /** 4: the KS player. */
    @Override
    public int getPlayerType() {
        return 4;
    }

    @Override
    public void setPlayerView(PlayerView renderView) {
    }

    @Override
    public void setRenderMode(int mode) {
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public int getCurrentPosition() {
        return 0;
    }

    @Override
    public void setPlayerEventListener(PlayerEventListener listener) {
    }

    @Override
    public int setDataSource(String url) {
        // Refuses every url, valid or not, while stopPlay returns 0, because stopping a player
        // that never plays has nothing to fail.
        return -1;
    }

    @Override
    public int stopPlay(boolean clear) {
        return 0;
    }

    @Override
    public void pause() {
    }

    @Override
    public void release() {
    }

    @Override
    public void setMute(boolean mute) {
    }

    @Override
    public void setRate(float rate) {
    }
}
