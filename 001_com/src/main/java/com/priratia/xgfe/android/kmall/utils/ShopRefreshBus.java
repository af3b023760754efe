/*
 * Keeps one shared set of string relays; only refreshSubject is wired up here, so each non-null
 * page reference pushed into it, after throttling, marks ShopRouter as navigating and then opens
 * that page.
 */
package com.priratia.xgfe.android.kmall.utils;

import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;
import com.rentenia.android.utils.ObjectUtils;
import com.priratia.xgfe.android.kmall.shop.ShopRouter;

import java.util.concurrent.TimeUnit;

public final class ShopRefreshBus {

    public RelayHolder<String> subjectA;
    public RelayHolder<String> subjectB;
    public RelayHolder<String> subjectC;
    // 每 3 秒最多处理一次，打开对应的店铺页
    public RelayHolder<String> refreshSubject;


    public static final ShopRefreshBus instance = new ShopRefreshBus();

    public ShopRefreshBus(){
        subjectA = RelayHolder.create();
        subjectB = RelayHolder.create();
        subjectC = RelayHolder.create();
        refreshSubject = RelayHolder.create();

        // throttleFirst passes the first value in each 3-second window and drops the rest, e.g.
        // refs sent at 0s, 1s and 3.5s open pages only at 0s and 3.5s; the returned subscription
        // is not kept.
        refreshSubject.asObservable().filter(ObjectUtils::isNotNull)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(RxSubscribers.onNextOnly(ShopRefreshBus::notifyShopRefresh));
    }


    private static void notifyShopRefresh(String pageRef){
        ShopRouter.setNavigating(true);
        ShopRouter.openPage(pageRef);
    }


}
