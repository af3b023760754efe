/*
 * Turns an SPU goods-detail response into a KMGoodsDetail response whose data holds one detail
 * picked from the SPU's csu entries. parse copies the response's code, message and status. It then
 * passes each csu entry through buildGoodsDetail, which stacks response-level, SPU-level and
 * csu-level fields onto a new KMGoodsDetail. The entry whose csu code equals the requested one is
 * chosen, with a fallback to the first built entry. Every method is static and no state is kept
 * between calls.
 */
package com.priratia.xgfe.android.kmall.repo.vo;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.priratia.xgfe.android.component.utils.EqualsUtils;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetail;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetailBase;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMResSpuGoodsDetail;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMSpuDetail;
import com.priratia.xgfe.android.kmall.repo.http.IGoodsDetailBase;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;
import com.priratia.xgfe.android.kmall.repo.http.KMResGoodsDetail;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

import java.util.List;

public final class VoConverters {
    /**
     * The envelope is created and filled before any goods lookup. So when no entry is found, the
     * caller still gets the status fields and an empty Data object instead of null. csuCode only
     * decides which spec becomes the top-level goods.
     */
    @SuppressLint("TypeForceCastDetector")
    public static KMResGoodsDetail parse(@NonNull final KMResSpuGoodsDetail dataContainer, final Long csuCode) {
        KMResGoodsDetail result = new KMResGoodsDetail();
        copyResBase(dataContainer, result);
        // Data is set here so that result.getData() is non-null when the goods are stored, and the
        // empty-shell return still carries a Data object.
        result.setData(new KMResGoodsDetail.Data());
        // 商品详情的数据主要是由cuslist构成的，
        // 这里挑出默认的商品资料后再设置回去
        final KMSpuDetail spu = dataContainer.getData().getGoods();
        // Every entry carries the same response-level and SPU-level fields. Only the csu-derived
        // fields differ between entries.
        final List<IGoodsDetailBase> allSpecs = Stream.a(spu.getCsuResVos())
                .a(csu -> buildGoodsDetail(dataContainer, spu, csu))
                .a(Collectors.a());
        // Each entry is cast back to KMGoodsDetail and tested with matchesCsuCode. A null result
        // sends control to the first-entry fallback below.
        KMGoodsDetail goodsDetail = Stream.a(allSpecs)
                .a((legacy) -> toGoodsDetail(legacy))
                .a(goods -> matchesCsuCode(csuCode, goods))
                .g()
                .c(null);
        if (goodsDetail == null) {
            // Fallback to the first built spec. For example, a request for csu code 42 against
            // entries with codes 10 and 11 yields the code-10 entry. The cast is checked at run
            // time.
            goodsDetail = (KMGoodsDetail) ListUtils.get(allSpecs, 0);
        }
        if (goodsDetail != null) {
            // The chosen detail holds the whole list, itself included.
            goodsDetail.setAllSpecGoodsList(allSpecs);
            result.getData().setGoods(goodsDetail);
            return result;
        }
        // 一件没有，我们也返回一个空壳对象吧～
        return result;
    }

    /**
     * Builds one spec entry in a fixed order: recipient address from the response data, unit-price
     * strategy from the SPU, then SPU and csu fields. A later setter would overwrite an earlier
     * one if both wrote the same property.
     */
    private static final KMGoodsDetail buildGoodsDetail(final KMResSpuGoodsDetail dataContainer, KMSpuDetail spu, KMSpuDetail.CsuResVosBean csu) {
        KMGoodsDetail goods = new KMGoodsDetail();
        copyGoodsDetailDataProp(goods, dataContainer.getData());
        // dataContainer.getData().getGoods() is the same object that parse passed in as spu.
        copyGoodsDetailGoodsProp(goods, dataContainer.getData().getGoods());
        copyGoodsDetailProp(goods, spu.getSpuResVo(), csu);
        return goods;
    }

