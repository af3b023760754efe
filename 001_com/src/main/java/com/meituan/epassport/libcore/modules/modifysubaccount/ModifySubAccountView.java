/*
 * Callbacks the modify-sub-account screen implements: the loaded details, save success,
 * onErrorFinish for a failed load and onErrorShown for a failed save, and loading display.
 */
package com.meituan.epassport.libcore.modules.modifysubaccount;

import android.support.v4.app.FragmentActivity;
import com.meituan.epassport.libcore.network.bean.SubAccountBean;
import com.meituan.epassport.widgets.popupListWindow.PopupListAdapter;

/**
 * What the modifysubaccount screen shows of its presenter's requests.
 */
public interface ModifySubAccountView {
    FragmentActivity getFragmentActivity();

    void onErrorFinish(Throwable throwable);

    void onErrorShown(Throwable e);

    void onModifySuccess();

    void showAccountInfo(SubAccountBean.BizAcctInfoTOBean info);

    void showLoading();

    void hideLoading();
}
