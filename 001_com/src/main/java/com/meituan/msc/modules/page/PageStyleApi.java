package com.meituan.msc.modules.page;

import com.meituan.msc.modules.manager.MSCMethod;

/**
 * 页面样式相关能力的接口定义
 */
public interface PageStyleApi {

    /**
     * 启动下拉刷新
     */
    @MSCMethod
    void startPullDownRefresh();

    /**
     * 关闭页面下拉刷新
     */
    @MSCMethod
    void stopPullDownRefresh();

    /**
     * 设置页面背景色
     */
    @MSCMethod
    void setBackgroundColor(int color);

    /**
     * 设置下拉背景区域的样式
     */
    @MSCMethod
    void setBackgroundTextStyle(boolean isDark);

    /**
     * 是否禁用页面滚动回弹
     */
    @MSCMethod
    void disableScrollBounce(boolean disabled);
}
