/*
 * Models the similar-goods section of a goods detail page: a section title, a jump link, an image
 * flag, a list of similar items and an optional aggregate card. The outer csuId is pushed down
 * into the children, into each list item by fillId and into the aggregate card on every read
 * through getAggregateCard. So csuId, and link for the card, must be set before those calls for
 * the children to carry current values. Each SimilarGoodsItem resolves its own csu code from its
 * spu or csu list, and derives reporting values from its goodsCard with "-999" as the fallback.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.data;

import com.annimon.stream.Optional;
import com.priratia.xgfe.android.common.proguard.KeepIt;
import com.priratia.xgfe.android.component.utils.EqualsUtils;
import com.priratia.xgfe.android.kmall.repo.http.KMResGoodsListCsu;
import com.priratia.xgfe.android.kmall.repo.http.KMResGoodsListSpu;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.util.List;

@KeepIt
public class KMGoodsDetailSimilar {

    /**
     * 显示区域标题
     */
    public String title;

    /**
     * 类似商品（跳替CSU）标题
     */
    public String similarTitle;

    /**
     * 区域点击跳转链接
     */
    public String link;

    /**
     * 图片异常标志位
     */
    public boolean noImg;

    /**
     * 类似商品列表
     */
    public List<SimilarGoodsItem> goodsList;

    /**
     * 聚合商品卡片
     */
    public AggregateCard aggregateCard;

    /**
     * 是否上报标记
     */
    public boolean reported;

    // 当前csu id
    public long csuId;

    public String getSimilarTitle() {
        return similarTitle;
    }

    public void setSimilarTitle(String similarTitle) {
        this.similarTitle = similarTitle;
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

    public boolean isNoImg() {
        return noImg;
    }

    public void setNoImg(boolean noImg) {
        this.noImg = noImg;
    }

    public List<SimilarGoodsItem> getGoodsList() {
        return goodsList;
    }

    public void fillId() {
        // Copies csuId into chengZaiCsuId of every non-null item and does nothing when goodsList
        // is null or empty. Items added after this call keep whatever value they had until it runs
        // again.
        if (ListUtils.isNotEmpty(goodsList)) {
            for (SimilarGoodsItem item : goodsList) {
                if (item != null) {
                    item.chengZaiCsuId = csuId;
                }
            }
        }
    }

    public void setGoodsList(List<SimilarGoodsItem> goodsList) {
        this.goodsList = goodsList;
    }

    /**
     * 将跳转链接和当前csu id传给聚合卡
     */
    public AggregateCard getAggregateCard() {
        // The card is changed in place on each read, so a later change to link or csuId reaches
        // the card at the next call. A null card is returned as null with nothing copied.
        if (aggregateCard != null) {
            aggregateCard.link = this.link;
            aggregateCard.chengZaiCsuId = this.csuId;
        }

        return aggregateCard;
    }

    public void setAggregateCard(AggregateCard aggregateCard) {
        this.aggregateCard = aggregateCard;
    }

    public boolean hasAggregateCard() {
        // True only for a non-null card whose imgList has at least one entry, so a card with a
        // null or empty image list counts as absent.
        return aggregateCard != null && ListUtils.isNotEmpty(aggregateCard.imgList);
    }

    @Override
    public String toString() {
        // The string leaves out similarTitle, csuId and reported.
        return "{\"KMResGoodsDetailSimilar\":" + super.toString()
                + ", \"title\":\"" + title + "\""
                + ", \"link\":\"" + link + "\""
                + ", \"noImg\":\"" + noImg + "\""
                + ", \"goodsList\":" + goodsList

                + ", \"aggregateCard\":" + aggregateCard
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof KMGoodsDetailSimilar)) {
            return false;
        }

        KMGoodsDetailSimilar that = (KMGoodsDetailSimilar)o;

        // Compares only noImg, title, link, goodsList and aggregateCard. Two instances that differ
        // only in similarTitle, csuId or reported are equal.
        return noImg == that.noImg && EqualsUtils.areEqual(title, that.title) && EqualsUtils
                .areEqual(link, that.link) && EqualsUtils
                .areEqual(goodsList, that.goodsList) && EqualsUtils
                .areEqual(aggregateCard, that.aggregateCard);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal objects hash alike.
        return EqualsUtils.hashOf(0
                , title
                , link
                , noImg
                , goodsList
                , aggregateCard
        );
    }

    //类似商品列表对象
    public static class SimilarGoodsItem {

        /**
         * Filled from the outer csuId by fillId.
         */
        public long chengZaiCsuId;

        //聚合商品卡对象（分包装和spu展示）
        public KMGoodsCard goodsCard;

        //类似商品图文信息
        public DetailSimilarVo detailSimilarVo;

        //聚合商品卡spu对象
        public KMResGoodsListSpu spuResVo;

        //聚合商品卡csu对象列表
        public List<KMResGoodsListCsu> csuResVos;

        //是否上报标记
        public boolean reported;

        public long getCsuId() {
            // Resolution order is the spu's defaultCsuCode when spuResVo is non-null, then the
            // first csu's csuCode, then 0. Example: with spuResVo null and csuResVos holding one
            // csu with csuCode 123 the result is 123, and with both null it is 0. The orElse
            // argument is evaluated eagerly, so getFirstItemCsuCode also runs when the spu
            // supplies the value.
            return Optional.ofNullable(spuResVo)
                    .mapToLong(KMGoodsDetailSimilar.SimilarGoodsItem::getDefaultCsuCode)
                    .orElse(getFirstItemCsuCode());
        }

        /**
         * These static helpers let the Optional chains use method references.
         */
        private static final long getDefaultCsuCode(KMResGoodsListSpu input) {
            return input.defaultCsuCode;
        }

        private static final long getCsuCode(KMResGoodsListCsu input) {
            return input.csuCode;
        }

        private long getFirstItemCsuCode() {
            // When getFirstOrDefault yields null, the result is 0.
            return Optional.ofNullable(ListUtils.getFirstOrDefault(csuResVos, null))
                    .mapToLong(KMGoodsDetailSimilar.SimilarGoodsItem::getCsuCode)
                    .orElse(0L);
        }

        public DetailSimilarVo getDetailSimilarVo() {
            return detailSimilarVo;
        }

        public void setDetailSimilarVo(DetailSimilarVo detailSimilarVo) {
            this.detailSimilarVo = detailSimilarVo;
        }

        public KMResGoodsListSpu getSpuResVo() {
            return spuResVo;
        }

        public void setSpuResVo(KMResGoodsListSpu spuResVo) {
            this.spuResVo = spuResVo;
        }

        public List<KMResGoodsListCsu> getCsuResVos() {
            return csuResVos;
        }

        public void setCsuResVos(List<KMResGoodsListCsu> csuResVos) {
            this.csuResVos = csuResVos;
        }

        public KMGoodsCard getGoodsCard() {
            return goodsCard;
        }

        public void setGoodsCard(KMGoodsCard goodsCard) {
            this.goodsCard = goodsCard;
        }

        public String getReportOutofstockStatus() {
            //单csu取csu的状态，多csu取spu的状态

            try {
                // Exactly one csu gives that csu's status. Two or more csus with a non-null
                // goodsSpu give the spu's status. No card, zero csus, several csus without an spu,
                // or any exception (which is logged below) gives "-999".
                if (goodsCard == null) {
                    return "-999";
                }

                if (ListUtils.size(goodsCard.goodsCsuList) == 1) {
                    return goodsCard.goodsCsuList.get(0).getReportOutofstockStatus();
                } else if (goodsCard.goodsSpu != null && ListUtils.size(goodsCard.goodsCsuList) > 1) {
                    return goodsCard.goodsSpu.getReportOutofstockStatus();
                }
            } catch (Exception e) {
                LogUtils2.logError("KMGoodsDetailSimilar getReportOutofstockStatus() error, {0}", e);
            }

            return "-999";
        }

        public String getReportWarehouseId() {
            try {
                // Uses the same selection as getReportOutofstockStatus, but reads the warehouse id
                // instead.
                if (goodsCard == null) {
                    return "-999";
                }

                if (ListUtils.size(goodsCard.goodsCsuList) == 1) {
                    return goodsCard.goodsCsuList.get(0).getReportWarehouseId();
                } else if (goodsCard.goodsSpu != null && ListUtils.size(goodsCard.goodsCsuList) > 1) {
                    return goodsCard.goodsSpu.getReportWarehouseId();
                }
            } catch (Exception e) {
                LogUtils2.logError("KMGoodsDetailSimilar getReportWarehouseId() error, {0}", e);
            }

            return "-999";
        }

        @Override
        public String toString() {
            // goodsCard, chengZaiCsuId and reported are not printed.
            return "{\"SimilarGoodsItem\":{"
                    + "\"detailSimilarVo\":" + detailSimilarVo
                    + ", \"spuResVo\":" + spuResVo
                    + ", \"csuResVos\":" + csuResVos
                    + "}}";
        }
    }

    /**
     * 类似商品卡
     */
    public static class AggregateCard {

        /**
         * 透传link
         */
        public String link;

        /**
         * hasAggregateCard requires this list to be non-empty, and getFirst and getSecond read
         * indexes 0 and 1.
         */
        public List<String> imgList;

        //当前csu id
        public long chengZaiCsuId;

        //是否上报标记
        public boolean reported;

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public List<String> getImgList() {
            return imgList;
        }

        public void setImgList(List<String> imgList) {
            this.imgList = imgList;
        }

        @Override
        public String toString() {
            // Only imgList is printed; link, chengZaiCsuId and reported are left out.
            return "{\"AggregateCard\":{\"imgList\":" + imgList + "}}";
        }

        public String getFirst() {
            // Returns the null default when index 0 is not available; getSecond does the same for
            // index 1.
            return ListUtils.getOrDefault(imgList, 0, null);
        }

        public String getSecond() {
            return ListUtils.getOrDefault(imgList, 1, null);
        }
    }

    /**
     * 类似商品图文信息
     */
    public static class DetailSimilarVo {

        public String title;

        public List<KMGoodsCard.GoodsTag> promotionTagList;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<KMGoodsCard.GoodsTag> getPromotionTagList() {
            return promotionTagList;
        }

        public void setPromotionTagList(List<KMGoodsCard.GoodsTag> promotionTagList) {
            this.promotionTagList = promotionTagList;
        }

        @Override
        public String toString() {
            return "DetailSimilarVo{" +
                    "title='" + title + '\'' +
                    ", promotionTagList=" + promotionTagList +
                    '}';
        }
    }



}
