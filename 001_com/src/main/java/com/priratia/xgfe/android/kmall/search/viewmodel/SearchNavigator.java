package com.priratia.xgfe.android.kmall.search.viewmodel;

import android.content.Context;

import com.priratia.xgfe.android.kmall.component.router.RouteData;
import com.priratia.xgfe.android.kmall.component.router.XGRouter;

/**
 * Opens the search page from a goods card's group ("same goods") entry: the page searches the
 * goods like the card's ({@code similarCsuCode}).
 */
public final class SearchNavigator {

    private static final SearchNavigator INSTANCE = new SearchNavigator();

    private SearchNavigator() {
    }

    public static SearchNavigator getInstance() {
        return INSTANCE;
    }

    public void navigate(Context context, int groupType, long csuCode, String tabName, String cid, int csuIndex,
                         String requestId, int ruleType) {
        RouteData routeData = new RouteData("/mall/page/search");
        routeData.putLong("similarCsuCode", csuCode);
        routeData.putString("sourceTrigger", cid);
        XGRouter.getInstance().navigation(routeData, context);
    }
}
