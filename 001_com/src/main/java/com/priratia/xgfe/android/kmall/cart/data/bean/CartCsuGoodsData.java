/*
 * Holds one cart line for a single purchasable goods item. Gson fills it from JSON by field name,
 * and it travels between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel handle the same fields in the same order, so a field added to one must go at the
 * same position in the other. Most query methods derive display or reporting values from nested
 * objects and fall back to false, null, an empty string or "-999" when those objects are absent.
 * createKMShoppingCartItem converts the line into a KMShoppingCartItem, using two private helpers
 * for its deposit and seckill parts.
 */
package com.priratia.xgfe.android.kmall.cart.data.bean;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.annimon.stream.Optional;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.utils.EqualsUtils;
import com.priratia.xgfe.android.kmall.cart.data.annotation.CartAdapterType;
import com.priratia.xgfe.android.kmall.cart.data.annotation.GoodsType;
import com.priratia.xgfe.android.kmall.cart.data.resp.CartDepositData;
import com.priratia.xgfe.android.kmall.cart.data.resp.CartDiscountTagInfo;
import com.priratia.xgfe.android.kmall.cart.data.resp.CartLabelBean;
import com.priratia.xgfe.android.kmall.cart.data.resp.CartRemindInfo;
import com.priratia.xgfe.android.kmall.cart.data.resp.CartSecKillData;
import com.priratia.xgfe.android.kmall.cart.data.resp.CartSpecInfo;
import com.priratia.xgfe.android.kmall.cartv2.CardBorderStatus;
import com.priratia.xgfe.android.kmall.common.BooleanTextUtils;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.data.resp.KMResSubscribeNoticeInfo;
import com.priratia.xgfe.android.kmall.mrn.GsonExclude;
import com.priratia.xgfe.android.kmall.repo.http.DepositInfo;
import com.priratia.xgfe.android.kmall.repo.http.KMResGoodsTagInfoBean;
import com.priratia.xgfe.android.kmall.repo.http.KMSecKillInfo;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.kmall.repo.http.shoppingcart.KMShoppingCartItem;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

import java.math.BigDecimal;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

