/*
 * Each prepare discards the old MediaPlayer and builds a new one, whose listeners drive the empty
 * hooks and set the prepared and bufferPercentage fields. The surface callback attaches whichever
 * player exists while the surface lives, so prepare may run before or after the surface is
 * created. Playback methods do nothing, or return 0 or -1, until the prepared listener has fired.
 * Subclasses override the hooks, and setMediaController links a controller back to this player as
 * its MediaPlayerControl.
 */
package com.priratia.xgfe.android.cplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.MediaController;

/**
 * The full-screen page's player: plays over Android's MediaPlayer (the decoder is a device) into
 * its own surface view, and tells its owner through the hooks when it is prepared, buffering,
 * playing, finished or failed.
 */
public class ExoVideoPlayer implements IVideoPlayer, MediaController.MediaPlayerControl {

    private final Context context;
    private final SurfaceView view;
    /**
     * Null until the surface is created and again after it is destroyed. prepare uses it only when
     * it is set.
     */
    private SurfaceHolder holder;
    private MediaPlayer mediaPlayer;
    /**
     * Set only by the prepared listener and cleared by release. It guards every call that
     * MediaPlayer accepts only after preparation.
     */
    private boolean prepared;
    private int bufferPercentage;
    private MallVideoController controller;

    public ExoVideoPlayer(Context context) {
        this.context = context;
        this.view = new SurfaceView(context);
        view.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                holder = surfaceHolder;
                if (mediaPlayer != null) {
                    // prepare ran before the surface existed, so the player is attached to it now.
                    mediaPlayer.setDisplay(surfaceHolder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                holder = null;
                if (mediaPlayer != null) {
                    // Detaches the destroyed surface, and a later surfaceCreated attaches the new
                    // one.
                    mediaPlayer.setDisplay(null);
                }
            }
        });
    }

    @Override
    public void prepare(Uri uri) {
        // Frees any earlier player and resets prepared and bufferPercentage, so the previous
        // video's state does not carry over.
        release();
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(mp -> {
            prepared = true;
            onPrepared();
        });
        player.setOnCompletionListener(mp -> onCompletion());
        player.setOnErrorListener((mp, what, extra) -> {
            onError(new IllegalStateException("MediaPlayer error " + what + "/" + extra));
            // Returning true marks the error handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                onBuffering();
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                onPlaying();
            }
            return false;
        });
        // percent runs from 0 to 100 and is reported by getBufferPercentage.
        player.setOnBufferingUpdateListener((mp, percent) -> bufferPercentage = percent);
        try {
            if (holder != null) {
                player.setDisplay(holder);
            }
            player.setDataSource(context, uri);
            // Preparation finishes asynchronously, and a start() before the prepared listener
            // fires does nothing.
            player.prepareAsync();
        } catch (Exception e) {
            // A bad uri or read failure from setDataSource goes to onError. The new player stays
            // in mediaPlayer, unprepared, until release.
            onError(e);
        }
    }

    /** The video can't be read or played. */
    public void onError(Exception e) {
    }

    protected void onCompletion() {
    }

    protected void onPrepared() {
    }

    protected void onBuffering() {
    }

    protected void onPlaying() {
    }

    @Override
    public void start() {
        if (prepared) {
            mediaPlayer.start();
            // onPlaying fires here and also when buffering ends.
            onPlaying();
            if (controller != null) {
                controller.showDefault();
            }
        }
    }

    @Override
    public void pause() {
        // Pauses only a playing player, so a second pause is a no-op.
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void seekTo(int position) {
        if (prepared) {
            mediaPlayer.seekTo(position);
        }
    }

    @Override
    public int getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        // -1 means the duration is not yet known, while getCurrentPosition reports 0 in the same
        // state.
        return prepared ? mediaPlayer.getDuration() : -1;
    }

    @Override
    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return bufferPercentage;
    }

    @Override
    public boolean canPause() {
        return prepared;
    }

    @Override
    public boolean canSeekBackward() {
        return prepared;
    }

    @Override
    public boolean canSeekForward() {
        return prepared;
    }

    @Override
    public int getAudioSessionId() {
        return mediaPlayer != null ? mediaPlayer.getAudioSessionId() : 0;
    }

    @Override
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Cleared so that a repeated release, or one from prepare, is a no-op.
            mediaPlayer = null;
        }
        prepared = false;
        bufferPercentage = 0;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void setMediaController(MallVideoController controller) {
        this.controller = controller;
        // controller must be non-null, and it receives this player as its control.
        controller.setMediaPlayer(this);
    }
}
