package com.priratia.xgfe.android.kmall.cart.viewmodel;

import android.text.TextUtils;
import android.util.Pair;

import com.priratia.xgfe.android.component.rxsupport.architecture.CartStateSubject;
import com.priratia.xgfe.android.kmall.cart.data.bean.CartCsuGoodsData;
import com.priratia.xgfe.android.kmall.cart.data.bean.CartDisableGroupData;
import com.priratia.xgfe.android.kmall.cart.data.bean.CartGroupDividerData;
import com.priratia.xgfe.android.kmall.cart.data.bean.CartSuitGoodsData;
import com.priratia.xgfe.android.kmall.cart.data.bean.ICartData;
import com.priratia.xgfe.android.kmall.cart.data.bean.ICartGoodsData;
import com.priratia.xgfe.android.kmall.cart.data.req.CartSelectRequestData;
import com.priratia.xgfe.android.kmall.cart.data.req.KMReqReceiveCoupon;
import com.priratia.xgfe.android.kmall.cart.data.req.KMReqSelectAssistant;
import com.priratia.xgfe.android.kmall.cart.data.req.KMReqSwitchCartCsu;
import com.priratia.xgfe.android.kmall.cart.data.resp.CartAmountInfo;
import com.priratia.xgfe.android.kmall.cart.data.resp.CartCopyRemindData;
import com.priratia.xgfe.android.kmall.cart.data.resp.CartSaleCheckResp;
import com.priratia.xgfe.android.kmall.cart.data.resp.CartSelectActivityRequestData;
import com.priratia.xgfe.android.kmall.cart.data.resp.KMResCarSwitchCsu;
import com.priratia.xgfe.android.kmall.cart.data.resp.KMResCartSuggestGoodsList;
import com.priratia.xgfe.android.kmall.cart.data.resp.CartDeliveryTipsData;
import com.priratia.xgfe.android.kmall.cart.data.resp.CartEnableGroupData;
import com.priratia.xgfe.android.kmall.cart.data.resp.CartListResponseData;
import com.priratia.xgfe.android.kmall.cart.data.resp.CartPriceData;
import com.priratia.xgfe.android.kmall.cart.data.resp.CartWrapperData;
import com.priratia.xgfe.android.kmall.cart.data.resp.KMSavingAssistantInfo;
import com.priratia.xgfe.android.kmall.cartv2.CartItemCallback;
import com.priratia.xgfe.android.kmall.coupon.data.resp.KMResCouponInfo;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.kmall.repo.http.KMReqUpdateShoppingCart;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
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

    /** A failed request whose error is only toasted. */
    public final CartStateSubject<Throwable> errorToastOutput = CartStateSubject.create();

    public final CartStateSubject<Throwable> toastErrorOutput = CartStateSubject.create();

    /** A failed request whose error may ask for the cart to be refreshed (codes 420, 423). */
    public final CartStateSubject<Throwable> submitErrorOutput = CartStateSubject.create();

    public final CartStateSubject<String> toastOutput = CartStateSubject.create();

    /** True once an activity of a goods has been picked. */
    public final CartStateSubject<Boolean> activitySelectedOutput = CartStateSubject.create();

    /** The CSU id and its goods card with the specs to pick from. */
    public final CartStateSubject<Pair<Long, KMGoodsCard>> goodsCardOutput = CartStateSubject.create();

    public final CartStateSubject<String> goodsCardErrorOutput = CartStateSubject.create();

    /** The answer and the request of a spec switch. */
    public final CartStateSubject<Pair<KMResCarSwitchCsu, KMReqSwitchCartCsu>> switchSpecOutput = CartStateSubject.create();

    public final CartStateSubject<String> switchSpecErrorOutput = CartStateSubject.create();

    public final CartStateSubject<KMSavingAssistantInfo.Data> savingAssistantOutput = CartStateSubject.create();

    public final CartStateSubject<CartCopyRemindData.Data> copyRemindOutput = CartStateSubject.create();

    /** True asks for a silent reload of the cart. */
    public final CartStateSubject<Boolean> cartReloadOutput = CartStateSubject.create();

    public final CartStateSubject<CartSaleCheckResp.Data> saleCheckOutput = CartStateSubject.create();

    public final CartStateSubject<Boolean> couponReceiveOutput = CartStateSubject.create();

    public final CartStateSubject<String> couponErrorOutput = CartStateSubject.create();

    /** A load has been applied to the page. */
    public final CartStateSubject<Boolean> refreshFinishOutput = CartStateSubject.create();

    public final CartStateSubject<KMResCartSuggestGoodsList.Data> suggestGoodsOutput = CartStateSubject.create();

    /** Asks the page to scroll back to the row last tapped. */
    public final CartStateSubject<Boolean> scrollPositionOutput = CartStateSubject.create();

    /** Asks the page to redraw the selection. */
    public final CartStateSubject<Boolean> selectionRefreshOutput = CartStateSubject.create();

    private CartItemCallback itemCallback;

    private final KMallApiRepo apiRepo = KLBusinessApiService.getInstance().apiRepo();

    private final CompositeSubscription subscriptions = new CompositeSubscription();

    private CartListResponseData response;

    private List<ICartData> cartItems = Collections.emptyList();

    private boolean editMode;

    private long updatingCount;

    public void fetchCart(String pageCode) {
        LogUtils.info("CartViewModel fetchCart(), pageCode: {0}", pageCode);
        // Asked from any thread (GlobalAgent's requests arrive debounced, off the main thread); the
        // page draws its loading state on the main thread.
        subscriptions.add(Observable.just(pageCode).observeOn(AndroidSchedulers.mainThread()).subscribe(code -> {
            loadingOutput.onNext(true);
            load(apiRepo.getCartList(), error -> {
                loadingOutput.onNext(false);
                pageErrorOutput.onNext(error);
            });
        }));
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

    private void load(Observable<CartListResponseData> request, Action1<Throwable> onError) {
        load(request, onError, null);
    }

    private void load(Observable<CartListResponseData> request, Action1<Throwable> onError, Action0 onApplied) {
        updatingCount++;
        subscriptions.add(request.compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(res -> {
                    updatingCount--;
                    setResponse(res);
                    loadingOutput.onNext(false);
                    if (onApplied != null) {
                        onApplied.call();
                    }
                }, error -> {
                    updatingCount--;
                    onError.call(error);
                }));
    }

    /** Shows a cart that another page answered with. */
    public void applyResponse(CartListResponseData res) {
        setResponse(res);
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
                wrapper.suitItem.bindSuitInfoToCsuGoods();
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
        if (receive) {
            receiveCoupon(true, activityId, couponId, goPreview);
            return;
        }
        KMResCouponInfo couponInfo = getCouponInfo();
        if (couponInfo != null && couponId != null) {
            couponInfo.availableActivityId = activityId;
            couponInfo.selectedCouponIds = new ArrayList<>(Collections.singletonList(couponId));
        }
        if (goPreview) {
            preview();
        }
    }

    public void setItemCallback(CartItemCallback itemCallback) {
        this.itemCallback = itemCallback;
    }

    public CartItemCallback getItemCallback() {
        return itemCallback;
    }

    /** The load has been drawn: the page is told the refresh is finished. */
    public void reloadCart() {
        refreshFinishOutput.onNext(true);
    }

    /** The amount details of the selected goods. */
    public List<CartAmountInfo> getSettleInfo() {
        CartListResponseData.Data data = getCartData();
        return data == null ? null : data.amountDetails;
    }

    public KMSavingAssistantInfo.Data getSavingAssistantData() {
        KMSavingAssistantInfo info = getSavingAssistantInfo();
        return info == null ? null : info.getData();
    }

    /** Forgets the coupon picked for the preview. */
    public void resetCouponInfo() {
        KMResCouponInfo couponInfo = getCouponInfo();
        if (couponInfo != null) {
            couponInfo.selectedCouponIds = new ArrayList<>();
        }
    }

    /** Picks another activity for a goods; the back end answers with the new cart. */
    public void selectActivity(Long cartItemId, Long activityId, Integer activityType) {
        load(apiRepo.selectCartActivity(CartSelectActivityRequestData.createCartSelectActivityRequestData(
                cartItemId, activityId, activityType)),
                error -> operationErrorOutput.onNext(error.getMessage()),
                () -> activitySelectedOutput.onNext(true));
    }

    /** Copies the cart of one store to another, then shows the cart. */
    public void copyCart(long fromPoiAddressId, long toPoiAddressId) {
        load(apiRepo.copyCart(fromPoiAddressId, toPoiAddressId), errorToastOutput::onNext);
    }

    /** Loads the goods card of a goods with several specs. */
    public void fetchGoodsCard(long csuId) {
        subscriptions.add(apiRepo.getCartSpecList(csuId).compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(res -> {
                    if (res.data == null || res.data.goodsCard == null) {
                        goodsCardErrorOutput.onNext(res.message);
                    } else {
                        goodsCardOutput.onNext(new Pair<>(csuId, res.data.goodsCard));
                    }
                }, error -> goodsCardErrorOutput.onNext(error.getMessage())));
    }

    /** Switches a cart goods to another of its specs. */
    public void switchSpec(KMReqSwitchCartCsu request) {
        subscriptions.add(apiRepo.switchCartCsu(request).compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(res -> switchSpecOutput.onNext(new Pair<>(res, request)),
                        error -> switchSpecErrorOutput.onNext(error.getMessage())));
    }

    /**
     * Receives the coupon that the cart says is available (and uses it when useAvailableCoupon);
     * the back end answers with the new cart. goPreview then opens the order preview.
     */
    public void receiveCoupon(boolean useAvailableCoupon, Long activityId, Long couponId, boolean goPreview) {
        load(apiRepo.receiveCartCoupon(KMReqReceiveCoupon.createKMReqReceiveCoupon(activityId, couponId, useAvailableCoupon)),
                error -> couponErrorOutput.onNext(error.getMessage()),
                () -> {
                    couponReceiveOutput.onNext(true);
                    if (goPreview) {
                        preview();
                    }
                });
    }

    /** Applies (or drops) a discount option of the saving assistant; the back end answers with the new cart. */
    public void applyDiscount(boolean selected, KMSavingAssistantInfo.DiscountInfo discountInfo) {
        load(apiRepo.selectSavingAssistant(KMReqSelectAssistant.createKMReqSelectAssistant(selected, discountInfo)),
                error -> operationErrorOutput.onNext(error.getMessage()));
    }
}
