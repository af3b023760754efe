/*
 * Holds button style values as public fields: three colour strings and six numbers for size,
 * corner radius, font, border and alpha.
 */
package xgfe.android.peacock.mvp.bean;

/**
 * The "button" section of mvp/stylesApp.json.
 */
public class PckButtonBean {
    public String backgroundColor;
    public String borderColor;
    public String textColor;
    public double width;
    public double height;
    public double borderRadius;
    public double fontSize;
    public double borderWidth;
    public double alpha;
}
