/*
 * Ties a page's renderer to the View that hosts it and signals when rendering is ready.
 */
package com.meituan.msc.modules.page;

import android.view.View;

import com.meituan.msi.page.IPage;

public interface PageRenderer {

    /**
     * @param view 渲染页面的容器。
     */
    void bindView(View view, IPage.Callback callback);

    void onRenderReady();

    /**
     * 获取渲染层页面所在的view
     */
    View getPageView();

}
