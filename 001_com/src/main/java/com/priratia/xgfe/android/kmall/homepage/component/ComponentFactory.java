/*
 * Builds the home tab's header and goods-list components from a context, and passes the header its
 * background-picture action.
 */
package com.priratia.xgfe.android.kmall.homepage.component;

import android.content.Context;

import rx.functions.Action1;

/** Makes the home list's header and goods list. */
public class ComponentFactory {

    public HeaderComponent createHeaderComponent(Context context, Action1<String> backgroundAction) {
        return new HeaderComponent(context, backgroundAction);
    }

    public GoodsListComponent createGoodsListComponent(Context context) {
        return new GoodsListComponent(context);
    }
}
