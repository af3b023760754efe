/*
 * Supplies one shared toast style object, built on the first request. It first asks the style
 * loader for a toast style, and if that returns null it fills a new instance with fixed defaults.
 * Later calls return the cached object without loading again. The method is synchronized, so
 * concurrent first calls build only one instance.
 */
package com.meituan.peacock.widget.toast;

import android.content.Context;

import com.google.gson.Gson;
import com.meituan.peacock.PckName;
import com.meituan.peacock.PckStyleLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@PckName(name = "toast")

public class PckToastBean {
    public float maxWidth;
    public float fontSize;
    public float iconSize;
    public float iconTextSpace;
    public String iconColor;
    public String backgroundColor;
    public float borderRadius;
    public String textColor;
    public float padding;
    /**
     * Cached result of getInstance; it stays null until the first call.
     */
    public static PckToastBean instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static synchronized PckToastBean getInstance(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Robust hotfix dispatch
        if (PatchProxy.isSupport(args, null, redirect, true, "2a1ae0ba75ace8203761a3fcbd272595", 4611686018427387904L)) {
            return (PckToastBean) PatchProxy.accessDispatch(args, null, redirect, true, "2a1ae0ba75ace8203761a3fcbd272595");
        }
        if (instance == null) {
            instance = PckStyleLoader.getInstance(context).loadStyle(PckToastBean.class, "");
            // Nothing here resets instance once it is set, so a style that becomes available later
            // is not picked up.
            if (instance == null) {
                // Defaults used when no style is configured
                instance = new PckToastBean();
                PckToastBean pckToastBean = instance;
                pckToastBean.backgroundColor = "#b3000000";
                pckToastBean.borderRadius = 8.0f;
                pckToastBean.textColor = "#FFFFFF";
                pckToastBean.padding = 15.0f;
                pckToastBean.iconTextSpace = 7.0f;
                pckToastBean.fontSize = 14.0f;
                pckToastBean.iconSize = 36.0f;
                pckToastBean.iconColor = "#FFFFFF";
                pckToastBean.maxWidth = 340.0f;
            }
        }
        return instance;
    }

    @Override
    public String toString() {
        return "PckToastBean: " + new Gson().toJson(this);
    }
}
