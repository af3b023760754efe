package com.meituan.android.mrn.component.listview;

/**
 * The list's pull-to-refresh contract: which pull it takes, and the end of a refresh that JavaScript
 * reports.
 */
public interface PullToRefresh {

    enum Mode {
        /** No pull is taken. */
        DISABLED,
        /** Pulling down at the top refreshes the list; the header shows the progress. */
        PULL_DOWN_TO_REFRESH,
        /** The footer's place: pulling up at the end. */
        PULL_UP_TO_REFRESH
    }

    void setMode(Mode mode);

    void onRefreshComplete();
}
