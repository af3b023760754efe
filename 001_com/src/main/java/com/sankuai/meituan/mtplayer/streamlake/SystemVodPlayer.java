/*
 * Plays one URL through Android's MediaPlayer and reports to the owner's listeners as event codes
 * and play states. startPlay releases any earlier player and builds a new one. It applies the
 * stored loop, volume, mute and display, then prepares in the background. The prepared callback
 * sets prepared, applies the rate and starts playback. Settings made before a player exists are
 * kept in fields and applied when startPlay builds one, so they may come in any order. Duration,
 * position, seek and isPlaying read the player only once prepared is set, and give 0, false or
 * nothing before that.
 */
package com.sankuai.meituan.mtplayer.streamlake;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.sankuai.meituan.player.vodlibrary.PlayerEventListener;
import com.sankuai.meituan.player.vodlibrary.PlayerStateListener;
import com.sankuai.meituan.player.vodlibrary.VodPlayer;
import com.sankuai.meituan.player.vodlibrary.VodPlayerConfig;
import com.sankuai.meituan.player.vodlibrary.view.PlayerView;

import java.util.HashMap;
import java.util.Map;

/** The player over the system's MediaPlayer, for the stream-lake player (its owner) when the KS engine is off. */
public class SystemVodPlayer implements VodPlayer {
    private final Context context;
    private String dataSource;
    private MediaPlayer mediaPlayer;
    /**
     * True only from the prepared callback until the next stopPlay. Because stopPlay clears it
     * when it releases the player, a check of prepared also keeps the queries off a null
     * mediaPlayer.
     */
    private boolean prepared;
    private boolean loop;
    private boolean mute;
    private float volume = 1f;
    /**
     * The speed asked for. A fresh player starts at speed 1, so the prepared callback compares
     * this value with 1.
     */
    private float rate = 1f;
    private int renderMode;
    private Map<String, Object> options = new HashMap<>();
    private PlayerView playerView;
    private PlayerStateListener stateListener;
    private PlayerEventListener eventListener;

    /**
     * The owner is not kept, and the source is only stored; nothing opens until start or
     * startPlay.
     */
    public SystemVodPlayer(Context context, String dataSource, VodPlayer owner) {
        this.context = context;
        this.dataSource = dataSource;
    }

    /**
     * No listener means the event is dropped. The Bundle gets EVT_MSG only when there is a
     * message.
     */
    private void event(int code, String message) {
        if (eventListener != null) {
            Bundle param = new Bundle();
            if (message != null) {
                param.putString("EVT_MSG", message);
            }
            eventListener.onPlayEvent(code, param);
        }
    }

    private void state(int state) {
        if (stateListener != null) {
            stateListener.onPlayStateChanged(state);
        }
    }

    /** The config picked this player; it has nothing more to take from it. */
    @Override
    public void setConfig(VodPlayerConfig option) {
    }

