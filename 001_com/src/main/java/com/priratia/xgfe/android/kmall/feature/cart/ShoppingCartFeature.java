package com.priratia.xgfe.android.kmall.feature.cart;

import com.priratia.xgfe.android.kmall.common.statistics.ReportData;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.viewmodel.CartButtonViewModel;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.database.ShoppingCartDB;
import com.priratia.xgfe.android.kmall.repo.http.IGoodsBase;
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
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The buyer's cart for a page: its lines as last loaded, and goods put in it. The cart's total
 * count goes to the app's cart count (CartButtonViewModel), which the cart badges show.
 */
public class ShoppingCartFeature {

    private final KMallApiRepo apiRepo = KLBusinessApiService.getInstance().apiRepo();

    private volatile List<KMShoppingCartItem> cartItems = Collections.emptyList();

    /** Whether cartItems is this buyer's cart as loaded; until then the app's last answered cart counts. */
    private volatile boolean loaded;

    /**
     * The lines as the cart buttons see them, one object a goods for the page's life: a change shows
     * at once, and each load brings them in step with the back end.
     */
    private final Map<Long, ShoppingCartDB> lines = new ConcurrentHashMap<>();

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
        // set on the io thread while the buttons read them: a goods still in the cart never reads as 0
        Set<Long> inCart = new HashSet<>();
        for (KMShoppingCartItem item : items) {
            ShoppingCartDB line = line(item.csuId, item.stock);
            line.setQuantity(item.quantity);
            if (item.stock != null) {
                line.setStock(item.stock);
            }
            inCart.add(item.csuId);
        }
        for (ShoppingCartDB line : lines.values()) {
            if (!inCart.contains(line.getCsuId())) {
                line.setQuantity(0);
            }
        }
        cartItems = items;
        loaded = true;
        CartButtonViewModel.getInstance().cartCount.setValue(count);
    }

    /** The cart's line of these goods, or null while the cart holds none of them. */
    public ShoppingCartDB queryByCsuId(Long csuId) {
        ShoppingCartDB line = csuId == null ? null : lines.get(csuId);
        return line == null || line.getQuantity() == null || line.getQuantity() <= 0 ? null : line;
    }

    /** Sets how many of the goods the cart holds (0 takes them out), then reloads the cart. */
    public void updateCart(IGoodsBase goods, ReportData reportData, int quantity) {
        Long csuId = goods.getCsuId();
        ShoppingCartDB line = queryByCsuId(csuId);
        int inCart = line != null ? line.getQuantity()
                : loaded ? 0 : CartButtonViewModel.getInstance().countInCart(Collections.singletonList(csuId));
        line = line(csuId, goods.getStock());
        if (goods.getStock() != null) {
            line.setStock(goods.getStock());
        }
        line.setQuantity(quantity);
        CartButtonViewModel.getInstance()
                .modifyCart(reportData == null ? null : reportData.getCid(), null, null, csuId, quantity, 0, inCart)
                .compose(RxSchedulers.defaultTransformer())
                .subscribe(RxSubscribers.onNextAndError(data -> loadCart(), error -> {
                    LogUtils2.logErrorWithThrowable(error, "ShoppingCartFeature updateCart error");
                    loadCart();
                }));
    }

    private ShoppingCartDB line(Long csuId, Integer stock) {
        return lines.computeIfAbsent(csuId, id -> {
            ShoppingCartDB line = new ShoppingCartDB();
            line.setCsuId(id);
            line.setStock(stock);
            return line;
        });
    }
}
