/*
 * Concrete DynamicLayoutException; with no constructor declared, only the default no-argument one
 * exists.
 */
package com.meituan.android.dynamiclayout.controller.exception;

import com.meituan.robust.ChangeQuickRedirect;

public class RootViewCheckFailedException extends DynamicLayoutException {
    public static ChangeQuickRedirect changeQuickRedirect;
}
