/*
 * Response model for a single POI entry. It reuses the KMResPoiList.PoiListBean shape, so one item
 * parses exactly like an element of the list response.
 */
package com.priratia.xgfe.android.kmall.repo.http.setting;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

public class KMResPoiItem extends KMResBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(6395456752674716873L);
    }

    public KMResPoiList.PoiListBean data;

}
