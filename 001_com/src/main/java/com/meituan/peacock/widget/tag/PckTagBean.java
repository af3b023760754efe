/*
 * Holds a tag widget's style values as public fields, and its toString prints them as JSON through
 * Gson.
 */
package com.meituan.peacock.widget.tag;

import com.google.gson.Gson;
import com.meituan.peacock.PckName;
import com.meituan.robust.ChangeQuickRedirect;

@PckName(name = "tag")
public class PckTagBean {
    public String textColor;
    public String backgroundColor;
    public String borderColor;
    public float fontSize;
    public float borderRadius;
    public float borderWidth;
    public float paddingHorizontal;
    public float paddingVertical;

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String toString() {
        // A new Gson is built on each call, so the output is made from the field values held at
        // that moment.
        return "PckTagBean: " + new Gson().toJson(this);
    }
}
