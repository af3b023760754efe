package com.priratia.xgfe.android.kmall.cart.viewmodel;

import android.text.TextUtils;

import com.priratia.xgfe.android.component.rxsupport.architecture.CartStateSubject;
import com.priratia.xgfe.android.kmall.cart.data.bean.CartCsuGoodsData;
import com.priratia.xgfe.android.kmall.cart.data.bean.CartDisableGroupData;
import com.priratia.xgfe.android.kmall.cart.data.bean.CartGroupDividerData;
import com.priratia.xgfe.android.kmall.cart.data.bean.CartSuitGoodsData;
import com.priratia.xgfe.android.kmall.cart.data.bean.ICartData;
import com.priratia.xgfe.android.kmall.cart.data.bean.ICartGoodsData;
import com.priratia.xgfe.android.kmall.cart.data.req.CartSelectRequestData;
import com.priratia.xgfe.android.kmall.cart.data.resp.CartDeliveryTipsData;
import com.priratia.xgfe.android.kmall.cart.data.resp.CartEnableGroupData;
import com.priratia.xgfe.android.kmall.cart.data.resp.CartListResponseData;
import com.priratia.xgfe.android.kmall.cart.data.resp.CartPriceData;
import com.priratia.xgfe.android.kmall.cart.data.resp.CartWrapperData;
import com.priratia.xgfe.android.kmall.cart.data.resp.KMSavingAssistantInfo;
import com.priratia.xgfe.android.kmall.coupon.data.resp.KMResCouponInfo;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMReqUpdateShoppingCart;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

/**
 * The cart page's state, shared by the cart fragment and its widgets through the host page
 * (ViewModelOwner/ViewModelHost). It loads the cart from api/cart/item/list in the page's shape,
 * flattens it into adapter rows, and sends selections and deletions to the back end; edit mode
 * selects locally, for deleting.
 */
public class CartViewModel {

    /** The confirm-order page, which previews the selected goods. */
    public static final String PREVIEW_URL = "/mall/page/confirmOrder";

    /** The new rows after each load. */
    public final CartStateSubject<List<ICartData>> cartListOutput = CartStateSubject.create();

    /** A change of local state (edit mode, edit selection) to redraw from. */
    public final CartStateSubject<Boolean> cartDataOutput = CartStateSubject.create();

    public final CartStateSubject<Boolean> loadingOutput = CartStateSubject.create();

    /** A failed fetchCart, shown as the error page while the cart has no rows. */
    public final CartStateSubject<Throwable> pageErrorOutput = CartStateSubject.create();

    /** A failed silent reload (requestCart). */
    public final CartStateSubject<Throwable> cartErrorOutput = CartStateSubject.create();

    /** A failed selection or deletion. */
    public final CartStateSubject<String> operationErrorOutput = CartStateSubject.create();

    /** The page to open for the order preview. */
    public final CartStateSubject<String> previewOutput = CartStateSubject.create();

    private final KMallApiRepo apiRepo = KLBusinessApiService.getInstance().apiRepo();

    private final CompositeSubscription subscriptions = new CompositeSubscription();

    private CartListResponseData response;

    private List<ICartData> cartItems = Collections.emptyList();

    private boolean editMode;

    private long updatingCount;

    public void fetchCart(String pageCode) {
        LogUtils.info("CartViewModel fetchCart(), pageCode: {0}", pageCode);
        loadingOutput.onNext(true);
        load(apiRepo.getCartList(), error -> {
            loadingOutput.onNext(false);
            pageErrorOutput.onNext(error);
        });
    }

    /** Reloads without the loading state; a failure goes to cartErrorOutput. */
    public void requestCart(String pageCode) {
        LogUtils.info("CartViewModel requestCart(), pageCode: {0}", pageCode);
        load(apiRepo.getCartList(), cartErrorOutput::onNext);
    }

    /** Redraws from the current state. */
    public void refresh() {
        cartDataOutput.onNext(true);
    }

    public void release() {
        subscriptions.clear();
    }

    public void clearCartData() {
        response = null;
        editMode = false;
        cartItems = Collections.emptyList();
        cartListOutput.onNext(cartItems);
    }

    private void load(Observable<CartListResponseData> request, rx.functions.Action1<Throwable> onError) {
        updatingCount++;
        subscriptions.add(request.compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(res -> {
                    updatingCount--;
                    setResponse(res);
                    loadingOutput.onNext(false);
                }, error -> {
                    updatingCount--;
                    onError.call(error);
                }));
    }

