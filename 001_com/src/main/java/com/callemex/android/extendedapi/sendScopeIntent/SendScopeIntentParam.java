/*
 * Holds the scope key; a null or empty value opens this app's settings page.
 */
package com.callemex.android.extendedapi.sendScopeIntent;

import com.meituan.msi.annotations.MsiSupport;

/**
 * 系统设置参数
 **/
@MsiSupport
public class SendScopeIntentParam {
    public String scope;

}
