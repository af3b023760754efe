/*
 * Source-retained int constants naming home tab positions, where PAUSE (-1) means no tab page is
 * shown.
 */
package com.priratia.xgfe.android.kmall.homepage;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Tab页面索引值
 */
@Retention(RetentionPolicy.SOURCE)
public @interface HomeTabsIndex {
    int PAUSE = -1; // 暂无页面

    /**
     * Values 0, 2, 3 and 4 equal the literals HomeTabsNavigator passes to
     * MainMSCActivity.switchTab.
     */
    int MAIN = 0; // 首页
    int CATEGORY = 1; // 分类
    int SHOPPING_CART = 2; // 购物车
    int ORDER = 3; // 订单列表
    int USER = 4; // 我的
}