    private void setResponse(CartListResponseData res) {
        response = res;
        cartItems = buildItems(res.data);
        if (editMode && !canEdit()) {
            editMode = false;
        }
        cartListOutput.onNext(cartItems);
    }

    /**
     * Rows: each enabled group's activity line, its goods and suits and its gift, a divider between
     * groups; then the disabled goods under their count.
     */
    private static List<ICartData> buildItems(CartListResponseData.Data data) {
        List<ICartData> items = new ArrayList<>();
        if (data == null) {
            return items;
        }
        int index = 0;
        if (data.enableGroupList != null) {
            for (CartEnableGroupData group : data.enableGroupList) {
                if (group == null) {
                    continue;
                }
                if (!items.isEmpty()) {
                    items.add(new CartGroupDividerData());
                }
                if (group.activityInfo != null) {
                    items.add(group.activityInfo);
                }
                index = addGoods(items, group.cartItemList, index);
                if (group.activityInfo != null && group.activityInfo.giftGoods != null) {
                    items.add(group.activityInfo.giftGoods);
                }
            }
        }
        if (data.disableList != null && !data.disableList.isEmpty()) {
            items.add(new CartDisableGroupData(data.disableList.size()));
            addGoods(items, data.disableList, index);
        }
        return items;
    }

    private static int addGoods(List<ICartData> items, List<CartWrapperData> wrappers, int index) {
        if (wrappers == null) {
            return index;
        }
        for (CartWrapperData wrapper : wrappers) {
            if (wrapper == null || !wrapper.isDataValid()) {
                continue;
            }
            if (wrapper.goodsItem != null) {
                wrapper.goodsItem.index = index++;
                items.add(wrapper.goodsItem);
            } else {
                wrapper.suitItem.index = index++;
                items.add(wrapper.suitItem);
            }
        }
        return index;
    }

    public List<ICartData> getCartItems() {
        return cartItems;
    }

    public CartListResponseData.Data getCartData() {
        return response == null ? null : response.data;
    }

    public boolean isCartEmpty() {
        return getGoods().isEmpty();
    }

    /** Goods rows, enabled and disabled. */
    private List<ICartGoodsData> getGoods() {
        List<ICartGoodsData> goods = new ArrayList<>();
        for (ICartData item : cartItems) {
            if (item instanceof ICartGoodsData) {
                goods.add((ICartGoodsData) item);
            }
        }
        return goods;
    }

