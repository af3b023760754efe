/*
 * Holds one goods item at CSU level as parsed from JSON by its SerializedName keys, plus fields
 * without keys, such as gifPlaying, reported and tabName, that carry extra state. Apart from the
 * video URL setter, the methods only read fields. canPlay and hasCoverVideo check the cover video,
 * isErrorState checks two message fields, and the getReport getters read statistics with
 * fallbacks. getPromotionTagList turns the raw promotion tag beans into goods card tags, and
 * promotionTagListB keeps one such result made while the object is built.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Consumer;
import com.annimon.stream.function.Predicate;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.utils.EqualsUtils;
import com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.data.resp.ArrivalNoticeInfo;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class KMResGoodsListCsu {
  /**
   * Robust patch hook shared by all instances; when it holds a patch for a method, PatchProxy runs
   * that patch instead of the method's body.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  @SerializedName("skuCode")
  public Integer skuCode;

  @SerializedName("csuCode")
  public long csuCode;

  @SerializedName("spuTitle")
  public String spuTitle;

  @SerializedName("picUrls")
  public List<String> picUrls;

  @SerializedName("skuSpec")
  public String skuSpec;

  @SerializedName("skuUnit")
  public String skuUnit;

  @SerializedName("skuUnitDesc")
  public String skuUnitDesc;

  @SerializedName("perSpec")
  public String perSpec;

  @SerializedName("salesPriceType")
  public int salesPriceType;

  @SerializedName("showPriceType")
  public int showPriceType;

  @SerializedName("salesPrice")
  public BigDecimal salesPrice;

  @SerializedName("originPrice")
  public BigDecimal originPrice;

  @SerializedName("originPricePerUnit")
  public BigDecimal originPricePerUnit;

  @SerializedName("salesPricePerUnit")
  public BigDecimal salesPricePerUnit;

  public String goodsVideoUrl;

  @SerializedName("assistTagList")
  public List<KMResGoodsTagInfoBean> assistTagList;

  @SerializedName("promotionTagList")
  public List<KMResGoodsTagInfoBean> promotionTagList;

  @SerializedName("activityIconUrl")
  public String activityIconUrl;

  @SerializedName("recommendReason")
  public String recommendReason;

  @SerializedName("salesTimeInfo")
  public String salesTimeInfo;

  @SerializedName("salesTypeErrorInfo")
  public String salesTypeErrorInfo;

  @SerializedName("visibleForLogin")
  @Nullable
  public String visibleForLogin;//0:非登录可见 1:登录可见

  public KMGoodsCard.GoodsBrand brand;

  @SerializedName("minQuantity")
  public Integer minQuantity;

  @SerializedName("stock")
  public Integer stock;

  @SerializedName("rareStockMsg")
  public String rareStockMsg;

  @SerializedName("requestId")
  public String requestId;

  @SerializedName("secKillInfo")
  public KMSecKillInfo secKillInfo;

  @SerializedName("arrivalNotice")
  public ArrivalNoticeInfo arrivalNotice;

  public String coverVideoUrl;

  public boolean gifPlaying;

  public boolean gifPlayed;

  public boolean reported;

  public int scheduleType;

  /**
   * Needs both a non-empty cover URL and gifPlayed still false; once gifPlayed is set to true,
   * this returns false whatever the URL holds.
   */
  public boolean canPlay() {
    return !gifPlayed && !TextUtils.isEmpty(coverVideoUrl);
  }

  public boolean hasCoverVideo() {
    return !TextUtils.isEmpty(coverVideoUrl);
  }

  public String getGoodsVideoUrl() {
    return goodsVideoUrl;
  }

  public void setGoodsVideoUrl(String goodsVideoUrl) {
    this.goodsVideoUrl = goodsVideoUrl;
  }

  /**
   * Either message being non-empty is enough; only when both are null or empty is the item not in
   * error. The SPU model checks salesTypeErrorInfo alone.
   */
  public boolean isErrorState() {
    return !TextUtils.isEmpty(salesTypeErrorInfo) || !TextUtils.isEmpty(salesTimeInfo);
  }

  public String signPriceDesc;

  public String tabName;

  public String getReportSellerId() {
    if (statistics != null) {
      return String.valueOf(statistics.sellerId);
    }
    return "";
  }

  /**
   * Only a missing statistics object gives the empty string; a null sellerStatus is returned as
   * null, unlike the "-999" fallback of the getters below.
   */
  public String getReportShopStatus() {
    if (statistics != null) {
      return statistics.sellerStatus;
    }
    return "";
  }

  /**
   * Returns "-999" when statistics or warehouseId is null; the price and stock getters below use
   * the same fallback, so none of them returns null.
   */
  public String getReportWarehouseId() {
    return statistics != null && statistics.warehouseId != null ? statistics.warehouseId : "-999";
  }

  public String getReportPriceSecret() {
    return statistics != null && statistics.priceSecret != null ? statistics.priceSecret : "-999";
  }

  public String getReportPricePosition() {
    return statistics != null && statistics.pricePosition != null ? statistics.pricePosition
        : "-999";
  }

  public String getReportPriceRealPrice() {
    return statistics != null && statistics.priceRealPrice != null ? statistics.priceRealPrice
        : "-999";
  }

  public String getReportOutofstockStatus() {
    return statistics != null && statistics.outofstockStatus != null ? String
        .valueOf(statistics.outofstockStatus) : "-999";
  }

  public KMGoodsCard.StatisticsData statistics;

  public String strategies;

  public String verticalTagStrategy;//A为旧策略，B为新策略

  /**
   * Only the exact value "B" counts as the new strategy; null, "A", "b" or any other text gives
   * false.
   */
  public boolean isNewTagStrategy() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2d066f1dde616e8e308d7d95776098cf", 4611686018427387904L)) {
      return (Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2d066f1dde616e8e308d7d95776098cf");
    }
    if (verticalTagStrategy == null) {
      return false;
    }
    return verticalTagStrategy.equals("B");
  }

  /**
   * Builds a new list on every call. A null promotionTagList gives an empty list, and entries
   * rejected by EqualsUtils.nonNull are skipped. Each kept bean has its type, content, logo and
   * three colors copied into a new GoodsTag, in input order, so changing the result leaves
   * promotionTagList untouched.
   */
  public List<KMGoodsCard.GoodsTag> getPromotionTagList() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "08389b63fc9d9e54ebbbbb645de68738", 4611686018427387904L)) {
      return (List)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "08389b63fc9d9e54ebbbbb645de68738");
    }
    List<KMGoodsCard.GoodsTag> list = new ArrayList<>();
    Stream.ofNullable(promotionTagList).filter(new Predicate<KMResGoodsTagInfoBean>() {
      @Override
      public boolean test(KMResGoodsTagInfoBean e) {
        return EqualsUtils.nonNull(e);
      }
    }).forEach(new Consumer<KMResGoodsTagInfoBean>() {
      @Override
      public void accept(KMResGoodsTagInfoBean e) {
        KMGoodsCard.GoodsTag tag = new KMGoodsCard.GoodsTag();
        tag.type = e.type;
        tag.content = e.content;
        tag.logo = e.logo;
        tag.bgColor = e.bgColor;
        tag.textColor = e.textColor;
        tag.borderColor = e.borderColor;
        list.add(tag);
      }
    });
    return list;
  }

  /**
   * The initializer runs while the object is built, before promotionTagList is assigned, so a new
   * object starts with an empty list here; the field changes only when it is assigned directly.
   */
  public List<KMGoodsCard.GoodsTag> promotionTagListB = getPromotionTagList();

  public List<KMGoodsCard.GoodsTag> recommendTagList;

}
