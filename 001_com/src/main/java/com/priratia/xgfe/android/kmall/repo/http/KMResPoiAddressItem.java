/*
 * Response type that adds a single KMBuyer.KMPoi data field to KMResBase.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import com.meituan.robust.ChangeQuickRedirect;

public class KMResPoiAddressItem extends KMResBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    public KMBuyer.KMPoi data;
}