public class CartCsuGoodsData implements ICartGoodsData, Parcelable {
  /**
   * Static hook read by every PatchProxy.isSupport check in this class. When it carries a redirect
   * for a method, that method returns the PatchProxy.accessDispatch result instead of running its
   * own body.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Rebuilds instances through the Parcel constructor, which must consume fields in exactly the
   * order writeToParcel produced them.
   */
  public static final Parcelable.Creator<CartCsuGoodsData> CREATOR = new Parcelable.Creator<CartCsuGoodsData>() {
    @Override
    public CartCsuGoodsData createFromParcel(Parcel source) {
      return new CartCsuGoodsData(source);
    }

    @Override
    public CartCsuGoodsData[] newArray(int size) {
      return new CartCsuGoodsData[size];
    }
  };
  /**
   * Not annotated, not parcelled and not read by any method of this class, so it is lost on a
   * Parcel round trip.
   */
  public Integer index;
  @SerializedName("signPriceDesc")
  public String signPriceDesc;
  /**
   * 默认显示
   */
  public boolean showBottomLine = true;
  /**
   * 购物车卡片边框状态
   */
  @CardBorderStatus
  public int cardBorderStatus;
  @SerializedName("brand")
  public CartLabelBean brand;
  @SerializedName("specInfo")
  public CartSpecInfo specInfo;
  @SerializedName("statistics")
  public KMGoodsCard.StatisticsData statistics;
  /**
   * 订阅通知信息
   */
  public KMResSubscribeNoticeInfo.Data subscribeNotice;
  /**
   * 提示信息列表
   */
  public List<CartRemindInfo> remindInfoList;
  /**
   * 带描述tag
   */
  public List<CartDiscountTagInfo> discountTagListWithDesc;
  /**
   * 不带描述tag
   */
  public List<CartLabelBean> discountTagList;
  /**
   * Nullable; it becomes KMShoppingCartItem.id as is, with no zero fallback, unlike csuId.
   */
  @SerializedName("cartItemId")
  public Long cartItemId;
  @SerializedName("csuId")
  public Long csuId;
  /**
   * Primitive, so it reads as 0 when the JSON omits it, unlike the nullable Long ids beside it.
   */
  @SerializedName("skuCode")
  public long skuCode;
  @SerializedName("activityId")
  public Long activityId;
  /**
   * Has no SerializedName, so Gson matches it by the field name itself; it is copied unchanged
   * into KMShoppingCartItem.activityType.
   */
  public Integer activityType;
  @SerializedName("outOfStock")
  public Integer outOfStock;
  @SerializedName("skuUnit")
  public String skuUnit;
  @SerializedName("skuUnitDesc")
  public String skuUnitDesc;
  @SerializedName("spuTitle")
  public String spuTitle;
  /**
   * 对应当前规格的库存，可能为空
   */
  @Deprecated
  @SerializedName("stock")
  public Integer stock;
  /**
   * 当售罄时显示的提示文案
   */
  @SerializedName("stockOutDesc")
  public String stockOutDesc;
  /**
   * 当前选择数量
   */
  @SerializedName("quantity")
  public Integer quantity;
  /**
   * 当前预计送达时间
   */
  @SerializedName("predictArrivalTime")
  public String predictArrivalTime;
  /**
   * 当前售价
   */
  @SerializedName("price")
  public BigDecimal price;
  /**
   * 当前原价
   */
  @SerializedName("originPrice")
  public BigDecimal originPrice;
  /**
   * 销售价格类型
   */
  @SerializedName("salesPriceType")
  public Integer salesPriceType;
  /**
   * Boxed Boolean, so it may be null; the Parcel code uses writeValue/readValue to keep that null.
   */
  @SerializedName("pricingTag")
  public Boolean pricingTag;
  /**
   * 当前活动价/特卖价还有几个
   */
  @SerializedName("discountNum")
  public Integer discountNum;
  /**
   * 原价还有几个
   */
  @SerializedName("originNum")
  public Integer originNum;
  /**
   * 活动限购数量
   */
  @SerializedName("promotionLimitNum")
  public Integer promotionLimitNum;
  /**
   * 活动/特卖库存
   */
  @SerializedName("promotionStock")
  public Integer promotionStock;
  /**
   * 特卖标签标题
   */
  @SerializedName("promotionTagContent")
  public String promotionTagContent;
  /**
   * 押金
   */
  @SerializedName("depositInfo")
  public CartDepositData depositInfo;
  /**
   * 秒杀
   */
  @SerializedName("secKillInfo")
  public CartSecKillData secKillInfo;
  /**
   * 选择的活动
   */
  @SerializedName("selectedActivity")
  public ActivityInfo selectedActivity;
  /**
   * Image list shared by reference with any KMShoppingCartItem built from this object.
   */
  @SerializedName("picUrls")
  public List<String> picUrls;
  /**
   * 备选活动
   */
  @SerializedName("activityList")
  public List<ActivityInfo> activityList;
  /**
   * List selection flag. Together with editSelected it decides whether getShowEstimatePrice
   * reports true.
   */
  @SerializedName("selected")
  public boolean selected;
  @SerializedName("minQuantity")
  public Integer minQuantity;
  /**
   * Selection state for edit mode, separate from selected; it has no SerializedName, but Parcel
   * code preserves it.
   */
  public boolean editSelected;
  /**
   * 起售提示文案
   */
  @SerializedName("minQuantityInfo")
  public String minQuantityInfo;
  /**
   * 是否已上报
   */
  public boolean reported;
  /**
   * 套装数据
   */
  @GsonExclude
  public CartSuitGoodsData suitGoodsData;
  /**
   * 失效原因
   */
  @SerializedName("disableReason")
  public String disableReason;
  /**
   * 替代关键字
   */
  @SerializedName("similarKeyword")
  public String similarKeyword;
  /**
   * 销售类型错误提示
   */
  @SerializedName("salesTypeErrorInfo")
  public String salesTypeErrorInfo;
  /**
   * 状态
   */
  @SerializedName("status")
  public Integer status;

  /**
   * 最大限购数量
   */
  @SerializedName("maxLimitQuantity")
  public int maxLimitQuantity;
  /**
   * 最大限购提示文案
   */
  @SerializedName("maxLimitQuantityInfo")
  public String maxLimitQuantityInfo;

  @SerializedName("assistTagList")
  public List<KMResGoodsTagInfoBean> assistTagList;

