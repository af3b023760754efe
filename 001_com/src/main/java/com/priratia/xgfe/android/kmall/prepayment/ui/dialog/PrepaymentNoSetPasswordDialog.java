/*
 * Shows a prepayment dialog offering cash payment or pay-password setup. Cash pay closes the
 * dialog and emits the pay amount on the view model's directPayInput. Set password closes the
 * dialog and finishes the host when it is an order confirm page, native or MRN. It then routes to
 * password setup with a source type from the base class table and the view model's pay order id.
 * The dialog has only the default constructor, so the caller must call setPayViewModel before
 * showing it.
 */
package com.priratia.xgfe.android.kmall.prepayment.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.annimon.stream.Optional;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.KLMRNActivity;
import com.priratia.xgfe.android.kmall.commonwidget.MRNDialogThemeActivity;
import com.priratia.xgfe.android.kmall.component.report.StatisticsReporter;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.order.ui.activity.ConfirmOrderActivity;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

public class PrepaymentNoSetPasswordDialog extends PrepaymentBaseDialog implements View.OnClickListener {
  /**
   * Patch hook for this class's own methods, separate from the base class's quickRedirect.
   */
  public static ChangeQuickRedirect quickRedirect5;
  private View cashPayView;
  private View setPasswordView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect5, false, "", 4611686018427387904L)) {
      return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect5, false, "");
    } else {
      View rootView = inflater.inflate(R.layout.dialog_prepayment_no_set_password, container, false);

      cashPayView = rootView.findViewById(R.id.tv_cash_pay);
      cashPayView.setOnClickListener(this);
      setPasswordView = rootView.findViewById(R.id.tv_set_password);
      setPasswordView.setOnClickListener(this);

      return rootView;
    }
  }

  @Override
  public void onClick(View v) {
    if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect5, false, "", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect5, false, "");
      return;
    }
    // Both buttons share this listener and the view id picks the action; any other id does
    // nothing.
    switch (v.getId()) {
      case R.id.tv_cash_pay:
        dismiss();
        // When the view model is missing, the dialog still closes and the click is still reported;
        // only the payment emit is replaced by an error log.
        if (payViewModel != null)
          payViewModel.directPayInput.emit(payViewModel.getPayAmount());
        else
          LogUtils.error("PrepaymentNoSetPasswordDialog onClick(), prePaymentPayViewModel is null ");
        LogUtils.info("PrepaymentNoSetPasswordDialog click direct pay");
        StatisticsReporter.trackModelClick(this, "", getPageName(), null);
        break;

      case R.id.tv_set_password:
        routeToSetPassword();
        break;
    }
  }

  private void routeToSetPassword() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect5, false, "", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect5, false, "");
      return;
    }
    dismiss();

    // The three checks finish the host only when it is ConfirmOrderActivity, or an MRN host whose
    // isOrderPreview() returns true. Any other host stays open under the password setup page.
    if (getActivity() instanceof ConfirmOrderActivity) {
      getActivity().finish();
    }
    //mrn确认页
    if (getActivity() instanceof KLMRNActivity && ((KLMRNActivity) getActivity()).isOrderPreview()) {
      getActivity().finish();
    }
    //mrn确认页
    if (getActivity() instanceof MRNDialogThemeActivity && ((MRNDialogThemeActivity) getActivity()).isOrderPreview()) {
      getActivity().finish();
    }

    // Returning here skips both the route and the click report, even though the host may already
    // have been finished above.
    if (payViewModel == null) {
      LogUtils.error("prePaymentPayViewModel is null");
      return;
    }

    Integer source = null;
    if (getActivity() != null) {
      // MRN hosts are matched by bundle name and all other hosts by exact class name. For example,
      // a KLMRNActivity with bundle "order-detail" gives 3, and a ConfirmOrderActivity gives 1. A
      // subclass of a listed activity has a different class name, so it finds no entry.
      if (getActivity() instanceof KLMRNActivity) {
        source = sourceTypes.get(((KLMRNActivity) getActivity()).getBundleName());
      } else {
        source = sourceTypes.get(getActivity().getClass().getName());
      }
    }
    if (source == null) {
      // A host that is not in the table, or a null activity, falls back to -1. The error log names
      // the activity's class, or nothing when there is no activity.
      source = -1;
      String activityName = Optional.ofNullable(getActivity()).map(activity -> activity.getClass().getName()).orElse("");
      LogUtils.error("PrepaymentNoSetPasswordDialog 获取来源异常: {0}", activityName);
    }
    // Passes the resolved source together with the pay order id, so the password setup page
    // receives both the calling page and the order being paid.
    XGRouterHelps.getInstance().routeToSetupPayPassword(getContext(), source, payViewModel.getPayOrderId());
    LogUtils.info("PrepaymentNoSetPasswordDialog click set password");
    StatisticsReporter.trackModelClick(this, "", getPageName(), null);
  }

  @Override
  public String getPageName() {
    return "";
  }
}
