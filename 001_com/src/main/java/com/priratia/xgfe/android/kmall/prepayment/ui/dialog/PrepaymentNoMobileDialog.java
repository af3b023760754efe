/*
 * Shows a prepayment dialog with an optional description and a single cash-pay button. Tapping the
 * button closes the dialog and pushes the view model's pay amount into its directPayInput. Use
 * newInstance rather than the constructor, because newInstance stores the description in fragment
 * arguments and sets the view model.
 */
package com.priratia.xgfe.android.kmall.prepayment.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.report.StatisticsReporter;
import com.priratia.xgfe.android.kmall.prepayment.viewmodel.PrePaymentPayViewModel;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

public class PrepaymentNoMobileDialog extends PrepaymentBaseDialog implements View.OnClickListener {
  /**
   * Patch hook for this class's own methods, kept apart from the base class's quickRedirect.
   */
  public static ChangeQuickRedirect quickRedirect4;
  private View cashPayView;

  public static PrepaymentNoMobileDialog newInstance(PrePaymentPayViewModel viewModel, String payDes) {
    if (PatchProxy.isSupport(new Object[]{viewModel, payDes}, null, quickRedirect4, true, "", 4611686018427387904L)) {
      return (PrepaymentNoMobileDialog) PatchProxy.accessDispatch(new Object[]{viewModel, payDes}, null, quickRedirect4, true, "");
    } else {
      PrepaymentNoMobileDialog dialog = new PrepaymentNoMobileDialog();
      // A null or empty description leaves the arguments unset, and the description view then
      // shows nothing.
      if (!TextUtils.isEmpty(payDes)) {
        Bundle arguments = new Bundle();
        arguments.putString("prepay_des", payDes);
        dialog.setArguments(arguments);
      }
      // The view model is set directly on the instance rather than placed in arguments, so only
      // this factory call supplies it.
      dialog.setPayViewModel(viewModel);
      return dialog;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect4, false, "", 4611686018427387904L)) {
      return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect4, false, "");
    } else {
      View rootView = inflater.inflate(R.layout.dialog_prepayment_no_mobile, container, false);

      // Kept in a field, though onClick responds to any view it is registered on; only this button
      // is registered.
      cashPayView = rootView.findViewById(R.id.tv_cash_pay);
      cashPayView.setOnClickListener(this);
      ((TextView) rootView.findViewById(R.id.des)).setText(getDescription());
      return rootView;
    }
  }

  private String getDescription() {
    if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect4, false, "", 4611686018427387904L)) {
      return (String) PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect4, false, "");
    } else {
      // Arguments exist only when newInstance received a non-empty description, and in that case
      // the "prepay_des" key is always present.
      return getArguments() == null ? "" : getArguments().getString("prepay_des");
    }
  }

  @Override
  public void onClick(View v) {
    if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect4, false, "", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect4, false, "");
      return;
    }

    // Dismisses first, then emits the current pay amount on directPayInput for whatever observes
    // it. The click is then logged and reported under this dialog's page name.
    dismiss();
    payViewModel.directPayInput.emit(payViewModel.getPayAmount());
    LogUtils.info("PrepaymentNoMobileDialog click direct pay");

    StatisticsReporter.trackModelClick(this, "", getPageName(), null);
  }

  @Override
  public String getPageName() {
    return "";
  }
}
