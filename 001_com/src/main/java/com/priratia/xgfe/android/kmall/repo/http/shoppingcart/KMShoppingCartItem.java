/*
 * Holds one cart line as Gson builds it from server JSON through the @SerializedName keys. It also
 * holds client-side flags (selected, isEditSelected, canBuy) that carry no explicit key. It
 * implements IShoppingCart, so lines and groups can be handled together: identity is csuId, the
 * goods type is always common, and quantity is always a number.
 */
package com.priratia.xgfe.android.kmall.repo.http.shoppingcart;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.priratia.xgfe.android.kmall.cart.data.resp.CartLabelBean;
import com.priratia.xgfe.android.kmall.cart.data.resp.CartSpecInfo;
import com.priratia.xgfe.android.kmall.repo.http.DepositInfo;
import com.priratia.xgfe.android.kmall.repo.http.KMResGoodsTagInfoBean;
import com.priratia.xgfe.android.kmall.repo.http.KMSecKillInfo;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;

import java.math.BigDecimal;
import java.util.List;

import javax.annotation.CheckForNull;

public class KMShoppingCartItem implements IShoppingCart {


    public boolean selected = false;
    public boolean isEditSelected = false;
    /**
     * Defaults to false and is not read anywhere in this class.
     */
    public boolean canBuy;

    @SerializedName("id")
    public Long id;

    @SerializedName("originNum")
    public Integer originNum;

    @SerializedName("outOfStock")
    public Integer outOfStock;

    @SerializedName("promotionLimitNum")
    public Integer promotionLimitNum;

    @SerializedName("promotionStock")
    public Integer promotionStock;

    /**
     * This is a primitive, so a missing JSON key leaves it at 0 rather than null, unlike the
     * Integer fields around it.
     */
    @SerializedName("quantity")
    public int quantity;

    /**
     * This is also primitive, so a missing key reads as 0, which callers cannot tell apart from a
     * real limit of zero.
     */
    @SerializedName("maxLimitQuantity")
    public int maxLimitQuantity;

    @SerializedName("maxLimitQuantityInfo")
    public String maxLimitQuantityInfo;

    /**
     * 显示的优惠标签
     */
    @SerializedName("promotionTagContent")
    public String promotionTagContent;

    /**
     * 品牌
     */
    @SerializedName("brand")
    public CartLabelBean brand;

    @SerializedName("depositInfo")
    public DepositInfo depositInfo;

    /**
     * 是否特价
     */
    @SerializedName("pricingTag")
    public Boolean pricingTag;

    /**
     * 折扣数量
     */
    @SerializedName("discountNum")
    public Integer discountNum;

    /**
     * csu名称
     */
    @SerializedName("spuTitle")
    public String spuTitle;

    /**
     * 预计到货时间
     */
    @SerializedName("predictArrivalTime")
    public String predictArrivalTime;

    @SerializedName("maxLimitPromotionInfo")
    public String maxLimitPromotionInfo;

    @SerializedName("price")
    public BigDecimal price;

    @SerializedName("assistTagList")
    public List<KMResGoodsTagInfoBean> assistTagList;

    @SerializedName("salesPriceType")
    public Integer salesPriceType;

    @SerializedName("originPrice")
    public BigDecimal originPrice;

    @SerializedName("stockOutDesc")
    public String stockOutDesc;

    @SerializedName("minQuantity")
    public Integer minQuantity;

    @SerializedName("secKillInfo")
    public KMSecKillInfo secKillInfo;

    /**
     * It is still deserialized and printed by toString despite the deprecation.
     */
    @SerializedName("stock")
    @Deprecated
    public Integer stock;

    /**
     * 实付信息
     */
    @SerializedName("estimatedPriceDesc")
    public String estimatedPriceDesc;

    /**
     * sku单位
     */
    @SerializedName("skuUnit")
    public String skuUnit;

    /**
     * sku单位和数量的综合
     */
    @SerializedName("skuUnitDesc")
    public String skuUnitDesc;

    /**
     * 购物车商品规格
     */
    @SerializedName("specInfo")
    public CartSpecInfo specInfo;

    /**
     * UBA：商品统计数据
     */
    @SerializedName("statistics")
    public KMGoodsCard.StatisticsData statistics;

    /**
     * This is a primitive long, so an absent key gives 0. Every identity derived from it is
     * therefore non-null.
     */
    @SerializedName("csuId")
    public long csuId;
    @SerializedName("activityId")
    public Long activityId;
    @SerializedName("activityType")
    public Integer activityType;

    @SerializedName("picUrls")
    public List<String> picUrls;

    @SerializedName("shopInfo")
    public KMShopInfo shopInfo;


    @CheckForNull
    @Override
    @Nullable
    public Long getIdentity() {
        // Autoboxes csuId, so despite the nullable annotations this never returns null; a missing
        // csuId shows up as 0L.
        return csuId;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public boolean isEditSelected() {
        return isEditSelected;
    }

    @Override
    public int getGoodsType() {
        // Every line reports COMMON, whatever its activityId or activityType hold.
        return GoodsType.COMMON.type;
    }

    @Override
    public String getTitle() {
        return spuTitle;
    }

    @Override
    @CheckForNull
    @Nullable
    public Integer getQuantity() {
        // Boxes the primitive quantity, so this is never null. A group returns null here unless it
        // is package goods with package info.
        return quantity;
    }

    @CheckForNull
    @Nullable
    @Override
    public KMShopInfo getShopInfo() {
        return shopInfo;
    }


    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void setEditSelected(boolean editSelected) {
        isEditSelected = editSelected;
    }

    @Override
    public String toString() {
        // Only ids, counts and the title are printed; price, shop and tag data are left out.
        return "KMShoppingCartItem{" +
                "id=" + id +
                ", originNum=" + originNum +
                ", outOfStock=" + outOfStock +
                ", promotionLimitNum=" + promotionLimitNum +
                ", promotionStock=" + promotionStock +
                ", quantity=" + quantity +
                ", maxLimitQuantity=" + maxLimitQuantity +
                ", maxLimitQuantityInfo='" + maxLimitQuantityInfo + '\'' +
                ", spuTitle='" + spuTitle + '\'' +
                ", stock=" + stock +
                ", csuId=" + csuId +
                ", activityId=" + activityId +
                '}';
    }


    /**
     * This primitive accessor is outside the interface, so callers can read the id without
     * unboxing getIdentity().
     */
    public long getCsuId() {
        return csuId;
    }
}
