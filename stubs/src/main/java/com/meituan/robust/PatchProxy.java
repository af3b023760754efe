// Stand-in for the hot-fix SDK's dispatcher (outside code, not served). Every patched method opens
// with isSupport: when a redirect is installed and supports the method, accessDispatch runs the
// replacement and the original body is skipped; else the original body runs.
package com.meituan.robust;

public final class PatchProxy {

    private PatchProxy() {
    }

    public static boolean isSupport(Object[] args, Object current, ChangeQuickRedirect redirect,
                                    boolean isStatic, String methodId, long bits) {
        return redirect != null && redirect.isSupport(methodId, isStatic ? null : current, args);
    }

    public static boolean isSupport(Object[] args, Object current, ChangeQuickRedirect redirect,
                                    boolean isStatic, String methodId, long bits,
                                    Class[] paramTypes, Class returnType) {
        return isSupport(args, current, redirect, isStatic, methodId, bits);
    }

    public static boolean isSupport(Object[] args, Object current, ChangeQuickRedirect redirect, long methodId) {
        return isSupport(args, current, redirect, false, Long.toString(methodId), 0L);
    }

    public static Object accessDispatch(Object[] args, Object current, ChangeQuickRedirect redirect,
                                        boolean isStatic, String methodId) {
        return redirect.accessDispatch(methodId, isStatic ? null : current, args);
    }

    public static Object accessDispatch(Object[] args, Object current, ChangeQuickRedirect redirect,
                                        boolean isStatic, String methodId,
                                        Class[] paramTypes, Class returnType) {
        return accessDispatch(args, current, redirect, isStatic, methodId);
    }

    public static Object accessDispatch(Object[] args, Object current, ChangeQuickRedirect redirect, long methodId) {
        return accessDispatch(args, current, redirect, false, Long.toString(methodId));
    }
}
