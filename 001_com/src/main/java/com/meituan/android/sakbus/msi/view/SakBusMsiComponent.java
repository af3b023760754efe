/*
 * Registers "SAKBusView" as an MSI component in the "mtpay" scope with SakBusMsiComponentParam as
 * its properties; the class body adds no behavior.
 */
package com.meituan.android.sakbus.msi.view;

import android.widget.FrameLayout;

import com.meituan.android.paladin.b;
import com.meituan.msi.annotations.MsiComponent;
import com.meituan.msi.component.IMsiComponent;
import com.meituan.robust.ChangeQuickRedirect;

@MsiComponent(name = "SAKBusView", property = SakBusMsiComponentParam.class, scope = "mtpay")
public class SakBusMsiComponent extends FrameLayout implements IMsiComponent<SakBusMsiComponentParam> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(-6850452908884801255L);
    }

    /**
     * Protected, so only subclasses or this package can call it.
     */
    protected SakBusMsiComponent() {
        super(null);
    }
}
