package com.meituan.epassport.modules.bindphone.contract;

import com.meituan.epassport.modules.login.model.MobileLoginInfo;
import com.meituan.epassport.modules.login.model.RetrieveInfo;

/**
 * What the bind-phone screen asks of its presenter.
 */
public interface BindPhonePresenter {
    void sendCode(RetrieveInfo info);

    void bindPhone(MobileLoginInfo info);

    void unsubscribe();
}
