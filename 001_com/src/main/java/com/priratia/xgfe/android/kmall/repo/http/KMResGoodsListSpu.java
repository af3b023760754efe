/*
 * Holds one goods item at SPU level as parsed from JSON. It shares many fields with the CSU model,
 * but has a per-unit price range in place of single prices, plus a default CSU code. Only
 * isErrorState derives a value; the rest are plain fields and a video URL accessor pair.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;

import java.math.BigDecimal;
import java.util.List;

public class KMResGoodsListSpu {
  public static ChangeQuickRedirect changeQuickRedirect;
  @SerializedName("spuCode")
  public String spuCode;

  /**
   * Primitive long, so it stays 0 when the key is missing.
   */
  @SerializedName("defaultCsuCode")
  public long defaultCsuCode;

  @SerializedName("skuDescCombination")
  public String skuDescCombination;

  @SerializedName("perSpec")
  public String perSpec;

  @SerializedName("spuTitle")
  public String spuTitle;

  @SerializedName("picUrls")
  public List<String> picUrls;

  @SerializedName("goodsVideoUrl")
  public String goodsVideoUrl;

  @SerializedName("recommendReason")
  public String recommendReason;

  @SerializedName("minPerPrice")
  public BigDecimal minPerPrice;

  @SerializedName("maxPerPrice")
  public BigDecimal maxPerPrice;

  @SerializedName("assistTagList")
  public List<KMResGoodsTagInfoBean> assistTagList;

  @SerializedName("promotionTagList")
  public List<KMResGoodsTagInfoBean> promotionTagList;

  public KMGoodsCard.GoodsBrand brand;

  @SerializedName("requestId")
  public String requestId;

  @SerializedName("salesTypeErrorInfo")
  public String salesTypeErrorInfo;

  @SerializedName("visibleForLogin")
  @Nullable
  public String visibleForLogin;//0:非登录可见 1:登录可见

  public String coverVideoUrl;

  public String signPriceDesc;

  public String tabName;

  public String getGoodsVideoUrl() {
    return goodsVideoUrl;
  }

  public void setGoodsVideoUrl(String goodsVideoUrl) {
    this.goodsVideoUrl = goodsVideoUrl;
  }

  /**
   * Only salesTypeErrorInfo is checked, since this model has no salesTimeInfo; a null or empty
   * message means no error.
   */
  public boolean isErrorState() {
    return !TextUtils.isEmpty(salesTypeErrorInfo);
  }

  public String strategies;

}
