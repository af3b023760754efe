/*
 * Holds one question text and its actionUrl as plain public fields with no logic.
 */
package com.priratia.xgfe.android.kmall.order.data.resp;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.common.proguard.KeepIt;

@KeepIt
public class OrderQuestion {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String question;
    public String actionUrl;
}
