/*
 * Dialog fragment offering two login help actions: phone verification and password reset.
 * showDialog removes any earlier fragment tagged dialogFragment, stores the tab name in the
 * arguments and the confirm callback on the instance, then shows the dialog. Each click runs its
 * action, reports an analytics event carrying the tab name and dismisses the dialog with state
 * loss allowed.
 */
package com.priratia.xgfe.android.kmall.login.widget.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.annimon.stream.Optional;
import com.meituan.epassport.manage.EpassportManageModule;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;
import com.rentenia.android.utils.ViewUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.report.StatisticsReporter;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action0;

public class LoginProblemDialog extends DialogFragment {

  /**
   * Set by showDialog but not kept in the arguments, so a fragment recreated by the system has it
   * null and the phone click then only reports and dismisses.
   */
  public Action0 onConfirm;

  @Override
  @NonNull
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    final View contentView = LayoutInflater.from(getActivity())
        .inflate(R.layout.dialog_login_problem, null);
    TextView phoneVerifyTextView = contentView.findViewById(R.id.tvPhoneVerify);
    TextView resetPasswordTextView = contentView.findViewById(R.id.tvResetPassWord);
    // Clicks arrive through Rx subscriptions that handle onNext only; the emitted value is
    // ignored.
    ViewUtils.subscribeClicks(phoneVerifyTextView, RxSubscribers.onNextOnly(this::onPhoneVerifyClick));
    ViewUtils.subscribeClicks(resetPasswordTextView, RxSubscribers.onNextOnly(this::onResetPasswordClick));
    return new AlertDialog.Builder(getActivity()).setView(contentView).create();
  }

  private void onPhoneVerifyClick(Void unused) {
    if (onConfirm != null) {
      onConfirm.call();
    }

    Bundle bundle = getArguments();
    if (bundle != null) {
      String tabName = bundle.getString("tab_name");
      // Reported only when arguments exist, which showDialog always sets.
      reportClick("b_kuailv_etgj5xi9_mc", tabName);
    }

    dismissAllowingStateLoss();
  }


  private void onResetPasswordClick(Void unused) {
    // getActivity can be null once the fragment is detached, so the reset screen opens only while
    // an activity is present.
    Optional.ofNullable(getActivity()).ifPresent(LoginProblemDialog::navigateToVerification);

    Bundle bundle = getArguments();
    if (bundle != null) {
      String tabName = bundle.getString("tab_name");
      reportClick("b_kuailv_h1tuw48u_mc", tabName);
    }

    dismissAllowingStateLoss();
  }

  private void reportClick(String bid, String tabName) {
    Map<String, String> params = new HashMap<>(1);
    // The tab name is nested under the custom key before the click is reported against page_login.
    params.put("tab_name", tabName);
    Map<String, Object> reportParams = new HashMap<>(1);
    reportParams.put("custom", params);
    StatisticsReporter.trackModelClick(this, bid, "page_login", reportParams);
  }


  public static void showDialog(FragmentManager fragmentManager, Action0 onConfirm, String tabName) {
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    // Removing and adding in one transaction makes a repeated call replace the earlier dialog
    // instead of stacking a second one.
    Fragment prevFragment = fragmentManager.findFragmentByTag("dialogFragment");
    if (prevFragment != null) {
      transaction.remove(prevFragment);
    }

    LoginProblemDialog loginProblemDialog = new LoginProblemDialog();

    Bundle bundle = new Bundle();
    bundle.putString("tab_name", tabName);
    loginProblemDialog.setArguments(bundle);

    loginProblemDialog.onConfirm = onConfirm;
    loginProblemDialog.show(transaction, "dialogFragment");
  }

  private static void navigateToVerification(FragmentActivity activity) {
    EpassportManageModule.startResetPassword(activity, 2);
  }
}
