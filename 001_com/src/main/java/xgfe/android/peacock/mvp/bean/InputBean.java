/*
 * Holds the input field's style values as plain public fields: colours as strings, sizes and
 * spacings as doubles. Nothing here checks or converts them.
 */
package xgfe.android.peacock.mvp.bean;

/**
 * The "input" section of mvp/stylesApp.json.
 */
public class InputBean {
    /**
     * The only float field; every size and spacing below is a double.
     */
    public float alpha;
    public String backgroundColor;
    public String iconClearColor;
    public String borderColor;
    public String textColor;
    public String hintColor;
    public String labelColor;
    public String iconColor;
    public String labelAloneTextColor;
    public double paddingHorizontal;
    public double contentPaddingVertical;
    public double fontSize;
    public double iconClearSize;
    public double iconClearSideLength;
    public double height;
    public double labelFontSize;
    public double labelWidth;
    public double labelContentSpace;
    public double iconSize;
    public double iconSpace;
    public double labelAloneFontSize;
    public double labelAloneIconSize;
    public double labelAlonePaddingTop;
    public double labelAloneContentSpace;
    public double contentClearSpace;
}
