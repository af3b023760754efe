package com.priratia.xgfe.android.kmall.commonwidget.video;

import android.content.Context;
import android.view.View;

/**
 * The player of the React Native video view: a BasePlayer driven by a MallMediaController.
 */
public class DefaultPlayerController extends BasePlayer {

    public DefaultPlayerController(Context context) {
        super(context);
    }

    public void setMediaController(MallMediaController mediaController) {
        bindControlView(mediaController);
    }

    public View getView() {
        return getVideoView();
    }

    /** Releases the MediaPlayer. */
    public void release() {
        stopPlayback();
    }
}
