/*
 * Holds the fields of an mtBizPaymentRequest call as public strings, which mtRequestBizPayment
 * reads one by one and passes on to MTBizPayManager.pay.
 */
package com.meituan.android.bizpaysdk.msibridge.msi;

import com.meituan.android.paladin.b;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@MsiSupport
public class MTMSIRequestBizPaymentParams {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String cashier_type;
    public String pay_token;
    public String trade_no;

    /**
     * Turned into a Map with MapUtils.toMap before it is passed to pay.
     */
    public String extra_data;
    public String biz_name;
    public String biz_version;
    public String biz_token;
    public String client_id;
    public String env;
    public String login_type;
    public String pay_cashier_sdk_source;
    public String nb_show_nav;

    static {
        b.c(-8838002412135430578L);
    }

    public MTMSIRequestBizPaymentParams() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MTMSIRequestBizPaymentParams.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2409924)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2409924);
            return;
        }
        // Starting values are env "prod", FLOATING_CASHIER, and "1" for client and login type. The
        // other fields start null, and only source, biz name and biz version get an "unknown"
        // substitute when empty.
        this.env = "prod";
        this.cashier_type = "FLOATING_CASHIER";
        this.client_id = "1";
        this.login_type = "1";
    }
}
