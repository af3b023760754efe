/*
 * Holds a promotion tip and an optional list of promotion entries. Each entry has value equality,
 * so entries can be compared or used as hash keys. equals and hashCode use the same six fields,
 * and both leave out style.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class KMPromotionInfo {
  public static final int HASH_BASE = 31;
  public static ChangeQuickRedirect changeQuickRedirect;

  @SerializedName("tip")
  public String tip;
  /**
   * No SerializedName is given, so the JSON key is the field name itself. The list may be null.
   */
  @Nullable
  public List<PromotionListData> promotionList;

  public static class PromotionListData {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("tag")
    public String tag;
    /**
     * csuCode 优惠的商品编码
     */
    @SerializedName("csuCode")
    @Nullable
    public Long csuCode;
    /**
     * desc 优惠描述
     */
    public String desc;
    @SerializedName("fullCutId")
    @Nullable
    public Long fullCutId;
    @SerializedName("type")
    public int type;
    @SerializedName("style")
    public int style;

    @SerializedName("title")
    @Nullable
    public String title;

    /**
     * Two entries are equal when type, csuCode, desc, fullCutId, tag and title all match. The
     * null-safe checks treat two nulls as equal, and style is ignored.
     */
    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }

      if (!(o instanceof PromotionListData)) {
        return false;
      }
      PromotionListData instance = (PromotionListData) o;
      return type == instance.type &&
          ((csuCode == null) ? instance.csuCode == null : csuCode.equals(instance.csuCode)) &&
          TextUtils.equals(desc, instance.desc) &&
          ((fullCutId == null) ? instance.fullCutId == null : fullCutId.equals(instance.fullCutId)) &&
          TextUtils.equals(tag, instance.tag) &&
          TextUtils.equals(title, instance.title);
    }

    /**
     * Folds the same fields as equals into one int, multiplying by HASH_BASE at each step; int
     * overflow simply wraps. Example: with every string and id null and type 2, the result is 0 up
     * to tag, 2 after type, and 31 * 2 = 62 after title.
     */
    @Override
    public int hashCode() {
      int result = (csuCode == null) ? 0 : csuCode.hashCode();
      result = HASH_BASE * result + ((desc == null) ? 0 : desc.hashCode());
      result = HASH_BASE * result + ((fullCutId == null) ? 0 : fullCutId.hashCode());
      result = HASH_BASE * result + ((tag == null) ? 0 : tag.hashCode());
      result = HASH_BASE * result + type;
      result = HASH_BASE * result + ((title == null) ? 0 : title.hashCode());
      return result;
    }
  }
}
