/*
 * Holds link style values as public fields: four colour strings and three numbers for font size,
 * spacing and title width.
 */
package xgfe.android.peacock.mvp.bean;

/**
 * The "link" section of mvp/stylesApp.json.
 */
public class LinkBean {
    public String backgroundColor;
    public String titleColor;
    public String highLightContentColor;
    public String defaultContentColor;
    public double fontSize;
    public double spaceWidth;
    public double maxTitleWidth;
}
