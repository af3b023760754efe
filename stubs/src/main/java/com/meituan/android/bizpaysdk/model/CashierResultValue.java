// Stand-in for the business pay SDK's cashier outcome (billing service, not rebuilt).
package com.meituan.android.bizpaysdk.model;

public enum CashierResultValue {
    CASHIER_RESULT_VALUE_SUCCESS("success", 0),
    CASHIER_RESULT_VALUE_FAIL("fail", -1),
    CASHIER_RESULT_VALUE_CANCELED("cancel", -2);

    private final String resultName;
    private final int resultCode;

    CashierResultValue(String resultName, int resultCode) {
        this.resultName = resultName;
        this.resultCode = resultCode;
    }

    public String getResultName() {
        return resultName;
    }

    public int getResultCode() {
        return resultCode;
    }
}
