package com.priratia.xgfe.android.kmall.commonwidget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;

/**
 * Base of a video's control overlay: a frame over the video view that shows and hides its
 * controls and drives the player it is given.
 */
public abstract class PlayerController extends FrameLayout {

    public PlayerController(Context context) {
        super(context);
    }

    public PlayerController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PlayerController(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /** Shows the controls; they hide again after {@code timeout} ms, never when it is 0. */
    public abstract void show(int timeout);

    public abstract void show();

    public abstract void hide();

    public abstract boolean isShowing();

    public abstract void setMediaPlayer(MediaController.MediaPlayerControl player);

    public abstract void setAnchorView(View view);

    public abstract void setScaleButtonImg(boolean scaleState);

    /** Makes the view that holds the controls. */
    public abstract View makeControllerView();
}
