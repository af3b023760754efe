package com.meituan.msi.extend;

/**
 * What an extended API call came to: whether an extension took the call (then the base bridge
 * doesn't answer it), and the extension's answer.
 */
public class ExtendResult<R> {
    public final boolean handled;
    public R data;

    public ExtendResult() {
        this(false);
    }

    public ExtendResult(boolean handled) {
        this.handled = handled;
    }
}