  @SerializedName("promotionTagList")
  public List<KMResGoodsTagInfoBean> promotionTagList;
  /**
   * 限购提示语
   */
  @SerializedName("maxLimitPromotionInfo")
  public String maxLimitPromotionInfo;

  /**
   * 投放单类型
   */
  @SerializedName("scheduleType")
  public int scheduleType;

  /**
   * 预估价描述文案
   */
  @SerializedName("estimatedPriceDesc")
  public String estimatedPriceDesc;

  /**
   * Used by Gson and by callers that fill fields directly; every field keeps its declared default,
   * such as showBottomLine = true.
   */
  public CartCsuGoodsData() {
  }

  /**
   * Reads fields in the exact order writeToParcel writes them; reordering either side shifts every
   * later value and corrupts the object.
   */
  public CartCsuGoodsData(Parcel in) {
    cardBorderStatus = in.readInt();
    // Booleans travel as one byte each: any nonzero byte reads as true.
    showBottomLine = in.readByte() != 0;
    brand = in.readParcelable(CartLabelBean.class.getClassLoader());
    specInfo = in.readParcelable(CartSpecInfo.class.getClassLoader());
    statistics = in.readParcelable(KMGoodsCard.StatisticsData.class.getClassLoader());
    subscribeNotice = in.readParcelable(KMResSubscribeNoticeInfo.Data.class.getClassLoader());
    // createTypedArrayList returns null when the writer passed a null list, so these lists can
    // stay null after unparcelling.
    remindInfoList = in.createTypedArrayList(CartRemindInfo.CREATOR);
    discountTagListWithDesc = in.createTypedArrayList(CartDiscountTagInfo.CREATOR);
    discountTagList = in.createTypedArrayList(CartLabelBean.CREATOR);
    // readValue restores boxed numbers, including null, matching the writeValue calls on the
    // writing side.
    cartItemId = (Long) in.readValue(Long.class.getClassLoader());
    csuId = (Long) in.readValue(Long.class.getClassLoader());
    skuCode = in.readLong();
    activityId = (Long) in.readValue(Long.class.getClassLoader());
    activityType = (Integer) in.readValue(Integer.class.getClassLoader());
    outOfStock = (Integer) in.readValue(Integer.class.getClassLoader());
    skuUnit = in.readString();
    skuUnitDesc = in.readString();
    spuTitle = in.readString();
    stock = (Integer) in.readValue(Integer.class.getClassLoader());
    stockOutDesc = in.readString();
    quantity = (Integer) in.readValue(Integer.class.getClassLoader());
    predictArrivalTime = in.readString();
    // BigDecimal travels as a Serializable, and a null price round-trips as null.
    price = (BigDecimal) in.readSerializable();
    originPrice = (BigDecimal) in.readSerializable();
    salesPriceType = (Integer) in.readValue(Integer.class.getClassLoader());
    pricingTag = (Boolean) in.readValue(Boolean.class.getClassLoader());
    discountNum = (Integer) in.readValue(Integer.class.getClassLoader());
    originNum = (Integer) in.readValue(Integer.class.getClassLoader());
    promotionLimitNum = (Integer) in.readValue(Integer.class.getClassLoader());
    promotionStock = (Integer) in.readValue(Integer.class.getClassLoader());
    promotionTagContent = in.readString();
    depositInfo = in.readParcelable(CartDepositData.class.getClassLoader());
    secKillInfo = in.readParcelable(CartSecKillData.class.getClassLoader());
    selectedActivity = in.readParcelable(ActivityInfo.class.getClassLoader());
    // Pairs with writeStringList; a null list is written as a negative length and comes back null.
    picUrls = in.createStringArrayList();
    activityList = in.createTypedArrayList(ActivityInfo.CREATOR);
    selected = in.readByte() != 0;
    minQuantity = (Integer) in.readValue(Integer.class.getClassLoader());
    editSelected = in.readByte() != 0;
    minQuantityInfo = in.readString();
    reported = in.readByte() != 0;
    // The attached suit data is parcelled with this item even though Gson does not fill it.
    suitGoodsData = in.readParcelable(CartSuitGoodsData.class.getClassLoader());
    disableReason = in.readString();
    similarKeyword = in.readString();
    salesTypeErrorInfo = in.readString();
    status = (Integer) in.readValue(Integer.class.getClassLoader());
    // Primitive int pairs with writeInt; the neighbouring Integer fields use readValue instead.
    maxLimitQuantity = in.readInt();
    maxLimitQuantityInfo = in.readString();
    assistTagList = in.createTypedArrayList(KMResGoodsTagInfoBean.CREATOR);
    promotionTagList = in.createTypedArrayList(KMResGoodsTagInfoBean.CREATOR);
    maxLimitPromotionInfo = in.readString();
    scheduleType = in.readInt();
    estimatedPriceDesc = in.readString();
  }

