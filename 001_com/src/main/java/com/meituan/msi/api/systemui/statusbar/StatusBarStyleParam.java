/*
 * Request body for setStatusBarStyle: style selects the status bar text mode, and backgroundColor,
 * when not empty, is the color string handed to Color.parseColor.
 */
package com.meituan.msi.api.systemui.statusbar;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@MsiSupport
public class StatusBarStyleParam {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.register(2207195318475410313L);
    }

    public static final String STYLE_BLACK = "black";
    public static final String STYLE_WHITE = "white";

    /**
     * The checker annotation lists black and white as the allowed values; StatusBarApi treats
     * black as light and every other value as not light.
     */
    @MsiParamChecker(in = {STYLE_BLACK, STYLE_WHITE})
    public String style;
    public String backgroundColor;

    @Override
    @NonNull
    public String toString() {
        Object[] objects = new Object[]{};

        ChangeQuickRedirect changeQuickRedirect = StatusBarStyleParam.changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, changeQuickRedirect, 779781)) {
            return (String) PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 779781);
        }
        // Output names only style, e.g. StatusBarStyleParam{style='black'}; backgroundColor is not
        // printed.
        return "StatusBarStyleParam{" +
                "style='" + style + '\'' +
                '}';
    }
}
