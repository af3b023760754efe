/*
 * Hosts the phone binding flow. initFragment picks a rebind or first-bind fragment from the
 * current_account_already_binded extra and shows the message view only when rebinding. onCreate
 * then subscribes to the view model's bdTelResult before calling loadBdTel. A non-empty phone
 * turns the message into a tap-to-dial contact, while null, an empty string, or a load error falls
 * back to an online customer-service entry. Each variant reports an exposure when shown and a
 * click when tapped, tagged bd or not_bd.
 */
package com.priratia.xgfe.android.kmall.login.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.annimon.stream.Optional;
import com.meituan.epassport.base.BaseFragment;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;
import com.rentenia.android.utils.ViewUtils;
import com.meituan.epassport.libcore.modules.bindphone.EPassportBindPhoneFragment;
import com.meituan.epassport.libcore.modules.bindphone.EPassportReBindPhoneFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.StatusBarBaseActivity;
import com.priratia.xgfe.android.kmall.component.config.ConfigCache;
import com.priratia.xgfe.android.kmall.component.onlineservice.OnlineServiceDialogActivity;
import com.priratia.xgfe.android.kmall.component.report.StatisticsReporter;
import com.priratia.xgfe.android.kmall.usercenter.viewmodel.BdTelViewModel;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.TelUtils;
import com.priratia.xgfe.android.router.annotation.Route;

import java.util.HashMap;
import java.util.Map;

/**
 * 重新绑定手机号主页
 */
