/*
 * Builds a request from an order id, a list of csu ids and optional order numbers. The order
 * numbers are stored as one comma-separated string under "orderNoList".
 */
package com.priratia.xgfe.android.kmall.repo.http;

import android.support.annotation.Nullable;

import com.google.common.base.Joiner;
import com.google.common.collect.Lists;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

import java.util.List;

public class KMReqBuyBillAgainConfirm {
  public static ChangeQuickRedirect changeQuickRedirect;
  @SerializedName("orderId")
  public long orderId;

  @SerializedName("csuIdList")
  public List<Long> csuIdList;

  @SerializedName("orderNoList")
  public String orderNoList;

  public KMReqBuyBillAgainConfirm(long orderId, List<Long> csuIdList, @Nullable String[] orderNos) {
    if (PatchProxy.isSupport(new Object[]{orderId, csuIdList, orderNos}, this, changeQuickRedirect, false, "e71d9d75dbcf50264c95aafe69d926cf", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{orderId, csuIdList, orderNos}, this, changeQuickRedirect, false, "e71d9d75dbcf50264c95aafe69d926cf");
      return;
    }
    this.orderId = orderId;
    // A null csuIdList is replaced with Lists.newArrayList() rather than stored as null.
    this.csuIdList = csuIdList != null ? csuIdList : Lists.newArrayList();
    // When ListUtils.isEmpty reports no order numbers, the field becomes the empty string instead
    // of holding a joined value.
    if (ListUtils.isEmpty(orderNos)) {
      this.orderNoList = "";
    }else {
      // Joins in array order, so {"A1", "B2"} becomes "A1,B2". Guava's Joiner throws
      // NullPointerException on a null element, so every entry must be non-null.
      this.orderNoList = Joiner.on(",").join(orderNos);
    }
  }
}
