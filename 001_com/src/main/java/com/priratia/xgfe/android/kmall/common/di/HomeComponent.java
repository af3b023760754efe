/*
 * Page-scoped home graph, built from a HomeModule, that opens the home tab subgraph through that
 * subgraph's builder.
 */
package com.priratia.xgfe.android.kmall.common.di;

import com.priratia.xgfe.android.kmall.common.di.module.HomeModule;
import com.priratia.xgfe.android.kmall.common.di.scope.PerPage;

@PerPage
public interface HomeComponent {

    HomeTabComponent.Builder tab();

    interface Builder {
        HomeComponent build();

        Builder module(HomeModule module);
    }
}
