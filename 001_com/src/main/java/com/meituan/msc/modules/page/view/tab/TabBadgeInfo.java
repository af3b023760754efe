/*
 * Plain data holder for one tab's badge: badge text, normal and selected icon URLs, colors and
 * label text, plus a large flag, false by default, that makes TabBadgeView size the tab icon at
 * 41dp instead of 28dp.
 */
package com.meituan.msc.modules.page.view.tab;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TabBadgeInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(6354361199391337987L);
    }

    public String badge;
    public String iconUrl;
    public String selectedIconUrl;
    public String color;
    public String selectedColor;
    public String text;
    public boolean large;

    public TabBadgeInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5568173)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5568173);
            return;
        }

        this.large = false;
    }
}
