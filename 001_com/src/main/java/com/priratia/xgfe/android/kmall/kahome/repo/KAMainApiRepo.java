/*
 * Declares home-page HTTP endpoints with Retrofit-style annotations. Each method maps to a
 * relative GET or POST path and returns an rx Observable of the parsed response type. The category
 * calls chain: a first-level id goes to getSecondCategory as cat1Id, and both levels go to
 * getFilterList. Goods lists are fetched by POSTing a KMReqGoodsList body.
 */
package com.priratia.xgfe.android.kmall.kahome.repo;

import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;
import com.priratia.xgfe.android.kmall.category.data.req.KMReqGoodsList;
import com.priratia.xgfe.android.kmall.category.data.resp.KMResCategoryFilterData;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResGuideList;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResPromptInfo;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResServiceInfo;
import com.priratia.xgfe.android.kmall.repo.http.KMResCategory;
import com.priratia.xgfe.android.kmall.repo.http.KMResGoodsListGoods;

import rx.Observable;

public interface KAMainApiRepo {
    @GET("api/home/serviceinfo")
    Observable<KMResServiceInfo> getHomeServiceInfo();

    @GET("api/ka/home/guide/list")
    Observable<KMResGuideList> getGuideList();

    @GET("api/home/promptinfo")
    Observable<KMResPromptInfo> fetchHomePromptInfo();

    @GET("api/ka/home/goods/category/first")
    Observable<KMResCategory> getFirstCategory();

    @GET("api/ka/home/goods/category/second")
    Observable<KMResCategory> getSecondCategory(@Query("cat1Id") Long firstCategoryId);

    /**
     * Both ids are sent as the query parameters cat1Id and cat2Id.
     */
    @GET("api/ka/home/goods/category/filter")
    Observable<KMResCategoryFilterData> getFilterList(@Query("cat1Id") Long firstCategoryId, @Query("cat2Id") Long secondCategoryId);

    @POST(value = "api/ka/home/goods/list")
    Observable<KMResGoodsListGoods> getGoodsList(@Body KMReqGoodsList reqData);
}
