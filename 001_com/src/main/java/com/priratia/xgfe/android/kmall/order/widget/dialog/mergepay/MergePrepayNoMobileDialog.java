/*
 * Dialog that offers only direct cash payment and shows a description passed in at creation.
 * newInstance puts the description under "prepay_des" and the order numbers into the same bundle,
 * which becomes the fragment arguments. onCreateView inflates the layout, wires the cash-pay click
 * and fills the description from those arguments. A tap on cash pay dismisses the dialog, confirms
 * so the callback gets the order numbers, then logs and reports the click.
 */
package com.priratia.xgfe.android.kmall.order.widget.dialog.mergepay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.lint.utils.ViewClickUtils;

public class MergePrepayNoMobileDialog extends BaseMergePayDialog {
    public static ChangeQuickRedirect patchRedirect;
    private View cashPayView;

    public static MergePrepayNoMobileDialog newInstance(String prepayDes, String validOrderNos) {
        if (PatchProxy.isSupport(new Object[]{prepayDes, validOrderNos}, null, patchRedirect, true, "", 4611686018427387904L)) {
            return (MergePrepayNoMobileDialog) PatchProxy.accessDispatch(new Object[]{prepayDes, validOrderNos}, null, patchRedirect, true, "");
        } else {
            MergePrepayNoMobileDialog dialog = new MergePrepayNoMobileDialog();
            Bundle bundle = new Bundle();
            // A null description is stored as "", so getPrepayDes finds a non-null value under
            // this key.
            bundle.putString("prepay_des", prepayDes == null ? "" : prepayDes);
            // putValidOrderNos keeps this bundle, with prepay_des, as the arguments;
            // setValidOrderNos would swap in a new bundle and drop the description.
            dialog.putValidOrderNos(bundle, validOrderNos);
            return dialog;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "");
        } else {
            View view = inflater.inflate(R.layout.dialog_prepayment_no_mobile, container, false);
            cashPayView = view.findViewById(R.id.tv_cash_pay);
            // The click goes through ViewClickUtils with the action wrapped by RxLogger; the Void
            // parameter of onCashPayClick matches that action's argument.
            ViewClickUtils.setClickAction(cashPayView, RxLogger.wrapAction(this::onCashPayClick));
            ((TextView) view.findViewById(R.id.des)).setText(getPrepayDes());
            return view;
        }
    }

    private String getPrepayDes() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
        } else {
            // Returns "" when there are no arguments; if arguments exist without the key,
            // getString returns null.
            return getArguments() == null ? "" : getArguments().getString("prepay_des");
        }
    }

    public final void onCashPayClick(Void nothing) {
        if (PatchProxy.isSupport(new Object[]{nothing}, this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{nothing}, this, patchRedirect, false, "");
            return;
        }
        // Dismissing first does not clear validOrderNos, so confirm still hands the callback the
        // order numbers read in onCreate.
        dismiss();
        confirm();
        LogUtils2.logInfo("PrepaymentNoMobileDialog click direct pay");
        ReportHelper.reportClick(this, "", "", null);
    }
}
