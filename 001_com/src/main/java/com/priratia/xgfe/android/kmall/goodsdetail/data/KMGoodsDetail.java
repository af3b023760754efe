/*
 * Holds the goods detail response for one item as a mutable bean that extends KMGoodsDetailBase,
 * with nested value types for video, live, similar goods, recommend tags, sign price, quality
 * check and arrival time. Most members are plain accessors. The derived ones turn fields into
 * display or reporting values: canBuy and isGift read salesErrorType, isMultiple counts the spec
 * list, and the getReport* methods read the statistics object with fixed fallbacks.
 * setActivityInfo is the one setter with a side effect, because it also stamps dataTime. Equality
 * and hashing use only getCsuId, so two details with the same id are equal whatever else differs.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.data;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.google.common.collect.Lists;
import com.google.gson.annotations.SerializedName;
import com.priratia.xgfe.android.component.utils.EqualsUtils;
import com.priratia.xgfe.android.component.utils.MathUtils;
import com.priratia.xgfe.android.kmall.common.BooleanTextUtils;
import com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.data.resp.ArrivalNoticeInfo;
import com.priratia.xgfe.android.kmall.commonwidget.schedule.bean.vo.ScheduleInfo;
import com.priratia.xgfe.android.kmall.repo.http.GoodsQualityTagInfo;
import com.priratia.xgfe.android.kmall.repo.http.IGoodsDetailBase;
import com.priratia.xgfe.android.kmall.repo.http.KMPromotionInfo;
import com.priratia.xgfe.android.kmall.repo.http.KMResDiscountPackage;
import com.priratia.xgfe.android.kmall.repo.http.KMResGoodsTagInfoBean;
import com.priratia.xgfe.android.kmall.repo.http.KMSellerInfo;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情返回结构
 */
public class KMGoodsDetail extends KMGoodsDetailBase {
    public String afterSaleRule;

    public String picCaption;

    public String aliasName;

    public List<Property> propList;

    /**
     * Stored as a primitive long, so it reads 0 until set. DetailSuggestGoods keeps its own boxed
     * skuCode with a -1 default instead.
     */
    public long skuCode;

    public String specTagContent;

    public String skuDescription;

    //视频信息
    public GoodsVideo goodsVideo;

    //直播信息
    public GoodsLive goodsLive;

    //商品详情图片url
    public List<String> descPics;

    //是否收藏
    public int isCollect;

    //分享的图片
    public String sharePicUrl;

    public String shareUrl;

    //价格展示类型
    public int showPriceType;

    //商品零售单位基本价格
    public BigDecimal salesPricePerUnit;

    //商品原价的单位基本价格
    public BigDecimal originPricePerUnit;

    public String perSpec;

    //包装描述
    public String packingDesc;

    //商品类型
    public int goodsType;

    //相似商品
    public List<DetailSuggestGoods> similarGoods;

    //登录可见
    @Nullable
    public String visibleForLogin;

    public String foodTag;

    /**
     * Boxed so that null can stand for no value. Callers must check for null before unboxing it
     * into an int.
     */
    public Integer minQuantity;

    //主要属性列表
    public List<Property> majorPropList;

    public List<DetailRecommendTag> recommendTagList;

    /**
     * May be null. hasPromotion checks both this object and its promotionList before reporting a
     * promotion, so use it rather than reading the list directly.
     */
    @Nullable
    public KMPromotionInfo promotionInfo;

    //商品服务列表
    public List<KMServiceBean> serviceList;

    //标签
    public String signTag;

    //库存提示
    public String stockTipsInfo;

    //补偿
    public String remedyInfo;

    //补偿模式
    @Nullable
    public Integer remedyModel;

    /**
     * May be null. getPkgList hands back this field itself, null included, with no empty-list
     * substitute like the one getAllSpecGoodsList applies.
     */
    @Nullable
    public List<KMResDiscountPackage> pkgList;

    public String remedyName;

    //质量报告链接
    public String qualityReportLink;

