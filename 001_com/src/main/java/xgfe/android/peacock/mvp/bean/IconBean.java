package xgfe.android.peacock.mvp.bean;

/**
 * The "icon" section of mvp/stylesApp.json.
 */
public class IconBean {
    public String color;
    public double size;
}
