package com.meituan.android.mrn.component.listview;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A loading view at one end of the list (header for a pull down, footer for a pull up): shows
 * the pull, release or refreshing state.
 */
public abstract class MRNListLoadingView extends FrameLayout {

    public enum State {
        PULL, RELEASE, REFRESHING
    }

    protected final PullToRefresh.Mode mode;
    protected State state = State.PULL;

    public MRNListLoadingView(Context context, PullToRefresh.Mode mode) {
        super(context);
        this.mode = mode;
    }

    public PullToRefresh.Mode getMode() {
        return mode;
    }

    public void setState(State state) {
        this.state = state;
        refresh();
    }

    /** Shows the current state. */
    public abstract void refresh();
}
