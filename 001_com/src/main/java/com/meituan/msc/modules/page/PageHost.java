/*
 * Holds the list of pages shown in a container ViewGroup, with lookup by index or exposed view id,
 * the current page and index, and the page count and stack depth. It joins PageNavigator and
 * NavigationListener, so one host both performs navigation and is told about it. It can also
 * rebuild a page from a SavedPageInfo.
 */
package com.meituan.msc.modules.page;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.meituan.msc.modules.api.msi.navigation.NavigationCallback;
import com.meituan.msc.modules.navigation.NavigationListener;
import com.meituan.msc.modules.page.reload.SavedPageInfo;

import java.util.List;

public interface PageHost extends PageNavigator, NavigationListener {
    @Deprecated
    PageState getPageState();

    PageApi getTopPage();

    Boolean isDestroyedFlag();

    List<Integer> getPageIds();

    void setLoading(boolean show);

    List<Page> getPageList();

    boolean hasPage(int exposedViewId);

    PageApi getPageAt(int index);

    PageApi getCurrentPage();

    void setCurrentIndex(int index);

    ViewGroup getViewGroup();

    int getPageCount();

    void restorePage(SavedPageInfo pageInfo, long routeTime, @NonNull NavigationCallback callback);

    void setTitle(String title);

    void onStop();

    boolean isActive();

    int getStackDepth();
}