@Route(path = "/mall/page/editPhoneNumber", needLogin = true)
public class ReBindPhoneActivity extends StatusBarBaseActivity {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.b.c(190831252867172711L);
  }

  /**
   * Created in the constructor, so it exists before onCreate subscribes and starts the load.
   */
  public BdTelViewModel viewModel;
  /**
   * Assigned in initFragment, which onCreate calls before observeViewModel, so it is set before
   * any result reaches the show methods.
   */
  public TextView messageView;

  public ReBindPhoneActivity() {
    Object[] os = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = ReBindPhoneActivity.changeQuickRedirect;
    if (PatchProxy.isSupport(os, this, changeQuickRedirect, 14817555)) {
      PatchProxy.accessDispatch(os, this, changeQuickRedirect, 14817555);
      return;
    }
    viewModel = new BdTelViewModel();
  }

  private void observeViewModel() {
    Object[] os = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = ReBindPhoneActivity.changeQuickRedirect;
    if (PatchProxy.isSupport(os, this, changeQuickRedirect, 1768895)) {
      PatchProxy.accessDispatch(os, this, changeQuickRedirect, 1768895);
      return;
    }
    // onNextAndError sends each value to handlePhoneState and an error to onViewModelError.
    viewModel.bdTelResult.asObservable()
        .compose(mainAndLifecycle())
        .subscribe(RxSubscribers.onNextAndError(this::handlePhoneState, this::onViewModelError));
  }

  private void showBdContact(String phone) {
    Object[] os = {phone};
    ChangeQuickRedirect changeQuickRedirect = ReBindPhoneActivity.changeQuickRedirect;
    if (PatchProxy.isSupport(os, this, changeQuickRedirect, 10689795)) {
      PatchProxy.accessDispatch(os, this, changeQuickRedirect, 10689795);
      return;
    }
    messageView.setText(getResources().getString(R.string.rebind_contact_bd));
    reportExposureMv("bd");
    // The phone value is captured by the lambda and dialed on each tap.
    ViewUtils.subscribeClicks(messageView, RxSubscribers.onNextOnly(v -> onBdContactClick(phone, v)));
  }

  private void showCustomerServiceContact() {
    Object[] os = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = ReBindPhoneActivity.changeQuickRedirect;
    if (PatchProxy.isSupport(os, this, changeQuickRedirect, 7359767)) {
      PatchProxy.accessDispatch(os, this, changeQuickRedirect, 7359767);
      return;
    }
    messageView.setText(getResources().getString(R.string.rebind_call_customer_service));
    reportExposureMv("not_bd");
    ViewUtils.subscribeClicks(messageView, RxSubscribers.onNextOnly(this::onCustomerServiceClick));
  }

  private void initFragment() {
    Object[] os = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = ReBindPhoneActivity.changeQuickRedirect;
    if (PatchProxy.isSupport(os, this, changeQuickRedirect, 2949343)) {
      PatchProxy.accessDispatch(os, this, changeQuickRedirect, 2949343);
      return;
    }
    // Defaults to false when the extra is absent, which selects the first-bind fragment and hides
    // the message view.
    boolean currentAccountAlreadyBinded = getIntent()
        .getBooleanExtra("current_account_already_binded", false);

    BaseFragment fragment;
    if (currentAccountAlreadyBinded) {
      fragment = EPassportReBindPhoneFragment.initProgressDialog();
    } else {
      fragment = EPassportBindPhoneFragment.newInstance();
    }

    messageView = (TextView) findViewById(R.id.tvMsg);
    messageView.setVisibility(currentAccountAlreadyBinded ? View.VISIBLE : View.GONE);
    // commit() schedules the swap into fmContainer rather than running it immediately.
    getSupportFragmentManager()
        .beginTransaction()
        .replace(R.id.fmContainer, fragment)
        .commit();
  }

  private void handlePhoneState(String phone) {
    Object[] os = {phone};
    ChangeQuickRedirect changeQuickRedirect = ReBindPhoneActivity.changeQuickRedirect;
    if (PatchProxy.isSupport(os, this, changeQuickRedirect, 4838717)) {
      PatchProxy.accessDispatch(os, this, changeQuickRedirect, 4838717);
      return;
    }
    // Treats null and "" alike: "" fails the filter and shows the customer-service contact, while
    // "12345" shows the dial option.
    Optional.ofNullable(phone)
        .filterNot(TextUtils::isEmpty)
        .ifPresentOrElse(this::showBdContact, this::showCustomerServiceContact);
  }

  private void onBdContactClick(String phone, Void v) {
    Object[] os = {phone, v};
    ChangeQuickRedirect changeQuickRedirect = ReBindPhoneActivity.changeQuickRedirect;
    if (PatchProxy.isSupport(os, this, changeQuickRedirect, 13773671)) {
      PatchProxy.accessDispatch(os, this, changeQuickRedirect, 13773671);
      return;
    }
    // Dials the number captured when the contact was shown, then reports the click under tab bd.
    TelUtils.dial(this, phone);
    reportClickMc("bd");
  }

  private void onCustomerServiceClick(Void v) {
    Object[] os = {v};
    ChangeQuickRedirect changeQuickRedirect = ReBindPhoneActivity.changeQuickRedirect;
    if (PatchProxy.isSupport(os, this, changeQuickRedirect, 14232099)) {
      PatchProxy.accessDispatch(os, this, changeQuickRedirect, 14232099);
      return;
    }
    // Opens the default online service entry with source tag rebindTel, then reports a not_bd
    // click.
    OnlineServiceDialogActivity.startOnlineServiceDefault(ConfigCache.getInstance(), this, "rebindTel");
    reportClickMc("not_bd");
  }

  private void reportClickMc(String tabName) {
    Object[] os = {tabName};
    ChangeQuickRedirect changeQuickRedirect = ReBindPhoneActivity.changeQuickRedirect;
    if (PatchProxy.isSupport(os, this, changeQuickRedirect, 4075640)) {
      PatchProxy.accessDispatch(os, this, changeQuickRedirect, 4075640);
      return;
    }
    // An exception from tracking is logged instead of reaching the click handler.
    try {
      // Payload shape is custom → tab_name; for example, tabName bd gives {custom={tab_name=bd}}.
      Map<String, Object> customInfo = new HashMap<>(1);
      customInfo.put("tab_name", tabName);
      Map<String, Object> event = new HashMap<>(1);
      event.put("custom", customInfo);
      StatisticsReporter.trackModelClick(this, "b_kuailv_fp1wl99a_mc", "c_kuailv_m1tyst73", event);
    } catch (Exception ex) {
      LogUtils2.logError("rebind reportMC {0}", ex.getMessage());
    }
  }

  private void reportExposureMv(String tabName) {
    Object[] os = {tabName};
    ChangeQuickRedirect changeQuickRedirect = ReBindPhoneActivity.changeQuickRedirect;
    if (PatchProxy.isSupport(os, this, changeQuickRedirect, 7964465)) {
      PatchProxy.accessDispatch(os, this, changeQuickRedirect, 7964465);
      return;
    }
    // Same payload and error handling as reportClickMc, but sent as a view event under the _mv id.
    try {
      Map<String, Object> customInfo = new HashMap<>(1);
      customInfo.put("tab_name", tabName);
      Map<String, Object> event = new HashMap<>(1);
      event.put("custom", customInfo);
      StatisticsReporter.trackModelView(this, "b_kuailv_fp1wl99a_mv", "c_kuailv_m1tyst73", event);
    } catch (Exception ex) {
      LogUtils2.logError("rebind reportMV {0}", ex.getMessage());
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    Object[] os = {savedInstanceState};
    ChangeQuickRedirect changeQuickRedirect = ReBindPhoneActivity.changeQuickRedirect;
    if (PatchProxy.isSupport(os, this, changeQuickRedirect, 13187021)) {
      PatchProxy.accessDispatch(os, this, changeQuickRedirect, 13187021);
      return;
    }
    super.onCreate(savedInstanceState);
    // The layout must be in place before initFragment, which looks up tvMsg and fmContainer in it.
    setContentView(R.layout.activity_rebind_phone);
    initFragment();
    // Order matters: messageView must already exist from initFragment, and the subscription must
    // be in place before loadBdTel starts the request.
    observeViewModel();
    viewModel.loadBdTel();
  }

  private void onViewModelError(Throwable error) {
    Object[] os = {error};
    ChangeQuickRedirect changeQuickRedirect = ReBindPhoneActivity.changeQuickRedirect;
    if (PatchProxy.isSupport(os, this, changeQuickRedirect, 6399800)) {
      PatchProxy.accessDispatch(os, this, changeQuickRedirect, 6399800);
      return;
    }
    // An error is handled like an empty number, so the customer-service contact is shown.
    showCustomerServiceContact();
  }
}
