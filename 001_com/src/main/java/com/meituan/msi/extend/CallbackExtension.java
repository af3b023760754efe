package com.meituan.msi.extend;

import com.meituan.msi.bean.MsiContext;

/**
 * An extension that answers later, through the callback it is given.
 */
public abstract class CallbackExtension<P, R> extends BaseExtension {

    /** Where the extension's answer goes. */
    public interface Callback<R> {
    }

    public abstract void invoke(MsiContext context, P param, Callback<R> callback);
}