    @Override
    public void setLoop(boolean loop) {
        this.loop = loop;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(loop);
        }
    }

    @Override
    public void start() {
        // With no player yet, start opens the stored source from scratch. A player that is still
        // preparing is left alone, since its prepared callback starts it anyway.
        if (mediaPlayer == null) {
            startPlay(dataSource);
        } else if (prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            event(2004, null);
            state(PlayerStateListener.STATE_PLAYING);
        }
    }

    @Override
    public void setVolume(float volume) {
        this.volume = volume;
        applyVolume();
    }

    private void applyVolume() {
        if (mediaPlayer != null) {
            // Mute wins over volume without erasing it. For example, volume 0.5 gives 0 on both
            // channels while muted and 0.5 again once unmuted.
            float level = mute ? 0f : volume;
            mediaPlayer.setVolume(level, level);
        }
    }

    /** -1 without a source, -2 when the system player can't open it; else preparing, then playing. */
    @Override
    public int startPlay(String content) {
        if (TextUtils.isEmpty(content)) {
            return -1;
        }
        // Releases the previous player so only one MediaPlayer is alive, which reports STATE_IDLE
        // before the new STATE_PREPARING.
        stopPlay(true);
        dataSource = content;
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(context, Uri.parse(content));
        } catch (Exception e) {
            player.release();
            return -2;
        }
        mediaPlayer = player;
        player.setLooping(loop);
        applyVolume();
        if (playerView != null) {
            player.setDisplay(playerView.getSurfaceView().getHolder());
        }
        player.setOnPreparedListener(mp -> {
            prepared = true;
            event(2013, null);
            // The player plays at speed 1 here, so a stored rate takes effect now. For example,
            // setRate(1.5) before preparation is applied at this point.
            applyRate(1f);
            mp.start();
            event(2004, null);
            state(PlayerStateListener.STATE_PLAYING);
        });
        // EVT_MSG carries the size as width x height, for example "1280x720".
        player.setOnVideoSizeChangedListener((mp, width, height) -> event(2009, width + "x" + height));
        player.setOnCompletionListener(mp -> {
            event(2006, null);
            state(PlayerStateListener.STATE_COMPLETED);
        });
        player.setOnErrorListener((mp, what, extra) -> {
            event(-1, what + "/" + extra);
            state(PlayerStateListener.STATE_ERROR);
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        state(PlayerStateListener.STATE_PREPARING);
        // Returns 0 at once; whether the source plays is reported later through the listeners
        // above.
        player.prepareAsync();
        return 0;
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
        if (prepared) {
            mediaPlayer.seekTo(timeMs);
        }
    }

    @Override
    public void setPlayerStateListener(PlayerStateListener listener) {
        this.stateListener = listener;
    }

    @Override
    public Map<String, Object> getDebugInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("playerType", getPlayerType());
        info.put("url", dataSource);
        info.put("duration", getDuration());
        // Read through the getters, so duration and position are 0 before preparation.
        info.put("position", getCurrentPosition());
        info.put("renderMode", renderMode);
        return info;
    }

    @Override
    public int getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    /** 3: the Android player. */
    @Override
    public int getPlayerType() {
        return 3;
    }

    @Override
    public void setPlayerView(PlayerView renderView) {
        this.playerView = renderView;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(renderView == null ? null : renderView.getSurfaceView().getHolder());
        }
    }

    @Override
    public void setRenderMode(int mode) {
        this.renderMode = mode;
    }

    @Override
    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    @Override
    public int getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void setPlayerEventListener(PlayerEventListener listener) {
        this.eventListener = listener;
    }

    @Override
    public int setDataSource(String url) {
        // Only stores the url. A player that already exists keeps its old source, because start
        // reuses it; the new url is played after stopPlay or release and then start.
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        dataSource = url;
        return 0;
    }

    @Override
    public int stopPlay(boolean clear) {
        if (mediaPlayer == null) {
            return 0;
        }
        // Only a prepared, playing player is stopped, while release is called in every state.
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.release();
        mediaPlayer = null;
        prepared = false;
        state(PlayerStateListener.STATE_IDLE);
        return 0;
    }

    @Override
    public void pause() {
        // Goes through isPlaying, so on an unprepared or paused player it does nothing and reports
        // no state.
        if (isPlaying()) {
            mediaPlayer.pause();
            state(PlayerStateListener.STATE_PAUSED);
        }
    }

    @Override
    public void release() {
        stopPlay(true);
        stateListener = null;
        eventListener = null;
        playerView = null;
    }

    @Override
    public void setMute(boolean mute) {
        this.mute = mute;
        applyVolume();
    }

    @Override
    public void setRate(float rate) {
        // The old rate is passed as the speed in effect. For example, going from 1 to 2 calls
        // applyRate(1) and sets 2, and setting the same rate again changes nothing.
        float current = this.rate;
        this.rate = rate;
        applyRate(current);
    }

    /** Sets the rate on the prepared player when it differs from the one it plays at. */
    private void applyRate(float current) {
        // PlaybackParams exist only from API 23 (M), so on older devices the rate is stored but
        // never applied.
        if (prepared && rate != current && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PlaybackParams params = mediaPlayer.getPlaybackParams().setSpeed(rate);
            mediaPlayer.setPlaybackParams(params);
        }
    }
}
