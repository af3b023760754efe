// Stand-in for the business pay SDK's current host settings interface (the lite settings under a newer name).
package com.meituan.android.bizpaysdk.delegate;

public interface BizPayConfigDelegate extends MTBizPayLiteConfigDelegate {
}