    private static final KMGoodsDetail toGoodsDetail(IGoodsDetailBase goodsDetailBase) {
        // Class.cast throws ClassCastException when the entry is not a KMGoodsDetail, and returns
        // a null entry unchanged.
        return KMGoodsDetail.class.cast(goodsDetailBase);
    }

    private static final boolean matchesCsuCode(Long csuCode, KMGoodsDetail legacy) {
        return EqualsUtils.isEqual(legacy.getCsuCode(), csuCode);
    }

    /**
     * Copies only the three status fields; the payload is handled by the caller.
     */
    private static void copyResBase(@NonNull KMResBase from, @NonNull KMResBase to) {
        to.setCode(from.getCode());
        to.setMessage(from.getMessage());
        to.setStatus(from.getStatus());
    }

    private static void copyGoodsDetailDataProp(@NonNull KMGoodsDetail goodsDetail, @Nullable KMResSpuGoodsDetail.Data data) {
        // data is annotated nullable, so the address is read through the Optional chain rather
        // than by a direct getter call.
        Optional.b(data)
                .a(KMResSpuGoodsDetail.Data::getRecipientAddress)
                .a(goodsDetail::setRecipientAddress);
    }

    private static void copyGoodsDetailGoodsProp(KMGoodsDetail goodsDetail, KMSpuDetail kmSpuDetail) {
        goodsDetail.setPricePerUnitStrategy(kmSpuDetail.getPricePerUnitStrategy());
    }

    /**
     * Base-class fields are filled first through copyGoodsListProp, then SPU-wide fields, then
     * mostly csu-specific ones.
     */
    private static void copyGoodsDetailProp(KMGoodsDetail goodsDetail, KMSpuDetail.SpuResVoBean spuResVo, KMSpuDetail.CsuResVosBean csu) {
        copyGoodsListProp(goodsDetail, spuResVo, csu);
        goodsDetail.setSpuCode(spuResVo.getSpuCode());
        goodsDetail.setAliasName(spuResVo.getAliasName());
        goodsDetail.setMajorPropList(spuResVo.getMajorPropList());
        goodsDetail.setPropList(spuResVo.getPropList());
        goodsDetail.setGoodsVideo(spuResVo.getGoodsVideo());
        goodsDetail.setGoodsLive(spuResVo.getGoodsLive());
        goodsDetail.setDescPics(spuResVo.getDescPicUrls());
        goodsDetail.setServiceList(spuResVo.getServiceList());
        goodsDetail.setQualityReportLink(spuResVo.getQualityReportLink());
        goodsDetail.setPriceDesc(spuResVo.getPriceDesc());
        goodsDetail.setBrand(spuResVo.getBrand());
        goodsDetail.setTitleTagList(spuResVo.titleTagList);
        goodsDetail.setQualityTagInfo(spuResVo.qualityTagInfo);
        goodsDetail.setSkuDescription(spuResVo.getSpuDescription());
        goodsDetail.setSellerInfo(spuResVo.getSellerInfo());
        // The collect flag is derived from csu.getIsCollect() through passThroughBoolean and
        // defaultCollectFlag, with Integer 0 given to the last call. The cast turns the chain's
        // result back into an Integer.
        Integer isCollect = (Integer) Optional.b(csu.getIsCollect()).a(VoConverters::passThroughBoolean)
                .a(VoConverters::defaultCollectFlag).c(Integer.valueOf(0));
        goodsDetail.setIsCollect(isCollect);
        goodsDetail.setSharePicUrl(csu.getSharePicUrl());
        goodsDetail.setShareUrl(csu.getShareUrl());
        goodsDetail.setOriginPricePerUnit(csu.getOriginPricePerUnit());
        goodsDetail.setSalesPricePerUnit(csu.getSalesPricePerUnit());
        goodsDetail.setPerSpec(csu.getPerSpec());
        goodsDetail.setRemedyName(csu.getRemedyName());
        goodsDetail.setRemedyInfo(csu.getRemedyInfo());
        goodsDetail.setSignTag(csu.getSignTag());
        goodsDetail.setStockTipsInfo(csu.getStockTipsInfo());
        goodsDetail.setSpecTagContent(csu.getSpecTagContent());
        goodsDetail.setPkgList(csu.getDiscountPkgList());

        goodsDetail.setVisibleForLogin(csu.getVisibleForLogin());
        goodsDetail.setPromotionInfo(csu.getPromotionInfo());
        goodsDetail.setMinQuantity(csu.getMinQuantity());
        goodsDetail.setSalesErrorInfo(csu.getSalesErrorInfo());
        goodsDetail.setSalesErrorType(csu.getSalesErrorType());
        goodsDetail.setPackingDesc(csu.getPackingDesc());
        goodsDetail.setSalesRank(csu.getSalesRank());
        goodsDetail.setRecommendReason(csu.getRecommendReason());
        goodsDetail.setBizIndicator(csu.getBizIndicator());
        goodsDetail.setSimilarGoods(csu.getSimilarGoods());
        goodsDetail.setFoodTag(csu.getFoodTag());
        goodsDetail.setSkuCode(csu.getSkuCode());

        goodsDetail.setArrivalNotice(csu.arrivalNotice);
        goodsDetail.setSalesTimeInfo(csu.salesTimeInfo);
        goodsDetail.setSalesTipInfoList(csu.salesTipInfoList);
        goodsDetail.setEstimateArrivalTimeDesc(csu.estimateArrivalTimeDesc);

        goodsDetail.setSalesPriceTag(csu.getSalesPriceTag());
        goodsDetail.setMinQuantityInfo(csu.getMinQuantityInfo());
        goodsDetail.setScheduleType(csu.getScheduleType());
        goodsDetail.setScheduleVo(csu.getScheduleVo());
        goodsDetail.setEstimatedPriceDescList(csu.getEstimatedPriceDescList());
        goodsDetail.setSpecStateDesc(csu.getSpecStateDesc());
        goodsDetail.setSignPriceInfo(csu.getSignPriceInfo());

        // 图片视频
        goodsDetail.setMediaInfo(csu.mediaInfo);

        // 活动信息
        goodsDetail.setActivityInfo(csu.getActivityInfo());

        goodsDetail.setStatistics(csu.getStatistics());
        // recommendTagList comes from the SPU record, unlike the csu fields around it, so every
        // spec gets the same recommend tags.
        goodsDetail.setRecommendTagList(spuResVo.recommendTagList);
        goodsDetail.setQualityInfo(csu.qualityInfo);
    }

