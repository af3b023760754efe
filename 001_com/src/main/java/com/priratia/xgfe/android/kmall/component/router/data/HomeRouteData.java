/*
 * Describes navigation to the home page route, carrying the int given to the constructor under the
 * key "index".
 */
package com.priratia.xgfe.android.kmall.component.router.data;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.component.router.RouteData;

public class HomeRouteData extends RouteData {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HomeRouteData(int index) {
        super("/mall/page/home");
        putInt("index", Integer.valueOf(index));
    }
}
