/*
 * Gson and Serializable description of a cart promotion, with its gift, package and linked ids.
 * Equality and hashing use only activityId, fullCutRuleId and giftGoods, so two infos with
 * different titles or prices count as the same activity. Comparing giftGoods in turn relies on
 * KMGiftGoodsInfo.equals.
 */
package com.priratia.xgfe.android.kmall.repo.http.shoppingcart;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 赠品活动信息
 */
public class KMActivityInfo implements Serializable {
    public static final long serialVersionUID = 1L;
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("actionName")
    public String actionName;
    @SerializedName("title")
    public String title;
    @SerializedName("price")
    public BigDecimal price;
    @SerializedName("giftGoods")
    public KMGiftGoodsInfo giftGoods;
    @SerializedName("activityType")
    public Integer activityType;
    @SerializedName("activityId")
    public Long activityId;
    @SerializedName("fullCutRuleId")
    public Long fullCutRuleId;
    @SerializedName("pkgInfo")
    public KMPackageInfo pkgInfo;
    @SerializedName("csuIds")
    public List<Long> csuIds;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        KMActivityInfo that = (KMActivityInfo) o;

        // Each of the three key fields is compared null-safely: two nulls count as equal, and one
        // null against a value counts as different.
        if (activityId != null ? !activityId.equals(that.activityId) : that.activityId != null)
            return false;
        if (fullCutRuleId != null ? !fullCutRuleId.equals(that.fullCutRuleId) : that.fullCutRuleId != null)
            return false;
        return giftGoods != null ? giftGoods.equals(that.giftGoods) : that.giftGoods == null;
    }

    public static final int HASH_BASE = 31;

    @Override
    public int hashCode() {
        // Folds the same three fields as equals, using 31; for activityId 5 with the other two
        // null the result is (5*31+0)*31+0 = 4805.
        int result = activityId != null ? activityId.hashCode() : 0;
        result = (result * HASH_BASE + (fullCutRuleId != null ? fullCutRuleId.hashCode() : 0));
        result = (result * HASH_BASE + (giftGoods != null ? giftGoods.hashCode() : 0));
        return result;
    }

    @Override
    public String toString() {
        // Leaves out price, fullCutRuleId and giftGoods; pkgInfo is printed through
        // KMPackageInfo.toString.
        return "KMActivityInfo{" +
                "actionName='" + actionName + '\'' +
                ", activityId=" + activityId +
                ", activityType=" + activityType +
                ", pkgInfo=" + pkgInfo +
                ", title='" + title + '\'' +
                ", csuIds=" + csuIds +
                '}';
    }
}
