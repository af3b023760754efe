package com.priratia.xgfe.android.kmall.common.di;

import com.priratia.xgfe.android.kmall.common.di.scope.HomeTab;
import com.priratia.xgfe.android.kmall.view.main.Main2Coordinator;
import com.priratia.xgfe.android.kmall.view.main.Main2Fragment;
import com.priratia.xgfe.android.kmall.view.main.MainPagerCollectionCoordinator;
import com.priratia.xgfe.android.kmall.view.main.MainPagerListCoordinator;
import com.priratia.xgfe.android.kmall.view.main.PreOpenCoordinators;
import com.priratia.xgfe.android.kmall.view.main.viewholder.GoodsListViewHolder;

/**
 * The older home page's tab graph (the revision its home page, Main2Fragment, is written against):
 * the fragment, its list adapters and goods rows are injected, and its coordinators are handed out
 * ready. Its goods rows' cart controls are injected through it as their CartButtonInjector.
 */
@HomeTab
public interface HomeTabComponent extends CartButtonInjector {

    void inject(Main2Fragment main2Fragment);

    MainPagerListCoordinator.ListAdapter inject(MainPagerListCoordinator.ListAdapter listAdapter);

    GoodsListViewHolder inject(GoodsListViewHolder goodsListViewHolder);

    /**
     * These are accessors rather than inject methods, so callers get the coordinators from the
     * component instead of having fields filled.
     */
    PreOpenCoordinators preOpenCoordinators();

    Main2Coordinator main2Coordinator();

    MainPagerCollectionCoordinator main2CollectionCoordinator();

    MainPagerListCoordinator mainListCoordinator();

    /**
     * Takes no module, unlike HomeComponent.Builder. It is reached through HomeComponent.tab().
     */
    interface Builder {
        HomeTabComponent build();
    }
}
