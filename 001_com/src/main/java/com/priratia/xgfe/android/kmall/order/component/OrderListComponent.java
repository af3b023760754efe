package com.priratia.xgfe.android.kmall.order.component;

import android.content.Context;

import com.priratia.xgfe.android.kmall.homepage.servicecard.ServiceCardStore;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * The order tab's service card over its pages. requestData would load the tab's survey entrance
 * and hand the login state it answers with to loginAction; no request in the code declares that
 * entrance (KMResSurveyShow has no API), so it loads nothing. refreshData reloads the tab's order
 * list through refreshAction. The tab releases it with its cards.
 */
public class OrderListComponent extends ServiceCardStore {

    private final Action0 refreshAction;
    public final Action1<Boolean> loginAction;

    private OrderListComponent(Action0 refreshAction, Action1<Boolean> loginAction) {
        this.refreshAction = refreshAction;
        this.loginAction = loginAction;
    }

    public static OrderListComponent create(Context context, Action0 refreshAction, Action1<Boolean> loginAction) {
        return new OrderListComponent(refreshAction, loginAction);
    }

    public void requestData() {
    }

    public void refreshData() {
        refreshAction.call();
    }
}
