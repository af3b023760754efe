package com.priratia.xgfe.android.kmall.commonwidget.cartbutton.viewmodel;

import android.text.TextUtils;

import com.priratia.xgfe.android.component.rxsupport.architecture.CartStateSubject;
import com.priratia.xgfe.android.kmall.appinit.UpdateCheckState;
import com.priratia.xgfe.android.kmall.cart.data.resp.CartListResponseData;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.CartButtonBase.CartData;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMReqUpdateShoppingCart;
import com.priratia.xgfe.android.kmall.repo.http.shoppingcart.KMResShoppingCart;
import com.priratia.xgfe.android.kmall.repo.http.shoppingcart.KMShoppingCart;
import com.priratia.xgfe.android.kmall.repo.http.shoppingcart.KMShoppingCartItem;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.rentenia.android.rxsupport.architecture.RelayHolder;

import java.util.Collections;
import java.util.List;

import rx.Observable;

/**
 * The cart buttons' shared cart: each button reads its goods' line from api/cart/item/list and
 * changes it through api/cart/item/add (a goods not yet in the cart) or api/cart/item/update
 * (0 removes it). cartObservable tells every button that the cart changed, so each reloads.
 */
public final class CartButtonViewModel {

    private static final CartButtonViewModel INSTANCE = new CartButtonViewModel();

    /** Emits when the cart changed (an add, an update, a refresh, another user). */
    public final CartStateSubject<Boolean> cartObservable = CartStateSubject.create();

    /** The cart's goods count for the badges, as the mini-program pages push it (UpdateCartCountApi). */
    public final CartStateSubject<Integer> cartCount = CartStateSubject.create();

    /** The cart list answers the cart pages share through {@link #post} (the RN cart's among them). */
    public final RelayHolder<CartListResponseData> cartEventSubject = RelayHolder.create();

    /** The last answer posted, replayed to a page that asks for it (null before the first). */
    public volatile CartListResponseData lastCartData;

    private String lastUserId;
    /** The cart as the back end last answered it (null before the first answer). */
    private volatile KMResShoppingCart lastCart;

    private CartButtonViewModel() {
    }

    public static CartButtonViewModel getInstance() {
        return INSTANCE;
    }

    private static KMallApiRepo apiRepo() {
        return KLBusinessApiService.getInstance().apiRepo();
    }

    /** The goods' line in the cart; null for a goods not in the cart (the button keeps its stock and unit). */
    public Observable<CartData> fetchCart(Long goodsId, int type, String pageCode) {
        LogUtils2.logInfo("CartButtonViewModel fetchCart(), goodsId: {0}, type: {1}, pageCode: {2}",
                goodsId, type, pageCode);
        return apiRepo().getShoppingCart().doOnNext(this::keep).map(res -> findCartData(res, goodsId));
    }

    /**
     * Sets the goods' count in the cart: a goods with no confirmed count (quantityValue 0) is
     * added, any other is updated. The answer is the goods' new line (null once removed); the other buttons are told.
     */
    public Observable<CartData> modifyCart(String pageCode, Long activityId, Integer activityType, Long goodsId,
                                           int count, int type, int quantityValue) {
        LogUtils2.logInfo("CartButtonViewModel modifyCart(), goodsId: {0}, count: {1}, pageCode: {2}",
                goodsId, count, pageCode);
        KMReqUpdateShoppingCart.UpdateShoppingCartItem item =
                new KMReqUpdateShoppingCart.UpdateShoppingCartItem(goodsId, count, currentUserId());
        Observable<KMResShoppingCart> cart;
        if (quantityValue == 0 && count > 0) {
            cart = apiRepo().addShoppingCart(item).flatMap(res -> apiRepo().getShoppingCart());
        } else {
            KMReqUpdateShoppingCart req = new KMReqUpdateShoppingCart();
            req.setCartItemList(Collections.singletonList(item));
            cart = apiRepo().updateShoppingCart(req);
        }
        return cart.doOnNext(this::keep).map(res -> findCartData(res, goodsId)).doOnNext(data -> refresh());
    }

    private void keep(KMResShoppingCart res) {
        lastCart = res;
    }

    /** How many of these goods the cart holds in all, as the back end last answered. */
    public int countInCart(List<Long> goodsIds) {
        int count = 0;
        KMResShoppingCart res = lastCart;
        if (goodsIds != null && res != null && res.data != null && res.data.shoppingCartList != null) {
            for (KMShoppingCart group : res.data.shoppingCartList) {
                if (group != null && group.cartItemList != null) {
                    for (KMShoppingCartItem item : group.cartItemList) {
                        if (item != null && goodsIds.contains(item.csuId)) {
                            count += item.quantity;
                        }
                    }
                }
            }
        }
        return count;
    }

    /** Shares a cart list answer with the pages that follow the cart and keeps it as the last one. */
    public void post(CartListResponseData data) {
        lastCartData = data;
        cartEventSubject.emit(data);
    }

    /** Tells every button to reload its goods' line. */
    public void refresh() {
        cartObservable.onNext(true);
    }

    /** A page (pageCode) asks every button to reload its goods' line. */
    public void refresh(String pageCode) {
        LogUtils2.logInfo("CartButtonViewModel refresh(), pageCode: {0}", pageCode);
        refresh();
    }

    /** Forgets the cart last answered (e.g. after sign-out) and has every button reload. */
    public void reset(String pageCode) {
        lastCart = null;
        refresh(pageCode);
    }

    public void reset() {
        reset(null);
    }

    /** When the signed-in user changed since the last check, the buttons reload. */
    public void syncCart() {
        String userId = UpdateCheckState.getInstance().getUserSession().isLogin()
                ? UpdateCheckState.getInstance().getUserSession().getUserId() : null;
        if (!TextUtils.equals(userId, lastUserId)) {
            lastUserId = userId;
            refresh();
        }
    }

    private static long currentUserId() {
        String userId = UpdateCheckState.getInstance().getUserSession().getUserId();
        return userId != null && !userId.isEmpty() && TextUtils.isDigitsOnly(userId) ? Long.parseLong(userId) : 0L;
    }

    private static CartData findCartData(KMResShoppingCart res, Long goodsId) {
        if (res != null && res.data != null && res.data.shoppingCartList != null) {
            for (KMShoppingCart group : res.data.shoppingCartList) {
                if (group == null || group.cartItemList == null) {
                    continue;
                }
                for (KMShoppingCartItem item : group.cartItemList) {
                    if (item != null && goodsId != null && item.csuId == goodsId) {
                        return new CartData(item);
                    }
                }
            }
        }
        return null;
    }
}
