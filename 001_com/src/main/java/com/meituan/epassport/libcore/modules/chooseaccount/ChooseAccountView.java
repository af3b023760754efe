/*
 * Callbacks for the account-choice screen. For one answer, ChooseAccountPresenter calls
 * onRequestSuccess just before onSwitchSuccess, or onRequestFailure just before onSwitchFailure,
 * both on the main thread.
 */
package com.meituan.epassport.libcore.modules.chooseaccount;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import com.meituan.epassport.libcore.networkv2.model.MobileSwitchResponse;
import com.meituan.epassport.libcore.networkv2.model.NeedAcctSwitch;
import java.util.List;

/**
 * What the chooseaccount screen shows of its presenter's requests.
 */
public interface ChooseAccountView {
    FragmentActivity getFragmentActivity();

    void onRequestFailure(Throwable e);

    void onRequestSuccess();

    void onSwitchFailure(Throwable e);

    void onSwitchSuccess(MobileSwitchResponse response);

    /**
     * Gets the presenter's list unchanged.
     */
    void showAccountList(List<NeedAcctSwitch> responses);
}
