package com.priratia.xgfe.android.kmall.order.component;

import android.content.Context;

import com.priratia.xgfe.android.kmall.homepage.servicecard.ServiceCardStore;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * The order tab's service card over its pages. requestData loads the tab's survey entrance and
 * hands whether the list keeps the survey's place to loginAction; refreshData reloads the tab's
 * order list through refreshAction. The tab releases it with its cards.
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
        KLBusinessApiService.getInstance().apiRepo().getSurveyShow()
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(res -> loginAction.call(res.data != null && res.data.needPlace),
                        error -> LogUtils.warn("订单列表问卷入口加载失败: {0}", error.getMessage()));
    }

    public void refreshData() {
        refreshAction.call();
    }
}
