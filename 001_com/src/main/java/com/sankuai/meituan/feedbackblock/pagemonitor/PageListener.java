package com.sankuai.meituan.feedbackblock.pagemonitor;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

import com.sankuai.meituan.feedbackblock.pagemonitor.page.Page;
import com.sankuai.meituan.feedbackblock.pagemonitor.page.PageEnterInfo;
import com.sankuai.meituan.feedbackblock.pagemonitor.page.PageExitInfo;

/**
 * 页面监听器，监听页面生命周期
 */
public interface PageListener {
    /**
     * 页面进入回调，在主线程回调
     *
     * @param enterInfo 页面进入的页面信息
     */
    @MainThread
    void onPageEnter(@NonNull PageEnterInfo enterInfo);

    /**
     * 页面预退出回调
     *
     * @param exitPage 页面
     */
    void onPagePreExit(@NonNull Page exitPage);

    /**
     * 页面更新，当前进入的页面再次进入时回调
     *
     * @param enterInfo 更新的页面信息
     */
    @MainThread
    void onPageEnterUpdated(@NonNull PageEnterInfo enterInfo);

    /**
     * 页面退出回调，在主线程回调
     *
     * @param exitInfo 页面退出的页面信息
     */
    @MainThread
    void onPageExit(@NonNull PageExitInfo exitInfo);
}
