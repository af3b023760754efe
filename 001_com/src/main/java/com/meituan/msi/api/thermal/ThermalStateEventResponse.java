/*
 * Carries the value dispatched with onThermalStateChangeEvent: the mapped thermal level 1 to 4, or
 * -1 when unknown.
 */
package com.meituan.msi.api.thermal;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class ThermalStateEventResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.register(4018193222747432571L);
    }

    public int thermalState;
}
