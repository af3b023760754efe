// Stand-in for the business pay SDK's parameter of a JavaScript interface to add to its pay page.
package com.meituan.android.bizpaysdk.model;

public class MTBizPaySDKAddJavaScriptInterfaceParam {
}
