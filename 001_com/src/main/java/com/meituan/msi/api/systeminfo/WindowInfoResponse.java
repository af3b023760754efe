/*
 * Plain result holder for window and screen metrics: pixel ratio, window and screen sizes, status
 * bar height, safe area, and a nested _mt object for custom attributes. Fields are public and set
 * directly; no method here computes them.
 */
package com.meituan.msi.api.systeminfo;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class WindowInfoResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.register(-2822925066777146418L);
    }

    /**
     * 设备像素比
     */
    public float pixelRatio;
    /**
     * 可使用窗口宽度
     */
    public int windowWidth;
    /**
     * 可使用窗口高度
     */
    public int windowHeight;
    /**
     * 状态栏的高度
     */
    public int statusBarHeight;

    public int screenTop;

    /**
     * 安全区域信息
     */
    public SafeArea safeArea;
    /**
     * 屏幕宽度
     */
    public int screenWidth;
    /**
     * 屏幕高度
     */
    public int screenHeight;

    /**
     * 自定义属性
     */
    public WindowInfoMtParam _mt;

}
