/*
 * An ApiException that also carries a Data payload of the buy-again confirmation type. The field
 * is transient, so Java serialization of the exception leaves it null on the far side.
 */
package com.priratia.xgfe.android.kmall.repo.http;

public class OrderCloneException extends ApiException {

    public transient Data data;

    public OrderCloneException(int errorCode, String errorMessage, Data data) {
        super(errorCode, errorMessage);
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    public static class Data extends KMResBuyBillAgainConfirm.Data {

    }

}
