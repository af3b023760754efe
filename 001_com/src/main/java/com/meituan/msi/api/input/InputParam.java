/*
 * Settings for a native input box. Unset fields keep their initial values: fontSize and maxlength
 * are 16, color is 0 and every string is null.
 */
package com.meituan.msi.api.input;

import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class InputParam {
    public static ChangeQuickRedirect changeQuickRedirect;
    //输入框的初始内容
    public String value;
    //输入框为空时占位符
    public String placeholder;
    //键盘类型
    public String type;
    //输入框字体大小
    public double fontSize = 16;
    //输入框字体颜色
    public int color;
    //最大长度,默认16
    public int maxlength = 16;
    //输入框对齐方式
    public String textAlign;
    //输入框字体粗细
    public String fontStyle;
}
