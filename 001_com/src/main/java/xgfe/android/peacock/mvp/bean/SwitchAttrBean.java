/*
 * Public fields only: four colour strings for border, on, off and tint, and numbers for width,
 * height, corner radius and spin size.
 */
package xgfe.android.peacock.mvp.bean;

/**
 * The "switch" section of mvp/stylesApp.json.
 */
public class SwitchAttrBean {
    public String borderColor;
    public String onColor;
    public String tintColor;
    public String offColor;
    public double width;
    public double height;
    public double borderRadius;
    public double spinSize;
}
