// Stand-in for the MSC mini-program engine's tab-bar API (outside code, not served; the engine is not
// rebuilt): how a tab's badge looks, in dp and CSS colours.
package com.meituan.msc.modules.api.msi.tabbar;

public class BadgeStyle {
    /** Per-corner radii, in dp. */
    public static class CornerRadius {
        public float topLeft;
        public float topRight;
        public float bottomRight;
        public float bottomLeft;
    }

    public CornerRadius borderCornerRadius;
    public float borderSize;
    public float borderRadius;
    public float fontSize = 10f;
    public String fontWeight;
    public String color = "#ffffff";
    public String backgroundColor = "#ff4d4f";
    public String borderColor;
}