    //销量排行
    public KMSalesRankBean salesRank;

    //推荐理由
    public String recommendReason;

    public KMBizIndicatorBean bizIndicator;

    //商品配货类型
    public int scheduleType;

    /**
     * Besides its own use, this supplies titleSuffix to getSpuTitle. When it is null the title
     * gets no suffix.
     */
    public ScheduleInfo scheduleVo;

    //购买时间提醒文案列表
    public List<String> salesTipInfoList;

    //标识SPU
    public String spuCode;

    /**
     * A list that ListUtils.isNotEmpty accepts is what makes hasEstimatedPrice true and
     * getShowEstimatePrice report it.
     */
    public List<String> estimatedPriceDescList;

    //显示规格的状态文案
    public String specStateDesc;

    public KMSellerInfo sellerInfo;

    public String recipientAddress;

    public KMGoodsDetailBrand brand;

    //标题标签
    public List<KMGoodsCard.GoodsTag> titleTagList;

    //质量评测信息
    public GoodsQualityTagInfo qualityTagInfo;

    //资质证照
    public List<KMLicenseBean> licenseList;
    // the goods pictures, in the order the detail banner shows them
    public List<String> picUrls = new ArrayList<>();

    public String priceDesc;

    //销售异常类型，见 SALES_ERROR_TYPE_*
    public Integer salesErrorType;

    //销售异常提示信息
    public String salesErrorInfo;

    public String salesPriceTag;

    public String minQuantityInfo;

    public KMGoodsDetailMediaInfo mediaInfo;

    //签到价信息
    public SignPriceInfo signPriceInfo;

    /**
     * Assign through setActivityInfo rather than directly, since only that setter refreshes
     * dataTime. getComparePrice also reads comparePrice from here.
     */
    public KMGoodsDetailActivityInfo activityInfo;

    /**
     * Only the value 1 turns showPerUnitStrategy on. Any other number, including the default 0,
     * leaves it off.
     */
    public int pricePerUnitStrategy;

    //销售时间信息
    public String salesTimeInfo;

    //到货提醒信息
    public ArrivalNoticeInfo arrivalNotice;

    //质检信息
    public DetailQualityInfo qualityInfo;

    //设置活动信息时的时间（秒）
    public long dataTime;

    //预估到达时间文案
    public ArrivalTimeDescription estimateArrivalTimeDesc;

    //商品埋点
    public KMGoodsCard.StatisticsData statistics;

    /**
     * 销售错误类型
     */
    //默认正常
    public static final int SALES_ERROR_TYPE_DEFAULT = 0;
    //没货
    public static final int SALES_ERROR_TYPE_NO_GOODS = 1;
    //售罄
    public static final int SALES_ERROR_TYPE_SOLD_OUT = 2;
    //赠品
    public static final int SALES_ERROR_TYPE_GIFT = 3;

    /**
     * Title and content pair held in estimateArrivalTimeDesc and exposed unchanged by its getter
     * and setter.
     */
    public static class ArrivalTimeDescription {
        public String content;

        public String title;
    }

    /**
     * One recommend tag. Its tagReason values are joined by getReportTagReason, while the other
     * fields are carried as received.
     */
    public static class DetailRecommendTag {
        public int type;

        public String content;

        /**
         * The Gson names here match the field names, so the JSON keys stay fixed even if these
         * fields are renamed later.
         */
        @SerializedName("textColor")
        public String textColor;

        @SerializedName("bgColor")
        public String[] bgColor;

        public String tagReason;
    }

    public static class SignPriceInfo {
        //签到价描述
        public String signPriceDesc;

        //签到价按钮上的文字
        public String btnText;

        //是否已申请 1-是
        public int status;

        /**
         * Only status 1 counts as applied. Status 0, or any other value, returns false.
         */
        public boolean isApplyed() {
            return status == 1;
        }
    }

    /**
     * Card data for one entry in similarGoods. It carries its own error check and warehouse report
     * helper rather than sharing those of the outer class.
     */
    public static class DetailSuggestGoods {
        public Long csuCode;

