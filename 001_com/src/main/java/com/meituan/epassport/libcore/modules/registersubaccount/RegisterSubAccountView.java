/*
 * Callbacks RegisterSubAccountPresenter drives: the created sub-account as a SubAccountBean or the
 * error, each after hideLoading ends the loading its request began.
 */
package com.meituan.epassport.libcore.modules.registersubaccount;

import android.support.v4.app.FragmentActivity;
import com.meituan.epassport.libcore.network.bean.SubAccountBean;
import com.meituan.epassport.widgets.popupListWindow.PopupListAdapter;

/**
 * What the registersubaccount screen shows of its presenter's requests.
 */
public interface RegisterSubAccountView {
    FragmentActivity getFragmentActivity();

    void onRegisterError(Throwable throwable);

    void onRegisterSuccess(SubAccountBean subAccountBean);

    void showLoading();

    void hideLoading();
}
