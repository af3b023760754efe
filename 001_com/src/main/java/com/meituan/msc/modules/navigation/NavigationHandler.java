package com.meituan.msc.modules.navigation;

import android.support.annotation.NonNull;

import com.meituan.msc.modules.api.ApiException;
import com.meituan.msc.modules.api.msi.navigation.NavigationCallback;
import com.meituan.msc.modules.page.PageNavigator;

/**
 * Adds navigateTo to the PageNavigator routes; viewId may be null when no page triggered the jump.
 */
public interface NavigationHandler extends PageNavigator {
    /**
     * @param url       跳转路由
     * @param viewId    触发跳转的页面id，没有则填null
     * @param routeTime 路由开始时间
     * @param callback  跳转结果回调
     */
    void navigateTo(String url, Integer viewId, long routeTime, @NonNull NavigationCallback callback) throws ApiException;
}
