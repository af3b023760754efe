/*
 * Holds switch style values under the name "switch". PckSwitch converts the sizes through
 * PckUtils.toPixel and derives the thumb inset from height minus spinSize, halved. toString
 * renders the fields as Gson JSON.
 */
package com.meituan.peacock.widget.switcher;

import com.google.gson.Gson;
import com.meituan.peacock.PckName;
import com.meituan.robust.ChangeQuickRedirect;

@PckName(name = "switch")
public class PckSwitchBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public float alpha;
    public String backgroundColor;
    public String borderColor;
    public float height;
    public String offColor;
    public String spinBorderColor;
    public float spinBorderWidth;
    public String spinColor;
    public float spinSize;
    public float width;
    @Override
    public String toString() {
        return "PckSwitchBean: " + new Gson().toJson(this);
    }
}
