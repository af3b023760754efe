/*
 * Unchecked exception thrown when a host context lacks a required listener interface; its message
 * names the context and that interface.
 */
package com.priratia.xgfe.android.kmall.view.splash;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;

public class FragmentListenerException extends RuntimeException {
    public static ChangeQuickRedirect changeQuickRedirect;

    public FragmentListenerException(Context context, Class<?> cls) {
        super(context.toString() + " must implement " + cls.getSimpleName());
    }
}