        /**
         * Starts at -1 rather than null, so a card that never sets it still holds a number. The
         * outer class's skuCode is a primitive long whose default is 0.
         */
        public Integer skuCode = -1;

        public String picUrl;

        public String title;

        public String signPriceDesc;

        public BigDecimal salesPrice;

        public BigDecimal originPrice;

        public String skuUnit;

        public String skuUnitDesc;

        public List<KMResGoodsTagInfoBean> promotionTagList;

        public List<KMGoodsCard.GoodsTag> recommendTagList;

        public String salesTypeErrorInfo;

        public Integer minQuantity;

        public String visibleForLogin;

        public String goodsVideoUrl;

        public String coverVideoUrl;

        public int scheduleType;

        public KMGoodsCard.StatisticsData statistics;

        /** The brand tag in front of the card's title; null shows none. */
        public KMGoodsCard.GoodsBrand brand;

        //是否错误状态
        public boolean isErrorState() {
            // Any non-empty salesTypeErrorInfo marks the card as in error. Following
            // TextUtils.isEmpty, a null value and the empty string both count as normal.
            return !TextUtils.isEmpty(salesTypeErrorInfo);
        }

        /**
         * Uses the same fallback as the outer getReportWarehouseId. It returns the literal "-999"
         * when statistics or its warehouseId is null, and otherwise the id unchanged.
         */
        public String getReportWarehouseId() {
            if (statistics != null && statistics.warehouseId != null) {
                return statistics.warehouseId;
            } else {
                return "-999";
            }
        }
    }

    /**
     * Quality check block. When both this and salesRank are null, hideQualityView tells the caller
     * to hide the view.
     */
    public static class DetailQualityInfo {
        public KMGoodsCard.GoodsTag title;
        public String detailTip;
        public String tip;
    }

    public ArrivalTimeDescription getEstimateArrivalTimeDesc() {
        return estimateArrivalTimeDesc;
    }

    public void setEstimateArrivalTimeDesc(ArrivalTimeDescription estimateArrivalTimeDesc) {
        this.estimateArrivalTimeDesc = estimateArrivalTimeDesc;
    }

    public List<String> getSalesTipInfoList() {
        return salesTipInfoList;
    }

    public void setSalesTipInfoList(List<String> salesTipInfoList) {
        this.salesTipInfoList = salesTipInfoList;
    }

    public String getSpuCode() {
        return spuCode;
    }

    public List<String> getPicUrls() {
        return picUrls;
    }

    public void setSpuCode(String spuCode) {
        this.spuCode = spuCode;
    }

    @Nullable
    public Integer getRemedyModel() {
        return remedyModel;
    }

    public void setRemedyModel(@Nullable Integer remedyModel) {
        this.remedyModel = remedyModel;
    }

    public List<KMResDiscountPackage> getPkgList() {
        return pkgList;
    }

    public void setPkgList(List<KMResDiscountPackage> pkgList) {
        this.pkgList = pkgList;
    }

    public void setSpecTagContent(String specTagContent) {
        this.specTagContent = specTagContent;
    }

    public void setAfterSaleRule(String afterSaleRule) {
        this.afterSaleRule = afterSaleRule;
    }

    public void setPicCaption(String picCaption) {
        this.picCaption = picCaption;
    }

    public String getSpecTagContent() {
        return specTagContent;
    }

    public String getAfterSaleRule() {
        return afterSaleRule;
    }

    public String getPicCaption() {
        return picCaption;
    }

    public long getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(long skuCode) {
        this.skuCode = skuCode;
    }

    public ArrivalNoticeInfo getArrivalNotice() {
        return arrivalNotice;
    }

    public void setArrivalNotice(ArrivalNoticeInfo arrivalNotice) {
        this.arrivalNotice = arrivalNotice;
    }

    public String getSalesTimeInfo() {
        return salesTimeInfo;
    }

    public void setSalesTimeInfo(String salesTimeInfo) {
        this.salesTimeInfo = salesTimeInfo;
    }

