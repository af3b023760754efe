/*
 * Shows a two-choice dialog for login problems: one choice runs an action supplied by the caller,
 * and the other opens the passport SDK's account and password recovery flow. show() removes any
 * fragment already under the tag "dialogFragment", puts the tab name in the arguments and the
 * action in a plain field, and then shows the dialog in that transaction. Each click handler does
 * its work, reports a click event tagged with the tab name through reportEvent, and dismisses the
 * dialog. The action is held only in a field, so a dialog that the system recreates has callback
 * null, and its phone-verify choice then only reports and closes.
 */
package com.priratia.xgfe.android.kmall.login.widget.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.annimon.stream.Optional;
import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.plugins.callbacks.EpassportPlugins;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.lint.utils.ViewClickUtils;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action0;

/**
 * @Package: com.priratia.xgfe.android.kmall.login.widget.view
 * @Description: 忘记密码对话框
 */
public class XGLoginForgetPassWordDialog extends DialogFragment {

  /**
   * Each method first asks PatchProxy whether a replacement is registered through this field for
   * its signature. If one is, the arguments go there and the method's own body does not run.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Run by onPhoneVerify. It is set only in show() and is not saved in the arguments, so it may be
   * null.
   */
  private Action0 callback;

  public static void show(FragmentManager manager, Action0 callback, String tabName) {

    if (PatchProxy.isSupport(new Object[] {manager, callback, tabName}, null, changeQuickRedirect, true, "c2660cd69313ef60f69b580f660a55cc", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[] {manager, callback, tabName}, null, changeQuickRedirect, true, "c2660cd69313ef60f69b580f660a55cc");
    } else {
      FragmentTransaction transaction = manager.beginTransaction();
      // Removing an earlier fragment with the same tag in the same transaction makes a repeated
      // show() replace the old dialog instead of stacking a second one.
      Fragment prev = manager.findFragmentByTag("dialogFragment");
      if (prev != null) {
        transaction.remove(prev);
      }
      XGLoginForgetPassWordDialog dialog = new XGLoginForgetPassWordDialog();
      Bundle bundle = new Bundle();
      // The tab name goes in the arguments, unlike callback, so it survives fragment recreation
      // and both handlers can read it back.
      bundle.putString("tab_name", tabName);
      dialog.setArguments(bundle);
      dialog.callback = callback;
      // show(transaction, tag) adds the dialog and commits the transaction, which also carries the
      // removal above.
      dialog.show(transaction, "dialogFragment");
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    if (PatchProxy.isSupport(new Object[] {savedInstanceState}, this, changeQuickRedirect, false, "134308c52bcfce820f90a658aaeb0ab3", 4611686018427387904L)) {
      return (Dialog) PatchProxy.accessDispatch(new Object[] {savedInstanceState}, this, changeQuickRedirect, false, "134308c52bcfce820f90a658aaeb0ab3");
    } else {
      // The view is inflated without a parent because the AlertDialog receives it through setView.
      View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_login_problem, null);
      TextView tvPhoneVerify = (TextView) contentView.findViewById(R.id.tvPhoneVerify);
      TextView tvResetPassWord = (TextView) contentView.findViewById(R.id.tvResetPassWord);

      // Clicks go through RxLogger.wrapAction, and both handlers take a Void argument to fit that
      // action type.
      ViewClickUtils.bindClick(tvPhoneVerify, RxLogger.wrapAction(this::onPhoneVerify));
      ViewClickUtils.bindClick(tvResetPassWord, RxLogger.wrapAction(this::onResetPassword));
      return new AlertDialog.Builder(getActivity())
          .setView(contentView)
          .create();
    }
  }

  public final void onPhoneVerify(Void v) {
    if (PatchProxy.isSupport(new Object[] {v}, this, changeQuickRedirect, false, "b46f3c77a9296f1240fc7e7f5f4337e4", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[] {v}, this, changeQuickRedirect, false, "b46f3c77a9296f1240fc7e7f5f4337e4");
    } else {
      // The caller's action runs before the event is reported and before the dialog is dismissed.
      // dismissAllowingStateLoss does not fail when the click arrives after the state has been
      // saved.
      if (callback != null) {
        callback.call();
      }
      if (getArguments() != null) {
        reportEvent("b_kuailv_etgj5xi9_mc", getArguments().getString("tab_name"));
      }
      dismissAllowingStateLoss();
    }
  }

  public final void onResetPassword(Void v) {
    if (PatchProxy.isSupport(new Object[] {v}, this, changeQuickRedirect, false, "278effe99e9237f9e45fbc60b329ffce", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[] {v}, this, changeQuickRedirect, false, "278effe99e9237f9e45fbc60b329ffce");
    } else {
      // getActivity() is null once the fragment is detached. In that case the recovery flow is
      // skipped, but the click is still reported and the dialog still closes.
      Optional.ofNullable(getActivity())
          .ifPresent(XGLoginForgetPassWordDialog::startForgetPassword);
      if (getArguments() != null) {
        reportEvent("b_kuailv_h1tuw48u_mc", getArguments().getString("tab_name"));
      }
      dismissAllowingStateLoss();
    }
  }

  /**
   * Starts the account and password recovery flow with the given activity. The registered verify-user
   * hook, if any, is told next.
   */
  public static final void startForgetPassword(FragmentActivity activity) {
    if (PatchProxy.isSupport(new Object[] {activity}, null, changeQuickRedirect, true, "624801a7ebceffac052c23e3830c337b", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[] {activity}, null, changeQuickRedirect, true, "624801a7ebceffac052c23e3830c337b");
    } else {
      EPassportSDK.getInstance().forgetAccAndPwd(activity);
      if (EpassportPlugins.getInstance().getVerifyUserHook() != null) {
        EpassportPlugins.getInstance().getVerifyUserHook().onForgetPassword(activity);
      }
    }
  }

  private void reportEvent(String bId, String tabName) {
    if (PatchProxy.isSupport(new Object[] {bId, tabName}, this, changeQuickRedirect, false, "1702a3f642aaf5a04d38a485782989b5", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[] {bId, tabName}, this, changeQuickRedirect, false, "1702a3f642aaf5a04d38a485782989b5");
    } else {
      // The tab name is nested under "custom", giving {custom: {tab_name: tab}}, and the event is
      // reported against "page_login". tabName is null if the arguments lack the key.
      Map<String, String> tabNameMap = new HashMap<>(1);
      tabNameMap.put("tab_name", tabName);
      Map<String, Object> reportMap = new HashMap<>(1);
      reportMap.put("custom", tabNameMap);
      ReportHelper.report(this, bId, "page_login", reportMap);
    }
  }
}
