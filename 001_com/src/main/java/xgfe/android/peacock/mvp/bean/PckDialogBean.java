/*
 * Public fields only: colour strings for the title and both buttons, and numbers for width, corner
 * radius, padding, title, content and button sizes.
 */
package xgfe.android.peacock.mvp.bean;

/**
 * The "dialog" and "popup" sections of mvp/stylesApp.json.
 */
public class PckDialogBean {
    public String titleColor;
    public String negativeButtonColor;
    public String positiveButtonColor;
    public double width;
    public double cornerRadius;
    public double padding;
    public double titleSize;
    public double contentSize;
    public double buttonHeight;
    public double buttonTextSize;
}
