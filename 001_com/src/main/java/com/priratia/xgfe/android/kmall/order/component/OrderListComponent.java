package com.priratia.xgfe.android.kmall.order.component;

import android.content.Context;

import com.priratia.xgfe.android.kmall.homepage.servicecard.ServiceCardStore;
import com.priratia.xgfe.android.kmall.usercenter.model.UserModel;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * The order tab's service card over its pages: requestData hands the buyer's login state to the
 * tab (which refreshes the current page's survey entrance with it); refreshData reloads the tab's
 * order list. The tab releases it with its cards.
 */
public class OrderListComponent extends ServiceCardStore {

    private final Action0 refreshAction;
    private final Action1<Boolean> loginAction;

    private OrderListComponent(Action0 refreshAction, Action1<Boolean> loginAction) {
        this.refreshAction = refreshAction;
        this.loginAction = loginAction;
    }

    public static OrderListComponent create(Context context, Action0 refreshAction, Action1<Boolean> loginAction) {
        return new OrderListComponent(refreshAction, loginAction);
    }

    public void requestData() {
        loginAction.call(UserModel.getInstance().isLogin());
    }

    public void refreshData() {
        refreshAction.call();
    }
}
