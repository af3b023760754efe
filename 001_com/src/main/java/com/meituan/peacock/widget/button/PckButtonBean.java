/*
 * Holds button style values under the name "button". PckButton converts width, height, border
 * width and radius to pixels, and parses the color strings. toString renders the instance fields
 * as Gson JSON.
 */
package com.meituan.peacock.widget.button;

import com.google.gson.Gson;
import com.meituan.peacock.PckName;
import com.meituan.robust.ChangeQuickRedirect;

@PckName(name = "button")
public class PckButtonBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String backgroundColor;
    public String borderColor;
    public float borderRadius;
    public float borderWidth;
    public float fontSize;
    public float height;
    public float width;
    public String textColor;
    /**
     * Applied with setAlpha while the button is built, before any disabled alpha replaces it.
     */
    public float alpha;

    @Override
    public String toString() {
        return "PckButtonBean: " + new Gson().toJson(this);
    }
}
