/*
 * Response holder whose nested data object carries only a resultMessage string.
 */
package com.priratia.xgfe.android.kmall.cart.data.resp;

import com.meituan.robust.ChangeQuickRedirect;

public class KMResCarSwitchCsu {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Data data;

    public static class Data {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String resultMessage;
    }
}