    /**
     * Never returns null. A null allSpecGoodsList from the base class becomes a new empty Guava
     * ArrayList, so anything added to that returned list is not stored back on this object.
     */
    @Override
    public List<IGoodsDetailBase> getAllSpecGoodsList() {
        if (allSpecGoodsList == null) {
            return Lists.newArrayList();
        }
        return allSpecGoodsList;
    }

    // 多规格时返回 "1"，否则返回 "0"
    public String isMultiple() {
        // Works on the never-null list from getAllSpecGoodsList. Two or more specs give "1", and
        // one spec or none give "0", so a missing list reads as single-spec.
        return ListUtils.size(getAllSpecGoodsList()) > 1 ? "1" : "0";
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public List<Property> getPropList() {
        return propList;
    }

    public void setPropList(List<Property> propList) {
        this.propList = propList;
    }

    public String getSkuDescription() {
        return skuDescription;
    }

    public void setSkuDescription(String skuDescription) {
        this.skuDescription = skuDescription;
    }

    public GoodsVideo getGoodsVideo() {
        return goodsVideo;
    }

    public void setGoodsVideo(GoodsVideo goodsVideo) {
        this.goodsVideo = goodsVideo;
    }

    public GoodsLive getGoodsLive() {
        return goodsLive;
    }

    public void setGoodsLive(GoodsLive goodsLive) {
        this.goodsLive = goodsLive;
    }

    public List<String> getDescPics() {
        return descPics;
    }

    public void setDescPics(List<String> descPics) {
        this.descPics = descPics;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public String getSharePicUrl() {
        return sharePicUrl;
    }

    public void setSharePicUrl(String sharePicUrl) {
        this.sharePicUrl = sharePicUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getShowPriceType() {
        return showPriceType;
    }

    public BigDecimal getSalesPricePerUnit() {
        return salesPricePerUnit;
    }

    public BigDecimal getOriginPricePerUnit() {
        return originPricePerUnit;
    }

    public void setShowPriceType(int showPriceType) {
        this.showPriceType = showPriceType;
    }

    public void setPerSpec(String perSpec) {
        this.perSpec = perSpec;
    }

    public String getPerSpec() {
        return perSpec;
    }

    public void setSalesPricePerUnit(BigDecimal salesPricePerUnit) {
        this.salesPricePerUnit = salesPricePerUnit;
    }

    public void setOriginPricePerUnit(BigDecimal originPricePerUnit) {
        this.originPricePerUnit = originPricePerUnit;
    }

    public String getPackingDesc() {
        return packingDesc;
    }

    public void setPackingDesc(String packingDesc) {
        this.packingDesc = packingDesc;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    @Nullable
    public String getVisibleForLogin() {
        return visibleForLogin;
    }

    public void setVisibleForLogin(@Nullable String visibleForLogin) {
        this.visibleForLogin = visibleForLogin;
    }

    public List<DetailSuggestGoods> getSimilarGoods() {
        return similarGoods;
    }

    public void setSimilarGoods(List<DetailSuggestGoods> similarGoods) {
        this.similarGoods = similarGoods;
    }

    public String getFoodTag() {
        return foodTag;
    }

    public void setFoodTag(String foodTag) {
        this.foodTag = foodTag;
    }

    public KMPromotionInfo getPromotionInfo() {
        return promotionInfo;
    }

    public void setPromotionInfo(KMPromotionInfo promotionInfo) {
        this.promotionInfo = promotionInfo;
    }

    public Integer getMinQuantity() {
        return minQuantity;
    }

    public void setMinQuantity(Integer minQuantity) {
        this.minQuantity = minQuantity;
    }

    public List<Property> getMajorPropList() {
        return majorPropList;
    }

    public void setMajorPropList(List<Property> majorPropList) {
        this.majorPropList = majorPropList;
    }

    public List<KMServiceBean> getServiceList() {
        return serviceList;
    }

    public void setServiceList(List<KMServiceBean> serviceList) {
        this.serviceList = serviceList;
    }

    public String getSignTag() {
        return signTag;
    }

    public void setSignTag(String signTag) {
        this.signTag = signTag;
    }

    public String getStockTipsInfo() {
        return stockTipsInfo;
    }

    public void setStockTipsInfo(String stockTipsInfo) {
        this.stockTipsInfo = stockTipsInfo;
    }

    public String getRemedyInfo() {
        return remedyInfo;
    }

    public void setRemedyInfo(String remedyInfo) {
        this.remedyInfo = remedyInfo;
    }

    public String getRemedyName() {
        return remedyName;
    }

    public void setRemedyName(String remedyName) {
        this.remedyName = remedyName;
    }

    public String getQualityReportLink() {
        return qualityReportLink;
    }

    public void setQualityReportLink(String qualityReportLink) {
        this.qualityReportLink = qualityReportLink;
    }

    public KMSalesRankBean getSalesRank() {
        return salesRank;
    }

    public void setSalesRank(KMSalesRankBean salesRank) {
        this.salesRank = salesRank;
    }

    public String getRecommendReason() {
        return recommendReason;
    }

    public void setRecommendReason(String recommendReason) {
        this.recommendReason = recommendReason;
    }

    public KMBizIndicatorBean getBizIndicator() {
        return bizIndicator;
    }

    public void setBizIndicator(KMBizIndicatorBean bizIndicator) {
        this.bizIndicator = bizIndicator;
    }

    public int getScheduleType() {
        return scheduleType;
    }

    public void setScheduleType(final int scheduleType) {
        this.scheduleType = scheduleType;
    }

    public ScheduleInfo getScheduleVo() {
        return scheduleVo;
    }

    public void setScheduleVo(ScheduleInfo scheduleVo) {
        this.scheduleVo = scheduleVo;
    }

    public List<String> getEstimatedPriceDescList() {
        return estimatedPriceDescList;
    }

    public void setEstimatedPriceDescList(List<String> estimatedPriceDescList) {
        this.estimatedPriceDescList = estimatedPriceDescList;
    }

    public String getSpecStateDesc() {
        return specStateDesc;
    }

    public void setSpecStateDesc(String specStateDesc) {
        this.specStateDesc = specStateDesc;
    }

    public KMSellerInfo getSellerInfo() {
        return sellerInfo;
    }

    public void setSellerInfo(KMSellerInfo sellerInfo) {
        this.sellerInfo = sellerInfo;
    }

    /**
     * Hands the emptiness check of estimatedPriceDescList to ListUtils.isNotEmpty, through its
     * getter.
     */
    public boolean hasEstimatedPrice() {
        return ListUtils.isNotEmpty(getEstimatedPriceDescList());
    }

    /**
     * Turns hasEstimatedPrice into text through BooleanTextUtils.toText, for callers that need the
     * flag as a string.
     */
    public String getShowEstimatePrice() {
        return BooleanTextUtils.toText(hasEstimatedPrice());
    }

    /**
     * Falls back to the empty string, never null, when activityInfo or its comparePrice is
     * missing, so callers can append the result directly.
     */
    public String getComparePrice() {
        if (activityInfo != null && activityInfo.comparePrice != null) {
            return activityInfo.comparePrice;
        }

        return "";
    }

    public List<DetailRecommendTag> getRecommendTagList() {
        return recommendTagList;
    }

    public void setRecommendTagList(List<DetailRecommendTag> recommendTagList) {
        this.recommendTagList = recommendTagList;
    }

    // 商品spu标题
    @Override
    public String getSpuTitle() {
        // Adds the schedule's titleSuffix after the base title. Optional turns a null scheduleVo,
        // or a null titleSuffix, into an empty suffix. For example, a base title "Apple" with
        // suffix "(pre)" gives "Apple(pre)", and with no schedule it gives just "Apple".
        return super.getSpuTitle() + Optional.ofNullable(scheduleVo).map(scheduleItem -> scheduleItem.titleSuffix).orElse("");
    }

    /**
     * Identity is the csu id alone. Two instances of exactly this class are equal when their
     * getCsuId values are equal, or both null, even if every other field differs. Subclass
     * instances never equal this class because getClass must match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        KMGoodsDetail that = (KMGoodsDetail) o;
        if (getCsuId() != null ? !getCsuId().equals(that.getCsuId()) : that.getCsuId() != null) {
            return false;
        }
        return true;
    }

    /**
     * Matches equals by hashing only getCsuId, with 0 for a null id, so objects that are equal by
     * id share a hash code.
     */
    @Override
    public int hashCode() {
        return getCsuId() != null ? getCsuId().hashCode() : 0;
    }

    public void setSalesErrorInfo(String salesErrorInfo) {
        this.salesErrorInfo = salesErrorInfo;
    }

    public String getSalesErrorInfo() {
        return salesErrorInfo;
    }

    /**
     * Overrides the base getter to return this class's boxed field, which may be null. canBuy and
     * isGift both treat null as the normal state.
     */
    @Override
    public Integer getSalesErrorType() {
        return salesErrorType;
    }

    public void setSalesErrorType(Integer salesErrorType) {
        this.salesErrorType = salesErrorType;
    }

    /**
     * Buying is allowed when no error type is set or the type is SALES_ERROR_TYPE_DEFAULT. The
     * types 1 (no goods), 2 (sold out) and 3 (gift) all return false, and so does any other
     * number.
     */
    public boolean canBuy() {
        if (salesErrorType == null) {
            return true;
        } else {
            return salesErrorType == SALES_ERROR_TYPE_DEFAULT;
        }
    }

    /**
     * True only for SALES_ERROR_TYPE_GIFT. The null check comes first so the boxed value is never
     * unboxed when it is missing.
     */
    public boolean isGift() {
        if (salesErrorType == null) {
            return false;
        } else {
            return salesErrorType == SALES_ERROR_TYPE_GIFT;
        }
    }

    /**
     * 是否隐藏质检评测视图
     *
     * @return true: 隐藏
     */
    public boolean hideQualityView() {
        // The view stays visible if either salesRank or qualityInfo is present. qualityTagInfo
        // plays no part in this decision.
        return salesRank == null && qualityInfo == null;
    }

    /**
     * True if either the coupon list or the unreceived coupon list from the base class passes
     * ListUtils.isNotEmpty.
     */
    public boolean hasAnyCoupon() {
        return ListUtils.isNotEmpty(getCouponList()) || ListUtils.isNotEmpty(getCouponUnreceiveList());
    }

    /**
     * Checks only the sorted coupon list, apart from the two lists that hasAnyCoupon looks at.
     */
    public boolean hasCouponSortList() {
        return ListUtils.isNotEmpty(getCouponSortList());
    }

    /**
     * Checks promotionInfo for null before touching its promotionList, so a missing promotion
     * block reads as no promotion.
     */
    public boolean hasPromotion() {
        return this.promotionInfo != null && ListUtils.isNotEmpty(this.promotionInfo.promotionList);
    }

    public String getPriceDesc() {
        return priceDesc;
    }

    public void setPriceDesc(String priceDesc) {
        this.priceDesc = priceDesc;
    }

    public KMGoodsDetailBrand getBrand() {
        return brand;
    }

    public void setBrand(KMGoodsDetailBrand brand) {
        this.brand = brand;
    }

    public List<KMLicenseBean> getLicenseList() {
        return licenseList;
    }

    public List<KMGoodsCard.GoodsTag> getTitleTagList() {
        return titleTagList;
    }

    public void setTitleTagList(List<KMGoodsCard.GoodsTag> titleTagList) {
        this.titleTagList = titleTagList;
    }

    public GoodsQualityTagInfo getQualityTagInfo() {
        return qualityTagInfo;
    }

    public void setQualityTagInfo(GoodsQualityTagInfo qualityTagInfo) {
        this.qualityTagInfo = qualityTagInfo;
    }

    public String getSalesPriceTag() {
        return salesPriceTag;
    }

    public void setSalesPriceTag(final String salesPriceTag) {
        this.salesPriceTag = salesPriceTag;
    }

    public String getMinQuantityInfo() {
        return minQuantityInfo;
    }

    public void setMinQuantityInfo(final String minQuantityInfo) {
        this.minQuantityInfo = minQuantityInfo;
    }

    public String getRecipientAddress() {
        return recipientAddress;
    }

    public void setRecipientAddress(final String recipientAddress) {
        this.recipientAddress = recipientAddress;
    }

    public SignPriceInfo getSignPriceInfo() {
        return signPriceInfo;
    }

    public void setSignPriceInfo(SignPriceInfo signPriceInfo) {
        this.signPriceInfo = signPriceInfo;
    }

    /**
     * Returns null, not an empty string, when signPriceInfo is missing or its description is
     * empty. For example, a signPriceDesc of "" gives null, so callers need one null check for the
     * no-sign-price case.
     */
    public String getSignPriceDesc() {
        if (signPriceInfo != null && !TextUtils.isEmpty(signPriceInfo.signPriceDesc)) {
            return signPriceInfo.signPriceDesc;
        }
        return null;
    }

    public KMGoodsDetailMediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public void setMediaInfo(KMGoodsDetailMediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    public KMGoodsDetailActivityInfo getActivityInfo() {
        return this.activityInfo;
    }

    /**
     * Also stamps dataTime with the current time in seconds, computed by MathUtils.safeDivide from
     * System.currentTimeMillis and 1000L. Every call, a null argument included, refreshes the
     * stamp.
     */
    public void setActivityInfo(final KMGoodsDetailActivityInfo activityInfo) {
        this.activityInfo = activityInfo;
        this.dataTime = MathUtils.safeDivide(System.currentTimeMillis(), 1000L, 0L);
    }

    public int getPricePerUnitStrategy() {
        return pricePerUnitStrategy;
    }

    public boolean showPerUnitStrategy() {
        return pricePerUnitStrategy == 1;
    }

    public void setPricePerUnitStrategy(final int pricePerUnitStrategy) {
        this.pricePerUnitStrategy = pricePerUnitStrategy;
    }

    public long getDataTime() {
        return dataTime;
    }

    public DetailQualityInfo getQualityInfo() {
        return qualityInfo;
    }

    public void setQualityInfo(DetailQualityInfo qualityInfo) {
        this.qualityInfo = qualityInfo;
    }

    public KMGoodsCard.StatisticsData getStatistics() {
        return statistics;
    }

    public void setStatistics(KMGoodsCard.StatisticsData statistics) {
        this.statistics = statistics;
    }

    /**
     * Unlike most getReport* methods, this one and getReportSellerId fall back to the empty string
     * when statistics is null. Otherwise they pass the field through String.valueOf, which gives
     * its text form.
     */
    @Override
    public String getReportFronttags() {
        if (statistics != null) {
            return String.valueOf(statistics.fronttags);
        } else {
            return "";
        }
    }

    @Override
    public String getReportSellerId() {
        if (statistics != null) {
            return String.valueOf(statistics.sellerId);
        } else {
            return "";
        }
    }

    /**
     * Returns sellerStatus exactly as stored. Only a missing statistics object produces the empty
     * string; a missing field inside statistics is passed through as it is.
     */
    @Override
    public String getReportSellerStatus() {
        if (statistics != null) {
            return statistics.sellerStatus;
        } else {
            return "";
        }
    }

    /**
     * Falls back to the literal "-999" when statistics or its warehouseId is null. The same rule
     * repeats in the out-of-stock, price and video report getters below.
     */
    @Override
    public String getReportWarehouseId() {
        if (statistics != null && statistics.warehouseId != null) {
            return statistics.warehouseId;
        } else {
            return "-999";
        }
    }

    /**
     * Returns the empty string up front unless ListUtils.isNotEmpty accepts recommendTagList.
     */
    public String getReportTagReason() {
        if (!ListUtils.isNotEmpty(recommendTagList)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        // Appends the tagReason of each tag that EqualsUtils.nonNull keeps, with a comma after
        // every one, the last included. For example, reasons a and b give "a,b,".
        Stream.of(recommendTagList)
                .filter(tag -> EqualsUtils.nonNull(tag))
                .forEach(tag -> {
                    builder.append(tag.tagReason);
                    builder.append(",");
                });

        return builder.toString();
    }

    /**
     * Calls String.valueOf only after the null check, so a missing outofstockStatus yields "-999"
     * rather than the text "null".
     */
    @Override
    public String getReportOutofstockStatus() {
        if (statistics != null && statistics.outofstockStatus != null) {
            return String.valueOf(statistics.outofstockStatus);
        } else {
            return "-999";
        }
    }

    /**
     * Follows the same "-999" fallback as getReportWarehouseId, here for the priceSecret string.
     */
    public String getReportPriceSecret() {
        if (statistics != null && statistics.priceSecret != null) {
            return statistics.priceSecret;
        } else {
            return "-999";
        }
    }

    public String getReportPricePosition() {
        if (statistics != null && statistics.pricePosition != null) {
            return statistics.pricePosition;
        } else {
            return "-999";
        }
    }

    /**
     * The real-price value is returned as a string, unchanged. "-999" replaces it only when
     * statistics or the field is null.
     */
    public String getReportPriceRealPrice() {
        if (statistics != null && statistics.priceRealPrice != null) {
            return statistics.priceRealPrice;
        } else {
            return "-999";
        }
    }

    /**
     * Uses the same fallback rule for the video tag. When present, the tag's string is returned
     * unchanged.
     */
    public String getReportVideotag() {
        if (statistics != null && statistics.videotag != null) {
            return statistics.videotag;
        } else {
            return "-999";
        }
    }

    /**
     * Video block for the detail page. Its videoDateTag reuses the goods card tag type rather than
     * holding plain text.
     */
    public static class GoodsVideo {

        public String videoDesc;

        public String videoPicUrl;

        public String videoUrl;

        public KMGoodsCard.GoodsTag videoDateTag;

        public String getVideoDesc() {
            return videoDesc;
        }

        public void setVideoDesc(String videoDesc) {
            this.videoDesc = videoDesc;
        }

        public String getVideoPicUrl() {
            return videoPicUrl;
        }

        public void setVideoPicUrl(String videoPicUrl) {
            this.videoPicUrl = videoPicUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }


        public KMGoodsCard.GoodsTag getVideoDateTag() {
            return videoDateTag;
        }

        public void setVideoDateTag(KMGoodsCard.GoodsTag videoDateTag) {
            this.videoDateTag = videoDateTag;
        }

        /**
         * Builds a debug string of all four fields. videoDateTag is printed through its own
         * toString and wrapped in quotes like the string fields.
         */
        @Override
        public String toString() {
            return "GoodsVideo{" +
                    "videoDesc='" + videoDesc + '\'' +
                    ", videoPicUrl='" + videoPicUrl + '\'' +
                    ", videoUrl='" + videoUrl + '\'' +
                    ", videoDateTag='" + videoDateTag + '\'' +
                    '}';
        }
    }

    /**
     * Live block. liveId and status are primitives, so both read 0 until they are set.
     */
    public static class GoodsLive {

        public int liveId;

        public String liveIcon;

        public String liveUrl;

        public int status;

        public int getLiveId() {
            return liveId;
        }

        public void setLiveId(int liveId) {
            this.liveId = liveId;
        }

        public String getLiveIcon() {
            return liveIcon;
        }

        public void setLiveIcon(String liveIcon) {
            this.liveIcon = liveIcon;
        }

        public String getLiveUrl() {
            return liveUrl;
        }

        public void setLiveUrl(String liveUrl) {
            this.liveUrl = liveUrl;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

}
