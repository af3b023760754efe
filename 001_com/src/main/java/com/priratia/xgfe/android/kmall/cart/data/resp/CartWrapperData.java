/*
 * Wraps one cart entry from the response, either a single goods item or a suit of goods, and
 * converts it into the shopping cart models KMShoppingCart and KMShoppingCartItem.
 * createKMShoppingCart sets the goods type, the activity info and the item list, and each choice
 * depends on whether suitItem is non-null. A suit gives type 2, a package activity built from the
 * suit and one item per suit member. A plain entry gives type 1, no activity and one item copied
 * from goodsItem. Seckill and deposit data are rebuilt as new repository objects, and fields the
 * cart data lacks are set to null or zero.
 */
package com.priratia.xgfe.android.kmall.cart.data.resp;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.cart.data.bean.CartCsuGoodsData;
import com.priratia.xgfe.android.kmall.cart.data.bean.CartSuitGoodsData;
import com.priratia.xgfe.android.kmall.repo.http.DepositInfo;
import com.priratia.xgfe.android.kmall.repo.http.KMSecKillInfo;
import com.priratia.xgfe.android.kmall.repo.http.shoppingcart.KMActivityInfo;
import com.priratia.xgfe.android.kmall.repo.http.shoppingcart.KMShoppingCart;
import com.priratia.xgfe.android.kmall.repo.http.shoppingcart.KMShoppingCartItem;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class CartWrapperData implements Parcelable {
    public static final Parcelable.Creator<CartWrapperData> CREATOR = new Parcelable.Creator<CartWrapperData>() {
        @Override
        public CartWrapperData createFromParcel(Parcel in) {
            if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "1612a809ec0a5b315d8c7151bb8b9079", 4611686018427387904L)) {
                return (CartWrapperData) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "1612a809ec0a5b315d8c7151bb8b9079");
            }
            return new CartWrapperData(in);
        }

        @Override
        public CartWrapperData[] newArray(int size) {
            return new CartWrapperData[size];
        }
    };
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName(value = "goodsItem")
    public CartCsuGoodsData goodsItem;
    @SerializedName(value = "suitItem")
    public CartSuitGoodsData suitItem;

    /**
     * Reads the two nested objects in the order writeToParcel writes them, each with its own class
     * loader. A null written by writeParcelable reads back as null.
     */
    public CartWrapperData(Parcel in) {
        goodsItem = in.readParcelable(CartCsuGoodsData.class.getClassLoader());
        suitItem = in.readParcelable(CartSuitGoodsData.class.getClassLoader());
    }

    /**
     * True when at least one of the two items is present. createKMShoppingCartItemList does not
     * check this and yields one blank item when both are null.
     */
    public final boolean isDataValid() {
        return (goodsItem != null || suitItem != null);
    }

    @Override
    public String toString() {
        return "CartWrapperData{" +
                "goodsItem=" + goodsItem +
                ", suitItem=" + suitItem +
                ", isDataValid=" + isDataValid() +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.goodsItem, flags);
        dest.writeParcelable(this.suitItem, flags);
    }

    /**
     * Returns a new list on each call. With a suit, the list holds one converted item per non-null
     * suit member and may be empty. Without a suit, it holds one item, taken from goodsItem or
     * left blank. For example, a suit of three members with one null gives two items.
     */
    public List<KMShoppingCartItem> createKMShoppingCartItemList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "539bc58404f00a0c899a1d126128a753", 4611686018427387904L)) {
            return (List<KMShoppingCartItem>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "539bc58404f00a0c899a1d126128a753");
        }
        List<KMShoppingCartItem> shoppingCartItemList = new ArrayList<>();
        if (suitItem != null) {
            appendSuitGoods(shoppingCartItemList);
        } else {
            shoppingCartItemList.add(createKmShoppingCartItem());
        }
        return shoppingCartItemList;
    }

    private void appendSuitGoods(List<KMShoppingCartItem> shoppingCartItemList) {
        // 如果返回空，则不添加套装
        // 转成普通的CSU后放入列表中
        if (PatchProxy.isSupport(new Object[]{shoppingCartItemList}, this, changeQuickRedirect, false, "c2839f0915414cbcd98542e48acfcd5d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{shoppingCartItemList}, this, changeQuickRedirect, false, "c2839f0915414cbcd98542e48acfcd5d");
            return;
        }
        // Stops without adding anything when the suit is absent or ListUtils finds its member list
        // empty.
        if (suitItem == null || !ListUtils.isNotEmpty(suitItem.goodsList)) {
            return;
        }
        for (CartCsuGoodsData data : suitItem.goodsList) {
            // Null members are skipped, so the output can be shorter than goodsList.
            if (data == null) {
                continue;
            }
            shoppingCartItemList.add(data.createKMShoppingCartItem());
        }
    }

    @NonNull
    private KMShoppingCartItem createKmShoppingCartItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0995228ed40c8b671d9c8c666d4cc2bd", 4611686018427387904L)) {
            return (KMShoppingCartItem) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0995228ed40c8b671d9c8c666d4cc2bd");
        }
        KMShoppingCartItem item = new KMShoppingCartItem();
        // With no goodsItem, the caller still gets a non-null blank item rather than null.
        if (goodsItem == null) {
            return item;
        }
        item.activityId = goodsItem.activityId;
        item.activityType = goodsItem.activityType;
        item.csuId = goodsItem.csuId;
        // The deposit and seckill helpers return an empty object instead of null when the source
        // part is missing, so depositInfo and secKillInfo are set on this path.
        item.depositInfo = createCartDepositData();
        item.discountNum = goodsItem.discountNum;
        item.id = goodsItem.cartItemId;
        // Taken from the goods item's canBuy method rather than from a stored field.
        item.canBuy = goodsItem.canBuy();
        item.originNum = goodsItem.originNum;
        item.originPrice = goodsItem.originPrice;
        item.outOfStock = goodsItem.outOfStock;
        item.picUrls = goodsItem.picUrls;
        item.predictArrivalTime = goodsItem.predictArrivalTime;
        item.price = goodsItem.price;
        item.pricingTag = goodsItem.pricingTag;
        item.promotionLimitNum = goodsItem.promotionLimitNum;
        item.promotionStock = goodsItem.promotionStock;
        item.promotionTagContent = goodsItem.promotionTagContent;
        item.quantity = goodsItem.quantity;
        item.salesPriceType = goodsItem.salesPriceType;
        item.secKillInfo = createCartSecKillData();
        // Shop info has no source in this wrapper, so it is cleared.
        item.shopInfo = null;
        item.skuUnit = goodsItem.skuUnit;
        item.skuUnitDesc = goodsItem.skuUnitDesc;
        item.spuTitle = goodsItem.spuTitle;
        item.stock = goodsItem.stock;
        item.maxLimitQuantity = goodsItem.maxLimitQuantity;
        item.maxLimitQuantityInfo = goodsItem.maxLimitQuantityInfo;
        item.stockOutDesc = goodsItem.stockOutDesc;
        item.maxLimitPromotionInfo = goodsItem.maxLimitPromotionInfo;
        return item;
    }

    private DepositInfo createCartDepositData() {
        DepositInfo cartDepositData = new DepositInfo();
        if (goodsItem == null || goodsItem.depositInfo == null) {
            return cartDepositData;
        }
        cartDepositData.depositDesc = goodsItem.depositInfo.depositDesc;
        cartDepositData.packageCount = goodsItem.depositInfo.packageCount;
        cartDepositData.packageName = goodsItem.depositInfo.packageName;
        // Fields with no counterpart in the cart deposit data get fixed defaults: refund state 0,
        // and null for unit and total price.
        cartDepositData.packageRefundState = 0;
        cartDepositData.price = goodsItem.depositInfo.price;
        cartDepositData.skuUnit = null;
        cartDepositData.totalPrice = null;
        return cartDepositData;
    }

    private KMSecKillInfo createCartSecKillData() {
        KMSecKillInfo cartSecKillData = new KMSecKillInfo();
        if (goodsItem == null || goodsItem.secKillInfo == null) {
            return cartSecKillData;
        }
        cartSecKillData.limitedNum = goodsItem.secKillInfo.limitedNum;
        cartSecKillData.remainStock = goodsItem.secKillInfo.remainStock;
        cartSecKillData.tagContent = goodsItem.secKillInfo.tagContent;
        cartSecKillData.totalStock = goodsItem.secKillInfo.totalStock;
        // Fields the cart seckill data does not carry get null or 0, so only the limit, the stocks
        // and the tag text carry over.
        cartSecKillData.desc = null;
        cartSecKillData.startCountDown = null;
        cartSecKillData.endCountDown = null;
        cartSecKillData.secKillSessionId = 0;
        cartSecKillData.state = 0;
        cartSecKillData.title = null;
        return cartSecKillData;
    }

    /**
     * Builds a new cart on each call. The three steps read only suitItem and goodsItem and do not
     * use each other's results.
     */
    public KMShoppingCart createKMShoppingCart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "740aa5a6a09b9ded7a12e26970dd7f52", 4611686018427387904L)) {
            return (KMShoppingCart) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "740aa5a6a09b9ded7a12e26970dd7f52");
        }
        KMShoppingCart cart = new KMShoppingCart();
        initGoodsType(cart);
        cart.activityInfo = createKMActivityInfo();
        cart.cartItemList = createKMShoppingCartItemList();
        return cart;
    }

    private KMActivityInfo createKMActivityInfo() {
        // A plain goods entry has no activity, which matches goods type 1 set in initGoodsType.
        if (suitItem == null) {
            return null;
        }
        KMActivityInfo cart = new KMActivityInfo();
        cart.pkgInfo = suitItem.createKMPackageInfo();
        return cart;
    }

    private void initGoodsType(KMShoppingCart cart) {
        // 规则：活动信息为空，则一定是普通购物车；否则是套装
        if (PatchProxy.isSupport(new Object[]{cart}, this, changeQuickRedirect, false, "0e69b1c31a2acf84f10aebba82765063", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cart}, this, changeQuickRedirect, false, "0e69b1c31a2acf84f10aebba82765063");
            return;
        }
        if (suitItem != null) {
            cart.goodsType = 2;
        } else {
            cart.goodsType = 1;
        }
    }
}
