package com.sankuai.titans.adapter.base.white.state;

import android.support.annotation.NonNull;

import com.sankuai.titans.adapter.base.white.CheckerContext;

/**
 * One state of the white-screen check; the state machine enters it with onState and leaves it for
 * getNextState on move.
 */
public interface State {

    void onState(@NonNull CheckerContext context);

    @NonNull
    State getNextState(@NonNull CheckerContext context);

    /**
     * 1 start, 2 timed waiting, 3 pause, 4 screenshot, 5 analyse, 6 cancel, 7 finish.
     */
    int getState();
}
