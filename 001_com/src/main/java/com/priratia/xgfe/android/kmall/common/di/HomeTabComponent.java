package com.priratia.xgfe.android.kmall.common.di;

import com.priratia.xgfe.android.kmall.common.di.scope.HomeTab;
import com.priratia.xgfe.android.kmall.view.main.PreOpenCoordinators;

/**
 * The older home page's tab graph (the revision its home page, Main2Fragment, is written against):
 * the fragment is injected, and its coordinators are handed out ready.
 */
@HomeTab
public interface HomeTabComponent {

    /**
     * These are accessors rather than inject methods, so callers get the coordinators from the
     * component instead of having fields filled.
     */
    PreOpenCoordinators preOpenCoordinators();

    /**
     * Takes no module, unlike HomeComponent.Builder. It is reached through HomeComponent.tab().
     */
    interface Builder {
        HomeTabComponent build();
    }
}