    /**
     * Unboxes the Boolean, so a null argument throws NullPointerException.
     */
    public static final boolean passThroughBoolean(Boolean from) {
        return from;
    }

    /**
     * Returns 1 for any input and ignores its argument.
     */
    public static final Integer defaultCollectFlag(Boolean from) {
        return 1;
    }

    /**
     * Fills the fields declared on KMGoodsDetailBase. Picture URLs and title come from the SPU
     * record; code, unit, specs, prices, stock and coupon lists come from the csu entry.
     */
    private static void copyGoodsListProp(KMGoodsDetailBase to, KMSpuDetail.SpuResVoBean spuResVo, KMSpuDetail.CsuResVosBean csuRes) {
        to.setPicUrls(spuResVo.getPicUrls());
        to.setSpuTitle(spuResVo.getSpuTitle());

        to.setCsuCode(csuRes.getCsuCode());
        to.setSkuUnit(csuRes.getSkuUnit());
        to.setSkuUnitSpec(csuRes.getSkuUnitSpec());
        to.setSkuSpec(csuRes.getSkuSpec());
        to.setOriginPrice(csuRes.getOriginPrice());
        // price takes the csu's sales price, while the origin price goes to originPrice above.
        to.setPrice(csuRes.getSalesPrice());
        to.setStock(csuRes.getStock());
        to.setCouponList(csuRes.getCouponList());
        to.setCouponUnreceiveList(csuRes.getCouponUnreceiveList());
        to.setCouponSortList(csuRes.getCouponSortList());
    }
}
