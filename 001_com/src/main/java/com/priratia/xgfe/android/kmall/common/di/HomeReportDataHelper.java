/*
 * Builds KMReportData tracking objects for the home, shopping-cart and profile pages. The base
 * data comes either from a given object or from the JSON extra "KMReportData" in an activity's
 * intent, and it falls back to a new empty object. forMain, forShoppingCart and forUser ignore
 * that base and start fresh with index "0". The collection, promotion and list variants build on
 * the base and set a matching addSource and source pair.
 */
package com.priratia.xgfe.android.kmall.common.di;

import android.app.Activity;
import android.content.Intent;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Predicate;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.priratia.xgfe.android.kmall.common.statistics.KMReportData;
import com.priratia.xgfe.android.kmall.repo.vo.AddSourceEnum;
import com.priratia.xgfe.android.kmall.repo.vo.SourceEnum;

public class HomeReportDataHelper {

    private KMReportData kmReportData;

    public HomeReportDataHelper(KMReportData reportData) {
        // A null argument becomes an empty object, so later calls never pass null to the
        // KMReportData constructor.
        this.kmReportData = Optional.ofNullable(reportData).orElse(new KMReportData());
    }

    public HomeReportDataHelper(Activity activity) {
        SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The chain ends in a new empty object when the activity is null, when no
        // SerializationService is registered, or when json2Object returns null, because map turns
        // a null result into an empty Optional.
        kmReportData = Optional.ofNullable(activity)
                .filter((Predicate<Activity>) (current) -> null != serializationService)
                .map((Function<Activity, Intent>) current -> current.getIntent())
                .map((Function<Intent, KMReportData>) intent -> serializationService.json2Object(intent.getStringExtra("KMReportData"), KMReportData.class))
                .orElse(new KMReportData());
    }

    /**
     * 首页列表的埋点数据
     */
    public KMReportData forMain() {
        // Starts from a new object, so the base data from the constructor is not carried over.
        return new KMReportData().valCid("page_csu_list").index("0");
    }

    /**
     * 首页收藏商品的埋点数据
     */
    public KMReportData forMainCollection() {
        // Unlike forMain, this builds on the base data, so fields decoded from the intent go along
        // with the collect source.
        return new KMReportData(kmReportData).valCid("page_csu_list").addSource(AddSourceEnum.COLLECT).source(SourceEnum.COLLECT);
    }

    /**
     * 首页促销模块的埋点数据
     */
    public KMReportData forMainPromotion() {
        return new KMReportData(kmReportData).valCid("page_csu_list").addSource(AddSourceEnum.PROMOTION).source(SourceEnum.PROMOTION);
    }

    /**
     * 首页商品列表的埋点数据
     */
    public KMReportData forMainPageList() {
        return new KMReportData(kmReportData).valCid("page_csu_list").addSource(AddSourceEnum.CSULIST).source(SourceEnum.CSULIST);
    }

    /**
     * 购物车页的埋点数据
     */
    public KMReportData forShoppingCart() {
        return new KMReportData().valCid("page_shop").index("0");
    }

    /**
     * 个人页的埋点数据
     */
    public KMReportData forUser() {
        return new KMReportData().valCid("page_profile").index("0");
    }
}