  /**
   * Returns the stored id directly; it is null when the server omitted it or the item was built by
   * hand.
   */
  @CheckForNull
  @SuppressLint("TypeForceCastDetector")
  @Override
  public Long getCartItemId() {
    return cartItemId;
  }

  @Nullable
  @Override
  public Long getActivityId() {
    return activityId;
  }

  /**
   * Constant for every instance, so adapters can pick the CSU goods layout without inspecting
   * fields.
   */
  @Override
  public int getAdapterType() {
    return CartAdapterType.TYPE_CSU_GOODS;
  }

  @Override
  public int getGoodsType() {
    return GoodsType.CSU;
  }

  @Nullable
  @Override
  public Integer getQuantity() {
    return quantity;
  }

  /**
   * Buyable only when status is exactly 1; a null status or any other value, for example 0 or 2,
   * yields false.
   */
  @Override
  public boolean canBuy() {
    return null != status && 1 == status;
  }

  @Override
  public boolean isSelected() {
    return selected;
  }

  @Override
  public boolean isEditSelected() {
    return editSelected;
  }

  /**
   * Updates only this line's edit flag; the separate flag inside suitGoodsData, read by
   * isSuitEditSelected, is left untouched.
   */
  @Override
  public void setEditSelected(boolean editSelected) {
    this.editSelected = editSelected;
  }

  /**
   * Final accessors for the reported flag, which is parcelled but has no SerializedName.
   */
  public final boolean isReported() {
    return reported;
  }

  public final void setReported(boolean reported) {
    this.reported = reported;
  }

  /**
   * Same test as hasMultiSpec: true only when specInfo exists and its hasMultiSpec flag is set.
   */
  public boolean isMultiple() {
    return null != specInfo && specInfo.hasMultiSpec;
  }

