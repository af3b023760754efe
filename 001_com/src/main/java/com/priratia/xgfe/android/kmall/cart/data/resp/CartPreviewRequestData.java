/*
 * Builds the request body for a cart price preview from a cart list response and an optional
 * coupon package. createData walks the response's enabled groups twice: once to collect the
 * selected goods or suit entries as cart items, and once to collect each group's enabled gift. It
 * then copies the total price, joins the selected coupon ids into one string, and copies the
 * package's virtual SKU code and unique number when a package is given. Small static accessors
 * feed the stream and Optional chains, and null results between steps are filtered or mapped away.
 */
package com.priratia.xgfe.android.kmall.cart.data.resp;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;

import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.priratia.xgfe.android.component.utils.EqualsUtils;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.google.common.base.Joiner;
import com.google.gson.annotations.SerializedName;
import com.priratia.xgfe.android.kmall.cart.data.bean.CartActivityInfoData;
import com.priratia.xgfe.android.kmall.cart.data.bean.CartCsuGoodsData;
import com.priratia.xgfe.android.kmall.cart.data.bean.CartGiftGoodsData;
import com.priratia.xgfe.android.kmall.cart.data.bean.CartSuitGoodsData;
import com.priratia.xgfe.android.kmall.cart.data.bean.ICartGoodsData;
import com.priratia.xgfe.android.kmall.coupon.data.resp.KMResCouponInfo;

import java.util.List;

public class CartPreviewRequestData {

    /**
     * One selected cart entry as sent to the server; activity fields are filled only for single
     * goods, and stay null for suits.
     */
    static class CartItem {
        @SerializedName("cartItemId")
        public Long cartItemId;

        @SerializedName("quantity")
        public Integer quantity;

        @SerializedName("activityId")
        public Long activityId;

        @SerializedName("activityType")
        public Integer activityType;
    }

    /**
     * One gift line, identified by its csu id rather than a cart item id.
     */
    static class GiftItem {
        @SerializedName("csuId")
        public Long csuId;

        @SerializedName("quantity")
        public int quantity;
    }

    @SerializedName("cartItemList")
    public List<CartItem> cartItemList;

    @SerializedName("giftInfoList")
    public List<GiftItem> giftInfoList;

    @SerializedName("totalPrice")
    public String totalPrice;

    /**
     * Selected coupon ids joined by commas, for example ids 12 and 34 become "12,34".
     */
    @SerializedName("selectedCouponIds")
        public String selectedCouponIds;

    /**
     * This field and uniqueNo stay null unless a coupon package is passed to createData.
     */
    @SerializedName("virtualSkuCode")
    public Integer virtualSkuCode;

    @SerializedName("uniqueNo")
    public String uniqueNo;

    @NonNull
    private static CartItem createCartItem(@NonNull ICartGoodsData goodsData) {
        CartItem cartItem = new CartItem();
        cartItem.cartItemId = goodsData.getCartItemId();
        cartItem.quantity = goodsData.getQuantity();
        if (goodsData instanceof CartCsuGoodsData) {
            cartItem.activityId = goodsData.getActivityId();
            cartItem.activityType = ((CartCsuGoodsData) goodsData).activityType;
        } else if (goodsData instanceof CartSuitGoodsData) {
            cartItem.activityId = null;
            cartItem.activityType = null;
        } else {
            cartItem.activityId = null;
            cartItem.activityType = null;
        }
        return cartItem;
    }

    @NonNull
    private static GiftItem createGiftItem(@NonNull CartGiftGoodsData giftGoodsData) {
        GiftItem giftItem = new GiftItem();
        giftItem.csuId = giftGoodsData.csuId;
        giftItem.quantity = giftGoodsData.quantity;
        return giftItem;
    }

