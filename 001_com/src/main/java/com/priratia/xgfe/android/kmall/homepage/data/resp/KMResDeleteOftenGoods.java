/*
 * Response for the delete request, holding nothing beyond what KMResBase holds.
 */
package com.priratia.xgfe.android.kmall.homepage.data.resp;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

public class KMResDeleteOftenGoods extends KMResBase {
    public static ChangeQuickRedirect changeQuickRedirect;
}
