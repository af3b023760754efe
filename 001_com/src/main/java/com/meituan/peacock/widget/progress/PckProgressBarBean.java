/*
 * Holds progress bar colors, corner radius and height under the name "progress"; toString renders
 * them as Gson JSON.
 */
package com.meituan.peacock.widget.progress;

import com.google.gson.Gson;
import com.meituan.peacock.PckName;
import com.meituan.robust.ChangeQuickRedirect;

@PckName(name = "progress")
public class PckProgressBarBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String barColor;
    public float borderRadius;
    public float height;
    public String progressColor;

    @Override
    public String toString() {
        return "PckProgressBarBean: " + new Gson().toJson(this);
    }
}