    @SuppressLint("TypeForceCastDetector")
    @NonNull
    public static CartPreviewRequestData createData(CartListResponseData.Data data,
            KMSavingAssistantInfo.CouponPackageInfo packageInfo) {
        CartPreviewRequestData previewRequestData = new CartPreviewRequestData();

        // Stream.of wraps the single data object, so null data or an empty group list yields an
        // empty list. Entries failing isDataValid or with nothing selected drop out. For example,
        // a group with a selected goods item, a selected suit and an unselected item gives two
        // cart items.
        previewRequestData.cartItemList = Stream.of(data)
                .filter(EqualsUtils::isNotNull)
                .map(CartPreviewRequestData::getEnableGroupList)
                .filter(ListUtils::isNotEmpty)
                .flatMap(Stream::of)
                .filter(EqualsUtils::isNotNull)
                .flatMap(CartPreviewRequestData::streamCartItems)
                .filter(EqualsUtils::isNotNull)
                .filter(CartWrapperData::isDataValid)
                .map(CartPreviewRequestData::selectCartItem)
                .filter(EqualsUtils::isNotNull)
                .collect(Collectors.toList());

        // Each group contributes at most one gift, and only when it has activity info whose gift
        // goods are enabled.
        previewRequestData.giftInfoList = Stream.of(data)
                .filter(EqualsUtils::isNotNull)
                .map(CartPreviewRequestData::getEnableGroupList)
                .filter(ListUtils::isNotEmpty)
                .flatMap(Stream::of)
                .filter(EqualsUtils::isNotNull)
                .map(CartPreviewRequestData::getActivityInfo)
                .filter(EqualsUtils::isNotNull)
                .map(CartPreviewRequestData::getGiftGoods)
                .filter(EqualsUtils::isNotNull)
                .filter(CartPreviewRequestData::isGiftEnabled)
                .map(CartPreviewRequestData::createGiftItem)
                .collect(Collectors.toList());

        // Null when data or its price info is missing.
        previewRequestData.totalPrice = Optional.ofNullable(data)
                .map(CartPreviewRequestData::getPriceInfo)
                .map(CartPreviewRequestData::getTotalPrice)
                .orElse(null);

        // Optional.map turns a null step into empty, so missing coupon info or a null id list
        // leaves this field null; an empty id list gives an empty string instead.
        previewRequestData.selectedCouponIds = Optional.ofNullable(data)
                .map(CartPreviewRequestData::getCouponInfo)
                .map(CartPreviewRequestData::getSelectedCouponIds)
                .map(CartPreviewRequestData::joinCouponIds)
                .orElse(null);
        // Without a package, the virtual SKU code and unique number are not sent.
        if(packageInfo != null) {
            previewRequestData.virtualSkuCode = packageInfo.virtualSkuCode;
            previewRequestData.uniqueNo = packageInfo.uniqueNo;
        }
        return previewRequestData;
    }

    private static final List<CartEnableGroupData> getEnableGroupList(CartListResponseData.Data data) {
        return data.enableGroupList;
    }

    private static final Stream<CartWrapperData> streamCartItems(CartEnableGroupData groupData) {
        return Stream.of(groupData.cartItemList);
    }

    /**
     * The goods item is checked before the suit, so if both are selected only the goods item is
     * sent. A null return is dropped by the filter that follows in createData.
     */
    private static final CartItem selectCartItem(CartWrapperData wrapperData) {
        if (wrapperData.goodsItem != null && wrapperData.goodsItem.selected) {
            return createCartItem(wrapperData.goodsItem);
        }
        if (wrapperData.suitItem != null && wrapperData.suitItem.selected) {
            return createCartItem(wrapperData.suitItem);
        }
        return null;
    }

    private static final CartActivityInfoData getActivityInfo(CartEnableGroupData enableGroupData) {
        return enableGroupData.activityInfo;
    }

    private static final CartGiftGoodsData getGiftGoods(CartActivityInfoData activityInfoData) {
        return activityInfoData.giftGoods;
    }

    private static final boolean isGiftEnabled(CartGiftGoodsData giftGoodsData) {
        return giftGoodsData.enable;
    }

    private static final CartPriceData getPriceInfo(CartListResponseData.Data data) {
        return data.priceInfo;
    }

    private static final String getTotalPrice(CartPriceData priceData) {
        return priceData.totalPrice;
    }

    private static final KMResCouponInfo getCouponInfo(CartListResponseData.Data data) {
        return data.couponInfo;
    }

    private static final List getSelectedCouponIds(KMResCouponInfo couponInfo) {
        return couponInfo.selectedCouponIds;
    }

    /**
     * Each id is rendered with toString and separated by a comma with no spaces.
     */
    private static final String joinCouponIds(List couponIds) {
        return Joiner.on(",").join(couponIds);
    }
}
