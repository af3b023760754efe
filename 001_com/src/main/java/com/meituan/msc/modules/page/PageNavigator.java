/*
 * Route operations on the page stack, each able to throw ApiException; all except setTabNavigation
 * take a route start time and a non-null callback for the result.
 */
package com.meituan.msc.modules.page;

import android.support.annotation.NonNull;

import com.meituan.msc.modules.api.ApiException;
import com.meituan.msc.modules.api.msi.navigation.NavigationCallback;

public interface PageNavigator {
    void navigateBack(String trigger, long routeTime, @NonNull NavigationCallback callback) throws ApiException;

    void reLaunch(String url, long routeTime, @NonNull NavigationCallback callback) throws ApiException;

    void redirectTo(String url, long routeTime, @NonNull NavigationCallback callback) throws ApiException;

    /**
     * @param routeTime 路由开始时间
     * @param tabIndex  tab页面index
     */
    void setTabNavigation(int tabIndex, boolean isSelected, long routeTime) throws ApiException;

    /**
     * Unlike the other routes, it also takes a boxed Integer view id next to the url.
     */
    void switchTab(String url, Integer webViewId, long routeTime, @NonNull NavigationCallback callback) throws ApiException;
}
