/*
 * Callbacks through which the WeChat binding presenter reports installation, authorization and
 * bind results to its UI.
 */
package com.meituan.epassport.thirdparty.bindwx;

import com.meituan.epassport.base.ui.FragmentHost;

public interface BindWxView extends FragmentHost {

    void showAuthFailed();

    void showBindError(Throwable e);

    void showBindSuccess();

    void setWxAvailable(boolean isAvailable);
}
