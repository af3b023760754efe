package xgfe.android.peacock.mvp.bean;

/**
 * The "checkbox" section of mvp/stylesApp.json.
 */
public class PckCheckBoxBean {
    public String color;
    public double size;
    public boolean disabled;
    public boolean checked;
    public float opacity;
}
