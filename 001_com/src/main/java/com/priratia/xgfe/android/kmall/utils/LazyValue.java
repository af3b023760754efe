/*
 * Creates a value on the first get by calling create and returns the stored one afterwards.
 */
package com.priratia.xgfe.android.kmall.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class LazyValue<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public T value;

    public abstract T create();

    public final T get() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 10710705)) {
            return (T) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 10710705);
        }
        synchronized (this) {
            // Checked under this object's lock so concurrent callers cannot both run create; a
            // null result is not stored, so create runs again on the next get.
            if (value == null) {
                value = create();
            }
            return value;
        }
    }
}
