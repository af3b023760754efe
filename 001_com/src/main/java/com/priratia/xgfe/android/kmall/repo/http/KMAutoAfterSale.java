/*
 * Plain data holder that pairs a title with an array of description strings; either may be null.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import com.meituan.robust.ChangeQuickRedirect;

public class KMAutoAfterSale {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(-8817323849537659273L);
    }

    public String title;
    public String desc[];
}
