/*
 * Request parameter selecting a visual effect mode, limited by its checker to "none" or "hidden"
 * and set to "none" on construction.
 */
package com.meituan.msi.api.screen;

import com.meituan.android.paladin.b;
import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@MsiSupport()
public class VisualEffectParam {

    public static final String VISUAL_EFFECT_NONE = "none";
    public static final String VISUAL_EFFECT_HIDDEN = "hidden";
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(-4094951120294421450L);
    }

    /**
     * The allowed set is built from the two constants above, so a new mode needs both a constant
     * and an entry here.
     */
    @MsiParamChecker(in = {VISUAL_EFFECT_NONE, VISUAL_EFFECT_HIDDEN})
    public String visualEffect;

    public VisualEffectParam() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = VisualEffectParam.changeQuickRedirect;
        // If a patch redirect supports the constructor, the call is dispatched to it and the
        // default below is not assigned.
        if (PatchProxy.isSupport(args, this, redirect, 15997193)) {
            PatchProxy.accessDispatch(args, this, redirect, 15997193);
            return;
        }
        // A new instance starts as "none" before any field is filled in.
        visualEffect = VISUAL_EFFECT_NONE;
    }
}
