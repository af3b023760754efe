package com.priratia.xgfe.android.kmall.pay.postintercept;

/** The pay web view's interception: what it takes before a load, and what it is handed after one failed. */
public interface PostInterceptListener {

    boolean shouldIntercept(String url);

    void onIntercepted(String url);
}
