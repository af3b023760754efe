/*
 * Public, mutable holder of the map view's size, camera position and angles, and camera matrices,
 * for custom drawing. It has no logic, so filler and reader agree on meaning by field alone.
 */
package com.meituan.mtmap.rendersdk.layer;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

public class CustomDrawParameters {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(5035852755169049873L);
    }

    public double width;                // 地图屏幕宽
    public double height;               // 地图屏幕高

    public double latitude;             // 纬度
    public double longitude;            // 经度
    public double zoom;                 // 地图层级
    public double bearing;              // 地图水平旋转角
    public double pitch;                // 地图垂直倾斜角
    public double fieldOfView;          // 视锥角

    /**
     * These arrays stay null until assigned; their sizes are set by whoever fills them.
     */
    public double eyePosition[];        // 视点位置
    public double viewMatrix[];         // 相机的视角矩阵
    public double projectionMatrix[];   // 投影矩阵
}
