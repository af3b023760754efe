package com.priratia.xgfe.android.cplayer;

import android.net.Uri;
import android.view.View;

/**
 * A video player as the full-screen video page drives it.
 */
public interface IVideoPlayer {

    /** Prepares this video; playback waits for start(). */
    void prepare(Uri uri);

    void start();

    void seekTo(int position);

    int getCurrentPosition();

    /** Releases the decoder; prepare() is needed to play again. */
    void release();

    /** The view the video is drawn into. */
    View getView();

    void setMediaController(MallVideoController controller);
}
