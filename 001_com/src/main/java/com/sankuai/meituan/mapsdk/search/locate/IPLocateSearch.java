/*
 * Public entry point for IP location lookups that hands every call to an IPLocateSearchImpl built
 * from the given Context. Results come either back from the blocking getIPLocate or through a
 * registered OnSearchListener after getIPLocateAsync. The class keeps no state of its own beyond
 * that delegate.
 */
package com.sankuai.meituan.mapsdk.search.locate;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.meituan.mapsdk.internal.IPLocateSearchImpl;
import com.sankuai.meituan.mapsdk.mapcore.utils.MTMapException;
import com.sankuai.meituan.mapsdk.search.interfaces.IIPLocateSearch;

/**
 获取IP定位信息的操作接口类。
 调用getIPLocateAsync方法,传递IPLocateQuery，执行异步检索回调。
 调用setOnSearchListener方法,传递OnSearchListener对象，处理异步方法获取 IPLocateResult对象。
 */
public final class IPLocateSearch implements IIPLocateSearch {

    /**
     获取ip定位检索结果回调接口。
     */
    public interface OnSearchListener {
        /**
         根据搜索条件查询获取ip定位信息。

         @param query  ip定位搜索条件query参数。
         @param result ip定位查询的结果。
         @param status 查询返回码。
         */
        void onIPLocateSearched(IPLocateQuery query, IPLocateResult result, int status);
    }

    /**
     * The one delegate that all three operations forward to, set in the constructor.
     */
    private IIPLocateSearch mIPLocateSearch;

    static {
        PaladinLoader.register(8115822023864375024L);
    }

    /**
     构造函数。
     */
    public IPLocateSearch(@NonNull final Context context) {
        // The field is still null when the constructor runs, so this branch is always taken and
        // each instance gets its own IPLocateSearchImpl.
        if (mIPLocateSearch == null) {
            mIPLocateSearch = new IPLocateSearchImpl(context);
        }
    }

    /**
     Ip 定位检索。

     @param query 检索参数配置类。
     */
    @Override
    public void getIPLocateAsync(@NonNull final IPLocateQuery query) {
        // Returns at once; any result reaches the caller only through the listener given to
        // setOnSearchListener.
        if (mIPLocateSearch != null) mIPLocateSearch.getIPLocateAsync(query);
    }

    @Override
    public void setOnSearchListener(OnSearchListener listener) {
        if (mIPLocateSearch != null) mIPLocateSearch.setOnSearchListener(listener);
    }

    /**
     Ip 定位检索。

     @param query 检索参数配置类。
     @throws com.sankuai.meituan.mapsdk.mapcore.utils.MTMapException
     */
    @Override
    public IPLocateResult getIPLocate(@NonNull final IPLocateQuery query) throws MTMapException {
        // Returns the delegate's result unchanged and lets any MTMapException it throws reach the
        // caller; without a delegate it returns null instead.
        return mIPLocateSearch != null ? mIPLocateSearch.getIPLocate(query) : null;
    }
}
