package com.priratia.xgfe.android.kmall.repo.http;

/**
 * Answer of the receiver's real phone: the number behind a receiver's masked one.
 */
public class KMResRealTel extends KMResBase {

    public String data;
}
