// Stand-in for the business pay SDK's parameter of a script to run in its pay page.
package com.meituan.android.bizpaysdk.model;

public class MTBizPaySDKEvalJavaScriptParam {
}
