package com.meituan.msi.extend;

import com.meituan.msi.bean.MsiContext;

/**
 * An extension that answers on the calling thread.
 */
public abstract class SyncExtension<P, R> extends BaseExtension {
    public abstract R invoke(MsiContext context, P param);
}
