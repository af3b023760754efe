/*
 * Abstract checked exception that declares no constructors or members of its own.
 */
package com.meituan.android.dynamiclayout.controller.exception;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class DynamicLayoutException extends Exception {
    public static ChangeQuickRedirect changeQuickRedirect;
}
