// Stand-in for the business pay SDK's full settings interface, which the SDK reads its app values from.
package com.meituan.android.bizpaysdk.delegate;

import com.meituan.android.bizpaysdk.model.MTBizPaySDKAddJavaScriptInterfaceParam;
import com.meituan.android.bizpaysdk.model.MTBizPaySDKEvalJavaScriptParam;

public interface MTBizPayConfigDelegate extends MTBizPayLiteConfigDelegate {
    String getClientId();

    MTBizPaySDKAddJavaScriptInterfaceParam getJavaScriptInterface(String url);

    MTBizPaySDKEvalJavaScriptParam getJavaScriptString(String url);

    String getLoginType();

    String getNBColor();

    String getNBOpenType();

    String getNBPlatform();

    String getNBShowNav();

    String getNBSource();

    String getNBUUID();

    String getWebSite();
}
