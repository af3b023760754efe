package com.priratia.xgfe.android.kmall.feature.cart;

import com.priratia.xgfe.android.kmall.common.statistics.ReportData;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.viewmodel.CartButtonViewModel;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMGoodsList;
import com.priratia.xgfe.android.kmall.repo.http.shoppingcart.KMResShoppingCart;
import com.priratia.xgfe.android.kmall.repo.http.shoppingcart.KMShoppingCart;
import com.priratia.xgfe.android.kmall.repo.http.shoppingcart.KMShoppingCartItem;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The buyer's cart for a page: its lines as last loaded, and goods put in it. The cart's total
 * count goes to the app's cart count (CartButtonViewModel), which the cart badges show.
 */
public class ShoppingCartFeature {

    private final KMallApiRepo apiRepo = KLBusinessApiService.getInstance().apiRepo();

    private volatile List<KMShoppingCartItem> cartItems = Collections.emptyList();

    /** Whether cartItems is this buyer's cart as loaded; until then the app's last answered cart counts. */
    private volatile boolean loaded;

    /** The cart's lines as last loaded (empty before the first load). */
    public List<KMShoppingCartItem> getCartItems() {
        return cartItems;
    }

    /** Reloads the cart's lines and its total count. */
    public void loadCart() {
        apiRepo.getShoppingCart()
                .compose(RxSchedulers.defaultTransformer())
                .subscribe(RxSubscribers.onNextAndError(this::keep,
                        error -> LogUtils2.logErrorWithThrowable(error, "ShoppingCartFeature loadCart error")));
    }

    /** Puts {@code quantity} more of the goods in the cart, then reloads it. */
    public void addToCart(KMGoodsList goods, ReportData reportData, int quantity) {
        long csuCode = goods.getCsuCode();
        int inCart = loaded ? 0 : CartButtonViewModel.getInstance().countInCart(Collections.singletonList(csuCode));
        for (KMShoppingCartItem item : cartItems) {
            if (item.csuId == csuCode) {
                inCart = item.quantity;
            }
        }
        CartButtonViewModel.getInstance()
                .modifyCart(reportData == null ? null : reportData.getCid(), null, null, csuCode, inCart + quantity, 0, inCart)
                .compose(RxSchedulers.defaultTransformer())
                .subscribe(RxSubscribers.onNextAndError(line -> loadCart(),
                        error -> LogUtils2.logErrorWithThrowable(error, "ShoppingCartFeature addToCart error")));
    }

    private void keep(KMResShoppingCart res) {
        List<KMShoppingCartItem> items = new ArrayList<>();
        int count = 0;
        if (res != null && res.data != null && res.data.shoppingCartList != null) {
            for (KMShoppingCart group : res.data.shoppingCartList) {
                if (group != null && group.cartItemList != null) {
                    for (KMShoppingCartItem item : group.cartItemList) {
                        if (item != null) {
                            items.add(item);
                            count += item.quantity;
                        }
                    }
                }
            }
        }
        cartItems = items;
        loaded = true;
        CartButtonViewModel.getInstance().cartCount.setValue(count);
    }
}
