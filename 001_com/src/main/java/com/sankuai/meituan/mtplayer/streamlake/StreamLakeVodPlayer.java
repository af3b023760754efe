/*
 * VodPlayer facade that picks a concrete player when it is configured and then forwards each call
 * to that player. setConfig builds a KsVodPlayer when the config enables the KS player, and a
 * SystemVodPlayer otherwise. It passes the context, the URL given at construction and this facade
 * to either one. Every method except getPlayerType reads delegate, so setConfig has to run before
 * any of them.
 */
package com.sankuai.meituan.mtplayer.streamlake;

import android.content.Context;

import com.sankuai.meituan.player.vodlibrary.PlayerEventListener;
import com.sankuai.meituan.player.vodlibrary.PlayerStateListener;
import com.sankuai.meituan.player.vodlibrary.VodPlayer;
import com.sankuai.meituan.player.vodlibrary.VodPlayerConfig;
import com.sankuai.meituan.player.vodlibrary.view.PlayerView;

import java.util.Map;

public class StreamLakeVodPlayer implements VodPlayer {

    private Context context;
    /**
     * URL from the constructor, handed to whichever delegate setConfig creates; setDataSource
     * later goes straight to the delegate and does not update this field.
     */
    private String dataSource;
    /**
     * Null until setConfig runs, and every forwarding method below depends on it.
     */
    private VodPlayer delegate;

    static {
        com.meituan.android.paladin.b.c(2305975597647411867L);
    }

    public StreamLakeVodPlayer(Context context, String playUrl) {
        this.context = context;
        this.dataSource = playUrl;
    }

    /**
     * 根据配置选择实际的播放器实现
     */
    @Override
    public void setConfig(VodPlayerConfig option) {
        // A null config falls to the system player, the same as a config with the KS flag turned
        // off.
        if (option != null && option.isKsPlayerEnabled()) {
            delegate = new KsVodPlayer(context, dataSource, this);
        }else {
            delegate = new SystemVodPlayer(context, dataSource, this);
        }
    }

    @Override
    public void setLoop(boolean loop) {
        delegate.setLoop(loop);
    }

    @Override
    public void start() {
        delegate.start();
    }

    @Override
    public void setVolume(float volume) {
        delegate.setVolume(volume);
    }

    @Override
    public int startPlay(String content) {
        return delegate.startPlay(content);
    }

    @Override
    public void setOptions(Map<String, Object> options) {
        delegate.setOptions(options);
    }

    @Override
    public Map<String, Object> getOptions() {
        return delegate.getOptions();
    }

    @Override
    public void seekTo(int timeMs) {
        delegate.seekTo(timeMs);
    }

    @Override
    public void setPlayerStateListener(PlayerStateListener listener) {
        delegate.setPlayerStateListener(listener);
    }

    @Override
    public Map<String, Object> getDebugInfo() {
        return delegate.getDebugInfo();
    }

    @Override
    public int getDuration() {
        return delegate.getDuration();
    }

    @Override
    public int getPlayerType() {
        // Fixed value, the same whichever delegate was chosen, and answered without touching
        // delegate.
        return 4;
    }

    @Override
    public void setPlayerView(PlayerView renderView) {
        delegate.setPlayerView(renderView);
    }

    @Override
    public void setRenderMode(int mode) {
        delegate.setRenderMode(mode);
    }

    @Override
    public boolean isPlaying() {
        return delegate.isPlaying();
    }

    @Override
    public int getCurrentPosition() {
        return delegate.getCurrentPosition();
    }

    @Override
    public void setPlayerEventListener(PlayerEventListener listener) {
        delegate.setPlayerEventListener(listener);
    }

    @Override
    public int setDataSource(String url) {
        return delegate.setDataSource(url);
    }

    @Override
    public int stopPlay(boolean clear) {
        return delegate.stopPlay(clear);
    }

    @Override
    public void pause() {
        delegate.pause();
    }

    @Override
    public void release() {
        delegate.release();
    }

    @Override
    public void setMute(boolean mute) {
        delegate.setMute(mute);
    }

    @Override
    public void setRate(float rate) {
        delegate.setRate(rate);
    }
}
