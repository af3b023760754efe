package com.priratia.xgfe.android.kmall.utils.view;

import android.support.design.widget.AppBarLayout;

/**
 * Only the state enum is declared here. Offset handling is left to subclasses.
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }
}