    /** How many goods rows can be bought. */
    public int getCartCount() {
        int count = 0;
        for (ICartGoodsData goods : getGoods()) {
            if (goods.canBuy()) {
                count++;
            }
        }
        return count;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public boolean canEdit() {
        return !isCartEmpty();
    }

    /** Entering edit mode starts with nothing picked for deletion. */
    public void setEditMode(boolean editMode) {
        if (editMode && !canEdit()) {
            return;
        }
        this.editMode = editMode;
        for (ICartGoodsData goods : getGoods()) {
            goods.setEditSelected(false);
        }
        cartDataOutput.onNext(true);
    }

    public void quitEditMode() {
        setEditMode(false);
    }

    /** The hint bar is hidden while editing. */
    public boolean shouldHideHintBar() {
        return editMode;
    }

    public String getPoiAddress() {
        CartListResponseData.Data data = getCartData();
        return data == null ? null : data.poiAddress;
    }

    public CartPriceData getPriceData() {
        CartListResponseData.Data data = getCartData();
        return data == null || data.priceInfo == null ? CartPriceData.createEmptyData() : data.priceInfo;
    }

    public CartDeliveryTipsData getDeliveryTipsData() {
        CartListResponseData.Data data = getCartData();
        return data == null ? null : data.deliveryTips;
    }

    public KMResCouponInfo getCouponInfo() {
        CartListResponseData.Data data = getCartData();
        return data == null ? null : data.couponInfo;
    }

    /** The cart's bottom hint. */
    public String getCommonTip() {
        CartListResponseData.Data data = getCartData();
        return data == null ? null : data.cartBottomHintInfo;
    }

    /** The saving assistant's answer; none is loaded, since the code names no endpoint for it. */
    public KMSavingAssistantInfo getSavingAssistantInfo() {
        return null;
    }

    /** Loads still running. */
    public long getUpdatingCount() {
        return updatingCount;
    }

    /** Goods picked for the order, or in edit mode for deletion (disabled goods included). */
    public List<ICartGoodsData> getSelectedGoods(boolean editMode) {
        List<ICartGoodsData> selected = new ArrayList<>();
        for (ICartGoodsData goods : getGoods()) {
            if (editMode ? goods.isEditSelected() : goods.canBuy() && goods.isSelected()) {
                selected.add(goods);
            }
        }
        return selected;
    }

    public List<Long> getSelectedCartItemIds(boolean editMode) {
        List<Long> ids = new ArrayList<>();
        for (ICartGoodsData goods : getSelectedGoods(editMode)) {
            if (goods.getCartItemId() != null) {
                ids.add(goods.getCartItemId());
            }
        }
        return ids;
    }

    /** The selected goods' CSU ids, comma-joined. */
    public String getCsuList() {
        List<String> ids = new ArrayList<>();
        for (ICartGoodsData goods : getSelectedGoods(false)) {
            if (goods instanceof CartCsuGoodsData && ((CartCsuGoodsData) goods).csuId != null) {
                ids.add(String.valueOf(((CartCsuGoodsData) goods).csuId));
            }
        }
        return TextUtils.join(",", ids);
    }

    /** The selected goods' promotion activity ids, comma-joined. */
    public String getPromotionId() {
        List<String> ids = new ArrayList<>();
        for (ICartGoodsData goods : getSelectedGoods(false)) {
            if (goods.getActivityId() != null) {
                ids.add(String.valueOf(goods.getActivityId()));
            }
        }
        return TextUtils.join(",", ids);
    }

    /** The first selected coupon, 0 with none, -1 without coupon data. */
    public long getCouponId() {
        return response == null ? -1 : response.getSelectedCouponId();
    }

    /**
     * Ticks or clears one goods row. In edit mode only the local pick for deletion changes;
     * otherwise the back end keeps the selection and answers with the new cart.
     */
    public void selectCartItem(Long cartItemId, boolean selected, boolean editMode) {
        if (editMode) {
            for (ICartGoodsData goods : getGoods()) {
                if (cartItemId != null && cartItemId.equals(goods.getCartItemId())) {
                    goods.setEditSelected(selected);
                }
            }
            cartDataOutput.onNext(true);
            return;
        }
        load(apiRepo.selectCartItem(CartSelectRequestData.createForModifySingleGoods(cartItemId, selected)),
                error -> operationErrorOutput.onNext(error.getMessage()));
    }

    /** Removes the rows (quantity 0), then shows the cart that is left; edit mode ends when it empties. */
    public void deleteCartItems(List<Long> cartItemIds, boolean editMode) {
        if (cartItemIds == null || cartItemIds.isEmpty()) {
            return;
        }
        KMReqUpdateShoppingCart req = new KMReqUpdateShoppingCart();
        req.cartItemList = new ArrayList<>();
        for (Long id : cartItemIds) {
            req.cartItemList.add(new KMReqUpdateShoppingCart.UpdateShoppingCartItem(0, id, 0, 0));
        }
        load(apiRepo.updateShoppingCart(req).flatMap(res -> apiRepo.getCartList()),
                error -> operationErrorOutput.onNext(error.getMessage()));
    }

    /** Clears the disabled goods. */
    public void deleteDisableGoods() {
        List<Long> ids = new ArrayList<>();
        for (ICartGoodsData goods : getGoods()) {
            if (!goods.canBuy() && goods.getCartItemId() != null) {
                ids.add(goods.getCartItemId());
            }
        }
        deleteCartItems(ids, editMode);
    }

    public void onPreviewClicked() {
        LogUtils.info("CartViewModel onPreviewClicked(), selected: {0}", getSelectedCartItemIds(false));
    }

    /** Opens the order preview when goods are selected. */
    public void preview() {
        if (getSelectedGoods(false).isEmpty()) {
            LogUtils.warn("CartViewModel preview() canceled, nothing selected");
            return;
        }
        previewOutput.onNext(PREVIEW_URL);
    }

    /**
     * Previews with the coupon that the cart says can be used: it becomes the selected coupon of the
     * preview request. receive asks for the coupon to be received first, which only the hint bar
     * does; goPreview opens the preview.
     */
    public void previewWithCoupon(boolean receive, Long activityId, Long couponId, boolean goPreview) {
        KMResCouponInfo couponInfo = getCouponInfo();
        if (couponInfo != null && couponId != null) {
            couponInfo.availableActivityId = activityId;
            couponInfo.selectedCouponIds = new ArrayList<>(Collections.singletonList(couponId));
        }
        if (goPreview) {
            preview();
        }
    }
}
