/*
 * Gson-mapped data for one group of goods on a preview page: a title, two counts, and lists of
 * goods, gifts and sellers.
 */
package com.priratia.xgfe.android.kmall.mrn.data.preview;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.priratia.xgfe.android.kmall.repo.http.GiftInfo;
import com.priratia.xgfe.android.kmall.repo.http.KMConfirmOrder;
import com.priratia.xgfe.android.kmall.repo.http.SellerInfo;

import java.util.List;

@Keep
public class GoodsListPageData {
  @SerializedName("groupTitle")
  public String groupTitle;
  @SerializedName("totalNum")
  public int totalNum;
  @SerializedName("totalSkuNum")
  public int totalSkuNum;
  @SerializedName("goodsList")
  public List<KMConfirmOrder> goodsList;
  @SerializedName("giftInfoList")
  public List<GiftInfo> giftInfoList;
  /**
   * This field has no SerializedName, so Gson reads it from the JSON key named exactly like the
   * field.
   */
  public List<SellerInfo> sellerInfoList;
}
