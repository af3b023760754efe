/*
 * Shows a list dialog with two account-recovery options. A tap on a row starts the matching
 * EPassportSDK action, then notifies the login callback if one is registered. The constructor
 * builds the labels, and show2 replaces any earlier instance kept under a fixed tag.
 * onCreateDialog binds the labels to a ListView whose click handler does the routing and then
 * dismisses the dialog.
 */
package com.meituan.epassport.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.R;
import com.meituan.epassport.plugins.callbacks.EpassportPlugins;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;

public class FindAccountChoiceDialog extends BaseDialogFragment {
    /**
     * Static redirect hook. When PatchProxy.isSupport returns true for a method, the call is
     * dispatched through accessDispatch instead of running the body below it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The label order is the contract with onItemClick: index 0 runs forgetAccount and index 1
     * runs forgetAccAndPwd. Reordering this array changes which action each row starts.
     */
    private String[] accountOptions;

    public FindAccountChoiceDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ecf60eb48589b563723fa7d89ed922b2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ecf60eb48589b563723fa7d89ed922b2");
            return;
        }
        // The labels are resolved from resources every time this no-argument constructor runs,
        // including when the fragment is re-created.
        accountOptions = new String[]{
                ResourceUtils.getString(R.string.epassport_forget_password),
                ResourceUtils.getString(R.string.epassport_forget_acc_pw)
        };
    }

    public static void show2(FragmentManager fragmentManager) {
        if (PatchProxy.isSupport(new Object[]{fragmentManager}, null, changeQuickRedirect, true, "79efcab588994c6bf2bdbd84d22ea168", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fragmentManager}, null, changeQuickRedirect, true, "79efcab588994c6bf2bdbd84d22ea168");
            return;
        }
        // Removing the old fragment with this tag and adding the new one happen in the same
        // transaction, which show(ft, tag) commits. Each call through this path therefore leaves
        // one dialog under that tag.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag("dialogFragment");
        if (prev != null) {
            ft.remove(prev);
        }
        FindAccountChoiceDialog dialogFragment = FindAccountChoiceDialog.newInstance("dialogFragment");
        dialogFragment.show(ft, "dialogFragment");
    }

    public static FindAccountChoiceDialog newInstance(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, null, changeQuickRedirect, true, "6922d12d5c6ab0c74cdf1eeb8b39cae3", 4611686018427387904L)) {
            return (FindAccountChoiceDialog) PatchProxy.accessDispatch(new Object[]{tag}, null, changeQuickRedirect, true, "6922d12d5c6ab0c74cdf1eeb8b39cae3");
        }
        FindAccountChoiceDialog fragment = new FindAccountChoiceDialog();
        Bundle bundle = new Bundle();
        // The tag is put under the key message in the arguments.
        bundle.putString("message", tag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "efdb155d4ba6b23dfac8574c3c2cb767", 4611686018427387904L)) {
            return (Dialog) PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "efdb155d4ba6b23dfac8574c3c2cb767");
        }
        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.epassport_find_account_choice_dialog, null);
        ListView listView = (ListView) view.findViewById(R.id.biz_find_account_listview);
        // Arrays.asList wraps the array without reordering it, so each row position equals its
        // index in accountOptions.
        listView.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.epassport_find_account_item, Arrays.asList(accountOptions)));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long l) {
                if (PatchProxy.isSupport(new Object[]{adapterView, view, new Integer(position), new Long(l)}, this, changeQuickRedirect, false, "bebb321a3e6a5bb45c35d0383eddf88f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{adapterView, view, new Integer(position), new Long(l)}, this, changeQuickRedirect, false, "bebb321a3e6a5bb45c35d0383eddf88f");
                    return;
                }
                // The two checks are independent ifs. Every position, matched or not, goes on to
                // dismissAllowingStateLoss at the end.
                if (position == 0) {
                    EPassportSDK.getInstance().forgetAccount(getActivity());
                    // The plugin callback is optional. It runs after the SDK action has been
                    // started and is skipped when no login callback is registered.
                    if (EpassportPlugins.getInstance().getLoginCallback() != null) {
                        EpassportPlugins.getInstance().getLoginCallback().onForgetAccountFirstOption(getActivity());
                    }
                }

                if (position == 1) {
                    EPassportSDK.getInstance().forgetAccAndPwd(getActivity());
                    if (EpassportPlugins.getInstance().getLoginCallback() != null) {
                        EpassportPlugins.getInstance().getLoginCallback().onForgetAccountSecondOption(getActivity());
                    }
                }
                // dismissAllowingStateLoss does not throw if the activity has already saved its
                // state, which plain dismiss() can do.
                dismissAllowingStateLoss();
            }
        });
        // There is no title and there are no buttons, so the list is the whole content and the
        // dialog closes through a row tap or a cancel.
        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setView(view)
                .create();
        return dialog;
    }
}
