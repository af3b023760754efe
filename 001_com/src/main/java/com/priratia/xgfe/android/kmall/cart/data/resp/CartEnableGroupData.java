/*
 * Holds one enabled cart group, filled from JSON by Gson or from a Parcel, and converts it into a
 * KMShoppingCart. The group kind is resolved in a fixed order. A non-null activityInfo makes it an
 * activity group; otherwise the first wrapper in cartItemList decides, with goodsItem meaning CSU
 * and suitItem meaning suit, and CSU tested first. createKMShoppingCart uses that kind to set
 * goodsType and to choose where activity info comes from, and it flattens the non-null wrappers
 * into items. Most methods first let PatchProxy return a replacement registered on
 * changeQuickRedirect in place of their body.
 */
package com.priratia.xgfe.android.kmall.cart.data.resp;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.utils.EqualsUtils;
import com.priratia.xgfe.android.kmall.cart.data.bean.CartActivityInfoData;
import com.priratia.xgfe.android.kmall.cart.data.bean.CartCsuGoodsData;
import com.priratia.xgfe.android.kmall.cart.data.bean.CartSuitGoodsData;
import com.priratia.xgfe.android.kmall.repo.http.shoppingcart.KMActivityInfo;
import com.priratia.xgfe.android.kmall.repo.http.shoppingcart.KMPackageInfo;
import com.priratia.xgfe.android.kmall.repo.http.shoppingcart.KMShoppingCart;
import com.priratia.xgfe.android.kmall.repo.http.shoppingcart.KMShoppingCartItem;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CartEnableGroupData implements Parcelable {
    /**
     * One static hook, read by every PatchProxy check here, including the static helpers and
     * CREATOR.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Items in the group may include null elements, which are skipped when building cart items;
     * only the first element decides the CSU or suit kind.
     */
    @SerializedName("cartItemList")
    public List<CartWrapperData> cartItemList;

    /**
     * When non-null, the group is an activity group, and both isCsuGoods and isSuitGoods return
     * false whatever the items hold.
     */
    @SerializedName("activityInfo")
    public CartActivityInfoData activityInfo;

    /**
     * 购物车底层是否为一个包裹的活动
     *
     * @return true 为包裹活动，false 不是包裹活动
     */
    public final boolean isActivityGroup() {
        return activityInfo != null;
    }

    /**
     * 购物车底层是否为一个包裹的活动
     *
     * @return true 为包裹活动, false 不是包裹活动
     */
    public final boolean isActivityGroupValid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2f0b3c258882ce30b90b542ed6f1c781", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2f0b3c258882ce30b90b542ed6f1c781")).booleanValue();
        }
        // Validity here is only the presence of activityInfo, the same answer isActivityGroup
        // gives.
        return isActivityGroup();
    }

    private boolean isSuitGoods() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "927f82593b842cbbb04f4bcec397338a", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "927f82593b842cbbb04f4bcec397338a")).booleanValue();
        }
        if (isActivityGroup()) {
            return false;
        }
        // Each map step turns a null result into an empty Optional, so a null list, an empty list,
        // a null first wrapper or a null suitItem all end at orElse(false). A list whose first
        // wrapper has a suitItem gives true even if the later wrappers have none.
        return (Boolean) Optional.ofNullable(cartItemList)
                .map(CartEnableGroupSuitFirstWrapper.INSTANCE)
                .map(CartEnableGroupSuitItemOfWrapper.INSTANCE)
                .map(CartEnableGroupHasSuitItem.INSTANCE)
                .orElse(false);
    }

    /**
     * Asks ListUtils.firstOrDefault for the first element with a null default, so a missing first
     * wrapper ends the suit chain in isSuitGoods.
     */
    public static final CartWrapperData firstWrapperForSuitCheck(List list) {
        if (PatchProxy.isSupport(new Object[]{list}, null, changeQuickRedirect, true, "5b28649bb64211bcb126fb64761933a4", 4611686018427387904L)) {
            return (CartWrapperData) PatchProxy.accessDispatch(new Object[]{list}, null, changeQuickRedirect, true, "5b28649bb64211bcb126fb64761933a4");
        }
        return (CartWrapperData) ListUtils.firstOrDefault(list, (CartWrapperData) null);
    }

    /**
     * Reads data.suitItem with no check; the Optional chain reaches it only with a non-null
     * wrapper, because a null one empties the Optional first.
     */
    public static final CartSuitGoodsData suitItemOf(CartWrapperData data) {
        if (PatchProxy.isSupport(new Object[]{data}, null, changeQuickRedirect, true, "9b6be1920b260aa41d5f0789fd13af7f", 4611686018427387904L)) {
            return (CartSuitGoodsData) PatchProxy.accessDispatch(new Object[]{data}, null, changeQuickRedirect, true, "9b6be1920b260aa41d5f0789fd13af7f");
        }
        return data.suitItem;
    }

    private boolean isCsuGoods() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fb16e6fe6469203726e7511317871b04", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fb16e6fe6469203726e7511317871b04")).booleanValue();
        }
        if (isActivityGroup()) {
            return false;
        }
        // Mirrors isSuitGoods but reads goodsItem. If the first wrapper carries both items,
        // callers test this method first, so the group counts as CSU.
        return (Boolean) Optional.ofNullable(cartItemList)
                .map(CartEnableGroupCsuFirstWrapper.INSTANCE)
                .map(CartEnableGroupGoodsItemOfWrapper.INSTANCE)
                .map(CartEnableGroupHasGoodsItem.INSTANCE)
                .orElse(false);
    }

    public static final CartWrapperData firstWrapperForCsuCheck(List list) {
        if (PatchProxy.isSupport(new Object[]{list}, null, changeQuickRedirect, true, "11ff2e7588a5f18ed7013f39ea791419", 4611686018427387904L)) {
            return (CartWrapperData) PatchProxy.accessDispatch(new Object[]{list}, null, changeQuickRedirect, true, "11ff2e7588a5f18ed7013f39ea791419");
        }
        return (CartWrapperData) ListUtils.firstOrDefault(list, (CartWrapperData) null);
    }

    /**
     * Like suitItemOf, it dereferences data and relies on the chain to pass only a non-null
     * wrapper.
     */
    public static final CartCsuGoodsData goodsItemOf(CartWrapperData data) {
        if (PatchProxy.isSupport(new Object[]{data}, null, changeQuickRedirect, true, "15829ccc984632485e97aa9ed3d991e2", 4611686018427387904L)) {
            return (CartCsuGoodsData) PatchProxy.accessDispatch(new Object[]{data}, null, changeQuickRedirect, true, "15829ccc984632485e97aa9ed3d991e2");
        }
        return data.goodsItem;
    }

    @NonNull
    public KMShoppingCart createKMShoppingCart() {
        KMShoppingCart cart = new KMShoppingCart();
        // If the group is neither CSU, suit nor activity, initGoodsType leaves goodsType at
        // KMShoppingCart's default.
        initGoodsType(cart);
        cart.activityInfo = createKMActivityInfo();
        cart.cartItemList = createKMShoppingCartItemList();
        return cart;
    }

    @NonNull
    private List<KMShoppingCartItem> createKMShoppingCartItemList() {
        // A null or empty list gives an immutable empty list, so cart.cartItemList must not be
        // added to in that case.
        if (!ListUtils.isNotEmpty(cartItemList)) {
            return Collections.emptyList();
        }
        // The capacity is the wrapper count, but each wrapper can add zero or several items
        // through its own createKMShoppingCartItemList.
        List<KMShoppingCartItem> list = new ArrayList<>(cartItemList.size());
        for (CartWrapperData data : cartItemList) {
            if (data == null) {
                continue;
            }
            list.addAll(data.createKMShoppingCartItemList());
        }
        return list;
    }

    @Nullable
    private KMActivityInfo createKMActivityInfo() {

        // A CSU group gets no activity info. Both kind checks are false for an activity group, so
        // the else branch covers activity groups and groups whose first wrapper has neither item.
        if (isCsuGoods()) {
            return null;
        } else if (isSuitGoods()) {
            // The package info is built first and attached to the suit activity info.
            // createKMPackageInfo falls back to a new, empty KMPackageInfo, so pkgInfo is never
            // null here.
            return createKMActivityInfoForSuit(createKMPackageInfo());
        } else {
            // A group with no activityInfo whose first wrapper is neither CSU nor suit lands here
            // and sends no activity info.
            if (activityInfo == null) {
                return null;
            }
            return activityInfo.createKMActivityInfo();
        }
    }

    @Nullable
    private KMActivityInfo createKMActivityInfoForSuit(KMPackageInfo pkgInfo) {
        if (PatchProxy.isSupport(new Object[]{pkgInfo}, this, changeQuickRedirect, false, "b69846c9db7c1065f222365e92d5d41f", 4611686018427387904L)) {
            return (KMActivityInfo) PatchProxy.accessDispatch(new Object[]{pkgInfo}, this, changeQuickRedirect, false, "b69846c9db7c1065f222365e92d5d41f");
        }
        // A null result comes only from a cartItemList that ListUtils.isNotEmpty rejects; in that
        // case no pkgInfo is attached.
        KMActivityInfo info = createKMActivityInfoBySuitInfo();
        if (info == null) {
            return null;
        }
        info.pkgInfo = pkgInfo;
        return info;
    }

    @Nullable
    private KMActivityInfo createKMActivityInfoBySuitInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ad70fd97865331a509001b1368df041e", 4611686018427387904L)) {
            return (KMActivityInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ad70fd97865331a509001b1368df041e");
        }
        if (!ListUtils.isNotEmpty(cartItemList)) {
            return null;
        }

        // The first wrapper to pass every filter and map step supplies the activity info, and
        // later matches are ignored. For example, if wrapper 0 is null and wrapper 1 fails a
        // filter, wrapper 2's result is used. When nothing qualifies, a fresh KMActivityInfo is
        // returned instead of null; that fallback object is built on every call.
        return (KMActivityInfo) Stream.of(cartItemList)
                .filter(CartEnableGroupActivityWrapperNotNull.INSTANCE)
                .filter(CartEnableGroupActivityWrapperHasSuit.INSTANCE)
                .map(CartEnableGroupActivitySuitInfoOfWrapper.INSTANCE)
                .filter(CartEnableGroupActivitySuitInfoNotNull.INSTANCE)
                .map(CartEnableGroupSuitInfoToActivityInfo.INSTANCE)
                .findFirst()
                .orElse(new KMActivityInfo());
    }

    /**
     * data must be non-null because suitItem is read directly; the body is the same as
     * hasSuitItemForPackageInfo.
     */
    public static final boolean hasSuitItemForActivityInfo(CartWrapperData data) {
        if (PatchProxy.isSupport(new Object[]{data}, null, changeQuickRedirect, true, "934ccb165e685bbcfd4b3cb89fd28f3f", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{data}, null, changeQuickRedirect, true, "934ccb165e685bbcfd4b3cb89fd28f3f")).booleanValue();
        }
        return EqualsUtils.isNotNull(data.suitItem);
    }

    /**
     * Both data and data.suitItem must be non-null; the suitInfo it returns may still be null.
     */
    public static final CartSuitGoodsData.SuitInfo suitInfoForActivityInfo(CartWrapperData data) {
        if (PatchProxy.isSupport(new Object[]{data}, null, changeQuickRedirect, true, "54ef653b4bf4d521c5e4af2d168019f2", 4611686018427387904L)) {
            return (CartSuitGoodsData.SuitInfo) PatchProxy.accessDispatch(new Object[]{data}, null, changeQuickRedirect, true, "54ef653b4bf4d521c5e4af2d168019f2");
        }
        return data.suitItem.suitInfo;
    }

    @Nullable
    private KMPackageInfo createKMPackageInfo() {
        // Unlike the activity path, a null or empty list gives an empty KMPackageInfo rather than
        // null.
        if (!ListUtils.isNotEmpty(cartItemList)) {
            return new KMPackageInfo();
        }
        // Uses the same first-match pipeline as createKMActivityInfoBySuitInfo and ends in an
        // empty KMPackageInfo when no wrapper qualifies.
        return (KMPackageInfo) Stream.of(cartItemList)
                .filter(CartEnableGroupPackageWrapperNotNull.INSTANCE)
                .filter(CartEnableGroupPackageWrapperHasSuit.INSTANCE)
                .map(CartEnableGroupPackageSuitInfoOfWrapper.INSTANCE)
                .filter(CartEnableGroupPackageSuitInfoNotNull.INSTANCE)
                .map(CartEnableGroupSuitInfoToPackageInfo.INSTANCE)
                .findFirst()
                .orElse(new KMPackageInfo());
    }

    public static final boolean hasSuitItemForPackageInfo(CartWrapperData data) {
        if (PatchProxy.isSupport(new Object[]{data}, null, changeQuickRedirect, true, "8982270040536fdc0df6c9654db05374", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{data}, null, changeQuickRedirect, true, "8982270040536fdc0df6c9654db05374")).booleanValue();
        }
        return EqualsUtils.isNotNull(data.suitItem);
    }

    public static final CartSuitGoodsData.SuitInfo suitInfoForPackageInfo(CartWrapperData data) {
        if (PatchProxy.isSupport(new Object[]{data}, null, changeQuickRedirect, true, "00d32ad5b60a967f66471327faf925e6", 4611686018427387904L)) {
            return (CartSuitGoodsData.SuitInfo) PatchProxy.accessDispatch(new Object[]{data}, null, changeQuickRedirect, true, "00d32ad5b60a967f66471327faf925e6");
        }
        return data.suitItem.suitInfo;
    }

    private void initGoodsType(KMShoppingCart cart) {
        // The kinds are tested in priority order. CSU gives 1, suit gives 2, and an activity group
        // also gives 1. For example, with activityInfo set and a suit first wrapper, isSuitGoods
        // is false, so goodsType becomes 1.
        if (isCsuGoods()) {
            cart.goodsType = 1;
        } else if (isSuitGoods()) {
            cart.goodsType = 2;
        } else if (isActivityGroup()) {
            cart.goodsType = 1;
        }
    }

    /**
     * Fields are read in the order writeToParcel writes them, activityInfo and then cartItemList;
     * changing one side alone misreads both fields. A list written as null comes back as null.
     */
    public CartEnableGroupData(Parcel in) {
        activityInfo = in.readParcelable(CartActivityInfoData.class.getClassLoader());
        cartItemList = in.createTypedArrayList(CartWrapperData.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(activityInfo, flags);
        dest.writeTypedList(cartItemList);
    }

    public static final Creator<CartEnableGroupData> CREATOR = new Creator<CartEnableGroupData>() {
        @Override
        public CartEnableGroupData createFromParcel(Parcel source) {
            if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "a7cb0d46a240df541e9216df52b42915", 4611686018427387904L)) {
                return (CartEnableGroupData) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "a7cb0d46a240df541e9216df52b42915");
            }
            return new CartEnableGroupData(source);
        }

        @Override
        public CartEnableGroupData[] newArray(int size) {
            return new CartEnableGroupData[size];
        }
    };
}
