package com.priratia.xgfe.android.kmall.commonwidget.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.MediaController;

import com.priratia.xgfe.android.kmall.utils.LogUtils2;

/**
 * Plays one video over Android's MediaPlayer into its own surface view. Its hooks (onPrepared,
 * onPlaying, onCompletion, onError) are where the views that own it decide what happens next; the
 * bound control view drives it as a MediaPlayerControl.
 */
public class BasePlayer implements MediaController.MediaPlayerControl {

    private final Context context;
    private final SurfaceView videoView;
    private SurfaceHolder surfaceHolder;
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private boolean started;
    private int bufferPercentage;
    private MallMediaController controlView;

    public BasePlayer(Context context) {
        this.context = context;
        this.videoView = new SurfaceView(context);
        videoView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceHolder = null;
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(null);
                }
            }
        });
    }

    public View getVideoView() {
        return videoView;
    }

    /** The control view shows this player's state and drives it. */
    public void bindControlView(MallMediaController controlView) {
        this.controlView = controlView;
        controlView.setMediaPlayer(this);
    }

    /** Drops the current video and prepares this one; onPrepared() follows once it can play. */
    public void setVideoUri(Uri uri) {
        stopPlayback();
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(mp -> {
            prepared = true;
            onPrepared();
        });
        player.setOnCompletionListener(mp -> {
            started = false;
            onCompletion();
        });
        player.setOnErrorListener((mp, what, extra) -> {
            onError(new IllegalStateException("MediaPlayer error " + what + "/" + extra));
            return true;
        });
        player.setOnBufferingUpdateListener((mp, percent) -> bufferPercentage = percent);
        try {
            if (surfaceHolder != null) {
                player.setDisplay(surfaceHolder);
            }
            player.setDataSource(context, uri);
            player.prepareAsync();
        } catch (Exception e) {
            onError(e);
        }
    }

    /** Called once the video can play. By default it starts. */
    public void onPrepared() {
        start();
    }

    /** Called each time playback starts. By default the controls show the new state. */
    public void onPlaying() {
        if (controlView != null) {
            controlView.showDefault();
        }
    }

    /** Called when the video has played to its end. By default the controls stay up. */
    public void onCompletion() {
        if (controlView != null) {
            controlView.show(0);
        }
    }

    /** Called when the video can't be read or played; the player is released. */
    public void onError(Exception exception) {
        LogUtils2.logErrorWithThrowable(exception, "BasePlayer play error");
        stopPlayback();
    }

    public boolean isInPlaybackState() {
        return mediaPlayer != null && prepared;
    }

    /** True from start() until pause, stop or completion. */
    public boolean isStarted() {
        return started;
    }

    @Override
    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            started = true;
            refreshState();
            onPlaying();
        }
    }

    /** The bound controls show whether it plays. */
    public void refreshState() {
        if (controlView != null) {
            controlView.setMediaPlayer(this);
        }
    }

    /** Goes on from where it was paused. */
    public void resumePlayback() {
        start();
    }

    @Override
    public void pause() {
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        started = false;
        refreshState();
    }

    @Override
    public void seekTo(int position) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(position);
        }
    }

    /** Releases the MediaPlayer; a new setVideoUri is needed to play again. */
    public void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        started = false;
        bufferPercentage = 0;
    }

    @Override
    public int getDuration() {
        return isInPlaybackState() ? mediaPlayer.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return bufferPercentage;
    }

    @Override
    public boolean canPause() {
        return isInPlaybackState();
    }

    @Override
    public boolean canSeekBackward() {
        return isInPlaybackState();
    }

    @Override
    public boolean canSeekForward() {
        return isInPlaybackState();
    }

    @Override
    public int getAudioSessionId() {
        return mediaPlayer != null ? mediaPlayer.getAudioSessionId() : 0;
    }
}
