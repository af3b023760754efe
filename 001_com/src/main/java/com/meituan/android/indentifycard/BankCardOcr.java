package com.meituan.android.indentifycard;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BankCardOcr {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Runs the native card OCR on the given frame.
     *
     * @return the native result, or 0 if the library could not be loaded or the call failed
     */
    public int recognizeCard(int format, int mode, int[] width, int[] height, int[] imgFrame, int[] detectRect) {
        // Hands the call to an installed hot-fix patch, if there is one
        if (PatchProxy.isSupport(new Object[]{new Integer(format), new Integer(mode), width, height, imgFrame, detectRect}, this, patchRedirect, false, "a14fd934cdb89816a1cbf0cbb2655de7", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, int[].class, int[].class, int[].class, int[].class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(format), new Integer(mode), width, height, imgFrame, detectRect}, this, patchRedirect, false, "a14fd934cdb89816a1cbf0cbb2655de7", new Class[]{Integer.TYPE, Integer.TYPE, int[].class, int[].class, int[].class, int[].class}, Integer.TYPE)).intValue();
        }
        // Stays 0 when loading or the native call throws, so 0 means failure, and a native result
        // of 0 looks the same.
        int ret = 0;
        // Throwable is caught because a missing library or symbol raises UnsatisfiedLinkError,
        // which is an Error.
        try {
            /** 加载算法库 */
            System.loadLibrary("CardOcr");
            // The load runs on every call, but the runtime ignores repeat loads of the same
            // library.
            ret = cardOcr(format, mode, width, height, imgFrame, detectRect);
        } catch (Throwable err) {
        }

        return ret;
    }

    public BankCardOcr() {
        // Hands the call to an installed hot-fix patch, if there is one
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c7c627dbc87233fea5545888cc74e449", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c7c627dbc87233fea5545888cc74e449", new Class[0], Void.TYPE);
        }
    }

    /**
     * Calling this directly skips the load in recognizeCard and throws UnsatisfiedLinkError if
     * CardOcr isn't loaded yet.
     */
    public native int cardOcr(int format, int mode, int[] width, int[] height, int[] imgFrame, int[] detectRect);
}
