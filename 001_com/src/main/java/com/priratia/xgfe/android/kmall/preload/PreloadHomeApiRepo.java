package com.priratia.xgfe.android.kmall.preload;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;
import com.priratia.xgfe.android.kmall.homepage.data.req.KMReqHomeFeed;

/**
 * 首页接口的预加载
 */
public interface PreloadHomeApiRepo {

    /**
     * 皮肤接口
     */
    @GET("api/home/skin")
    Call<ResponseBody> getSkinInfo(@Query("ka") boolean ka, @Query("mmpPrefetch") int mmpPrefetch);


    /**
     * 金刚位列表
     */
    @GET("api/home/category/list")
    Call<ResponseBody> getABKingKongList(@Query("mmpPrefetch") int mmpPrefetch);

    /**
     * 一级栏位
     */
    @GET("api/home/middle/show")
    Call<ResponseBody> getABPrimaryBannerList(@Query("mmpPrefetch") int mmpPrefetch);

    /**
     * 二级栏位接口
     */
    @GET("api/shepherd/shelf/home/column/list")
    Call<ResponseBody> getHomeColumnList();

    /**
     * 信息流
     */
    @POST("api/home/goods/list/feed")
    Call<ResponseBody> getHomeFeedList(@Body KMReqHomeFeed request);
}
