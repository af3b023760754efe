package com.meituan.epassport.libcore.modules.modifysubaccount;

import android.support.v4.app.FragmentActivity;
import com.meituan.epassport.libcore.network.bean.SubAccountBean;
import com.meituan.epassport.widgets.popupListWindow.PopupListAdapter;

/**
 * What the modifysubaccount screen shows of its presenter's requests.
 */
public interface ModifySubAccountView {
    FragmentActivity getFragmentActivity();

    void onClosed();

    void onErrorFinish(Throwable throwable);

    void onErrorShown(Throwable e);

    void onItemSelected(PopupListAdapter.PopupListItem<Integer> selected);

    void onModifySuccess();

    void onOpened();

    void showAccountInfo(SubAccountBean.BizAcctInfoTOBean info);
}
