package com.meituan.epassport.modules.bindphone.contract;

import com.meituan.epassport.modules.bindphone.BindPhoneContract;

/**
 * The bind-phone screen, under the name it implements.
 */
public interface BindPhoneView extends BindPhoneContract.View {
}
