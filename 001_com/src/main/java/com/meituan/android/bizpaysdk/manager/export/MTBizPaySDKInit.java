// Stand-in for the business-pay SDK's init task (a payment service, not rebuilt): keeps the pay
// settings the app hands in; no cashier or pay server is reached.
package com.meituan.android.bizpaysdk.manager.export;

import android.app.Application;

import java.util.List;

public class MTBizPaySDKInit {
    static volatile Application application;
    static volatile String payEnv;
    static volatile String payHost;

    public static void init(Application app, int catAppId, String bizAppName, String env, String host,
                            List payCookie, String wxAppId) {
        application = app;
        payEnv = env;
        payHost = host;
    }
}
