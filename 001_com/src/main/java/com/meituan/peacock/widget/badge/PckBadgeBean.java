/*
 * Holds badge style values, with colors as strings and sizes as floats, under the name "badge";
 * toString labels the bean and renders its instance fields as Gson JSON.
 */
package com.meituan.peacock.widget.badge;

import com.google.gson.Gson;
import com.meituan.peacock.PckName;
import com.meituan.robust.ChangeQuickRedirect;

@PckName(name = "badge")
public class PckBadgeBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String backgroundColor;
    public float dotSize;
    public float fontSize;
    public float height;
    public float paddingHorizontal;
    public String textColor;

    @Override
    public String toString() {
        return "PckBadgeBean: " + new Gson().toJson(this);
    }
}
