/*
 * Holds checkbox style values and carries "checkbox" as both its PckName and its StyleKey;
 * toString labels the bean and renders its instance fields as Gson JSON.
 */
package com.meituan.peacock.widget.checkbox;

import com.google.gson.Gson;
import com.meituan.peacock.PckName;
import com.meituan.peacock.StyleKey;
import com.meituan.robust.ChangeQuickRedirect;

@PckName(name = "checkbox")
@StyleKey("checkbox")
public class PckCheckBoxBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public float alpha;
    public String backgroundColor;
    public String checkedIconColor;
    public String iconColor;
    public float size;
    public String textColor;
    @Override
    public String toString() {
        return "PckCheckBoxBean: " + new Gson().toJson(this);
    }
}
