/*
 * Holds message style values (colors, font size, height, padding) under the name "message";
 * toString renders them as Gson JSON after a label.
 */
package com.meituan.peacock.widget.message;

import com.google.gson.Gson;
import com.meituan.peacock.PckName;
import com.meituan.robust.ChangeQuickRedirect;

@PckName(name = "message")
public class PckMessageBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String backgroundColor;
    public float fontSize;
    public float height;
    public float padding;
    public String textColor;

    @Override
    public String toString() {
        return "PckMessageBean: " + new Gson().toJson(this);
    }
}