  /**
   * Scans remindInfoList in order and returns the content of the first entry whose type is 18. It
   * returns "" when the list is null or empty or no entry matches.
   */
  public String recommendReason() {
    if (!PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false,
            "77e7f0955c037d9b0c84e625c1b26fb5", 4611686018427387904L)) {
      // The null/empty guard lets the loop skip missing lists without throwing.
      if (ListUtils.isNotEmpty(remindInfoList)) {
        for (CartRemindInfo remindInfo : remindInfoList) {
          // Only the first match counts; later entries of type 18 are ignored.
          if (remindInfo.type == 18) {
            return remindInfo.content;
          }
        }
      }
      return "";
    } else {
      return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
              "77e7f0955c037d9b0c84e625c1b26fb5");
    }
  }

  /**
   * False when no subscribeNotice arrived; otherwise the answer comes from the notice object
   * itself.
   */
  public boolean isArrivalNotice() {
    if (!PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false,
            "695ad719dc4b73648946316f724cca10", 4611686018427387904L)) {
      return null != subscribeNotice && subscribeNotice.isArrivalNotice();
    } else {
      return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
              "695ad719dc4b73648946316f724cca10");
    }
  }

  /**
   * Same null guard as isArrivalNotice, delegating to the notice's own on-sale check.
   */
  public boolean isOnSaleNotice() {
    if (!PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false,
            "d59379bd4477a5277fc6da9969686c08", 4611686018427387904L)) {
      return null != subscribeNotice && subscribeNotice.isOnSaleNotice();
    } else {
      return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
              "d59379bd4477a5277fc6da9969686c08");
    }
  }

  /**
   * Reads its flag from subscribeNotice, not from the signPriceDesc field of this class.
   */
  public boolean isSignPrice() {
    if (!PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false,
            "96dd5ff91ce407d2330ca7b1088d24d2", 4611686018427387904L)) {
      return null != subscribeNotice && subscribeNotice.isSignPrice();
    } else {
      return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
              "96dd5ff91ce407d2330ca7b1088d24d2");
    }
  }

  /**
   * Attaches or clears the suit this line belongs to; passing null makes isSuitItem and every suit
   * accessor report no suit.
   */
  public final void setSuitGoodsData(@Nullable CartSuitGoodsData suitGoodsData) {
    this.suitGoodsData = suitGoodsData;
  }

  /**
   * A line counts as a suit item only when suitGoodsData and its suitInfo are both present. The
   * other suit methods check this first, so they can safely dereference suitInfo.
   */
  public final boolean isSuitItem() {
    return null != suitGoodsData && null != suitGoodsData.suitInfo;
  }

  public final boolean isSuitCanBuy() {
    if (!PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false,
            "ee6663d755c3900cd027913c614895e9", 4611686018427387904L)) {
      // Short-circuit order matters: isSuitItem must be true before suitInfo.isStatusValid() is
      // called.
      return isSuitItem() && suitGoodsData.suitInfo.isStatusValid();
    } else {
      return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
              "ee6663d755c3900cd027913c614895e9");
    }
  }

  /**
   * Reflects the buyability of the chosen specification, which is separate from canBuy's status
   * check.
   */
  @Override
  public boolean isCurrSpecCanBuy() {
    if (!PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false,
            "a462bbffb9e7fb3df92e41024f194a38", 4611686018427387904L)) {
      return null!= specInfo && specInfo.canBuy();
    } else {
      return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
              "a462bbffb9e7fb3df92e41024f194a38");
    }
  }

  /**
   * False whenever specInfo is null, even if the server meant to send multi-spec data.
   */
  public final boolean hasMultiSpec() {
    if (!PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false,
            "3abad72284662b18d0b7d4b69957c435", 4611686018427387904L)) {
      return null != specInfo && specInfo.hasMultiSpec;
    } else {
      return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
              "3abad72284662b18d0b7d4b69957c435");
    }
  }

  /**
   * Returns the suit's activityId for suit items and null otherwise, so callers must handle null.
   */
  @Nullable
  public final Long getSuitId() {
    return isSuitItem() ? suitGoodsData.suitInfo.activityId : null;
  }

  /**
   * Reads the cart item id from the suit wrapper, not this line's own cartItemId; null when the
   * line is not in a suit.
   */
  @Nullable
  public final Long getSuitCartItemId() {
    if (!PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false,
            "a889700e7a624f17d274fae6f7dbd38e", 4611686018427387904L)) {
      return this.isSuitItem() ? suitGoodsData.cartItemId : null;
    } else {
      return (Long) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
              "a889700e7a624f17d274fae6f7dbd38e");
    }
  }

  /**
   * False for non-suit lines; otherwise it mirrors the suit's own edit-selection flag.
   */
  public final boolean isSuitEditSelected() {
    if (!PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false,
            "b23dd0b9818cee9cac9545548d062f7e", 4611686018427387904L)) {
      return this.isSuitItem() && suitGoodsData.isEditSelected();
    } else {
      return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
              "b23dd0b9818cee9cac9545548d062f7e");
    }
  }

  /**
   * The condition is true when the line is selected in either normal or edit mode and
   * estimatedPriceDesc is non-empty. For example, selected=true with desc "" gives false.
   * BooleanTextUtils turns the boolean into its text form.
   */
  public String getShowEstimatePrice() {
    return BooleanTextUtils.toText((isEditSelected() || isSelected()) && !TextUtils.isEmpty(estimatedPriceDesc));
  }

  /**
   * Returns selectedActivity.activityName only when both the activity and the name pass
   * EqualsUtils.isValid. If either is missing or fails, it returns null.
   */
  public String getShowPromotion() {
    if (!PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false,
            "434f0543de167560c253e35eafab705f", 4611686018427387904L)) {
      // Each filter empties the Optional on failure, so a null activity never reaches the name
      // lookup.
      return Optional.ofNullable(selectedActivity)
              .filter(activityInfo ->
                      EqualsUtils.isValid(activityInfo)).map(activityInfo ->
                      activityInfo.activityName)
              .filter(result -> EqualsUtils.isValid(result)).orElse(null);
    } else {
      return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
              "434f0543de167560c253e35eafab705f");
    }
  }

  /**
   * Falls back to "" when specInfo is absent; specStateDesc itself may still be null.
   */
  public String getDataEventStatus() {
    return specInfo != null ? specInfo.specStateDesc : "";
  }

  /**
   * The report getters read from statistics. This one and getReportShopStatus fall back to "",
   * while the later ones fall back to "-999".
   */
  public String getReportSellerId() {
    return statistics != null ? String.valueOf(statistics.sellerId) : "";
  }

  public String getReportShopStatus() {
    return statistics != null ? statistics.sellerStatus : "";
  }

  /**
   * "-999" is returned both when statistics is missing and when its warehouseId is null, so the
   * two cases cannot be told apart.
   */
  public String getReportWarehouseId() {
    return (statistics != null)
        ? (null == statistics.warehouseId ? "-999" : statistics.warehouseId) : "-999";
  }

  /**
   * Converts the stored outofstockStatus with String.valueOf only after the null check, so the
   * result is never the text "null".
   */
  public String getReportOutofstockStatus() {
    return (statistics != null)
        ? (null == statistics.outofstockStatus ? "-999" : String.valueOf(statistics.outofstockStatus)) : "-999";
  }

  /**
   * Same two-level fallback to "-999" as the other statistics getters.
   */
  public String getReportPriceSecret() {
    return (statistics != null)
        ? (null == statistics.priceSecret ? "-999" : statistics.priceSecret) : "-999";
  }

  public String getReportPricePosition() {
    return (statistics != null)
        ? (null == statistics.pricePosition ? "-999" : statistics.pricePosition) : "-999";
  }

  public String getReportPriceRealPrice() {
    return (statistics != null)
        ? (null == statistics.priceRealPrice ? "-999" : statistics.priceRealPrice) : "-999";
  }

  /**
   * Builds a new KMShoppingCartItem from this line's current values. Lists and nested objects are
   * assigned by reference, not copied, so later changes to them show in both objects.
   */
  public KMShoppingCartItem createKMShoppingCartItem() {
    if (!PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false,
            "a3655f364821ff2114d317fe715b7c84",
            4611686018427387904L)) {
      final KMShoppingCartItem item = new KMShoppingCartItem();
      item.brand = this.brand;
      item.specInfo = this.specInfo;
      item.activityId = this.activityId;
      item.activityType = this.activityType;
      // Unboxing a null Long would throw, so a missing csuId becomes 0.
      item.csuId = null == this.csuId ? 0 : this.csuId;
      // Always non-null: the helper returns an empty DepositInfo when this line has no deposit
      // data.
      item.depositInfo = createCartDepositData();
      item.discountNum = this.discountNum;
      item.id = this.cartItemId;
      // Stores the status-based canBuy result at conversion time; later status changes do not
      // update the item.
      item.canBuy = this.canBuy();
      item.originNum = this.originNum;
      item.originPrice = this.originPrice;
      item.outOfStock = this.outOfStock;
      item.picUrls = this.picUrls;
      item.predictArrivalTime = this.predictArrivalTime;
      item.price = this.price;
      item.pricingTag = this.pricingTag;
      item.promotionLimitNum = this.promotionLimitNum;
      item.promotionStock = this.promotionStock;
      item.promotionTagContent = this.promotionTagContent;
      // A null quantity becomes 0, so the target item always gets a number.
      item.quantity = null == this.quantity ? 0 : this.quantity;
      item.salesPriceType = this.salesPriceType;
      // Always non-null, like the deposit part; an absent secKillInfo yields a blank
      // KMSecKillInfo.
      item.secKillInfo = this.createCartSecKillData();
      // This line has no shop data to carry over, so shopInfo is set to null explicitly.
      item.shopInfo = null;
      item.skuUnit = this.skuUnit;
      item.skuUnitDesc = this.skuUnitDesc;
      item.spuTitle = this.spuTitle;
      item.stock = this.stock;
      item.maxLimitQuantity = this.maxLimitQuantity;
      item.maxLimitQuantityInfo = this.maxLimitQuantityInfo;
      item.stockOutDesc = this.stockOutDesc;
      item.minQuantity = this.minQuantity;
      item.assistTagList = this.assistTagList;
      item.maxLimitPromotionInfo = this.maxLimitPromotionInfo;
      item.estimatedPriceDesc = this.estimatedPriceDesc;
      item.statistics = this.statistics;
      return item;
    } else {
      return (KMShoppingCartItem) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect,
              false,
              "a3655f364821ff2114d317fe715b7c84");
    }
  }

  /**
   * Copies the description, package count, package name and price from depositInfo. The refund
   * state is fixed at 0, and skuUnit and totalPrice are set to null.
   */
  private DepositInfo createCartDepositData() {
    if (!PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false,
            "8f7cb62de2f39ead1092e75a72d6f7f5",
            4611686018427387904L)) {
      final DepositInfo info = new DepositInfo();
      // Returns a fresh default object instead of null, so callers never need a null check on the
      // deposit.
      if (null == this.depositInfo) {
        return info;
      }
      info.depositDesc = this.depositInfo.depositDesc;
      info.packageCount = this.depositInfo.packageCount;
      info.packageName = this.depositInfo.packageName;
      info.packageRefundState = 0;
      info.price = this.depositInfo.price;
      info.skuUnit = null;
      info.totalPrice = null;
      return info;
    } else {
      return (DepositInfo) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect,
              false,
              "8f7cb62de2f39ead1092e75a72d6f7f5");
    }
  }

  /**
   * Copies only the limit, remaining stock, tag content and total stock. Session, state, title,
   * description and countdown fields are cleared to null or 0, because this class has no values
   * for them.
   */
  private KMSecKillInfo createCartSecKillData() {
    if (!PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false,
            "eb055a59996e927606bd343346f22994",
            4611686018427387904L)) {
      final KMSecKillInfo info = new KMSecKillInfo();
      // When no seckill data exists, the default KMSecKillInfo is returned as is.
      if (null == this.secKillInfo) {
        return info;
      }
      info.limitedNum = this.secKillInfo.limitedNum;
      info.remainStock = this.secKillInfo.remainStock;
      info.tagContent = this.secKillInfo.tagContent;
      info.totalStock = this.secKillInfo.totalStock;
      info.desc = null;
      info.startCountDown = null;
      info.endCountDown = null;
      info.secKillSessionId = 0;
      info.state = 0;
      info.title = null;
      return info;
    } else {
      return (KMSecKillInfo) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect,
              false,
              "eb055a59996e927606bd343346f22994");
    }
  }

  /**
   * Lists only identity, stock, quantity and selection fields, so prices, tags and nested objects
   * stay out of logs.
   */
  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder("CartCsuGoodsData{");
    sb.append("cartItemId=").append(cartItemId);
    sb.append(", csuId=").append(csuId);
    sb.append(", activityId=").append(activityId);
    sb.append(", outOfStock=").append(outOfStock);
    sb.append(", spuTitle='").append(spuTitle).append('\'');
    sb.append(", stock=").append(stock);
    sb.append(", maxLimitQuantity=").append(maxLimitQuantity);
    sb.append(", maxLimitQuantityInfo='").append(maxLimitQuantityInfo).append('\'');
    sb.append(", quantity=").append(quantity);
    sb.append(", selected=").append(selected);
    sb.append(", editSelected=").append(editSelected);
    sb.append('}');
    return sb.toString();
  }

  /**
   * Returns 0 because no file descriptors are written.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Writes fields in the exact order the Parcel constructor reads them. Any added field must go to
   * the same position on both sides.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Primitives use fixed-width writes, while nullable boxed values use writeValue so null
    // survives the round trip.
    dest.writeInt(cardBorderStatus);
    // Booleans are encoded as 0x01 or 0x00 and decoded as "not zero".
    dest.writeByte((byte) (showBottomLine ? 0x01 : 0x00));
    dest.writeParcelable(brand, flags);
    dest.writeParcelable(specInfo, flags);
    dest.writeParcelable(statistics, flags);
    dest.writeParcelable(subscribeNotice, flags);
    dest.writeTypedList(remindInfoList);
    dest.writeTypedList(discountTagListWithDesc);
    dest.writeTypedList(discountTagList);
    // writeValue stores a type tag with each value, which lets readValue restore Long, Integer and
    // Boolean, or null.
    dest.writeValue(cartItemId);
    dest.writeValue(csuId);
    dest.writeLong(skuCode);
    dest.writeValue(activityId);
    dest.writeValue(activityType);
    dest.writeValue(outOfStock);
    dest.writeString(skuUnit);
    dest.writeString(skuUnitDesc);
    dest.writeString(spuTitle);
    dest.writeValue(stock);
    dest.writeString(stockOutDesc);
    dest.writeValue(quantity);
    dest.writeString(predictArrivalTime);
    // Both prices go through Java serialization, which BigDecimal supports.
    dest.writeSerializable(price);
    dest.writeSerializable(originPrice);
    dest.writeValue(salesPriceType);
    dest.writeValue(pricingTag);
    dest.writeValue(discountNum);
    dest.writeValue(originNum);
    dest.writeValue(promotionLimitNum);
    dest.writeValue(promotionStock);
    dest.writeString(promotionTagContent);
    dest.writeParcelable(depositInfo, flags);
    dest.writeParcelable(secKillInfo, flags);
    dest.writeParcelable(selectedActivity, flags);
    // Uses the String-specific writer so that createStringArrayList can read it back.
    dest.writeStringList(picUrls);
    dest.writeTypedList(activityList);
    dest.writeByte((byte) (selected ? 0x01 : 0x00));
    dest.writeValue(minQuantity);
    dest.writeByte((byte) (editSelected ? 0x01 : 0x00));
    dest.writeString(minQuantityInfo);
    dest.writeByte((byte) (reported ? 0x01 : 0x00));
    // The attached suit is written here, so the constructor must read it at this same position.
    dest.writeParcelable(suitGoodsData, flags);
    dest.writeString(disableReason);
    dest.writeString(similarKeyword);
    dest.writeString(salesTypeErrorInfo);
    dest.writeValue(status);
    dest.writeInt(maxLimitQuantity);
    dest.writeString(maxLimitQuantityInfo);
    dest.writeTypedList(assistTagList);
    dest.writeTypedList(promotionTagList);
    dest.writeString(maxLimitPromotionInfo);
    dest.writeInt(scheduleType);
    dest.writeString(estimatedPriceDesc);
  }

  /**
   * One promotion option for the line; it appears both as selectedActivity and inside
   * activityList, and it parcels its seven fields in a fixed order.
   */
  public static class ActivityInfo implements Parcelable {
    /**
     * Used by the outer constructor's createTypedArrayList for activityList and by readParcelable
     * for selectedActivity.
     */
    public static final Creator<ActivityInfo> CREATOR = new Creator<ActivityInfo>() {
      @Override
      public ActivityInfo createFromParcel(Parcel source) {
        return new ActivityInfo(source);
      }

      @Override
      public ActivityInfo[] newArray(int size) {
        return new ActivityInfo[size];
      }
    };
    @SerializedName("activityId")
    public Long activityId;
    @SerializedName("activityName")
    public String activityName;
    @SerializedName("activityTitle")
    public String activityTitle;
    @SerializedName("activityType")
    public Integer activityType;
    @SerializedName("selected")
    public boolean selected;
    @SerializedName("activityTag")
    public CartLabelBean activityTag;
    @SerializedName("subTitle")
    public String subTitle;

    public ActivityInfo() {
    }

    /**
     * Reading order must match writeToParcel below exactly; a mismatch corrupts every later field.
     */
    public ActivityInfo(Parcel in) {
      this.activityId = (Long) in.readValue(Long.class.getClassLoader());
      this.activityName = in.readString();
      this.activityTitle = in.readString();
      this.activityType = (Integer) in.readValue(Integer.class.getClassLoader());
      this.selected = in.readByte() != 0;
      this.activityTag = in.readParcelable(CartLabelBean.class.getClassLoader());
      this.subTitle = in.readString();
    }

    @Override
    public int describeContents() {
      return 0;
    }

    /**
     * activityId and activityType use writeValue so that null ids and types survive, and selected
     * is written as one byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeValue(this.activityId);
      dest.writeString(this.activityName);
      dest.writeString(this.activityTitle);
      dest.writeValue(this.activityType);
      dest.writeByte((byte) (this.selected ? 0x01 : 0x00));
      dest.writeParcelable(this.activityTag, flags);
      dest.writeString(this.subTitle);
    }
  }
}
