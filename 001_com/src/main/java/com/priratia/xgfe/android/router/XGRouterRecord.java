package com.priratia.xgfe.android.router;

/** What the router opened for a link. */
public class XGRouterRecord {
    public final String url;

    public XGRouterRecord(String url) {
        this.url = url;
    }
}
