/*
 * Lets other modules show, hide or query the operator one-key login dialog without handling its
 * fragment classes directly. The dialog is added and later looked up under the same fragment tag,
 * "OperatorLoginDialogFragment", so hiding only finds a dialog that showing placed in that
 * activity's support fragment manager. Showing copies selected map entries into fragment
 * arguments. When a phone number is given, showing also stores it in OperatorPhoneStore and the
 * activity's OperatorHelper before the dialog opens. Each method first asks PatchProxy whether it
 * handles the call and, if so, hands the call to accessDispatch and skips its own body.
 */
package com.meituan.passport.onekeylogin.moduleinterface;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.passport.api.OperatorLoginDialogProvider;
import com.meituan.passport.onekeylogin.OperatorManager;
import com.meituan.passport.onekeylogin.OperatorHelper;
import com.meituan.passport.onekeylogin.dialog.OperatorLoginDialogFragment;
import com.meituan.passport.onekeylogin.dialog.OperatorPhoneStore;
import com.meituan.passport.utils.CollectionUtils;
import com.meituan.passport.utils.ExceptionLogger;
import com.meituan.passport.utils.TraceLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class OperatorLoginDialogProviderImpl implements OperatorLoginDialogProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(441855127832297771L);
    }

    @Override
    public String getChinaMobileSecurityPhone() {
        // When PatchProxy does not take the call, the number comes from OperatorManager only if
        // operator login is supported.
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1241905)) {
            if (OperatorManager.INSTANCE.isOperatorSupported()) {
                return OperatorManager.INSTANCE.getChinaMobileSecurityPhone();
            }
            // Returns an empty string rather than null when unsupported, so callers can test the
            // result with an emptiness check.
            return "";
        } else {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1241905);
        }
    }

    @Override
    public void hideOperatorLoginDialog(FragmentActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, 4613574)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, 4613574);
            return;
        }

        if (activity != null) {
            try {
                Fragment operatorLogin =
                        activity.getSupportFragmentManager().findFragmentByTag("OperatorLoginDialogFragment");
                // The instanceof test also rejects a null lookup, so a missing dialog is a silent
                // no-op.
                if (operatorLogin instanceof OperatorLoginDialogFragment) {
                    OperatorLoginDialogFragment dialogFragment = (OperatorLoginDialogFragment) operatorLogin;
                    // Only the dialog window is hidden and the fragment stays added to the
                    // manager. The visibility and null-dialog checks skip fragments that are
                    // attached but not showing.
                    if (dialogFragment.isVisible() && dialogFragment.getDialog() != null) {
                        dialogFragment.getDialog().hide();
                    }
                }
            } catch (Exception e) {
                // Failures in lookup or hiding are logged and swallowed, so they never reach the
                // caller.
                ExceptionLogger.log(e);
            }
        }
    }

    @Override
    public void showOperatorLoginDialog(FragmentActivity activity, Map<String, String> dataMap) {
        if (PatchProxy.isSupport(new Object[]{activity, dataMap}, this, changeQuickRedirect, 1218950)) {
            PatchProxy.accessDispatch(new Object[]{activity, dataMap}, this, changeQuickRedirect, 1218950);
            return;
        }

        if (activity != null) {
            try {
                OperatorLoginDialogFragment dialogFragment = new OperatorLoginDialogFragment();
                // With a null or empty map the dialog is shown with no arguments at all.
                if (!CollectionUtils.isEmpty(dataMap)) {
                    Bundle bundle = new Bundle();
                    String cid = dataMap.get("cate_page");
                    String type = dataMap.get("type");
                    String phoneNo = dataMap.get("phone_no");
                    String operatorType = dataMap.get("operatorType");
                    // The phone number is not put in the bundle. It reaches the dialog only
                    // through these two stores, and an empty value leaves any earlier stored
                    // number in place.
                    if (!TextUtils.isEmpty(phoneNo)) {
                        OperatorPhoneStore.INSTANCE.setPhoneNumber(phoneNo);
                        OperatorHelper.getInstance(activity).setPhoneNumber(phoneNo);
                    }
                    // Absent keys yield null, which the bundle stores as a null string.
                    bundle.putString("cate_page", cid);
                    bundle.putString("type", type);
                    bundle.putString("operatorType", operatorType);
                    dialogFragment.setArguments(bundle);

                    TraceLogger.log("OperatorLoginDialogProviderImpl.showOperatorLoginDialog", "cid = " + cid, "type = " + type);
                }

                // Any exception from building or showing the fragment is logged rather than
                // thrown.
                dialogFragment.show(activity.getSupportFragmentManager(), "OperatorLoginDialogFragment");
            } catch (Exception e) {
                ExceptionLogger.log(e);
            }
        }
    }
}
