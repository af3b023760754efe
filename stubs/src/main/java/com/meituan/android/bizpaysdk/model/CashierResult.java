// Stand-in for the business pay SDK's cashier result (billing service, not rebuilt).
package com.meituan.android.bizpaysdk.model;

public class CashierResult {
    public CashierResultValue cashierResultValue;
    public String tradeNo;
    public String payToken;
    public String cashierType;
    public long errorCode;
    public String resultMsg;
    public int cashierErrorCode;
    public String cashierErrorMsg;
    public String extraData;

    public CashierResult(CashierResultValue cashierResultValue, String tradeNo, String payToken) {
        this.cashierResultValue = cashierResultValue;
        this.tradeNo = tradeNo;
        this.payToken = payToken;
        this.errorCode = cashierResultValue.getResultCode();
        this.resultMsg = cashierResultValue.getResultName();
    }

    @Override
    public String toString() {
        return "CashierResult{" + cashierResultValue.getResultName() + ", tradeNo=" + tradeNo + ", errorCode=" + errorCode + "}";
    }
}
