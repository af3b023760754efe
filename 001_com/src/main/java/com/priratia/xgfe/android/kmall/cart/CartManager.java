/*
 * Adds goods to the cart one request per csu id, in list order. concatMap starts the next add only
 * after the previous one ends. Replies are ignored; an error is logged and ends the chain, so
 * later ids are not added. An empty list sends nothing.
 */
package com.priratia.xgfe.android.kmall.cart;

import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMReqUpdateShoppingCart;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;

import java.util.List;

import rx.Observable;

/** The buyer's cart seen from other pages: addItems puts one of each goods (by csu id) in the cart. */
public final class CartManager {

    private CartManager() {
    }

    public static void addItems(List<Long> csuIds) {
        KMallApiRepo apiRepo = KLBusinessApiService.getInstance().apiRepo();
        // Each id is sent as its own UpdateShoppingCartItem with a quantity of 1.
        Observable.from(csuIds)
                .concatMap(csuId -> apiRepo.addShoppingCart(new KMReqUpdateShoppingCart.UpdateShoppingCartItem(csuId, 1, 0)))
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(res -> { }, error -> LogUtils.error("CartManager addItems error {0}", error));
    }
}
