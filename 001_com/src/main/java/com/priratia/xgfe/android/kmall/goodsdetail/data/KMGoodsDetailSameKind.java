/*
 * Model for the same-kind goods block on a detail page: a group id, title, link, list of items, a
 * chengZaiCsuId, a show flag and a reported flag. fillId copies chengZaiCsuId onto every non-null
 * item. It must therefore run after both the list and the id are set, and again if either changes.
 * needHide combines the show flag with the title. Each SameKindGoodsItem builds on
 * KMGoodsCard.CsuGoodsCard and turns its price, unit, spec, seller and statistics data into
 * display and reporting strings. It uses a single space, "", 0 or "-999" when data is absent.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.data;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

import java.util.List;

/**
 * 同品详情页的数据模型
 */
@Keep
public class KMGoodsDetailSameKind {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String groupId;

    public String title;

    public String link;

    public List<SameKindGoodsItem> goodsList;

    /**
     * Source value that fillId writes into each item's own chengZaiCsuId.
     */
    public long chengZaiCsuId;

    public boolean showSameProduct;

    public boolean reported;

    public boolean isShowSameProduct() {
        return showSameProduct;
    }

    public void setShowSameProduct(boolean showSameProduct) {
        this.showSameProduct = showSameProduct;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public List<SameKindGoodsItem> getGoodsList() {
        return goodsList;
    }


    public void setGoodsList(List<SameKindGoodsItem> goodsList) {
        this.goodsList = goodsList;
    }

    public void fillId() {
        // A null or empty list makes this a no-op. Items added later keep their previous
        // chengZaiCsuId until fillId runs again.
        if (ListUtils.isNotEmpty(goodsList)) {
            for (SameKindGoodsItem sameKindGoodsItem : goodsList) {
                if (sameKindGoodsItem != null) {
                    sameKindGoodsItem.chengZaiCsuId = chengZaiCsuId;
                }
            }
        }
    }

    /**
     * 是否不该显示同品seller
     */
    public boolean needHide() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "12f32d274a0545a3c96d985d4296cec1", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "12f32d274a0545a3c96d985d4296cec1");
        }
        // Hidden when the flag is false or the title is null or empty. For example,
        // showSameProduct true with title "" gives true.
        return !showSameProduct || TextUtils.isEmpty(getTitle());
    }

    /**
     * Reads fields inherited from CsuGoodsCard: promotionTagList, statistics, sellerInfo,
     * salesPrice, salesPricePerUnit, skuUnit, perSpec, showPriceType and salesTypeErrorInfo.
     */
    @Keep
    public static class SameKindGoodsItem extends KMGoodsCard.CsuGoodsCard {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String estimatedSalesPrice;

        public String estimatedPerPrice;

        /**
         * Filled by the parent's fillId, not by this class.
         */
        public long chengZaiCsuId;

        public String skuUnitSpec;

        public String showPromotionTag;

        public void setShowPromotionTag(String showPromotionTag) {
            this.showPromotionTag = showPromotionTag;
        }

        /**
         * Returns showPromotionTag as set, with no fallback.
         */
        public String getShowPromotion() {
            return showPromotionTag;
        }

        // 以逗号拼接全部促销标签内容
        @Override
        public String getAllPromotion() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9a7acf7fc9b05abc5b92e104620de5a2", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9a7acf7fc9b05abc5b92e104620de5a2");
            }
            if (ListUtils.isNotEmpty(promotionTagList)) {
                StringBuilder stringBuilder = new StringBuilder();
                for (KMGoodsCard.GoodsTag goodsTag : promotionTagList) {
                    if (goodsTag != null) {
                        stringBuilder.append(goodsTag.content);
                        // A comma follows every tag, the last one included, and a null content
                        // prints as "null". Tags with contents A and B give "A,B,".
                        stringBuilder.append(",");
                    }
                }
                return stringBuilder.toString();
            } else {
                // A null or empty tag list gives an empty string.
                return "";
            }
        }

        public String getWareHouseId() {
            // Gives "-999" when either statistics or its warehouseId is null.
            return statistics != null && statistics.warehouseId != null ? statistics.warehouseId : "-999";
        }

        public String getGroupId() {
            // Only a null statistics gives "". A null groupId inside statistics is returned as
            // null.
            return statistics != null ? statistics.groupId : "";
        }

        @Override
        public boolean isErrorState() {
            // Any non-empty salesTypeErrorInfo puts the item in the error state.
            return !TextUtils.isEmpty(salesTypeErrorInfo);
        }

        public long getSellerId() {
            // Gives 0 when sellerInfo is absent; getSellerName likewise falls back to "".
            return sellerInfo != null ? sellerInfo.sellerId : 0L;
        }

        public String getSellerName() {
            return sellerInfo != null ? sellerInfo.sellerName : "";
        }

        @Override
        public boolean isShowEstimatePrice() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fc95aed55d98bf361d952c4d331f94ce", 4611686018427387904L)) {
                return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fc95aed55d98bf361d952c4d331f94ce");
            }
            // True when either estimate text is non-empty.
            return !TextUtils.isEmpty(estimatedSalesPrice) || !TextUtils.isEmpty(estimatedPerPrice);
        }

        public String getSalesPrice() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "12d8e65a3b624a1c14c00f1d31d2a257", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "12d8e65a3b624a1c14c00f1d31d2a257");
            }
            // A missing price yields a single space, not an empty string.
            return salesPrice != null ? salesPrice.toString()
                    : " ";
        }

        public String getSalesPricePerUnit() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "415928c09a8a92b24e627bd4ba7d157f", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "415928c09a8a92b24e627bd4ba7d157f");
            }
            if (isShowSalesPrice()) {
                // Example: a per-unit price printing as 3.5 gives " ￥3.5", and a null one gives "
                // ".
                return salesPricePerUnit != null ? " ￥" + salesPricePerUnit.toString() : " ";
            } else {
                return " ";
            }
        }

        public String getSkuUnit() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e163d60248c5a080cd86d9cd90c692b8", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e163d60248c5a080cd86d9cd90c692b8");
            }
            // Example: "kg" gives "/kg", and null or empty gives " ". Unlike the per-spec text,
            // this ignores showPriceType.
            return TextUtils.isEmpty(skuUnit) ? " " : "/" + skuUnit;
        }

        public String getPerSpec() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a09421e502ed2afafa4c7f744405ff5a", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a09421e502ed2afafa4c7f744405ff5a");
            }
            if (isShowSalesPrice()) {
                // Example: "500g" gives "/500g" when isShowSalesPrice holds.
                return TextUtils.isEmpty(perSpec) ? " " : "/" + perSpec;
            } else {
                return " ";
            }
        }

        // 仅 showPriceType 为 3 或 4 时展示单价与规格
        private boolean isShowSalesPrice() {
            // Any other showPriceType, for example 1, makes getSalesPricePerUnit and getPerSpec
            // return a single space.
            return showPriceType == 3 || showPriceType
                    == 4;
        }

    }


}
