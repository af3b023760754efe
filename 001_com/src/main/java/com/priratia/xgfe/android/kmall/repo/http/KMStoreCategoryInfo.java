/*
 * Response model with three nullable string fields that Gson maps from the keys poiCategory,
 * poiCateFirstId and poiCateSecondId. The Java field storeCategory reads the key poiCategory.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

public class KMStoreCategoryInfo extends KMResBase {
  public static ChangeQuickRedirect changeQuickRedirect;

  @SerializedName("poiCategory")
  @Nullable
  public String storeCategory;

  @SerializedName("poiCateFirstId")
  @Nullable
  public String poiCateFirstId;

  @SerializedName("poiCateSecondId")
  @Nullable
  public String poiCateSecondId;

  static {
    b.c(-3764907644634700809L);
  }
}
