/*
 * Dialog that offers either cash payment or setting up a pay password first. newInstance stores
 * the order numbers through setValidOrderNos. onCreateView inflates the layout and registers the
 * fragment itself as click listener on both buttons, and onClick dispatches by view id. Cash pay
 * confirms with the order numbers and then dismisses; set password dismisses, cancels with null
 * and routes to the password setup screen.
 */
package com.priratia.xgfe.android.kmall.order.widget.dialog.mergepay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.env.KmEnvConfig;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

public class MergePrepayNoSetPasswordDialog extends BaseMergePayDialog implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private View cashPayView;
    private View setPasswordView;

    public static MergePrepayNoSetPasswordDialog newInstance(String validOrderNos) {
        if (PatchProxy.isSupport(new Object[]{validOrderNos}, null, patchRedirect, true, "", 4611686018427387904L)) {
            return (MergePrepayNoSetPasswordDialog) PatchProxy.accessDispatch(new Object[]{validOrderNos}, null, patchRedirect, true, "");
        } else {
            MergePrepayNoSetPasswordDialog dialog = new MergePrepayNoSetPasswordDialog();
            // setValidOrderNos is enough here because this dialog keeps no other arguments that a
            // new bundle could overwrite.
            dialog.setValidOrderNos(validOrderNos);
            return dialog;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "");
        } else {
            View view = inflater.inflate(R.layout.dialog_prepayment_no_set_password, container, false);
            cashPayView = view.findViewById(R.id.tv_cash_pay);
            cashPayView.setOnClickListener(this);
            setPasswordView = view.findViewById(R.id.tv_set_password);
            setPasswordView.setOnClickListener(this);
            return view;
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "");
            return;
        }
        // Ids other than the two buttons fall to default and do nothing; placing default first
        // does not change which case matches.
        switch (view.getId()) {
            default:
                break;
            case R.id.tv_cash_pay:
                // Unlike the no-mobile dialog, confirm runs before dismiss, so the callback fires
                // while this dialog is still showing.
                confirm();
                LogUtils2.logInfo("");
                ReportHelper.reportClick(this, "", "", null);
                dismiss();
                break;
            case R.id.tv_set_password:
                onSetPasswordClick();
                break;
        }
    }

    private void onSetPasswordClick() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
        } else {
            // Any exception from dismissing, the cancel callback, routing or reporting is caught
            // here, and the steps after the one that failed are skipped.
            try {
                dismiss();
                cancel();
                XGRouterHelps.getInstance().routeToSetupPayPassword(getContext());
                LogUtils2.logInfo("");
                ReportHelper.reportClick(this, "", "", null);
            } catch (Exception e) {
                // Outside release or stage environments the exception is rethrown so it crashes;
                // in those environments only its message is logged.
                if (!KmEnvConfig.env().releaseOrStage()) {
                    throw e;
                } else {
                    LogUtils2.logError("", e.getMessage());
                }
            }
        }
    }
}
