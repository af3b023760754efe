/*
 * A serializable holder for one lock flag, false on construction and read or written through a
 * plain getter and setter.
 */
package com.meituan.android.mrn.debug;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public class BundleDebugInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean isLocked;

    public BundleDebugInfo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When PatchProxy reports a redirect, the dispatch runs instead and the body is skipped.
        // isLocked still starts false either way, because that is a boolean field's default.
        if (PatchProxy.isSupport(objArr, this, redirect, false, "fe0c8a00b8546e3792332414ddfdaa82", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "fe0c8a00b8546e3792332414ddfdaa82");
            return;
        }
        this.isLocked = false;
    }

    public boolean isLocked() {
        return this.isLocked;
    }

    public void setLocked(boolean locked) {
        this.isLocked = locked;
    }
}
