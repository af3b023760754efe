/*
 * Carries the success reply that notifyPayResult fills: trade number, pay token, cashier type and
 * the result name of the cashier outcome.
 */
package com.meituan.android.bizpaysdk.msibridge.msi;

import com.meituan.android.paladin.b;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class MTMSIRequestBizPaymentResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String trade_no;
    public String cashier_type;
    public String pay_token;
    public String pay_result;

    static {
        b.c(-2899970954491674882L);
    }
}
