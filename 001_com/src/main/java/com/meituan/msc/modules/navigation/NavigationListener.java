package com.meituan.msc.modules.navigation;

/**
 * Told of each navigation's url, action and target view id, then of its end.
 */
public interface NavigationListener {

    /**
     * 跳转消息监听
     *
     * @param url      路由
     * @param action   动作
     * @param viewIdTo 要打开/跳转的页面
     */
    void onNavigate(String url, String action, long viewIdTo);

    /**
     * 跳转结束
     */
    void onNavigationEnd();
}
