package xgfe.android.peacock.mvp.bean;

/**
 * The "badge" section of mvp/stylesApp.json: sizes in dp, colours as "#RRGGBB".
 */
public class BadgeAttr {
    public String backgroundColor;
    public String textColor;
    public double fontSize;
    public double height;
    public double dotSize;
}
