package com.priratia.xgfe.android.kmall.commonwidget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.MediaController;

import rx.functions.Action1;

/**
 * The controls over a BasePlayer in the goods pages' video views: the package's media controller,
 * which also keeps the player it drives and hands its position on each time it shows.
 */
public class PlayerControlView extends MallMediaController {

    private MediaController.MediaPlayerControl playerControl;
    private Action1<Integer> currentPositionCall;

    public PlayerControlView(Context context) {
        super(context);
    }

    public PlayerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setMediaPlayer(MediaController.MediaPlayerControl player) {
        this.playerControl = player;
        super.setMediaPlayer(player);
    }

    public MediaController.MediaPlayerControl getmPlayerControl() {
        return playerControl;
    }

    public void setCurrentPositionCall(Action1<Integer> currentPositionCall) {
        this.currentPositionCall = currentPositionCall;
    }

    @Override
    public void show(int timeout) {
        super.show(timeout);
        if (currentPositionCall != null && playerControl != null) {
            currentPositionCall.call(playerControl.getCurrentPosition());
        }
    }
}
