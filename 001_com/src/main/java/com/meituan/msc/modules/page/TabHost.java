/*
 * Tab bar access for a container: listener wiring, the bar itself, whether a path is a tab, and
 * bar visibility.
 */
package com.meituan.msc.modules.page;

import com.meituan.msc.modules.container.TabBarListener;
import com.meituan.msc.modules.page.view.tab.TabBar;

public interface TabHost {
    void setTabBarListener(TabBarListener tabBarListener);

    TabBar getTabBar();

    boolean isTabPath(String path);

    boolean isTabBarVisible();

    String getCurrentPagePath();
}
