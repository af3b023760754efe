// Stand-in for the hot-fix SDK's patch hook (outside code, not served): a patch installed into a
// class's static changeQuickRedirect field answers for the methods it supports.
package com.meituan.robust;

public interface ChangeQuickRedirect {

    /** Whether this patch replaces the method that methodId names. */
    boolean isSupport(String methodId, Object current, Object[] args);

    /** Runs the replacement of the method that methodId names and returns its result. */
    Object accessDispatch(String methodId, Object current, Object[] args);
}
