package com.sankuai.meituan.player.vodlibrary;

/** Told each time a player's state changes. */
public interface PlayerStateListener {
    int STATE_IDLE = 0;
    int STATE_PREPARING = 1;
    int STATE_PLAYING = 2;
    int STATE_PAUSED = 3;
    int STATE_COMPLETED = 4;
    int STATE_ERROR = -1;

    void onPlayStateChanged(int state);
}
