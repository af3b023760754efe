/*
 * Holds icon color and size under the name "icon"; toString renders them as Gson JSON.
 */
package com.meituan.peacock.widget.icon;

import com.google.gson.Gson;
import com.meituan.peacock.PckName;
import com.meituan.robust.ChangeQuickRedirect;

@PckName(name = "icon")
public class PckIconBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String color;
    public float size;

    @Override
    public String toString() {
        return "PckIconBean: " + new Gson().toJson(this);
    }
}
