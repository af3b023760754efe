/*
 * Response for deleting cart items, adding no fields to KMResBase.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import com.meituan.robust.ChangeQuickRedirect;

public class KMResDeleteShoppingCart extends KMResBase {
    public static ChangeQuickRedirect changeQuickRedirect;
}
